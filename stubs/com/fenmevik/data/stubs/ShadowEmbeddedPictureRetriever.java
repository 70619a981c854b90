package com.fenmevik.data.stubs;

import android.media.MediaMetadataRetriever;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the platform media extractor's embedded picture (the cover art of an audio file),
 * which Robolectric's own ShadowMediaMetadataRetriever leaves out: the test adds the picture's
 * bytes for a data source with {@link #addEmbeddedPicture}; frames and metadata stay with the
 * Robolectric shadow. Named in robolectric.properties.
 */
@Implements(MediaMetadataRetriever.class)
public class ShadowEmbeddedPictureRetriever extends ShadowMediaMetadataRetriever {
    private static final Map<String, byte[]> sPictures = new HashMap<String, byte[]>();
    private String mPath;

    public static void addEmbeddedPicture(String path, byte[] picture) {
        sPictures.put(path, picture);
    }

    @Implementation
    @Override
    protected void setDataSource(String path, Map<String, String> headers) {
        mPath = path;
        super.setDataSource(path, headers);
    }

    /**
     * Unlike Android, this ignores pictureType and reads nothing from the media: it gives the
     * bytes added for the path last set, or null when none were added.
     */
    @Implementation
    protected byte[] getEmbeddedPicture(int pictureType) {
        return sPictures.get(mPath);
    }

    @Resetter
    public static void reset() {
        sPictures.clear();
        ShadowMediaMetadataRetriever.reset();
    }
}
