/*
 * Holds three channel counts (TV, app and radio) set by callers, and moves them between processes
 * as a Parcelable. Fields start at 0. writeToParcel() and readFromParcel() use the same fixed
 * order: TV, app, radio.
 */
package com.fenmevik.tv.dtv;

import android.os.Parcel;
import android.os.Parcelable;

public class DtvChannelsStats implements Parcelable {

    protected int mTvCount;

    protected int mAppCount;

    protected int mRadioCount;

    public DtvChannelsStats(){
    }

    public int getTvChannelsCount(){
    	return mTvCount;
    }

    public int getAppChannelsCount(){
    	return mAppCount;
    }

    public int getRadioChannelsCount(){
    	return mRadioCount;
    }

    public void setTvChannelsCount(int num){
    	mTvCount = num;
    }

    public void setAppChannelsCount(int num){
    	mAppCount = num;
    }

    public void setRadioChannelsCount(int num){
    	mRadioCount = num;
    }

    /**
     * Used only by CREATOR. It reads the three counts in the order writeToParcel() wrote them.
     */
    private DtvChannelsStats(Parcel source){
        readFromParcel(source);
    }

    public static final Parcelable.Creator<DtvChannelsStats> CREATOR = new  Parcelable.Creator<DtvChannelsStats>(){

        @Override
        public DtvChannelsStats createFromParcel(Parcel source) {
            return new DtvChannelsStats(source);
        }

        @Override
        public DtvChannelsStats[] newArray(int size) {
            return new DtvChannelsStats[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Reordering these writes without changing readFromParcel() the same way would swap the
        // counts on the receiving side.
        out.writeInt(mTvCount);
        out.writeInt(mAppCount);
        out.writeInt(mRadioCount);
    }

    public void readFromParcel(Parcel in){
    	mTvCount = in.readInt();
        mAppCount = in.readInt();
        mRadioCount = in.readInt();
    }
}
