package com.fenmevik.tv.common;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.format.DateFormat;

import java.util.ArrayList;
import java.util.List;

/**
 * This class stores information for a TV program.
 * 
 * @hide
 */
public class ProgramInfo implements Parcelable, Cloneable {

    private final static String TAG = ProgramInfo.class.getSimpleName();
    private final static boolean DEBUG = false;
    private final static boolean DEBUG_DUMPS = false;

    /** Program's code. */
    private String mProgramCode;
    /** Program's type. */
    private int mProgramType;
    /** Program's id. */
    private long mProgramId;
    /** Program's name. */
    private String mProgramName;
    /** URL of program's picture. */
    private String mProgramPicUrl;
    /** Program's start time. */
    private long mStartTime;
    /** Program's end time. */
    private long mEndTime;
    /** Program's duration. */
    private long mDuration;
    /** Program's serial number. */
    private int mSerialNum;
    /** Program's total number. */
    private int mTotalNum;
    /** Program's description. */
    private String mProgramDesc;
    /** List of categories for this program. */
    private List<Integer> mCategoryIdList;
    /** Program's associated channel's id. */
    private long mChannelId;
    /** Program's associated channel's name. */
    private String mChannelName;
    /** URL of program's associated channel's logo. */
    private String mChannelLogoUrl;
    /** Program's associated channel's SID. */
    private String mChannelSid;
    /** Associated channel's level. */
    private int mChannelLevel;

    /** Date format to use when displaying time-related information. */
    private static final String TIME_FORMAT = "yyyy-MM-dd kk:mm:ss";

    /**
     * Used only by CREATOR. The read order in readFromParcel must stay in step with writeToParcel.
     */
    private ProgramInfo(Parcel source) {
        readFromParcel(source);
    }

    public static final Creator<ProgramInfo> CREATOR = new Creator<ProgramInfo>() {
        public ProgramInfo createFromParcel(Parcel source) {
            return new ProgramInfo(source);
        }

        public ProgramInfo[] newArray(int size) {
            return new ProgramInfo[size];
        }
    };

    /**
     * Create a new, empty ProgramInfo.
     */
    public ProgramInfo() {
    }

    /**
     * Set the program's code.
     * 
     * @param code this program's code as a String
     */
    public void setProgramCode(String code) {
        mProgramCode = code;
    }
    
    /**
     * Get the program's code.
     * 
     * @return this program's code as a String
     */
    public String getProgramCode() {
        return mProgramCode;
    }

    /**
     * Set the program's type.
     *
     * @param type this program's type
     */
    public void setProgramType(int type) {
        mProgramType = type;
    }

    /**
     * Get this program's type.
     *
     * @return this program's type as an integer
     */
    public int getProgramType() {
        return mProgramType;
    }

    /**
     * Set the program's id.
     * 
     * @param id this program's id
     */
    public void setProgramId(long id) {
        mProgramId = id;
    }

    /**
     * Get the program's id.
     * 
     * @return this program's id
     */
    public long getProgramId() {
        return mProgramId;
    }

    /**
     * Set the program's name.
     *
     * @param name this program's name
     */
    public void setProgramName(String name) {
        mProgramName = name;
    }

    /**
     * Get the program's name.
     *
     * @return this program's name as a String
     */
    public String getProgramName() {
        return mProgramName;
    }

    /**
     * Set the program's picture URL.
     *
     * @param picUrl this program's picture URL
     */
    public void setProgramPicUrl(String picUrl) {
        mProgramPicUrl = picUrl;
    }

    /**
     * Get the program's picture URL.
     *
     * @return this program's picture URL as a String
     */
    public String getProgramPicUrl() {
        return mProgramPicUrl;
    }

    /**
     * Set the program's start time.
     *
     * @param startTime this program's start time
     */
    public void setStartTime(long startTime) {
        mStartTime = startTime;
    }

    /**
     * Get the program's start time.
     *
     * @return this program's start time as a long
     */
    public long getStartTime() {
        return mStartTime;
    }

    /**
     * Set the program's end time.
     *
     * @param endTime this program's end time
     */
    public void setEndTime(long endTime) {
        mEndTime = endTime;
    }

    /**
     * Get the program's end time.
     *
     * @return this program's end time as a long
     */
    public long getEndTime() {
        return mEndTime;
    }

    /**
     * Set the program's duration.
     *
     * @param duration this program's duration
     */
    public void setProgramDuration(long duration) {
        mDuration = duration;
    }

    /**
     * Get the program's duration.
     *
     * @return this program's duration as a long
     */
    public long getProgramDuration() {
        return mDuration;
    }

    /**
     * Set the program's serial number.
     *
     * @param serialNum this program's serial number
     */
    public void setSerialNum(int serialNum) {
        mSerialNum = serialNum;
    }

    /**
     * Get the program's serial number.
     *
     * @return this program's serial number
     */
    public int getSerialNum() {
        return mSerialNum;
    }

    /**
     * Set the total number.
     *
     * @param totalNum this total number
     */
    public void setTotalNum(int totalNum) {
        mTotalNum = totalNum;
    }

    /**
     * Get the total number.
     *
     * @return this total number
     */
    public int getTotalNum() {
        return mTotalNum;
    }

    /**
     * Set the program's description.
     *
     * @param programDesc this program's description
     */
    public void setProgramDesc(String programDesc) {
        mProgramDesc = programDesc;
    }

    /**
     * Get the program's description.
     *
     * @return this program's description
     */
    public String getProgramDesc() {
        return mProgramDesc;
    }

    /**
     * Set this program's channel's id.
     * 
     * @param channelId this program's channel's id
     */
    public void setChannelId(long channelId) {
        mChannelId = channelId;
    }

    /**
     * Get the associated channel's id.
     * 
     * @return this associated channels's id
     */
    public long getChannelId() {
        return mChannelId;
    }

    /**
     * Set this channel's name.
     * 
     * @param channelName this program's channel's name as a String
     */
    public void setChannelName(String channelName) {
        mChannelName = channelName;
    }

    /**
     * Get the associated channel's name.
     * 
     * @return this program's channel's name as a String
     */
    public String getChannelName() {
        return mChannelName;
    }

    /**
     * Set the channel's logo's URL.
     * 
     * @param channelLogoUrl this channel's logo's URL
     */
    public void setChannelLogoUrl(String channelLogoUrl) {
        mChannelLogoUrl = channelLogoUrl;
    }

    /**
     * Get the associated channel's logo's URL.
     * 
     * @return this associated channel's logo's URL as a String
     */
    public String getChannelLogoUrl() {
        return mChannelLogoUrl;
    }

    /**
     * Set this program's associated channel's SID.
     * 
     * @param channelSID the channel's SID as a String
     */
    public void setChannelSID(String channelSID) {
        mChannelSid = channelSID;
    }

    /**
     * Get this program's associated channel's SID.
     * 
     * @return this program's associated channels's SID
     */
    public String getChannelSID() {
        return mChannelSid;
    }

    /**
     * Set this associated channel's level.
     * 
     * @param channelLevel the channel's level as an integer
     */
    public void setChannelLevel(int channelLevel) {
        mChannelLevel = channelLevel;
    }

    /**
     * Get this associated channel's level.
     * 
     * @return this channel's level as an integer
     */
    public int getChannelLevel() {
        return mChannelLevel;
    }
  
    /**
     * Get the list of category/genre IDs associated with this program.
     * 
     * @return this list of categories IDs
     */
    public List<Integer> getProgramCategoryIdList() {
        // May return null. The list exists only after addCategoryId or after reading a parcel with
        // at least one ID. This is the internal list, so changes made through it change this
        // object.
        return mCategoryIdList;
    }

    /**
     * Add a category/genre ID to this program.
     * 
     * @param categoryId the category ID to add
     */
    public void addCategoryId(int categoryId) {

        if (mCategoryIdList == null) {
            mCategoryIdList = new ArrayList<Integer>();
        }

        mCategoryIdList.add(categoryId);
    }
    
    @Override
    public String toString() {
        // Only the first category ID is shown. get(0) is skipped when the list is null or
        // empty. Start and end times are printed as seconds.
        final StringBuilder sb = new StringBuilder();
        sb.append("ProgramInfo  [channelId: ").append(mChannelId)
          .append(", channelLevel: ").append(mChannelLevel)
          .append(", channelLogo: ").append(mChannelLogoUrl)
          .append(", channelName: ").append(mChannelName)
          .append(", channelSID: ").append(mChannelSid)
          .append(", duration: ").append(mDuration)
          .append(", endTime: ").append(formatTimeInSecs(mEndTime))
          .append(", startTime: ").append(formatTimeInSecs(mStartTime))
          .append(", ProgramCode: ").append(mProgramCode)
          .append(", programName: ").append(mProgramName)
          .append(", programUrl: ").append(mProgramPicUrl)
          .append(", programType: ").append(mProgramType)
          .append(", serialNum: ").append(mSerialNum)
          .append(", totalNum: ").append(mTotalNum)
          .append(", categoryId: ")
            .append((mCategoryIdList != null && !mCategoryIdList.isEmpty()
                    ? mCategoryIdList.get(0) : null))
          .append("]");
    
        return sb.toString();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // This is a shallow copy. Once the category list exists, the clone shares it, so
        // addCategoryId on either object changes both.
        return super.clone();
    }

    /**
     * Takes seconds, not milliseconds. For example, 60 becomes 60000 ms before formatting in the
     * device's local time zone.
     */
    public static String formatTimeInSecs(final long timeInSecs) {
        return (String) DateFormat.format(TIME_FORMAT, timeInSecs * 1000L);
    }

    /*
        Methods required by the Parcelable interface follow.
    */

    public int describeContents() {
        return 0;
    }

    /**
     * The write order is the wire format. readFromParcel must read the same fields, with the same
     * types, in the same order.
     */
    public void writeToParcel(Parcel out, int flags) {

        out.writeString(mProgramCode);
        out.writeInt(mProgramType);
        
        out.writeLong(mProgramId);
        out.writeString(mProgramName);
        out.writeString(mProgramPicUrl);
        
        out.writeLong(mStartTime);
        out.writeLong(mEndTime);
        out.writeLong(mDuration);
        out.writeInt(mSerialNum);
        out.writeInt(mTotalNum);
        
        out.writeString(mProgramDesc);

        out.writeLong(mChannelId);
        out.writeString(mChannelName);
        out.writeString(mChannelLogoUrl);
        out.writeString(mChannelSid);
        out.writeInt(mChannelLevel);

        // A null list and an empty list both write a count of 0.
        int number = (mCategoryIdList != null ? mCategoryIdList.size() : 0);
        out.writeInt(number);
        for (int i = 0; i < number; i++) {
            out.writeInt(mCategoryIdList.get(i));
        }
    }

    /**
     * Overwrites every field in place. This also serves objects being refilled, not only those
     * from CREATOR.
     */
    public void readFromParcel(Parcel in) {
        
        mProgramCode = in.readString();
        mProgramType = in.readInt();
        
        mProgramId = in.readLong();
        mProgramName = in.readString();
        mProgramPicUrl = in.readString();

        mStartTime = in.readLong();
        mEndTime = in.readLong();
        mDuration = in.readLong();
        mSerialNum = in.readInt();
        mTotalNum = in.readInt();

        mProgramDesc = in.readString();
        
        mChannelId = in.readLong();
        mChannelName = in.readString();
        mChannelLogoUrl = in.readString();
        mChannelSid = in.readString();
        mChannelLevel = in.readInt();

        int number = 0;
        number = in.readInt();
        // A count of 0 sets mCategoryIdList to null, so an empty list comes back as null, also
        // in a reused object. A positive count replaces the list
        // instead of appending to it.
        mCategoryIdList = null;
        if (number > 0) {
            mCategoryIdList = new ArrayList<Integer>();
            for (int i = 0; i < number; i++) {
                mCategoryIdList.add(in.readInt());
            }
        }
    }
}
