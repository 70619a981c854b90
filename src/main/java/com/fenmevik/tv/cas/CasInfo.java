/*
 * Bundles conditional-access state for Parcel transport: a smart card's status, its displayed
 * identifiers, up to seven group IDs, up to seven broadcast mails, and a command type with three
 * parameters. Both constructors allocate a fixed array of seven CasMailInfo slots before anything
 * else, because the mail setters, initDefaultValues and readFromParcel all write into existing
 * slots rather than creating them. The public constructor then fills in defaults, while the parcel
 * constructor fills the fields from readFromParcel. writeToParcel and readFromParcel share one
 * field order, and both cap the group count at seven; the reader also caps the mail count.
 */
package com.fenmevik.tv.cas;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

public class CasInfo implements Parcelable{
    private static final String TAG = CasInfo.class.getSimpleName();
    /**
     * Size of mGroupId, and the cap on the group count when writing to or reading from a parcel.
     */
    private final int SMARTCARD_GROUP_ID_MAX_NUM = 7;
    /**
     * Size of mCasMailInfo. The index check in each mail method and the mail count read from a
     * parcel are bounded by it.
     */
    private final int BROADCAST_MAIL_MAX_NUM = 7;
    private static final boolean DEBUG = true;
    private static final boolean DUMMY_MODE = false;
    
    /**
     * Fixed at 1, which is all getSmartCardNum ever reports.
     */
    private final int mSmartCardNum = 1;
    private int mSmartCardStatus;
    private String mDisplayCardIdentifier;
    private String mDisplayCardID;
    private int mNumofGroupId;
    /**
     * Seven slots to match SMARTCARD_GROUP_ID_MAX_NUM; only the first mNumofGroupId entries go
     * into a parcel.
     */
    private String[] mGroupId = {"", "", "", "", "", "", ""};
    private int command_type;
    private int command_param1;
    private int command_param2;
    private int command_param3;
    /**
     * Public, so callers can assign it directly; setMailNum and getMailNum clamp it to seven.
     */
    public int mMailNum;
    /**
     * Holds the seven slots created by the constructors; the setters write into these elements and
     * never replace them.
     */
    public CasMailInfo mCasMailInfo[];
    
    /**
     * A non-static inner class, so each instance is tied to a CasInfo. It holds one mail's ids,
     * text, card id, status and arrival time, with the time split into six ints.
     */
    public class CasMailInfo {
        public int    mMailId;
        public int    mMailGroupId;
        public String mMailTitle;
        public String mMailData;
        public String mSmartCardId;
        public int    mStatus;
        public int    mMailArrival_year;
        public int    mMailArrival_month;
        public int    mMailArrival_day;
        public int    mMailArrival_hour;
        public int    mMailArrival_min;
        public int    mMailArrival_second;
    }
    
    /**
     * The parameter names are offset by one: param0 goes to command_param1, param1 to
     * command_param2, and param2 to command_param3.
     */
    public void setCommandParams(int command_type, int param0, int param1, int param2) {
        this.command_type   = command_type;
        this.command_param1 = param0;
        this.command_param2 = param1;
        this.command_param3 = param2;
    }
    
    public int getCommandType() {
        return this.command_type;
    }
    
    public int getCommandPara1() {
        return this.command_param1;
    }
    
    public int getCommandPara2() {
        return this.command_param2;
    }
    
    public int getCommandPara3() {
        return this.command_param3;
    }
    
    /**
     * Clamps from above only: 10 becomes 7, while 3 or a negative value is stored as given.
     */
    public void setMailNum(int num) {
        if(num > BROADCAST_MAIL_MAX_NUM) {
            mMailNum = BROADCAST_MAIL_MAX_NUM;
        } else {
            mMailNum = num;
        }
    }
    
    /**
     * Clamps again because mMailNum can be assigned directly; the clamped value is also stored
     * back.
     */
    public int getMailNum() {
        if(mMailNum > BROADCAST_MAIL_MAX_NUM) {
            mMailNum = BROADCAST_MAIL_MAX_NUM;
        }
        return mMailNum;
    }

    /**
     * Fills one existing slot, and an index of 7 or more is ignored without notice. Title, body
     * and card id are set through the separate setters below.
     */
    public void setMailInfo(int index,
                            int mail_id,
                            int mail_groupid,
                            int mail_status,
                            int mail_arrival_year,
                            int mail_arrival_month,
                            int mail_arrival_day,
                            int mail_arrival_hour,
                            int mail_arrival_mi,
                            int mail_arrival_sec) {
        if(index < BROADCAST_MAIL_MAX_NUM) {
            mCasMailInfo[index].mMailId = mail_id;
            mCasMailInfo[index].mMailGroupId = mail_groupid;
            mCasMailInfo[index].mStatus = mail_status;
            mCasMailInfo[index].mMailArrival_year = mail_arrival_year;
            mCasMailInfo[index].mMailArrival_month = mail_arrival_month;
            mCasMailInfo[index].mMailArrival_day = mail_arrival_day;
            mCasMailInfo[index].mMailArrival_hour = mail_arrival_hour;
            mCasMailInfo[index].mMailArrival_min = mail_arrival_mi;
            mCasMailInfo[index].mMailArrival_second = mail_arrival_sec;
        }
    }
    
    /**
     * Like the other per-slot setters, this only writes when the index is below seven.
     */
    public void setMailData(int index, String data) {
        if(index < BROADCAST_MAIL_MAX_NUM) {
            mCasMailInfo[index].mMailData = data;
        }
    }
    
    public void setMailTitle(int index, String title) {
        if(index < BROADCAST_MAIL_MAX_NUM) {
            mCasMailInfo[index].mMailTitle = title;
        }
    }
    
    public void setMailCardId(int index, String card_id) {
        if(index < BROADCAST_MAIL_MAX_NUM) {
            mCasMailInfo[index].mSmartCardId = card_id;
        }
    }
    
    @Deprecated
    public void getMailInfo(int index,
                            int mail_id,
                            int mail_groupid,
                            String mail_title,
                            String mail_data,
                            String mail_cardid,
                            int mail_status,
                            int mail_arrival_year,
                            int mail_arrival_month,
                            int mail_arrival_day,
                            int mail_arrival_hour,
                            int mail_arrival_mi,
                            int mail_arrival_sec)
    {
        if(index < BROADCAST_MAIL_MAX_NUM) {
            mail_id = mCasMailInfo[index].mMailId;
            mail_groupid = mCasMailInfo[index].mMailGroupId;
            mail_title = mCasMailInfo[index].mMailTitle;
            mail_data = mCasMailInfo[index].mMailData;
            mail_cardid = mCasMailInfo[index].mSmartCardId;
            mail_status = mCasMailInfo[index].mStatus;
            mail_arrival_year = mCasMailInfo[index].mMailArrival_year;
            mail_arrival_month = mCasMailInfo[index].mMailArrival_month;
            mail_arrival_day = mCasMailInfo[index].mMailArrival_day;
            mail_arrival_hour = mCasMailInfo[index].mMailArrival_hour;
            mail_arrival_mi = mCasMailInfo[index].mMailArrival_min;
            mail_arrival_sec = mCasMailInfo[index].mMailArrival_second;
        }
    }
    
    /**
     * Returns the live slot, not a copy, so a caller's changes show up in this object; an index of
     * 7 or more returns null.
     */
    public CasMailInfo getMailInfo(int index) {
        if(index < BROADCAST_MAIL_MAX_NUM) {
            return mCasMailInfo[index];
        }
        return null;
    }
    
    public int getSmartCardNum() {
        return mSmartCardNum;
    }
    
    public int getSmartCardStatus() {
        return mSmartCardStatus;
    }
    public String getSmartcardDisplayedCardId() {
        return mDisplayCardID;
    }

    public String getSmartcardDisplayedCardIdentifier() {
        return mDisplayCardIdentifier;
    }

    public int getSmartcardDisplayedNumofGroupId() {
        return mNumofGroupId;
    }

    /**
     * Returns the backing array itself with all seven entries, whatever mNumofGroupId says.
     */
    public String[] getSmartcardDisplayedGroupId() {
        return mGroupId;
    }


    public void setSmartCardStatus(int state) {
        mSmartCardStatus = state;
    }
    public void setSmartcardDisplayedCardId(String CardId) {
        mDisplayCardID = CardId;
    }


    public void setSmartcardDisplayedCardIdentifier(String CardIdentifier) {
        mDisplayCardIdentifier = CardIdentifier;
    }


    public void setSmartcardDisplayedNumofGroupId(int GroupNum) {
        mNumofGroupId = GroupNum;
    }


    /**
     * An index of 7 or more is logged and dropped. A lower index overwrites that slot without
     * changing mNumofGroupId.
     */
    public void setSmartcardDisplayedGroupId(String GroupId, int index) {
        if(index >= SMARTCARD_GROUP_ID_MAX_NUM) {
            Log.e(TAG, "setSmartcardDisplayedGroupId index(%d) is too big\n"+index);
            return;
        }
        mGroupId[index] = GroupId;
    }

    /**
     * The deprecated accessors from here on keep their signatures but store nothing: the setters
     * discard the argument and the getters return 0 or null.
     */
    @Deprecated
    public int getSmartcardIndex() {
        return 0;
    }

    @Deprecated
    public void setSmartcardIndex(int arg) {
    }

    @Deprecated
    public int getMailIndex() {
        return 0;
    }

    @Deprecated
    public void setMailIndex(int arg) {
    }

    @Deprecated
    public int getExpectedMailStatus() {
        return 0;
    }

    @Deprecated
    public void setExpectedMailStatus(int arg) {
    }

    @Deprecated
    public void setActualSmartcardNumber(int num) {

    }

    @Deprecated
    public int getActualSmartcardNumber() {
        return 0;
    }

    @Deprecated
    public void setActualSmartcardId(String cardid) {

    }

    @Deprecated
    public String getActualSmartcardId() {
        return null;
    }

    @Deprecated
    public void setActualSmartcardStatus(int status) {

    }

    @Deprecated
    public int getActualSmartcardStatus() {
        return 0;
    }

    @Deprecated
    public void setActualMailNumber(int num) {

    }
    @Deprecated
    public int getActualMailNumber() {
        return 0;
    }
    
    @Deprecated
    public void setActualMailId(int mailid) {

    }
    
    @Deprecated
    public int  getActualMailId() {
        return 0;
    }

    @Deprecated
    public void setActualMailStatus(int status) {

    }

    @Deprecated
    public int  getActualMailStatus() {
        return 0;
    }

    @Deprecated
    public void setActualMailData(String data) {

    }

    @Deprecated
    public String  getActualMailData() {
        return null;
    }
    @Override
    public int describeContents() {
        return 0;
    }
    
    /**
     * Writes in this order: status, two strings, the group count and that many group strings, the
     * mail count and twelve fields per mail, then the command type and its three parameters.
     * readFromParcel must read the same sequence.
     */
    public void writeToParcel(Parcel out, int arg1) {
        out.writeInt(mSmartCardStatus);
        out.writeString(mDisplayCardIdentifier);
        out.writeString(mDisplayCardID);
        
        // Caps the group count at seven before writing and keeps the capped value in the object,
        // so the loop stays within mGroupId.
        if(mNumofGroupId > SMARTCARD_GROUP_ID_MAX_NUM) {
            mNumofGroupId = SMARTCARD_GROUP_ID_MAX_NUM;
        }
        out.writeInt(mNumofGroupId);
        for(int i = 0; i< mNumofGroupId; i++) {
            out.writeString(mGroupId[i]);
        }
        
        // Written as stored; a value set through setMailNum is at most seven.
        out.writeInt(mMailNum);
        for(int index = 0; index < mMailNum; index++) {
            out.writeInt(mCasMailInfo[index].mMailId);
            out.writeInt(mCasMailInfo[index].mMailGroupId);
            out.writeString(mCasMailInfo[index].mMailTitle);
            out.writeString(mCasMailInfo[index].mMailData);
            out.writeString(mCasMailInfo[index].mSmartCardId);
            out.writeInt(mCasMailInfo[index].mStatus);
            out.writeInt(mCasMailInfo[index].mMailArrival_year);
            out.writeInt(mCasMailInfo[index].mMailArrival_month);
            out.writeInt(mCasMailInfo[index].mMailArrival_day);
            out.writeInt(mCasMailInfo[index].mMailArrival_hour);
            out.writeInt(mCasMailInfo[index].mMailArrival_min);
            out.writeInt(mCasMailInfo[index].mMailArrival_second);
        }
        out.writeInt(command_type);
        out.writeInt(command_param1);
        out.writeInt(command_param2);
        out.writeInt(command_param3);
    }
    
    /**
     * Reuses the slots the constructor allocated; no new CasMailInfo objects are created here.
     */
    private void readFromParcel(Parcel in) {
        mSmartCardStatus        = in.readInt();
        mDisplayCardIdentifier  = in.readString();
        mDisplayCardID          = in.readString();
        
        // A count above seven is reduced to seven, so a count of 9 reads only seven strings.
        int groupCount = in.readInt();
        if(groupCount > SMARTCARD_GROUP_ID_MAX_NUM) {
            groupCount = SMARTCARD_GROUP_ID_MAX_NUM;
        }
        mNumofGroupId =groupCount;
        for(int i = 0; i < groupCount; i++) {
            mGroupId[i] = in.readString();
        }
        // Mails get the same cap: a count of 9 stores 7 and reads seven records of twelve fields
        // each.
        int mailNum = in.readInt();
        if(mailNum > BROADCAST_MAIL_MAX_NUM) {
            mailNum = BROADCAST_MAIL_MAX_NUM;
        }
        mMailNum = mailNum;
        
        for(int index = 0; index < mMailNum; index++) {
            mCasMailInfo[index].mMailId             = in.readInt();
            mCasMailInfo[index].mMailGroupId        = in.readInt();
            mCasMailInfo[index].mMailTitle          = in.readString();
            mCasMailInfo[index].mMailData           = in.readString();
            mCasMailInfo[index].mSmartCardId        = in.readString();
            mCasMailInfo[index].mStatus             = in.readInt();
            mCasMailInfo[index].mMailArrival_year   = in.readInt();
            mCasMailInfo[index].mMailArrival_month  = in.readInt();
            mCasMailInfo[index].mMailArrival_day    = in.readInt();
            mCasMailInfo[index].mMailArrival_hour   = in.readInt();
            mCasMailInfo[index].mMailArrival_min    = in.readInt();
            mCasMailInfo[index].mMailArrival_second = in.readInt();
        }
        // The command fields follow the last mail record, matching the write order.
        command_type        = in.readInt();
        command_param1      = in.readInt();
        command_param2      = in.readInt();
        command_param3      = in.readInt();
    }
    
    public static final Parcelable.Creator<CasInfo> CREATOR = new Parcelable.Creator<CasInfo>() {
        
        @Override
        public CasInfo createFromParcel(Parcel source) {
            return new CasInfo(source);
        }
        
        @Override
        public CasInfo[] newArray(int size) {
            return new CasInfo[size];
        }
    };
    /**
     * Does not call initDefaultValues. Group slots beyond the count that was read keep the empty
     * strings from the field initializer, and unused mail slots keep Java defaults: null strings
     * and 0 ints.
     */
    private CasInfo(Parcel source) {
        // mail slots must exist before the parcel fills them
        mCasMailInfo = new CasMailInfo[BROADCAST_MAIL_MAX_NUM];
        for(int i = 0; i< BROADCAST_MAIL_MAX_NUM; i++) {
            mCasMailInfo[i] = new CasMailInfo();
        }
        readFromParcel(source);
    }
    /**
     * Allocates the seven mail slots first, because initDefaultValues writes into each one and
     * would otherwise hit null elements.
     */
    public CasInfo() {
        mCasMailInfo = new CasMailInfo[BROADCAST_MAIL_MAX_NUM];
        for(int i = 0; i< BROADCAST_MAIL_MAX_NUM; i++) {
            mCasMailInfo[i] = new CasMailInfo();
            Log.e(TAG, "mCasMailInfo(i)" + i + " " + mCasMailInfo[i]);
        }
        initDefaultValues();
    }
    /**
     * Public, so it can also reset an existing object. It sets status 0, empty id strings, all
     * seven group ids empty and every mail slot zeroed with empty strings, and leaves the command
     * fields as they are.
     */
    public void initDefaultValues() {
        mSmartCardStatus        = 0;
        mDisplayCardIdentifier  = "";
        mDisplayCardID          = "";
        mNumofGroupId           = 0;
        for(int i = 0; i< SMARTCARD_GROUP_ID_MAX_NUM; i++) {
            mGroupId[i] = "";
        }
        mMailNum = 0;
        for(int index = 0; index < BROADCAST_MAIL_MAX_NUM; index++) {
            mCasMailInfo[index].mMailId             = 0;
            mCasMailInfo[index].mMailGroupId        = 0;
            mCasMailInfo[index].mMailTitle          = ""; 
            mCasMailInfo[index].mMailData           = ""; 
            mCasMailInfo[index].mSmartCardId        = "";
            mCasMailInfo[index].mStatus             = 0;
            mCasMailInfo[index].mMailArrival_year   = 0;
            mCasMailInfo[index].mMailArrival_month  = 0;
            mCasMailInfo[index].mMailArrival_day    = 0;
            mCasMailInfo[index].mMailArrival_hour   = 0;
            mCasMailInfo[index].mMailArrival_min    = 0;
            mCasMailInfo[index].mMailArrival_second = 0;
        }
    }
    
    /**
     * Returns a fixed label without any field values.
     */
    @Override
    public String toString() {
        return "[CasInfo]";
    }
}
