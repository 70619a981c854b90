/*
 * Subtitle-track variant of TrackInfo. Its parcel layout is entirely what the TrackInfo
 * constructor reads, and CREATOR lets Parcel.createTypedArray build the arrays that
 * ExtMediaPlayer.getAllSubtitleTrackInfo returns.
 */
package com.fenmevik.media;

import android.os.Parcel;
import android.os.Parcelable;

public class SubtitleTrackInfo extends TrackInfo {

    /**
     * Reads no fields beyond those of TrackInfo.
     */
    public SubtitleTrackInfo(final Parcel in) {
        super(in);
    }

    /** Creates SubtitleTrackInfo objects from a Parcel. */
    public static final Parcelable.Creator<SubtitleTrackInfo> CREATOR =
        new Parcelable.Creator<SubtitleTrackInfo>() {
            @Override
            public SubtitleTrackInfo createFromParcel(final Parcel in) {
                return new SubtitleTrackInfo(in);
            }

            @Override
            public SubtitleTrackInfo[] newArray(final int size) {
                return new SubtitleTrackInfo[size];
            }
        };
}
