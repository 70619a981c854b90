package com.fenmevik.media;

import android.os.Parcel;

/**
 * Subtitle attributes sent to the extended player with its set-subtitle-attributes command.
 */
public class SubtitleAttr {

    /**
     * Writes the attributes after the command id of the request. No attribute is defined, so
     * nothing is written and the request carries the command id alone.
     */
    public void writeToParcel(Parcel out, int flags) {
    }
}
