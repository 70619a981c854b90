/*
 * Audio-track variant of TrackInfo. Its whole parcel layout is what the TrackInfo constructor
 * reads, and CREATOR lets Parcel.createTypedArray build the arrays that
 * ExtMediaPlayer.getAllAudioTrackInfo returns.
 */
package com.fenmevik.media;

import android.os.Parcel;
import android.os.Parcelable;

public class AudioTrackInfo extends TrackInfo {

    /**
     * Reads no fields beyond those of TrackInfo.
     */
    public AudioTrackInfo(final Parcel in) {
        super(in);
    }

    /** Creates AudioTrackInfo objects from a Parcel. */
    public static final Parcelable.Creator<AudioTrackInfo> CREATOR =
        new Parcelable.Creator<AudioTrackInfo>() {
            @Override
            public AudioTrackInfo createFromParcel(final Parcel in) {
                return new AudioTrackInfo(in);
            }

            @Override
            public AudioTrackInfo[] newArray(final int size) {
                return new AudioTrackInfo[size];
            }
        };
}
