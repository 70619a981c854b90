/*
 * Carries an event-relay callback's six integers across an Android Parcel: the reason plus
 * transport stream, network, original network, service and event identifiers. writeToParcel writes
 * them in declaration order, and CREATOR reads them back through the six-argument constructor in
 * that same order, so the two must change together.
 */
package com.fenmevik.tv.common;

import android.os.Parcel;
import android.os.Parcelable;

public class EventRelayCallBackParaClass implements Parcelable{
    /**
     * Leaves every field at 0 until the caller assigns them.
     */
    public EventRelayCallBackParaClass() {
    }

    public int reason;
    public int tsId;
    public int nwId;
    public int orgNwId;
    public int serviceId;
    public int eventId;

    public EventRelayCallBackParaClass(int reason_in, int tsId_in, int nwId_in, int orgNwId_in, int serviceId_in, int eventId_in) {
        super();
        this.reason = reason_in;
        this.tsId = tsId_in;
        this.nwId = nwId_in;
        this.orgNwId = orgNwId_in;
        this.serviceId = serviceId_in;
        this.eventId = eventId_in;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the wire format, and createFromParcel's readInt calls must follow it
        // one for one.
        dest.writeInt(reason);
        dest.writeInt(tsId);
        dest.writeInt(nwId);
        dest.writeInt(orgNwId);
        dest.writeInt(serviceId);
        dest.writeInt(eventId);
    }

    public static final Parcelable.Creator<EventRelayCallBackParaClass> CREATOR = new Parcelable.Creator<EventRelayCallBackParaClass>() {
        @Override
        public EventRelayCallBackParaClass createFromParcel(Parcel source) {
            // Java evaluates arguments left to right, so the six reads fill reason, tsId, nwId,
            // orgNwId, serviceId and eventId in that order.
            return new EventRelayCallBackParaClass(source.readInt(), source.readInt(), source.readInt(),
                                                   source.readInt(), source.readInt(), source.readInt());
        }

        @Override
        public EventRelayCallBackParaClass[] newArray(int size) {
             // The array's slots are null until the framework fills them.
             return new EventRelayCallBackParaClass[size];
        }
    };
}
