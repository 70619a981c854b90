/*
 * Wraps a platform Metadata object and passes each key check and typed read straight through to
 * it.
 */
package com.fenmevik.media;

import android.media.Metadata;

/**
 * Holds the metadata fields the player returned for the media.
 */
public class ExtMetadata {

    /**
     * Keeps the Metadata as given; every method below reads from it.
     */
    private final Metadata mMetadata;

    public ExtMetadata(Metadata metadata) {
        mMetadata = metadata;
    }

    /** @return true if the metadata holds the key (a Metadata key). */
    public boolean has(final int metadataId) {
        return mMetadata.has(metadataId);
    }

    /**
     * Typed getters pass the key on unchanged, so a caller can check has() with the same key
     * before reading.
     */
    public String getString(final int key) {
        return mMetadata.getString(key);
    }

    public int getInt(final int key) {
        return mMetadata.getInt(key);
    }

    public long getLong(final int key) {
        return mMetadata.getLong(key);
    }

    public boolean getBoolean(final int key) {
        return mMetadata.getBoolean(key);
    }
}
