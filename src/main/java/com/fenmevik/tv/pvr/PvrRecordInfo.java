package com.fenmevik.tv.pvr;

import android.os.Parcel;
import android.os.Parcelable;

/***
 * PvrRecordInfo.java.
 * <p>
 * Information of a PVR record.
 * </p>
 */
public class PvrRecordInfo extends AbstractPvrInfo {
    /**
     * Same -1 as the base constant, which this one hides.
     */
    public static final int UNKNOWN_VALUE = -1;
    private long mRecordId = -1;
    private String mFileName = " ";

    /***
     * Class constructor.
     */
    public PvrRecordInfo() {
    }

    /***
     * Set the record id.
     * 
     * @param pRecordId
     *            The record id to schedule the record task.
     */
    public void setRecordId(final long pRecordId) {
        mRecordId = pRecordId;
    }

    /***
     * Get the record id.
     * 
     * @return The record id.
     */
    public long getRecordId() {
        return mRecordId;
    }

    /***
     * Set the record file name.
     * 
     * @param pFileName
     *            The record file name.
     */
    public void setFileName(final String pFileName) {
        mFileName = pFileName;
    }

    /***
     * Get the record file name.
     * 
     * @return The record file name.
     */
    public String getFileName() {
        return mFileName;
    }

    /**
     * Get the description of content.
     * 
     * @return The result of describe contents.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<PvrRecordInfo> CREATOR
            = new Parcelable.Creator<PvrRecordInfo>() {
        public PvrRecordInfo createFromParcel(final Parcel pParcel) {
            return new PvrRecordInfo(pParcel);
        }

        public PvrRecordInfo[] newArray(final int pSize) {
            return new PvrRecordInfo[pSize];
        }
    };

    /**
     * Class constructor.
     */
    private PvrRecordInfo(final Parcel pParcel) {
        // Reads here rather than through the base Parcel constructor, so the initializers above
        // have already run and do not reset the values read.
        readFromParcel(pParcel);
    }

    /**
     * Read record information from parcel.
     * 
     * @param pParcel
     *            The parcel which is read from.
     */
    @Override
    public void readFromParcel(final Parcel pParcel) {
        // Base fields come first, then the record id and file name, in the order writeToParcel
        // uses.
        super.readFromParcel(pParcel);
        mRecordId = pParcel.readLong();
        mFileName = pParcel.readString();
    }

    /**
     * Write record information to parcel.
     * 
     * @param pParcel
     *            The parcel which is written to.
     * @param pFlags
     *            The write flags.
     */
    @Override
    public void writeToParcel(final Parcel pParcel, final int pFlags) {
        // Record fields follow the base layout, and reading must mirror this order.
        super.writeToParcel(pParcel, pFlags);
        pParcel.writeLong(mRecordId);
        pParcel.writeString(mFileName);
    }
}
