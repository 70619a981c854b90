/*
 * Holds an audio output device's type code and priority as two independently settable fields, and
 * maps each known type code to a fixed priority rank through convertTypeToPriority.
 */
package com.fenmevik.tv.common;

/**
 * @hide
 */
public class TvAudioOutputDevice {
    private int mType = TV_TYPE;
    private int mPriority = 0;

    /**
     * Defined priorities run from 2 for TV up to 8 for a virtual device, and SPDIF at 3 ranks
     * above TV.
     */
    public static final int VIRTUAL_DEVICE_PRIORITY = 8;
    public static final int BLUETOOTH_PRIORITY = 7;
    public static final int USB_PRIORITY = 6;
    public static final int ARC_PRIORITY = 5;
    public static final int EARPHONE_PRIORITY = 4;
    public static final int TV_PRIORITY = 2;
    public static final int SPDIF_PRIORITY = 3;

    /**
     * Type codes are the distinct values 0 to 6; convertTypeToPriority switches on exactly these.
     */
    public static final int VIRTUAL_DEVICE_TYPE = 6;
    public static final int BLUETOOTH_TYPE = 3;
    public static final int USB_TYPE = 4;
    public static final int ARC_TYPE = 2;
    public static final int EARPHONE_TYPE = 5;
    public static final int TV_TYPE = 0;
    public static final int SPDIF_TYPE = 1;

    /**
     * Both values are stored as given, so the priority need not match convertTypeToPriority(type).
     */
    public TvAudioOutputDevice(int type, int priority) {
        mType = type;
        mPriority = priority;
    }

    public int getAudioDeviceType() {
        return mType;
    }

    public int getAudioDevicePriority() {
        return mPriority;
    }

    public void setAudioDeviceType(int type) {
        mType = type;
    }

    public void setAudioDevicePriority(int priority) {
        mPriority = priority;
    }

    public static int convertTypeToPriority(int type) {
        // Any type outside 0 to 6 leaves this at 0, below every defined priority.
        int priority = 0;

        switch(type) {
            case VIRTUAL_DEVICE_TYPE:
                priority = VIRTUAL_DEVICE_PRIORITY;
                break;
            case BLUETOOTH_TYPE:
                priority = BLUETOOTH_PRIORITY;
                break;
            case USB_TYPE:
                priority = USB_PRIORITY;
                break;
            case ARC_TYPE:
                priority = ARC_PRIORITY;
                break;
            case EARPHONE_TYPE:
                priority = EARPHONE_PRIORITY;
                break;
            // For example, TV_TYPE 0 yields TV_PRIORITY 2.
            case TV_TYPE:
                priority = TV_PRIORITY;
                break;
            case SPDIF_TYPE:
                priority = SPDIF_PRIORITY;
                break;
        }

        return priority;
    }
}
