package com.fenmevik.tv.atv;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenmevik.tv.common.AbstractChannelInfo;

/**
 * Channel record for one analog channel. It adds TV, audio and color system, a fine tune value and
 * an auto fine tune flag to the fields of AbstractChannelInfo.
 */
public final class AtvChannelInfo extends AbstractChannelInfo {
    // tv system
    private int mTvSystem = 0;

    // audio system
    private int mAudioSystem = 0;

    // color system
    private int mColorSystem = 0;

    // fine tune adjustment, -1 until set
    private int mFineTuneAdjust = -1;

    // indicate if Auto FineTune is enabled or not
    private boolean mIsAutoFineTuneEnabled = false;

    public AtvChannelInfo() {
    }

    public AtvChannelInfo(int tvSystemArg, int audioSysArg, int colorSysArg, int frequencyArg) {
        mTvSystem = tvSystemArg;
        mAudioSystem = audioSysArg;
        mColorSystem = colorSysArg;
        // mFrequency is declared in AbstractChannelInfo; only this constructor and the parcel path
        // set it here.
        mFrequency = frequencyArg;
    }

    public int getTvSystem() {
        return mTvSystem;
    }

    /**
     * Each setter returns the value it replaced, so a caller can put the old setting back.
     */
    public int setTvSystem(int tvSystem) {
        int preTvSys = mTvSystem;
        mTvSystem = tvSystem;
        return preTvSys;
    }

    public int getAudioSystem() {
        return mAudioSystem;
    }

    public int setAudioSystem(int audioSystem) {
        int preAudioSys = mAudioSystem;
        mAudioSystem = audioSystem;
        return preAudioSys;
    }

    public int getColorSystem() {
        return mColorSystem;
    }

    public int setColorSystem(int colorSystem) {
        int preColorSys = mColorSystem;
        mColorSystem = colorSystem;
        return preColorSys;
    }

    /**
     * Get the current fine tune.
     * 
     * @return int The fine tune value, -1 if it was never set.
     */
    public int getFineTune() {
        return mFineTuneAdjust;
    }

    /**
     * Set the current fine tune.
     * 
     * @param value The fine tune value.
     * @return the pre-set value.
     */
    public int setFineTune(int value) {
        int preFineTuneAdj = mFineTuneAdjust;
        mFineTuneAdjust = value;
        return preFineTuneAdj;
    }

    /**
     * get if Auto FineTune is enabled or not
     * 
     * @return true if enabled
     * 
     */
    public boolean isAutoFineTuneEnabled() {
        return mIsAutoFineTuneEnabled;
    }

    /**
     * set if Auto FineTune is enabled or not
     * 
     * @param enable The value to be set
     * 
     */
    public void setAutoFineTuneEnabled(boolean enable) {
        mIsAutoFineTuneEnabled = enable;
    }

    public static final Parcelable.Creator<AtvChannelInfo> CREATOR = new Parcelable.Creator<AtvChannelInfo>() {
        public AtvChannelInfo createFromParcel(Parcel source) {
            return new AtvChannelInfo(source);
        }

        public AtvChannelInfo[] newArray(int size) {
            return new AtvChannelInfo[size];
        }
    };

    /**
     * Used only by CREATOR. Fields keep their declared defaults until readFromParcel overwrites
     * them.
     */
    private AtvChannelInfo(Parcel source) {
        readFromParcel(source);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The base fields go first and then these six ints. readFromParcel must read the same
        // types in the same order.
        super.writeToParcel(out, flags);
        out.writeInt(mTvSystem);
        out.writeInt(mAudioSystem);
        out.writeInt(mColorSystem);
        out.writeInt(mFrequency);
        out.writeInt(mFineTuneAdjust);
        // The boolean travels as an int: 1 for true, 0 for false.
        out.writeInt(mIsAutoFineTuneEnabled ? 1 : 0);
    }

    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        mTvSystem = in.readInt();
        mAudioSystem = in.readInt();
        mColorSystem = in.readInt();
        mFrequency = in.readInt();
        mFineTuneAdjust = in.readInt();
        // Only 1 reads as true; any other int reads as false.
        mIsAutoFineTuneEnabled = (in.readInt() == 1) ? Boolean.TRUE : Boolean.FALSE;
    }

    @Override
    public String toString() {
        return new StringBuilder().append("AtvChannelInfo [").append("mTvSystem=")
                .append(mTvSystem).append("]").append("[mAudioSystem=")
                .append(mAudioSystem).append("]").append("[mColorSystem=")
                .append(mColorSystem).append("]").append("[mFrequency=")
                .append(mFrequency).append("]").append("[mIsAutoFineTuneEnabled=")
                .append(mIsAutoFineTuneEnabled).append("]").toString();
    }
}
