package com.fenmevik.tv.dtv;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenmevik.tv.common.ScanParametersBase;

/**
 * DTV scan parameters for the invocation of a scan.
 */
public class DtvScanParameters extends ScanParametersBase implements Parcelable {

    /**
     * Constructor. The scan type is the base default.
     */
    public DtvScanParameters() {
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
}
