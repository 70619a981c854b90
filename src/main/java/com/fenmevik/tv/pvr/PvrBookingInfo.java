package com.fenmevik.tv.pvr;

import android.os.Parcel;
import android.os.Parcelable;

/***
 * PvrBookingInfo.java.
 * <p>
 * Information of a PVR booking.
 * </p>
 */
public class PvrBookingInfo extends AbstractPvrInfo {
    /**
     * Hides the base constant with the same -1 value. The ids below also start at -1.
     */
    public static final int UNKNOWN_VALUE = -1;
    private long mBookingId = -1;
    private int mNetworkId = -1;
    private int mTransId = -1;
    private int mOriginId = -1;
    private int mEventId = -1;

    /***
     * Class constructor.
     */
    public PvrBookingInfo() {
    }

    /***
     * Set the booking id.
     * 
     * @param pBookingId
     *            The booking id to schedule the booking task.
     */
    public void setBookingId(final long pBookingId) {
        mBookingId = pBookingId;
    }

    /***
     * Get the booking id.
     * 
     * @return The booking id.
     */
    public long getBookingId() {
        return mBookingId;
    }

    /***
     * Set the network id of booking.
     * 
     * @param pNetworkId
     *            The booking network id.
     */
    public void setNetworkId(final int pNetworkId) {
        mNetworkId = pNetworkId;
    }

    /***
     * Get the network id for booking.
     * 
     * @return The network id for booking.
     */
    public int getNetworkId() {
        return mNetworkId;
    }

    /***
     * Set the transport stream for booking.
     * 
     * @param pTransId
     *            The transport stream id for booking.
     */
    public void setTransId(final int pTransId) {
        mTransId = pTransId;
    }

    /***
     * Get the transport stream for booking.
     * 
     * @return The transport stream id for booking.
     */
    public int getTransId() {
        return mTransId;
    }

    /***
     * Set the original network id for booking.
     * 
     * @param pOriginId
     *            The original network id for booking.
     */
    public void setOriginId(final int pOriginId) {
        mOriginId = pOriginId;
    }

    /***
     * Get the original network id for booking.
     * 
     * @return The original network id for booking.
     */
    public int getOriginId() {
        return mOriginId;
    }

    /***
     * Set the event id for booking.
     * 
     * @param pEventId
     *            The event id for booking.
     */
    public void setEventId(final int pEventId) {
        mEventId = pEventId;
    }

    /***
     * Get the event id for booking.
     * 
     * @return The event id for booking.
     */
    public int getEventId() {
        return mEventId;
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

    public static final Parcelable.Creator<PvrBookingInfo> CREATOR
            = new Parcelable.Creator<PvrBookingInfo>() {
        public PvrBookingInfo createFromParcel(final Parcel pParcel) {
            return new PvrBookingInfo(pParcel);
        }

        public PvrBookingInfo[] newArray(final int pSize) {
            return new PvrBookingInfo[pSize];
        }
    };

    /**
     * Class constructor.
     */
    private PvrBookingInfo(final Parcel pParcel) {
        // Reads here rather than chaining to the base Parcel constructor. This way the field
        // initializers above have already run and cannot overwrite the values read.
        readFromParcel(pParcel);
    }

    /**
     * Read booking information from parcel.
     * 
     * @param pParcel
     *            The parcel which is read from.
     */
    @Override
    public void readFromParcel(final Parcel pParcel) {
        // Base fields come first, then the booking fields in the order writeToParcel uses.
        super.readFromParcel(pParcel);
        mBookingId = pParcel.readLong();
        mNetworkId = pParcel.readInt();
        mTransId = pParcel.readInt();
        mOriginId = pParcel.readInt();
        mEventId = pParcel.readInt();
        // The service id is already among the base fields. It is read a second time here because
        // writeToParcel sends it twice, and this later value is the one kept.
        mServiceId = pParcel.readInt();
    }

    /**
     * Write booking information to parcel.
     * 
     * @param pParcel
     *            The parcel which is written to.
     * @param pFlags
     *            The write flags.
     */
    @Override
    public void writeToParcel(final Parcel pParcel, final int pFlags) {
        // The base layout goes first, and CREATOR relies on this order when reading back.
        super.writeToParcel(pParcel, pFlags);
        pParcel.writeLong(mBookingId);
        pParcel.writeInt(mNetworkId);
        pParcel.writeInt(mTransId);
        pParcel.writeInt(mOriginId);
        pParcel.writeInt(mEventId);
        // This second copy of the service id is matched by the last read in readFromParcel. Both
        // sides must keep it, or the reader falls out of step.
        pParcel.writeInt(mServiceId);
    }

}
