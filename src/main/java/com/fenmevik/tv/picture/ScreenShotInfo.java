package com.fenmevik.tv.picture;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * This class is used for Screen shot information
 * including:  is animation supported, is graphic supported,  width, height
 * 
 * It implements Parcelable interface to provide a means of serializing the
 * contents of the class to be passed between processes through an IPC
 * connection.
 * 
 */
public class ScreenShotInfo implements Parcelable {
    /**
     * To check if an animation is used in a screen shot
     */
    protected boolean mAnimation;
    /**
     * To check if a graphic is used in a screen shot
     */
    protected boolean mGraphic;
    /**
     * The width of the screen shot
     */
    protected int mWidth;
    /**
     * The height of the screen shot
     */
    protected int mHeight;

    /**
     * To create an instance of ScreenShotInfo with specified parameters
     * 
     * @param animation
     *            specify if the screen shot will be used as an animation
     * @param graphic
     *            specify if the graphic will be captured as well
     * @param width
     *            the width of the screen shot
     * @param height
     *            the height of the screen shot
     */
    public ScreenShotInfo(final boolean animation, final boolean graphic,
            final int width, final int height) {
        mAnimation = animation;
        mGraphic = graphic;
        mWidth = width;
        mHeight = height;
    }

    /**
     * To get if the screen shot will be used as an animation
     * 
     * @return boolean, true if the screen shot will be used as an animation
     *         false for reverse
     */
    public boolean isAnimation() {
        return mAnimation;
    }
    
    /**
     * To enable/disable the screen shot will be used as an animation
     * 
     * @param enable
     *            boolean, true enable the screen shot to be used as an
     *            animation false for reverse
     */
    public void enableAnimation(final boolean enable) {
        mAnimation = enable;
    }
    
    /**
     * To get if the graphic will be captured as well
     * 
     * @return boolean, if true the graphic will be captured as well
     */
    public boolean isGraphic() {
        return mGraphic;
    }

    /**
     * To enable/disable the graphic will be captured as well
     * 
     * @param enable
     *            if true the graphic will be captured as well
     */
    public void enableGraphic(final boolean enable) {
        mGraphic = enable;
    }
    
    /**
     * To set the width of the screen shot
     * 
     * @param width
     *            the screen shot width
     */
    public void setWidth(final int width) {
        mWidth = width;
    }
    
    /**
     * To get the width of the screen shot
     * 
     * @return the screen shot width
     */
    public int getWidth() {
        return mWidth;
    }
    
    /**
     * To set the height of the screen shot
     * 
     * @param height
     *            the screen shot height
     */
    public void setHeight(final int height) {
        mHeight = height;
    }
    
    /**
     * To get the height of the screen shot
     * 
     * @return the screen shot height
     */
    public int getHeight() {
        return mHeight;
    }

    // ///////////////////////////////////////////////////////////////////////
    // Parcelable
    // ///////////////////////////////////////////////////////////////////////
    public int describeContents() {
        // Returns 0 because the object holds only booleans and ints, with no file descriptors to
        // flag.
        return 0;
    }

    /**
     * The Parcelable framework looks this field up by name when unmarshalling, so it must stay
     * public, static and named CREATOR. It builds each instance through the private Parcel
     * constructor.
     */
    public static final Parcelable.Creator<ScreenShotInfo> CREATOR =
        new Parcelable.Creator<ScreenShotInfo>() {
            public ScreenShotInfo createFromParcel(final Parcel source) {
                return new ScreenShotInfo(source);
            }
    
            public ScreenShotInfo[] newArray(final int size) {
                return new ScreenShotInfo[size];
            }
        };

    /**
     * This should be used when creating the ScreenShotInfo used to retrieve
     * object sent through an IPC connection.
     * 
     * @param source
     *            The parcel corresponding to the object being sent.
     */
    private ScreenShotInfo(final Parcel source) {
        // Fills every field from the parcel, so the result depends entirely on readFromParcel
        // matching writeToParcel.
        readFromParcel(source);
    }

    /**
     * Flatten this object in to a Parcel.
     * 
     * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
     * @param out
     *            The Parcel in which the object should be written.
     * @param flags
     *            Additional flags about how the object should be written.
     */
    public void writeToParcel(final Parcel out, final int flags) {
        // A Parcel carries no field names, so the order animation, graphic, width, height must
        // stay the same as in readFromParcel. Booleans travel as ints: 1 for true, 0 for false.
        out.writeInt(mAnimation ? 1 : 0);
        out.writeInt(mGraphic ? 1 : 0);
        // Width and height are written as given, so zero or negative values pass through
        // unchanged.
        out.writeInt(mWidth);
        out.writeInt(mHeight);
    }

    /**
     * This should be used when retrieving ScreenShotInfo object sent through an
     * IPC connection and extracting the parcel content from it.
     * 
     * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
     * @param in
     *            The location from which the object should be read.
     */
    public void readFromParcel(final Parcel in) {
        // Only exactly 1 reads back as true. Any other int, such as 2 or -1, becomes false.
        mAnimation = (in.readInt() == 1);
        mGraphic = (in.readInt() == 1);
        mWidth = in.readInt();
        mHeight = in.readInt();
    }
}
