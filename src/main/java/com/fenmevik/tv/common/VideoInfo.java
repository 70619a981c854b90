package com.fenmevik.tv.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The class VideoInfo indicates the current video signal information of the TV input.
 */
public class VideoInfo implements Parcelable {

    protected int mWidth;

    protected int mHeight;

    protected int mFrameRate;

    protected boolean mIsProgressive;

    protected boolean mIsHD;

    protected int mAspectRatio;

    /* 3D Video type */
    protected int m3DTag;

    protected int mColorSystem;

    protected int mTimingType;
    /**
     * Indicates whether the video signal is supported or not.
     * @link #setEnableVideoSupported(boolean)
     */
    protected boolean mIsSupported;

    /**
     * Width, height and the other ints start at 0, and the flags start false, until the setters
     * run.
     */
    public VideoInfo() {
    }

    /**
     * Returns the width of the video.
     * @return the width of the video in number of pixels.
     * @see #getVideoHeight()
     */
    public int getVideoWidth() {
        return mWidth;
    }

    /**
     * @hide
     * Sets the width of the video.
     * @param width the video width in pixel
     */
    public void setVideoWidth(int width) {
        mWidth = width;
    }

    /**
     * Returns the height of the video.
     * @return the height of the video in number of pixels.
     * @see #getVideoWidth()
     */
    public int getVideoHeight() {
        return mHeight;
    }

    /**
     * @hide
     * Sets the height of the video.
     * @param height the video height in pixel
     */
    public void setVideoHeight(int height){
        mHeight = height;
    }

    /**
     * Returns the frame rate of the video.
     * @return the frame rate of the video.
     */
    public int getVideoFrameRate() {
        return mFrameRate;
    }

    /**
     * @hide
     * Refer mFrameRate,set current video's frame rate.
     * @param frameRate current video's frame rate
     */
    public void setVideoFrameRate(int frameRate) {
       mFrameRate = frameRate;
    }

    /**
     * Returns whether the video is progressive or interlaced.
     * @return true if the video is progressive, and false for interlaced.
     */
    public boolean isProgressive() {
        return mIsProgressive;
    }

    /**
     * @hide
     * Refer mIsProgressive, set if current format is progressive
     */
    public void setEnableProgressive(boolean isProgressive) {
        mIsProgressive = isProgressive;
    }

    /**
     * Indicates whether it is high definition(HD)
     * @return true if it is HD
     * @see #setEnableHD(boolean)
     */
    public boolean isHD() {
        return mIsHD;
    }

    /**
     * @hide
     * Indicates whether it is high definition(HD)
     * @param isHD the current video is HD if this argument is true
     * @see #isHD()
     */
    public void setEnableHD(boolean isHD) {
        mIsHD = isHD;
    }

    /**
     * @hide Video Tv Information
     * @return the aspect ratio of the video
     */
    public int getAspectRatio() {
        return mAspectRatio;
    }

    /**
     * @hide
     * Sets the aspect ratio of the video.
     * @param aspect the aspect ratio format
     */
    public void setAspectRatio(int aspect){
        mAspectRatio = aspect;
    }

    /**
     * @hide
     * Returns the 3D video tag of the video.
     * @return the 3D video tag
     */
    public int getVideo3DTag() {
        return m3DTag;
    }

    /**
     * @hide
     * Sets the 3d video info of the video.
     * @param tag the 3d video info
     */
    public void setVideo3DTag(int tag){
        m3DTag = tag;
    }

    public int getColorSystem() {
        return mColorSystem;
    }

    public void setColorSystem(int colorSystem) {
        mColorSystem = colorSystem;
    }

    public int getTimingType() {
        return mTimingType;
    }

    public void setTimingType(int timingType) {
        mTimingType = timingType;
    }

    /**
     * Indicates whether the current video signal is supported or not.
     * @return true if the video signal is supported by the TV input.
     */
    public boolean isVideoSupported() {
        return mIsSupported;
    }

    /**
     * @hide
     */
    public void setEnableVideoSupported(boolean isSupported) {
        mIsSupported = isSupported;
    }

    /**
     * No file descriptors are written, so the flags stay 0.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable needs this CREATOR field to rebuild instances on the receiving side.
     */
    public static final Parcelable.Creator<VideoInfo> CREATOR = new Creator<VideoInfo>() {

        @Override
        public VideoInfo createFromParcel(Parcel source) {
            return new VideoInfo(source);
        }

        @Override
        public VideoInfo[] newArray(int size) {
            return new VideoInfo[size];
        }
    };

    /**
     * Only CREATOR uses this constructor; all state comes from the parcel.
     */
    private VideoInfo(Parcel source) {
        readFromParcel(source);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The field order here must match readFromParcel exactly, because Parcel is read back by
        // position. Adding a field means adding it at the same place in both methods.
        out.writeInt(mWidth);
        out.writeInt(mHeight);
        out.writeInt(mFrameRate);
        // Booleans travel as ints, 1 for true and 0 for false.
        out.writeInt(mIsProgressive?1:0);
        out.writeInt(mIsHD?1:0);
        out.writeInt(mAspectRatio);
        out.writeInt(m3DTag);
        out.writeInt(mColorSystem);
        out.writeInt(mTimingType);
        out.writeInt(mIsSupported?1:0);
    }

    /**
     * This overwrites every field, so an existing instance can be refilled. It reads the same ten
     * ints in the order writeToParcel wrote them.
     */
    public void readFromParcel(Parcel in) {
        mWidth = in.readInt();
        mHeight = in.readInt();
        mFrameRate = in.readInt();
        // Any value other than 1 reads as false.
        mIsProgressive = in.readInt()==1?true:false;
        mIsHD = in.readInt()==1?true:false;
        mAspectRatio = in.readInt();
        m3DTag = in.readInt();
        mColorSystem =  in.readInt();
        mTimingType = in.readInt();
        mIsSupported = in.readInt()==1?true:false;
    }
}
