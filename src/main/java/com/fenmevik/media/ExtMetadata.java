package com.fenmevik.media;

import android.media.Metadata;

/**
 * Holds the metadata fields the player returned for the media.
 */
public class ExtMetadata {

    private final Metadata mMetadata;

    public ExtMetadata(Metadata metadata) {
        mMetadata = metadata;
    }
}
