/*
 * Singleton channel delegate whose private constructor fills the inherited preference-key fields
 * with DTMB-specific names.
 */
package com.fenmevik.tv.dtv;

/**
 * Delegate class for channel preserving
 */

public class DtmbChannelDelegate extends DtvChannelDelegate {
    /** TAG for log message. */
    private static final String TAG = DtmbChannelDelegate.class.getSimpleName();

    private DtmbChannelDelegate() {
        mPrefKeyChannelsUserdata = "dtv_dtmb_channels_userdata";
        mPrefKeyPrefixChannelCustomLabel = "dtv_dtmb_custom_channel_label_";
        mPrefKeyPrefixChannelLastSubtitle = "dtv_dtmb_channel_last_subtitle_";
        mPrefKeyPrefixChannelLastAudioTrack = "dtv_dtmb_channel_last_audiotrack_";
    }

    /**
     * The JVM initializes this holder class, and so constructs the instance, only once, on the
     * first getInstance call.
     */
    static class SingletonHolder {
        static DtmbChannelDelegate instance = new DtmbChannelDelegate();
    }

    /**
     * Get instance.
     *
     * @return DtmbChannelDelegate instance
     */
    public static DtmbChannelDelegate getInstance() {
        return SingletonHolder.instance;
    }
}
