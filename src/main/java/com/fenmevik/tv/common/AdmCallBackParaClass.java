/*
 * Carries one ADM event between Android components as a Parcelable, holding its reason code, text
 * payload, group, arrival and expiry times, screen position and display settings. Callers fill the
 * public fields directly or through the setters, then writeToParcel flattens them into a Parcel.
 * On the receiving side, CREATOR rebuilds an instance through the private constructor, which
 * replays the same sequence in readFromParcel. The write and read methods must keep the same field
 * order, because a Parcel stores bare values with no names.
 */
package com.fenmevik.tv.common;

import android.os.Parcel;
import android.os.Parcelable;

public class AdmCallBackParaClass implements Parcelable {

    /* ADM available info */
    public int reason;
    public String data;
    public int groupId;
    public int arrivalYear;
    public int arrivalMonth;
    public int arrivalday;
    public int arrivalHour;
    public int arrivalMin;
    public int arrivalSecond;
    public int ExpirYear;
    public int ExpirMonth;
    public int Expirday;
    public int ExpirHour;
    public int ExpirMin;
    public int ExpirSecond;

    /* ADM display info */
    // positions
    public int horizPos;
    public int vertPos;

    // ADM display methods
    public int deletionStatus;

    public int admContinuationPeriod1;
    public int admContinuationPeriod2;
    public int admContinuationPeriod3;
    public int admFrequency;

    /**
     * The event id is stored in reason, so receivers read the event id from that field.
     */
    public void setAdmInfo(int eventId, int groupId, String data) {
        this.reason = eventId;
        this.groupId = groupId;
        this.data = data;
    }

    public void setAdmDisplayMethod(int deletionStatus,
            int admContinuationPeriod1, int admContinuationPeriod2,
            int admContinuationPeriod3, int admFrequency) {
        this.deletionStatus = deletionStatus;
        this.admContinuationPeriod1 = admContinuationPeriod1;
        this.admContinuationPeriod2 = admContinuationPeriod2;
        this.admContinuationPeriod3 = admContinuationPeriod3;
        this.admFrequency = admFrequency;
    }

    public void setAdmPosition(int horizPos, int vertPos) {
        this.horizPos = horizPos;
        this.vertPos = vertPos;
    }

    /**
     * Seconds are not taken here, so arrivalSecond stays 0 unless assigned directly, yet it is
     * still parcelled.
     */
    public void setAdmArrivalTime(int arrivalYear, int arrivalMonth,
            int arrivalday, int arrivalHour, int arrivalMin) {

        this.arrivalYear = arrivalYear;
        this.arrivalMonth = arrivalMonth;
        this.arrivalday = arrivalday;
        this.arrivalHour = arrivalHour;
        this.arrivalMin = arrivalMin;

    }

    /**
     * As with arrival time, ExpirSecond is not set here and keeps its current value, 0 by default.
     */
    public void setAdmExpirelTime(int ExpirYear, int ExpirMonth, int Expirday,
            int ExpirHour, int ExpirMin) {
        this.ExpirYear = ExpirYear;
        this.ExpirMonth = ExpirMonth;
        this.Expirday = Expirday;
        this.ExpirHour = ExpirHour;
        this.ExpirMin = ExpirMin;

    }

    /**
     * Only CREATOR calls this, so every unparcelled object is filled entirely from the Parcel.
     */
    private AdmCallBackParaClass(Parcel source) {
        readFromParcel(source);
    }

    public AdmCallBackParaClass() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void initDefaultValues() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeInt(reason);
        // writeString accepts null, and readString then returns null, so data may arrive as null.
        dest.writeString(data);
        dest.writeInt(groupId);
        dest.writeInt(arrivalYear);
        dest.writeInt(arrivalMonth);
        dest.writeInt(arrivalday);
        dest.writeInt(arrivalHour);
        dest.writeInt(arrivalMin);
        dest.writeInt(arrivalSecond);

        dest.writeInt(ExpirYear);
        dest.writeInt(ExpirMonth);
        dest.writeInt(Expirday);
        dest.writeInt(ExpirHour);
        dest.writeInt(ExpirMin);
        dest.writeInt(ExpirSecond);

        dest.writeInt(horizPos);
        dest.writeInt(vertPos);
        dest.writeInt(deletionStatus);

        dest.writeInt(admContinuationPeriod1);
        dest.writeInt(admContinuationPeriod2);
        dest.writeInt(admContinuationPeriod3);
        dest.writeInt(admFrequency);
    }

    /**
     * This method must consume exactly what writeToParcel produced, since each read advances the
     * Parcel's position by one value.
     */
    private void readFromParcel(Parcel in) {
        reason = in.readInt();
        data = in.readString();
        groupId = in.readInt();

        arrivalYear = in.readInt();
        arrivalMonth = in.readInt();
        arrivalday = in.readInt();
        arrivalHour = in.readInt();
        arrivalMin = in.readInt();
        arrivalSecond = in.readInt();

        ExpirYear = in.readInt();
        ExpirMonth = in.readInt();
        Expirday = in.readInt();
        ExpirHour = in.readInt();
        ExpirMin = in.readInt();
        ExpirSecond = in.readInt();

        horizPos = in.readInt();
        vertPos = in.readInt();
        deletionStatus = in.readInt();

        admContinuationPeriod1 = in.readInt();
        admContinuationPeriod2 = in.readInt();
        admContinuationPeriod3 = in.readInt();
        admFrequency = in.readInt();
    }

    /**
     * Android finds this static field by name to unmarshal the class; newArray serves typed array
     * creation.
     */
    public static final Parcelable.Creator<AdmCallBackParaClass> CREATOR = new Creator<AdmCallBackParaClass>() {

        @Override
        public AdmCallBackParaClass createFromParcel(Parcel source) {
            return new AdmCallBackParaClass(source);
        }

        @Override
        public AdmCallBackParaClass[] newArray(int size) {
            return new AdmCallBackParaClass[size];
        }
    };

}
