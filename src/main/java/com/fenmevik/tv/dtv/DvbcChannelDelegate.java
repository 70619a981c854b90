/*
 * Singleton DVB-C delegate that only sets the four preference keys used by the inherited
 * DtvChannelDelegate; of these, only the subtitle and audio-track prefixes contain "dvbc".
 */
package com.fenmevik.tv.dtv;

public class DvbcChannelDelegate extends DtvChannelDelegate {
	/** singleton for DvbcChannelDelegate */
	static class SingletonHolder {
		/**
		 * Built when the holder class first loads, on the first getInstance call; JVM class
		 * initialization runs it once even across threads.
		 */
		static DvbcChannelDelegate instance = new DvbcChannelDelegate();
	}

	private static final String TAG = DvbcChannelDelegate.class.getSimpleName();

	private DvbcChannelDelegate() {
		mPrefKeyChannelsUserdata = "dtv_channels_userdata";
		mPrefKeyPrefixChannelCustomLabel = "dtv_custom_channel_label_";
		mPrefKeyPrefixChannelLastSubtitle = "dtv_dvbc_channel_last_subtitle_";
		mPrefKeyPrefixChannelLastAudioTrack = "dtv_dvbc_channel_last_audiotrack_";
	}

	public static DvbcChannelDelegate getInstance() {
		return SingletonHolder.instance;
	}
}
