/*
 * Defines the names clients use to reach the thumbnail provider: the base authority, the two
 * cursor columns, the single MIME type, one content URI per thumbnail domain and the numeric
 * status codes.
 */
package com.fenmevik.data;

import android.net.Uri;

public class ThumbnailEngineContract {
    public static final String AUTHORITY = "com.fenmevik.data.thumbnailengine";
    public static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

    public static final String COLUMN_THUMBNAIL_STATUS = "thumbnail_status";
    public static final String COLUMN_THUMBNAIL_PATH = "thumbnail_path";

    public static final String  CONTENT_TYPE = "image/jpeg";

    /**
     * The domain is added as an extra authority segment rather than a path, so a request appends
     * only the thumbnail id as its path.
     */
    public static class Media {
        public static final String TABLE_NAME = "media";
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "." + TABLE_NAME);
    }

    public static class MediaSource {
        public static final String TABLE_NAME = "sources";
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "." + TABLE_NAME);
    }

    public static class EPGEventPosters {
        public static final String TABLE_NAME = "events";
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "." + TABLE_NAME);
    }

    public static class EPGChannelLogos {
        public static final String TABLE_NAME = "channels";
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "." + TABLE_NAME);
    }

    public static class Vod {
        public static final String TABLE_NAME = "vod";
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "." + TABLE_NAME);
        
    }
    
    /**
     * These are the values reported in the thumbnail_status column. An id the extractor has never
     * seen reports NOT_LOADED, while EMPTY marks a deliberate zero-length placeholder file.
     */
    public static class ThumbnailStatus {
        public static final int LOADED = 0;
        public static final int EMPTY = 1;
        public static final int NOT_LOADED = 2;
    }
}
