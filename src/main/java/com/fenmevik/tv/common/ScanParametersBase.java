/*
 * Holds a scan type as a Parcelable that defaults to 1 and crosses a Parcel as a single int.
 */
package com.fenmevik.tv.common;

import android.os.Parcel;
import android.os.Parcelable;

/** @hide */
public class ScanParametersBase implements Parcelable {

    private final static String TAG = "ScanParametersBase";

    /**
     * @hide
     */
    protected int mScanType;

    /**
     * @hide
     */
    public ScanParametersBase() {
        mScanType = 1;
    }

    public int getScanType() {
        return mScanType;
    }

    /**
     * Parcelable methods
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ScanParametersBase> CREATOR = new
            Creator<ScanParametersBase>() {
        @Override
        public ScanParametersBase createFromParcel(Parcel source) {
            return new ScanParametersBase(source);
        }

        @Override
        public ScanParametersBase[] newArray(int size) {
            return new ScanParametersBase[size];
        }
    };

    /**
     * Used only by CREATOR; it reads the fields in the order writeToParcel writes them.
     */
    private ScanParametersBase(Parcel source) {
        readFromParcel(source);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(mScanType);
    }

    /**
     * Protected so a subclass can call it, and it must stay in step with writeToParcel, which
     * writes only mScanType.
     */
    protected void readFromParcel(Parcel in) {
        mScanType = in.readInt();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("ScanParametersBase [mScanType=");
        builder.append(mScanType);
        builder.append("]");
        return builder.toString();
    }
}
