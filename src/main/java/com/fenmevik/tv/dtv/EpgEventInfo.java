/*
 * Models one EPG event with its id, text, genre, rating, scrambled flag and four times, and
 * parcels them in a fixed field order. mOriginalStartTime is the start on the DTV clock.
 * adjustToDtvTime and adjustToSystemTime rewrite mStartTime and mEndTime from that start plus
 * mDurationTime; the system-time variant also shifts them by calculateDiffTime, which calls
 * TvNative on every use. So the system-time getters and toString make a native call each time they
 * run, while the DTV-time getters are plain arithmetic.
 */
package com.fenmevik.tv.dtv;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.format.DateFormat;

import com.fenmevik.tv.service.handlers.TvNative;

public class EpgEventInfo implements Parcelable {
	private int mEventId;
	private String mName;
	private String mDescription;
	private short mGenre;
	private short mParentalRating;
	private boolean mIsScrambled;

	/**
	 * All four times are in seconds: toString multiplies each by 1000 before DateFormat.format,
	 * which takes milliseconds.
	 */
	private long mOriginalStartTime;
	private long mStartTime;
	private long mDurationTime;
	private long mEndTime;

	public EpgEventInfo() {

	}

	/**
	 * Deep copy. new String(...) throws NullPointerException if the source name or description is
	 * null, so both must be set first.
	 */
	public EpgEventInfo(EpgEventInfo in) {
		mEventId = in.mEventId;
		mName = new String(in.mName);
		mDescription = new String(in.mDescription);
		mGenre = in.mGenre;
		mParentalRating = in.mParentalRating;
		mIsScrambled = in.mIsScrambled;

		mOriginalStartTime = in.mOriginalStartTime;
		mStartTime = in.mStartTime;
		mDurationTime = in.mDurationTime;
		mEndTime = in.mEndTime;
	}

	private EpgEventInfo(Parcel source) {
		readFromParcel(source);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Field order here must match readFromParcel exactly. Genre and parental rating go out as
		// int and are narrowed back to short on read, and the boolean travels as 1 or 0.
		out.writeInt(mEventId);
		out.writeString(mName);
		out.writeString(mDescription);
		out.writeInt(mGenre);
		out.writeInt(mParentalRating);
		out.writeInt(mIsScrambled ? 1 : 0);

		out.writeLong(mOriginalStartTime);
		out.writeLong(mStartTime);
		out.writeLong(mDurationTime);
		out.writeLong(mEndTime);
	}

	private void readFromParcel(Parcel in) {
		mEventId = in.readInt();
		mName = in.readString();
		mDescription = in.readString();
		mGenre = (short) in.readInt();
		mParentalRating = (short) in.readInt();
		// Only exactly 1 reads back as true; any other value gives false.
		mIsScrambled = in.readInt() == 1;

		mOriginalStartTime = in.readLong();
		mStartTime = in.readLong();
		mDurationTime = in.readLong();
		mEndTime = in.readLong();
	}

	public static final Parcelable.Creator<EpgEventInfo> CREATOR = new Parcelable.Creator<EpgEventInfo>() {
		public EpgEventInfo createFromParcel(Parcel source) {
			return new EpgEventInfo(source);
		}

		public EpgEventInfo[] newArray(int size) {
			return new EpgEventInfo[size];
		}
	};

	@Override
	public String toString() {
		String timeFormat = "yyyy-MM-dd kk:mm:ss";

		StringBuilder builder = new StringBuilder();
		builder.append(this.getClass().getName());
		builder.append(" [eventId=").append(mEventId);
		builder.append(", name=").append(mName);
		builder.append(", description=").append(mDescription);
		builder.append(", genre=").append(mGenre);
		builder.append(", parentalRating=").append(mParentalRating);
		builder.append(", isScrambled=").append(mIsScrambled);

		builder.append(", originalStartTime=").append(mOriginalStartTime);
		builder.append("(").append(DateFormat.format(timeFormat, mOriginalStartTime * 1000)).append(")");
		builder.append(", startTime=").append(mStartTime);
		builder.append("(").append(DateFormat.format(timeFormat, mStartTime * 1000)).append(")");
		builder.append(", durationTime=").append(mDurationTime);
		builder.append(", endTime=").append(mEndTime);
		builder.append("(").append(DateFormat.format(timeFormat, mEndTime * 1000)).append(")");

		// Each system-time getter below calls calculateDiffTime on its own, so the four values can
		// come from slightly different clock readings.
		builder.append(", getStartTimeOnDtvTime=").append(getStartTimeOnDtvTime());
		builder.append("(").append(DateFormat.format(timeFormat, getStartTimeOnDtvTime() * 1000)).append(")");
		builder.append(", getEndTimeOnDtvTime=").append(getEndTimeOnDtvTime());
		builder.append("(").append(DateFormat.format(timeFormat, getEndTimeOnDtvTime() * 1000)).append(")");

		builder.append(", getStartTimeOnSystemTime=").append(getStartTimeOnSystemTime());
		builder.append("(").append(DateFormat.format(timeFormat, getStartTimeOnSystemTime() * 1000)).append(")");
		builder.append(", getEndTimeOnSystemTime=").append(getEndTimeOnSystemTime());
		builder.append("(").append(DateFormat.format(timeFormat, getEndTimeOnSystemTime() * 1000)).append(")");

		builder.append("]");
		return builder.toString();
	}

	public String toShortString() {
		String timeFormat = "yyyy-MM-dd kk:mm:ss";

		StringBuilder builder = new StringBuilder();
		builder.append(this.getClass().getName());
		builder.append(" [eventId: ").append(mEventId);
		builder.append(", originalStartTime: ").append(DateFormat.format(timeFormat, mOriginalStartTime * 1000));
		builder.append(", startTime: ").append(DateFormat.format(timeFormat, mStartTime * 1000));
		builder.append(", durationTime: ").append(mDurationTime);
		builder.append(", endTime: ").append(DateFormat.format(timeFormat, mEndTime * 1000));

		builder.append(", getStartTimeOnDtvTime: ").append(DateFormat.format(timeFormat, getStartTimeOnDtvTime() * 1000));
		builder.append(", getEndTimeOnDtvTime: ").append(DateFormat.format(timeFormat, getEndTimeOnDtvTime() * 1000));

		builder.append("]");
		return builder.toString();
	}

	public int getEventId() {
		return mEventId;
	}

	public void setEventId(int eventId) {
		this.mEventId = eventId;
	}

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		this.mName = name;
	}

	public String getDescription() {
		return mDescription;
	}

	public void setDescription(String description) {
		this.mDescription = description;
	}

	public short getGenre() {
		return mGenre;
	}

	public void setGenre(short genre) {
		this.mGenre = genre;
	}

	public short getParentalRating() {
		return mParentalRating;
	}

	public void setParentalRating(short parentalRating) {
		this.mParentalRating = parentalRating;
	}

	public boolean isScrambled() {
		return mIsScrambled;
	}

	public void setIsScrambled(boolean isScrambled) {
		this.mIsScrambled = isScrambled;
	}

	public long getOriginalStartTime() {
		return mOriginalStartTime;
	}

	public void setOriginalStartTime(long originalStartTime) {
		this.mOriginalStartTime = originalStartTime;
	}

	public long getStartTime() {
		return mStartTime;
	}

	public void setStartTime(long startTime) {
		this.mStartTime = startTime;
	}

	public long getDurationTime() {
		return mDurationTime;
	}

	public void setDurationTime(long durationTime) {
		this.mDurationTime = durationTime;
	}

	public long getEndTime() {
		return mEndTime;
	}

	public void setEndTime(long endTime) {
		this.mEndTime = endTime;
	}

	/**
	 * Resets the shown window to the DTV clock, with end equal to start plus duration: original
	 * start 7200 and duration 1800 give start 7200 and end 9000.
	 */
	public void adjustToDtvTime() {
		mStartTime = mOriginalStartTime;
		mEndTime = mStartTime + mDurationTime;
	}

	public long getStartTimeOnDtvTime() {
		return mOriginalStartTime;
	}

	public long getEndTimeOnDtvTime() {
		return mOriginalStartTime + mDurationTime;
	}

	/**
	 * Shifts the DTV start by the current clock offset without changing any field.
	 */
	public long getStartTimeOnSystemTime() {
		return mOriginalStartTime + calculateDiffTime();
	}

	public long getEndTimeOnSystemTime() {
		return mOriginalStartTime + mDurationTime + calculateDiffTime();
	}

	/**
	 * Example: if the system clock runs 30 s ahead of the DTV clock, original start 7200 and
	 * duration 1800 become start 7230 and end 9030.
	 */
	public void adjustToSystemTime() {
		mStartTime = mOriginalStartTime + calculateDiffTime();
		mEndTime = mStartTime + mDurationTime;
	}

	/**
	 * Returns system time minus DTV time in whole seconds. Both sides are in milliseconds, and
	 * integer division truncates toward zero, so a 6500 ms gap gives 6 and -6500 ms gives -6. A
	 * positive result means the system clock is ahead.
	 */
	public long calculateDiffTime() {
		long systemTime = System.currentTimeMillis();
		Long dtvTimeLong = new Long(0);
		TvNative.dtv_getDtvCurrentTime_native(dtvTimeLong);
		return (systemTime - dtvTimeLong) / 1000;
	}

	@Override
	public boolean equals(Object obj) {
		// Two events are equal only when all ten fields match, with name and description compared
		// null-safely. Anything else, including null, falls back to Object identity.
		if (null != obj && obj instanceof EpgEventInfo) {
			EpgEventInfo epgEventInfo = (EpgEventInfo) obj;
			return (
			epgEventInfo.getEventId() == getEventId()
					&& epgEventInfo.getStartTime() == getStartTime()
					&& epgEventInfo.getEndTime() == getEndTime()
					&& epgEventInfo.getDurationTime() == getDurationTime()
					&& epgEventInfo.getOriginalStartTime() == getOriginalStartTime()
					&& epgEventInfo.getGenre() == getGenre()
					&& epgEventInfo.getParentalRating() == getParentalRating()
					&& epgEventInfo.isScrambled() == isScrambled()
					&& (epgEventInfo.getName() == null ? getName() == null : epgEventInfo.getName().equals(
							getName())) && (epgEventInfo.getDescription() == null ? getDescription() == null
					: epgEventInfo.getDescription().equals(getDescription())));
		}
		return super.equals(obj);
	}

	@Override
	public int hashCode() {
		// Mixes the same ten fields that equals compares, so equal events hash alike. Each long is
		// folded by XOR of its high and low 32 bits before entering the 31-based sum.
		int result = 5;
		result = 31 * result + (mIsScrambled ? 1 : 0);
		result = 31 * result + mEventId;
		result = 31 * result + mGenre;
		result = 31 * result + mParentalRating;
		result = 31 * result + (int) (mOriginalStartTime ^ (mOriginalStartTime >>> 32));
		result = 31 * result + (int) (mStartTime ^ (mStartTime >>> 32));
		result = 31 * result + (int) (mDurationTime ^ (mDurationTime >>> 32));
		result = 31 * result + (int) (mEndTime ^ (mEndTime >>> 32));
		result = 31 * result + (mName == null ? 0 : mName.hashCode());
		result = 31 * result + (mDescription == null ? 0 : mDescription.hashCode());

		return result;
	}
}
