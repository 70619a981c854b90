package com.fenmevik.tv.pvr;

import android.os.Parcel;
import android.os.Parcelable;

/***
 * AbstractPvrInfo.java.
 * <p>
 * Common information of PVR bookings and records.
 * </p>
 */
public abstract class AbstractPvrInfo implements Parcelable {
    /**
     * -1 marks a value that has not been set. The numeric fields below start at it, and the two
     * name fields start as a single space rather than null.
     */
    public static final int UNKNOWN_VALUE = -1;
    protected long mStartTime = UNKNOWN_VALUE;
    protected long mDuration = UNKNOWN_VALUE;
    protected int mChannelNum = UNKNOWN_VALUE;
    protected int mRepeatType = UNKNOWN_VALUE;
    protected int mStatus = UNKNOWN_VALUE;
    protected int mServiceId = UNKNOWN_VALUE;
    /**
     * Has no default and stays null until setWeekly or readFromParcel assigns it. While it is
     * null, writeToParcel writes an empty array in its place.
     */
    protected int[] mWeekly;
    protected String mChannelName = " ";
    protected String mProgramName = " ";

    /***
     * Set the start time of the current booking.
     * 
     * @param pStartTime
     *            The booking start time.
     */
    public void setStartTime(final long pStartTime) {
        mStartTime = pStartTime;
    }

    /***
     * Get the start time of the current booking.
     * 
     * @return The booking start time.
     */
    public long getStartTime() {
        return mStartTime;
    }

    /***
     * Set the duration time of the current booking.
     * 
     * @param pDuration
     *            The duration of the booking.
     */
    public void setDuration(final long pDuration) {
        mDuration = pDuration;
    }

    /***
     * Get the duration time of the current booking.
     * 
     * @return The duration of the booking.
     */
    public long getDuration() {
        return mDuration;
    }

    /***
     * Set the number of the channel for booking.
     * 
     * @param pChannelNum
     *            The channel number for booking.
     */
    public void setChannelNum(final int pChannelNum) {
        mChannelNum = pChannelNum;
    }

    /***
     * Get the number of the channel for booking.
     * 
     * @return The channel number for booking.
     */
    public int getChannelNum() {
        return mChannelNum;
    }

    /***
     * Set the repeat type for booking.
     * 
     * @param pRepeatType
     *            The repeat type for booking.
     */
    public void setRepeatType(final int pRepeatType) {
        mRepeatType = pRepeatType;
    }

    /***
     * Get the repeat type of the booking.
     * 
     * @return The repeat type of the booking.
     */
    public int getRepeatType() {
        return mRepeatType;
    }

    /***
     * Set the status for booking.
     * 
     * @param pStatus
     *            The status for booking.
     */
    public void setStatus(final int pStatus) {
        mStatus = pStatus;
    }

    /***
     * Get the status of the booking.
     * 
     * @return The status of the booking.
     */
    public int getStatus() {
        return mStatus;
    }

    /***
     * Set service id for booking.
     * 
     * @param pServiceId
     *            The service id of TV service.
     */
    public void setServiceId(final int pServiceId) {
        mServiceId = pServiceId;
    }

    /***
     * Get the service id of the booking.
     * 
     * @return The service id of TV service for booking .
     */
    protected int getServiceId() {
        return mServiceId;
    }

    /***
     * Get the days of the week for repeat booking.
     * 
     * @return The days of the week for repeat booking.
     */
    public int[] getWeekly() {
        return mWeekly;
    }

    /***
     * Set the day of the week for repeat booking.
     * 
     * @param pWeekly
     *            The days of the week for repeat booking.
     */
    public void setWeekly(final int pWeekly[]) {
        // Stores the caller's array itself, so later changes to that array show through getWeekly
        // and in what is written.
        mWeekly = pWeekly;
    }

    /***
     * Set the channel name of booking.
     * 
     * @param pChannelName
     *            The channel name for booking.
     */
    public void setChannelName(final String pChannelName) {
        mChannelName = pChannelName;
    }

    /***
     * Get the channel name for booking.
     * 
     * @return The channel name for booking.
     */
    public String getChannelName() {
        return mChannelName;
    }

    /***
     * Get the program name for booking.
     * 
     * @return The program name for booking.
     */
    public String getProgramName() {
        return mProgramName;
    }

    /***
     * Set the program name for booking.
     * 
     * @param pProgramName
     *            The program name for booking.
     */
    public void setProgramName(final String pProgramName) {
        mProgramName = pProgramName;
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

    /**
     * Class constructor.
     */
    protected AbstractPvrInfo() {
    }

    /**
     * Class constructor.
     */
    protected AbstractPvrInfo(final Parcel pParcel) {
        // Calls the overridable readFromParcel. If a subclass chained to this constructor, its
        // override would run before the subclass field initializers, and those initializers would
        // then reset the values just read.
        readFromParcel(pParcel);
    }

    /**
     * Read object information from parcel.
     * 
     * @param pParcel
     *            The parcel which is read from.
     */
    public void readFromParcel(final Parcel pParcel) {
        // The read order must match writeToParcel exactly. Subclasses read their own fields after
        // this method returns.
        mStartTime = pParcel.readLong();
        mDuration = pParcel.readLong();
        mChannelNum = pParcel.readInt();
        mRepeatType = pParcel.readInt();
        mStatus = pParcel.readInt();
        mServiceId = pParcel.readInt();
        // The array is sized from the count written before it, because readIntArray needs a
        // destination whose length equals the length that writeIntArray stored. Example: three
        // weekly days are sent as 3, then 3 again, then the three values.
        mWeekly = new int[pParcel.readInt()];
        pParcel.readIntArray(mWeekly);
        mChannelName = pParcel.readString();
        mProgramName = pParcel.readString();
    }

    /**
     * Write object information to parcel.
     * 
     * @param pParcel
     *            The parcel which is written to.
     * @param pFlags
     *            The write flags.
     */
    @Override
    public void writeToParcel(final Parcel pParcel, final int pFlags) {
        // Subclasses append their fields after these, so this base layout must stay first and
        // unchanged.
        pParcel.writeLong(mStartTime);
        pParcel.writeLong(mDuration);
        pParcel.writeInt(mChannelNum);
        pParcel.writeInt(mRepeatType);
        pParcel.writeInt(mStatus);
        pParcel.writeInt(mServiceId);
        // The count is written so the reader can allocate the array before calling readIntArray.
        final int[] weekly = mWeekly != null ? mWeekly : new int[0];
        pParcel.writeInt(weekly.length);
        pParcel.writeIntArray(weekly);
        pParcel.writeString(mChannelName);
        pParcel.writeString(mProgramName);
    }

}
