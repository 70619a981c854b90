/*
 * Parcelable with a single string field, the track's language, read in the Parcel constructor and
 * written back by writeToParcel. The two must keep the same order, since one track's data follows
 * another in the parcel.
 */
package com.fenmevik.media;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One track as the extended player lists it in reply to its get-tracks commands. Each track is
 * the track's language, a single string.
 */
public class TrackInfo implements Parcelable {

    private final String mLanguage;

    /**
     * Reads one track; the parcel must be positioned at the start of the track's data.
     */
    public TrackInfo(final Parcel in) {
        // readString gives null when a null string was written, so getLanguage can return null.
        mLanguage = in.readString();
    }

    public String getLanguage() {
        return mLanguage;
    }

    @Override
    public int describeContents() {
        // The object holds no file descriptors, so the content flags are 0.
        return 0;
    }

    /**
     * Write order must match TrackInfo(Parcel).
     */
    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        out.writeString(mLanguage);
    }
}
