package com.fenmevik.data;

import android.net.Uri;

/**
 * Provides access to info from a media source (e.g. lists media items).
 */
public class MediaBrowserContract {

    /** Authority for the content provider backing the MediaBrowserContract. */
    public static final String AUTHORITY = "com.fenmevik.data.mediabrowser";

    public static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

    /**
     * Contains media sources that can be accessed by the MediaBrowserContract.
     */
    public static class Sources {

        public static final String TABLE_NAME = "sources";

        public static final Uri CONTENT_URI
                = Uri.withAppendedPath(AUTHORITY_URI, TABLE_NAME);

        /**
         * The orig_id for the external media source.
         */
        public static final String EXTERNAL_ORIG_ID = "com.fenmevik.media.ExternalMediaSource";

        /**
         * The orig_id for the DMR media source.
         */
        public static final String DMR_ORIG_ID = "com.fenmevik.media.DMRMediaSource";

        public static class Columns {

            /**
             * The source-specific id of the source.
             *
             * Type: TEXT
             */
            public static final String ORIG_ID      = "orig_id";

            /**
             * The type of source. If unknown, set to {@link Types#UNKNOWN}.
             *
             * Type: INTEGER
             */
            public static final String TYPE         = "type";

            /**
             * The title of the source.
             *
             * Type: TEXT
             */
            public static final String TITLE        = "title";

            /**
             * The date that the source was connected.
             *
             * Type: INTEGER
             */
            public static final String DATE_CONNECTED = "date_connected";

            /**
             * The date that the source was updated.
             *
             * Type: INTEGER
             */
            public static final String DATE_UPDATED = "date_updated";

            /**
             * Type: TEXT
             */
            public static final String EXTRA        = "extra";

            /**
             * A list of all columns.
             */
            public static final String[] COLUMN_LIST = new String[] {
                    ORIG_ID,
                    TYPE,
                    TITLE,
                    DATE_CONNECTED,
                    DATE_UPDATED,
                    EXTRA,
            };
        }

        /**
         * Possible types  of sources.
         */
        public static class Types {
            /**
             * These numbers are stored in INTEGER columns such as type and source_type, so
             * renumbering an existing constant changes the meaning of rows already stored.
             */
            public static final int UNKNOWN             = 0;
            public static final int LOCAL_DISK          = 1;
            public static final int DLNA                = 2;
            public static final int CLOUD               = 3;
            public static final int DMR                 = 4;
            public static final int EXTERNAL            = 5;
            public static final int INTERNAL            = 6;
        };

        /**
         * Contains the keys for the <code>extra</code> column of a source.
         */
        public static class Extra {
            /**
             * Keys into the extra column text. Make and Model use the same strings as
             * Item.Extra.MAKE and Item.Extra.MODEL.
             */
            public static final String SERIAL_NUMBER    = "SerialNumber";
            public static final String MAKE             = "Make";
            public static final String MODEL            = "Model";
            public static final String SIZE             = "Size";
            public static final String AVAILABLE_SPACE  = "AvailableSpace";
            public static final String DESCRIPTION      = "Description";

            /*
             * DLNA Server
             */
            public static final String SUB_TYPE         = "SubType";
            public static final String UPDATE_ID        = "UpdateID";
        };
    }

    /**
     * Contains information about a media source and its children's metadata.
     */
    public static class List {

        /**
         * This also forms the last segment of CONTENT_URI, so changing it changes the URI that
         * clients query.
         */
        public static final String TABLE_NAME = "list";

        public static final Uri CONTENT_URI
                = Uri.withAppendedPath(AUTHORITY_URI, TABLE_NAME);

        /**
         * List.Columns.COLUMN_LIST omits the three source_* columns, so those must be requested by
         * name.
         */
        public static class Columns {

            /**
             * The source-specific id of the item.  This uniquely identifies the list
             * among all other lists, items, and folders contained within the same source.
             *
             * Type: TEXT
             */
            public static final String ORIG_ID      = "orig_id";

            /**
             * The type of list, item, or folder (e.g. audio, video, picture).
             *
             * Type: INTEGER
             */
            public static final String TYPE         = "type";

            /**
             * The title of the list, item, or folder (e.g. album name).
             *
             * Type: TEXT
             */
            public static final String TITLE        = "title";

            /**
             * The date that the list (folder) was last modified.
             *
             * Type: INTEGER
             */
            public static final String DATE_LASTMOD = "date_lastmod";

            /**
             * The size of the list (folder).
             *
             * Type: INTEGER
             */
            public static final String SIZE         = "size";

            /**
             * Indicates whether or not the item is a 'link' to another item (i.e. it's not the actual item itself).
             *
             * Type: INTEGER (boolean)
             */
            public static final String IS_LINK      = "is_link";

            /**
             * The type of the list, item, or folder's source (e.g. local disk, DLNA).
             *
             * Type: INTEGER (See {@link Sources.Types})
             */
            public static final String SOURCE_TYPE      = "source_type";

            /**
             * The orig_id of the list, item, or folder's source.
             *
             * Type: TEXT
             */
            public static final String SOURCE_ORIG_ID   = "source_orig_id";

            /**
             * The title of the list, item, or folder's source.
             *
             * Type: TEXT
             */
            public static final String SOURCE_TITLE     = "source_title";

            /**
             * A list containing all columns except for the source columns.
             */
            public static final String[] COLUMN_LIST = new String[] {
                    ORIG_ID,
                    TYPE,
                    TITLE,
                    DATE_LASTMOD,
                    SIZE,
                    IS_LINK,
            };
        }

        /**
         * Possible types of MediaBrowserContract.List.
         */
        public static class Types {
            /**
             * Stored in the list type column, so existing values must keep their numbers.
             */
            public static final int UNKNOWN     = 0;
            public static final int AUDIO       = 1;
            public static final int PICTURE     = 2;
            public static final int VIDEO       = 3;
            /**
             * The value jumps from 3 to 10. Media kinds sit below it, and the directory value is
             * kept apart from them.
             */
            public static final int DIRECTORY   = 10;
        };
    }

    /**
     * A filtered view of the list table.
     */
    public static class FilteredList extends List {

        /** The table name for this item. */
        public static final String TABLE_NAME = "filteredlist";

        /** The content URI access. */
        public static final Uri CONTENT_URI =
                Uri.withAppendedPath(AUTHORITY_URI, TABLE_NAME);
    }

    /**
     * Provides access to information stored in the item table.
     */
    public static class Item extends List {

        /**
         * Hides List.TABLE_NAME, so List.TABLE_NAME still evaluates to "list" even when it is
         * reached through a subclass.
         */
        public static final String TABLE_NAME = "item";

        /**
         * Build a URI for a single item, specified by the source type, source orig_id and item orig_id.
         * @param sourceType    The type of source the item belongs to.
         * @param sourceOrigId  The orig_id of the source the item belongs to.
         * @param origId        The orig_id of the item.
         * @return  The URI for the item.
         */
        public static Uri getItemUri(long sourceType, String sourceOrigId, String origId) {
            return CONTENT_URI.buildUpon()
                    .appendEncodedPath(String.valueOf(sourceType))
                    .appendPath(sourceOrigId)
                    .appendPath(origId)
                    .build();
        }

        /**
         * Declared after getItemUri, but as a static field it is set when the class initializes,
         * before the method can run. It hides List.CONTENT_URI, so which URI is used depends on
         * the class named at the call site.
         */
        public static final Uri CONTENT_URI
                = Uri.withAppendedPath(AUTHORITY_URI, TABLE_NAME);

        /**
         * Extends List.Columns, so the inherited names such as ORIG_ID and SOURCE_TYPE resolve
         * through Item.Columns as well.
         */
        public static class Columns extends List.Columns {

            public static final String DESCRIPTION  = "description";

            /**
             * The duration of playback for audio and video files.
             *
             * Type: INTEGER
             */
            public static final String DURATION     = "duration";

            /**
             * The creation date associated with the media item (e.g. date photo taken).
             *
             * Type: INTEGER
             */
            public static final String DATE_CREATED = "date_created";

            /*
             * Used for images and videos:
             */
            public static final String WIDTH    = "width";
            public static final String HEIGHT   = "height";

            /*
             * Used for images:
             */
            public static final String LATITUDE     = "latitude";
            public static final String LONGITUDE    = "longitude";

            /*
             * Extra metadata about the media item.
             *
             * Type: TEXT
             */
            public static final String EXTRA_METADATA = "extra_metadata";

            /**
             * Hides List.Columns.COLUMN_LIST. It adds the item-only columns but leaves out IS_LINK
             * and the source columns, so a projection built from it will not return those.
             */
            public static final String[] COLUMN_LIST = new String[] {
                    ORIG_ID,
                    TYPE,
                    TITLE,
                    DESCRIPTION,
                    DURATION,
                    DATE_CREATED,
                    DATE_LASTMOD,
                    SIZE,
                    WIDTH,
                    HEIGHT,
                    LATITUDE,
                    LONGITUDE,
                    EXTRA_METADATA
            };
        }

        /**
         * Keys for the extra metadata column.
         */
        public static class Extra {
            /*
             * Used for images:
             */
            public static final String APERTURE         = "FNumber";

            /**
             * The key strings here are case-sensitive map keys, and the constant name can differ
             * from the key, as with APERTURE, which maps to "FNumber".
             */
            public static final String EXPOSURE_TIME    = "ExposureTime";

            public static final String FLASH            = "Flash";

            public static final String FOCAL_LENGTH     = "FocalLength";

            public static final String ISO              = "ISOSpeedRatings";

            /*
             * Used for images, video, and music:
             */
            public static final String MAKE             = "Make";
            public static final String MODEL            = "Model";
            public static final String MIME_TYPE        = "MimeType";
            public static final String VIDEO_MIME_TYPE  = "VideoMimeType";
            public static final String AUDIO_MIME_TYPE  = "AudioMimeType";

            /*
             * Used for video:
             */
            public static final String AUDIO_NUM_CHANNELS   = "AudioNumChannels";
            public static final String AUDIO_LANGUAGES      = "AudioLanguages";
            public static final String SUB_LANGUAGES        = "SubLanguages";
            public static final String RELEASE_YEAR         = "ReleaseYear";
            public static final String EPISODE_NUMBER       = "EpisodeNumber";
            public static final String EPISODE_AIR_DATE     = "EpisodeAirDate";
            public static final String GENRE                = "Genre";

            /*
             * Used for music:
             */
            public static final String ALBUM_NAME   = "AlbumName";
            public static final String ARTIST       = "Artist";
            public static final String AUTHOR       = "Author";
            public static final String COMPOSER     = "Composer";
            public static final String WRITER       = "Writer";
            public static final String ALBUMARTIST  = "Albumartist";

            /**
             * These extra_metadata keys are capitalized and so differ from the lowercase column
             * names of the same meaning. For example, "Title" here matches the title column only
             * by meaning, not by string.
             */
            public static final String TITLE    = "Title";
            public static final String WIDTH    = "Width";
            public static final String HEIGHT   = "Height";
            public static final String DURATION = "Duration";

            /*
             * For audio:
             */
            public static final String ITEM_NUMBER  = "ItemNumber";
            
        };
    }

    /**
     * Contains the available URLs for a media item.
     */
    public static class Url {

        public static final String TABLE_NAME = "url";

        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, TABLE_NAME);

        public static class Columns {

            /**
             * The URL to the media item content.
             *
             * Type: TEXT
             */
            public static final String URL              = "url";
            public static final String PREVIEW_URL      = "preview_url";
            public static final String THUMBNAIL_URL    = "thumbnail_url";

            /**
             * The HTTP headers to be sent when the URL is used.
             *
             * Type: TEXT
             */
            public static final String HEADERS          = "headers";

            /**
             * The projection order here sets the cursor column indexes that readers see, so
             * reordering it moves those indexes.
             */
            public static final String[] COLUMN_LIST = new String[] {
                    URL,
                    PREVIEW_URL,
                    THUMBNAIL_URL,
                    HEADERS
            };
        }
    }

    /**
     * Hides TABLE_NAME and CONTENT_URI with the pic_list values, while the inherited List.Types
     * still apply.
     */
    public static class PicturesList extends List {

        public static final String TABLE_NAME = "pic_list";

        public static final Uri CONTENT_URI
                = Uri.withAppendedPath(AUTHORITY_URI, TABLE_NAME);

        /**
         * Reuses every List column name and adds only _id.
         */
        public static class Columns extends List.Columns {

            /**
             * This column is not part of the inherited COLUMN_LIST, so a projection must name it
             * explicitly.
             */
            public static final String _ID = "_id";
        }
    }
}
