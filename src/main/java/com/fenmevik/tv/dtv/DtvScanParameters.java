/*
 * Carries a DTV scan request across a Binder call as a Parcelable: the scan type lives in the base
 * class, and this class adds the frequency of a manual scan. CREATOR rebuilds an instance through
 * the private constructor, which reads the base fields and then the frequency, so reading and
 * writing must keep the same order.
 */
package com.fenmevik.tv.dtv;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenmevik.tv.common.ScanParametersBase;

/**
 * DTV scan parameters for the invocation of a scan.
 */
public class DtvScanParameters extends ScanParametersBase implements Parcelable {

    /**
     * Frequency of a manual scan.
     */
    protected int frequency;

    /**
     * Constructor. The scan type is the base default.
     */
    public DtvScanParameters() {
    }

    /**
     * Constructor for a scan of the given type (EnumConstants.ScanType).
     */
    public DtvScanParameters(int scanType) {
        // The frequency keeps its default of 0, the same as with the no-argument constructor.
        this.mScanType = scanType;
    }

    /**
     * Constructor for a scan of the given type and, for a manual scan, its frequency.
     */
    public DtvScanParameters(int scanType, int frequencyArg) {
        this.mScanType = scanType;
        this.frequency = frequencyArg;
    }

    /*
     * Parcelable related methods
     */

    public static final Parcelable.Creator<DtvScanParameters> CREATOR = new Parcelable.Creator<DtvScanParameters>() {
        public DtvScanParameters createFromParcel(Parcel source) {
            return new DtvScanParameters(source);
        }

        public DtvScanParameters[] newArray(int size) {
            return new DtvScanParameters[size];
        }
    };

    /**
     * Used only by CREATOR.
     */
    private DtvScanParameters(Parcel source) {
        readFromParcel(source);
    }

    /**
     * The base fields come first, then the frequency. readFromParcel mirrors this order.
     */
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(frequency);
    }

    protected void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        // Must follow super.readFromParcel, so the int is taken from where the base fields end.
        frequency = in.readInt();
    }
}
