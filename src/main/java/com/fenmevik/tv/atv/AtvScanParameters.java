/*
 * Holds the settings for an analog TV scan and carries them across processes as a Parcelable. Each
 * constructor first calls initDefaultValues and then overrides some fields. The two
 * frequency-range constructors switch the scan type from 1 to 2. The system constructor keeps type
 * 1 and sets the TV, audio, color and medium values. clone copies every field of this class from
 * one instance to another, and writeToParcel and readFromParcel move the same eight values after
 * the base-class fields, so the two must stay in step.
 */
package com.fenmevik.tv.atv;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenmevik.tv.common.ScanParametersBase;

/**
 * ATV scan parameters for invocation of partial scan and freq scan
 */
public class AtvScanParameters extends ScanParametersBase implements Parcelable {

    /**
     * ATV scan begin frequency limit
     */
    public static final int ATV_SCAN_FREQ_RANGE_START = 48000000;
    /**
     * ATV scan end frequency limit
     */
    public static final int ATV_SCAN_FREQ_RANGE_END = 858000000;

    /**
     * TV system
     */
    protected int atvSystem;

    /**
     * Audio system
     */
    protected int atvAudioSystem;

    /**
     * Color system
     */
    protected int atvColorSystem;

    /**
     * direction when adjusting frequency
     */
    protected int atvNegativeDirection;

    /**
     * broadcast medium
     */
    protected int atvBroadcastMedium;

    /**
     * Start frequency of this partial scan.
     */
    protected int startFreq;

    /**
     * End frequency of this partial scan.
     */
    protected int endFreq;

    /**
     * whether allow for user intervention when searching
     */
    protected boolean userInterventionEnabled;

    /**
     * The read accessors are protected, so only subclasses and classes in this package can see the
     * values; this class offers no setters, so the fields change only through the constructors,
     * clone, a parcel read or direct access from a subclass.
     */
    protected int getStartFreq() {
        return this.startFreq;
    }

    protected int getEndFreq() {
        return this.endFreq;
    }

    protected int getTvSystem() {
        return this.atvSystem;
    }

    protected int getAudioSystem() {
        return this.atvAudioSystem;
    }

    protected int getColorSystem() {
        return this.atvColorSystem;
    }

    protected int getBroadcastMediumSystem() {
        return this.atvBroadcastMedium;
    }

    protected boolean getUserInterventionEnabled() {
        return this.userInterventionEnabled;
    }

    /**
     * Resets to a type-1 scan with Integer.MIN_VALUE in the three system fields, broadcast medium
     * 16, an empty 0..0 range and user intervention off. atvNegativeDirection is not touched here,
     * so a fresh object keeps its Java default of 0. Every public constructor calls this first, so
     * the assignments that follow it take precedence.
     */
    private void initDefaultValues() {
        this.mScanType = 1;
        this.atvSystem = Integer.MIN_VALUE;
        this.atvAudioSystem = Integer.MIN_VALUE;
        this.atvColorSystem = Integer.MIN_VALUE;
        this.atvBroadcastMedium = 16;
        this.startFreq = 0;
        this.endFreq = 0;
        this.userInterventionEnabled = false;
    }

    /**
     * Constructor
     */
    public AtvScanParameters() {
        initDefaultValues();
    }

    /**
     * Range scan: for example (48000000, 858000000) gives startFreq 48000000, endFreq 858000000
     * and scan type 2, with user intervention off and the systems left at Integer.MIN_VALUE. The
     * values are stored as given, without any check against the range constants.
     */
    public AtvScanParameters(int startFreqArg, int endFreqArg) {
        initDefaultValues();
        this.startFreq = startFreqArg;
        this.endFreq = endFreqArg;
        this.mScanType = 2;
    }

    /**
     * Same as the two-argument range constructor, plus the user-intervention flag.
     */
    public AtvScanParameters(int startFreqArg, int endFreqArg, boolean enableUserIntervention) {
        initDefaultValues();
        this.startFreq = startFreqArg;
        this.endFreq = endFreqArg;
        this.userInterventionEnabled = enableUserIntervention;
        this.mScanType = 2;
    }

    /**
     * Keeps scan type 1 from initDefaultValues and the 0..0 frequency range; only the three
     * systems and the broadcast medium are replaced.
     */
    public AtvScanParameters(int tvSystemArg, int audioSystemArg, int colorSystemArg,
            int broadcastMedium) {
        initDefaultValues();
        this.atvSystem = tvSystemArg;
        this.atvAudioSystem = audioSystemArg;
        this.atvColorSystem = colorSystemArg;
        this.atvBroadcastMedium = broadcastMedium;
    }

    /**
     * Copies mScanType and all eight fields of this class from originalPara into clonePara and
     * ignores the instance it is called on. It always returns 0.
     */
    public int clone(AtvScanParameters originalPara, AtvScanParameters clonePara) {
        clonePara.mScanType = originalPara.mScanType;
        clonePara.atvSystem = originalPara.atvSystem;
        clonePara.atvAudioSystem = originalPara.atvAudioSystem;
        clonePara.atvColorSystem = originalPara.atvColorSystem;
        clonePara.startFreq = originalPara.startFreq;
        clonePara.endFreq = originalPara.endFreq;
        clonePara.userInterventionEnabled = originalPara.userInterventionEnabled;
        clonePara.atvBroadcastMedium = originalPara.atvBroadcastMedium;
        clonePara.atvNegativeDirection = originalPara.atvNegativeDirection;
        return 0;
    }

    @Override
    public String toString() {
        return new StringBuilder().append("AtvScanParameters [")
                .append("startFreq=").append(this.startFreq).append(", ")
                .append("endFreq=").append(this.endFreq).append(", ")
                .append("userInterventionEnabled=").append(this.userInterventionEnabled).append(", ")
                .append("atvSystem=").append(this.atvSystem).append(", ")
                .append("atvAudioSystem=").append(this.atvAudioSystem).append(", ")
                .append("atvColorSystem=").append(this.atvColorSystem).append(", ")
                .append("atvBroadcastMedium=").append(this.atvBroadcastMedium).append(", ")
                .append("atvNegativeDirection=").append(this.atvNegativeDirection)
                .append("] ").append(super.toString())
                .toString();
    }

    /*
     * Parcelable related methods
     */

    public static final Parcelable.Creator<AtvScanParameters> CREATOR = new Parcelable.Creator<AtvScanParameters>() {
        public AtvScanParameters createFromParcel(Parcel source) {
            return new AtvScanParameters(source);
        }

        public AtvScanParameters[] newArray(int size) {
            return new AtvScanParameters[size];
        }
    };

    /**
     * Builds an instance straight from a parcel without calling initDefaultValues, so every field
     * here comes from readFromParcel.
     */
    private AtvScanParameters(Parcel source) {
        readFromParcel(source);
    }

    /**
     * Base-class fields come first, then eight ints in a fixed order; the flag travels as 1 or 0.
     */
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(atvSystem);
        out.writeInt(atvAudioSystem);
        out.writeInt(atvColorSystem);
        out.writeInt(startFreq);
        out.writeInt(endFreq);
        out.writeInt(userInterventionEnabled ? 1 : 0);
        out.writeInt(atvBroadcastMedium);
        out.writeInt(atvNegativeDirection);
    }

    /**
     * Reads back in exactly the order writeToParcel wrote. Any flag value other than 1 gives
     * false.
     */
    protected void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        atvSystem = in.readInt();
        atvAudioSystem = in.readInt();
        atvColorSystem = in.readInt();
        startFreq = in.readInt();
        endFreq = in.readInt();
        userInterventionEnabled = in.readInt() == 1;
        atvBroadcastMedium = in.readInt();
        atvNegativeDirection = in.readInt();
    }
}
