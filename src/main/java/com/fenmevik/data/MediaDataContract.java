package com.fenmevik.data;

import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;

/**
 * Contract shared by the media data provider and its clients: table names, column names, integer
 * codes and content URIs. Every URI hangs off AUTHORITY_URI, so changing AUTHORITY moves all of
 * them, including those built under Sources.CONTENT_URI and Media.CONTENT_URI.
 */
public class MediaDataContract {
    /**
     * This is the authority for the Database content provider.
     */
    public static final String AUTHORITY = "com.fenmevik.data.mediadata";

    /**
     * AUTHORITY as a URI.
     */
    public static final Uri AUTHORITY_URI =
            Uri.parse("content://" + AUTHORITY);

    /**
     * MIME types for a directory of media rows and for a single media row. Playlist declares its
     * own pair.
     */
    public static final String PROVIDER_DIR_TYPE =
            "vnd.android.cursor.dir/media";
    public static final String PROVIDER_ITEM_TYPE =
            "vnd.android.cursor.item/media";

    /**
     * The sources table holds one row per media source, keyed by _id. MediaItems.Columns.SOURCE_ID
     * is meant to match that _id.
     */
    public static class Sources {
        /**
         * Also the last path segment of CONTENT_URI, so renaming it changes the URI that clients
         * use.
         */
        public static final String TABLE_NAME = "sources";

        /**
         * Content provider URI for tracking sources
         */
        public static final Uri CONTENT_URI = Uri.withAppendedPath(
                AUTHORITY_URI, TABLE_NAME);

        public static Uri getItemUri(long id) {
            return CONTENT_URI.buildUpon()
                    .appendPath(Long.toString(id))
                    .build();
        }

        /**
         * Sources table column definition.
         */
        public static class Columns {
            /**
             * Column name for a given item's table ID
             * Type: INT
             */
            public static final String _ID = "_id";

            /**
             * Column name for a given item's source type, one of
             * Sources.Types value
             * Type: INT
             */
            public static final String TYPE = "type";

            /**
             * Column name for identifying the media source
             * Type: TEXT
             */
            public static final String ORIG_ID = "orig_id";

            // Entry attributes related

            /** Column name for individual source's title
             * Type: TEXT
             */
            public static final String TITLE = "title";

            /** Column name for the timestamp when the source first time connected
             * Type: INT (System.currentTimeMillis())
             */
            public static final String DATE_FIRST_CONNECTED = "date_first_connected";

            /**
             * Column name for the timestamp when the source was connected last time
             * Type: INT (System.currentTimeMillis())
             */
            public static final String DATE_LAST_CONNECTED = "date_last_connected";

            /**
             * Column name for the timestamp when the source was disconnected last time
             * Type: INT (System.currentTimeMillis())
             */
            public static final String DATE_LAST_DISCONNECTED = "date_last_disconnected";

            /**
             * Column name for the timestamp when the source was scanned successfully
             * Type: INT (System.currentTimeMillis())
             */
            public static final String DATE_LAST_SCANNED = "date_last_scanned";

            /**
             * Column name for the timestamp when the last scan started
             * Type: INT (System.currentTimeMillis())
             */
            public static final String DATE_LAST_SCAN_STARTED = "date_last_scan_started";

            /**
             * Column name for the timestamp when the source was updated.
             * This will normally be the same as date_last_scanned, but could be different
             * if an item was updated from another source.
             * Type: INT (System.currentTimeMillis())
             */
            public static final String DATE_LAST_UPDATED = "date_last_updated";

            /** Column name for using guest credentials for this source
             * Type: INT (0 guest, 1 user specific)
             */
            public static final String GUEST = "guest";

            /**
             * Whether a source is configured for user access. This
             * attribute is independent of the CONNECTED attribute.
             * Type: MediaDataContract.BOOLEAN
             */
            public static final String CONFIGURED = "configured";

            /**
             * Whether a source is currently accessible.
             * Type: MediaDataContract.BOOLEAN
             */
            public static final String CONNECTED = "connected";

            /**
             * This source's scan priority.
             * Type: INT
             */
            public static final String SCAN_PRIORITY = "scan_priority";

            /**
             * Source that is not scanned.
             * Type: INT
             */
            public static final String NO_SCAN = "no_scan";

            /**
             * Whether this source is in a scan process.
             * Type: MediaDataContract.BOOLEAN
             */
            public static final String SCAN_IN_PROGRESS = "scan_in_progress";

            /**
             * Whether a source has been viewed previously.
             * Type: MediaDataContract.BOOLEAN
             */
            public static final String VIEWED = "viewed";

            /**
             * This is an optional column where extra metadata can be requested for
             * retrieval for audio content.
             * Type: STRING
             */
            public static final String EXTRA = "extra";

            /**
             * Type: TEXT (URI pointing to associated thumbnail art)
             */
            public static final String THUMBNAIL_URI = "thumbnail_uri";
        
             /** Column name for source hidden status
             * Type: MediaDataContract.BOOLEAN
             */
             public static final String HIDDEN = "hidden";
       }

       /**  Media source types */
       public static class Types extends MediaBrowserContract.Sources.Types {
       }

       /**
        * Source scan state
        */
       public static class ScanState {
           /**
            * These are scan state codes. The NO_SCAN here is the value 0 and is separate from the
            * Columns.NO_SCAN column name, which only shares the word.
            */
           public static final int NO_SCAN = 0;
           public static final int SCAN_IN_PROGRESS = 1;
           public static final int SCAN_IN_PAUSE = 2;
       }  
    }

    public static class NewSources {
       public static final String TABLE_NAME = "new_sources";
       /**
         * Content provider URI for tracking newly found sources.
         */
        public static final Uri CONTENT_URI = Uri.withAppendedPath(
                Sources.CONTENT_URI, TABLE_NAME);

        /**
         * Appends the id after new_sources, e.g. 7 gives .../sources/new_sources/7.
         */
        public static Uri getItemUri(long id) {
            return CONTENT_URI.buildUpon()
                    .appendPath(Long.toString(id))
                    .build();
        }

       /**
        * New sources table column definition.
        */
        public static class Columns extends Sources.Columns {
           /**
            * Column name for whether a newly found source is new or not.
            * Scanner can mark a new source with IS_NEW as true when it
            * was found, and UI can turn IS_NEW as false after that. 
            * Type: INT (0 : false, 1 : true)
            */
           public static final String IS_NEW = "is_new";
        }
    }

    /**
     * Every indexed media entry, containers such as albums and directories included. A row links
     * to its source through SOURCE_ID and to its parent row through PARENT_ID, where 0 means root.
     */
    public static class MediaItems {
        public static final String TABLE_NAME = "media_items";

        /**
         * Columns and data types for each media entry.
         */
        public static class Columns {
            /**
             * Column name for a given item's table ID
             * Type: INT
             */
            public static final String _ID = "_id";

            /**
             * Column name for a given item's content size
             * The item should have a data file associated with it
             * rather than a genre/album/artist title.  ie this 
             * will not exist for type="album|artist|genre".
             * Type: INT
             */
            public static final String SIZE = "size";

            /**
             * Column name for a given item's media type, one of 
             * MediaItems.Types value
             * Type: INT (0 unknown, 1 audio, 2 picture, 3 video, 10 album)
             */
            public static final String TYPE = "media_type";

            /**
             * Column name for a given item's media sub type, one of
             * MediaItems.SubTypes value.
             * Type: INT
             *        0 unknown
             *        1 movie
             *        2 episode
             *        3 directory
             *        4 photo
             *        5 audio
             *        6 series
             */
            public static final String SUB_TYPE = "media_sub_type";

            /**
             * Column name for a given media item's parent ID.  
             * 0 means root node.
             * Type: INT
             */
            public static final String PARENT_ID = "parent_id";

            /**
             * Column name for a given media item's source ID. It should 
             * match the _ID column in the Sources table.
             * Type: INT
             */
            public static final String SOURCE_ID = "source_id";

            // Item properties related
            /**
             * Column name for a given item's key/identifier within
             * its own name space.  In a local filesystem this can
             * be a filepath.  In remote access scenarios, presumably
             * there will be some addressing to identify items, ie
             * UPnP.
             * Type: TEXT
             */
            public static final String ORIG_ID = "orig_id";   // typically filename

            /**
             * Column name for a reference in table ALBUMS
             * Type: INT (0 means no album info)
             */
            public static final String ALBUM_ID = "album_id";

            /**
             * Column name for the timestamp when this item
             * was added to the MediaData database.
             * Type: INT (System.currentTimeMillis())
             */
            public static final String DATE_ADDED  = "date_added";

            /**
             * Column name for the timestamp when this item
             * was scanned and attempted to be indexed.
             * Type: INT (System.currentTimeMillis())
             */
            public static final String DATE_INDEXED = "date_indexed";

            /**
             * Column name for the extracted file name for all
             * items (actual files or in cultivated containers).
             * For items linked to a physical file or media object,
             * this represents the file name or directory.
             * Type: TEXT
             */
            public static final String FILE_NAME = "file_name";

            /**
             * Column name for the media type synopsis/desc.
             * Type: TEXT
             */
            public static final String SYNOPSIS = "synopsis";

            /**
             * Column name indicating whether thumbnail is needed for item
             * Type: INT (one of NeedThumbnail values)
             */
            public static final String NEED_THUMBNAIL = "need_thumbnail";

            // Entry attributes related
            /** Column name for individual media item title
             * Type: TEXT
             */
            public static final String TITLE = "title";

            /** Column name for individual media item title with pinyin
             * Type: TEXT
             */
            public static final String TITLE_PINYIN = "title_pinyin";

            /**
             * Column name for individual media item's long format
             * description.
             * Type: TEXT
             */
            public static final String DESCRIPTION = "description";

            /**
             * Column name for individual media item description with pinyin.
             * Type: TEXT
             */
            public static final String DESCRIPTION_PINYIN = "description_pinyin";

            /**
             * Column name for the extracted media duration
             * Type: INT
             */
            public static final String DURATION = "duration";

            /**
             * Column name for the file/folder creation date.
             * This matches Finder 'Date Created' attribute
             * Type: INT (System.currentTimeMillis())
             */
            public static final String DATE_CREATED = "date_created";

            /**
             * Column name for the date when the file was last modified
             * Type: INT (System.currentTimeMillis())
             */
            public static final String DATE_LASTMOD  = "date_lastmod";  // modified

            /**
             * Column name for the last date that the file was modified
             * or viewed.  This obtains the maximum date from when the
             * file was last viewed or last modified.
             * This matches Finder 'Date Modified' attribute.
             * Type: INT (maximum of date_accessed & date_lastmod)
             */
            public static final String DATE_LASTUSED = "date_lastused";

            /**
             * Column name for the dimensions of images and videos only.
             * Thumbnails are included in dimension.
             * Type: INT
             */
            public static final String WIDTH = "width";
            /**
             * Shares the comment above: dimension of images and videos, type INT.
             */
            public static final String HEIGHT = "height";

            /**
             * Column name for the coordinates of images only
             * Type: TEXT
             */
            public static final String LATITUDE = "latitude";
            /**
             * Shares the comment above: image coordinates stored as TEXT, like LATITUDE.
             */
            public static final String LONGITUDE = "longitude";
  
            /**
             * Column name for the total number of items in directory
             * Populated on demand only
             * Type: INT
             */
            public static final String NUM_ITEMS = "num_items";    
           
            /**
             * This is an optional column where extra metadata can be requested
             * for retrieval for the given media item.  The TEXT value can
             * contain key=value pairs.
             * Type: TEXT
             */
            public static final String EXTRA_METADATA = "extra_metadata";

            /**
             * The hidden flag describes the visibility state of the media item IN
             * the original container (e.g. filesystem).  This flag may be retrieved
             * as a MediaBrowserContract.BOOLEAN.
             * Type: MediaDataContract.BOOLEAN
             */
            public static final String HIDDEN = "hidden";

            /**
             * The ignored flag describes the visibility state of the media item FROM
             * the device UI (ie: individual items can be excluded from showing up
             * during browsing). This flag may be retrieved as a MediaBrowserContract.BOOLEAN.
             * Type: MediaDataContract.BOOLEAN
             */
            public static final String IGNORED = "ignored";

            /*
             * Some Media metadata may contain the index of images.
             * Type: INT
             */
            public static final String ITEM_NUMBER = "item_number";

            /**
             * Rating for the piece of media represented by the item. Ratings will
             * start at zero and go to 5 as the best rating.
             * Type: REAL (0.0, 1.0, 2.0, 3.0, 4.0, 5.0 range of values)
             */
            public static final String RATING = "rating";

            /**
             * The parental rated values for the media item. This may be represented
             * by a numeric value, ie: 9,10,12,16,18 or other formats such as
             * G/PG/PG-13/R.
             * Type: TEXT
             */
            public static final String PARENTAL_RATING = "parental_rating";

            /**
             * Column name for image orientation only.
             * Thumbnails also included in orientation. 
             * Type: INT
             */
            public static final String ORIENTATION = "orientation";

            /**
             * Whether the item has been marked as a favorite item. This
             * flag may be retrieved as a MediaBrowserContract.BOOLEAN.
             * Type: BOOLEAN
             */
            public static final String FAVORITE = "favorite"; 

            /**
             * Whether an item has been viewed previously. This flag may be
             * retrieved as a MediaBrowserContract.BOOLEAN.
             * Type: MediaDataContract.BOOLEAN
             */
            public static final String VIEWED = "viewed";

            /**
             * The last time the item was viewed.
             * Type: INT (System.currentTimeMillis())
             */
            public static final String DATE_VIEWED = "date_viewed";

            /**
             * The number of times the item was viewed.
             * Type: INT
             */
            public static final String NUM_VIEWED = "num_viewed";

            /**
             *  The recent position of the item.
             *  Type INT
             */
            public static final String LAST_POSITION = "last_position";

            /**
             *  Reading progress
             */
            public static final String PROGRESS = "progress";        
        }
 
        /**  Media item types */
        public static class Types {
            /**
             * Codes stored in the media_type column. UNKNOWN is 0, so 0 is a real stored value and
             * does not mean the type is absent.
             */
            public static final int UNKNOWN = 0;
            public static final int AUDIO = 1;
            public static final int PICTURE = 2;
            public static final int VIDEO = 3;

            /**
             * ALBUM is 10, not 4. Codes 4 to 9 are unassigned here, so code that walks the media
             * types cannot assume a contiguous range.
             */
            public static final int ALBUM = 10;

            // artist/genre/playlist are not media types
        }

        /**
         * Codes stored in media_sub_type, matching the list in the SUB_TYPE comment.
         * SubTypes.AUDIO (5) differs from Types.AUDIO (1), so the two code sets must not be mixed.
         */
        public static class SubTypes {
            public static final int UNKNOWN = 0;
            public static final int MOVIE = 1;
            public static final int EPISODE = 2;
            public static final int DIRECTORY = 3;
            public static final int PHOTO = 4;
            public static final int AUDIO = 5;
            public static final int SERIES = 6;
        }

        /**
         * Codes stored in need_thumbnail. NOT_NEEDED is 0, and each of the other three values
         * marks a different kind of pending work.
         */
        public static class NeedThumbnail {
            public static final int NOT_NEEDED = 0;
            public static final int THUMBNAIL_NEEDED = 1;
            public static final int META_NEEDED = 2;
            public static final int RETRY_NEEDED = 3;
        }

        /**
         * Content provider URIs for tracking all media items
         */
        public static final Uri CONTENT_URI = Uri.withAppendedPath(
                AUTHORITY_URI, TABLE_NAME);

        /**
         * Content provider URI for searching media items.
         */

        public static final Uri CONTENT_SEARCH_URI = Uri.withAppendedPath(
                CONTENT_URI, "Search");


        public static Uri getItemUri(long id) {
            return CONTENT_URI.buildUpon()
                    .appendPath(Long.toString(id))
                    .build();
        }
    }

    /**
     * Counts of media types taken without a search filter. The COUNT column name equals
     * TABLE_NAME; both are "media_type_count".
     */
    public static class MediaTypeCount {
        public static final String TABLE_NAME = "media_type_count";
        /**
         * Content provider URI for getting all media type count
         * from search without filter
         */ 
        public static final Uri CONTENT_URI = Uri.withAppendedPath(
                AUTHORITY_URI, TABLE_NAME);

        /** 
         * MediaType count column definition.  UI needs to know how many different
         * media types are in data base to determine whether or not to expose the
         * type filtering action for searches.  (ie. if just "Video" or "Pictures"
         * then don't need a filter, but if "Video" and "Audio" then need filter.)
         */
        public static class Columns {
            /**
             * Column name for get Count
             * Type: Integer
             */
            public static final String COUNT = "media_type_count";

            /**
             * Column name for the type search included
             */
            public static final String MEDIA_TYPE = "media_type";

            /**
             * Column name for the sub type search included
             */
            public static final String MEDIA_SUB_TYPE = "media_sub_type";
        }
   }

   /**
    * Same columns as MediaTypeCount, but for counts taken under a search filter. Only the table
    * name and URI differ.
    */
   public static class MediaSearchTypeCount {
       public static final String TABLE_NAME = "searched_media_type_count";
       /**
        * Content provider URI for getting media type count
        * from the search with filter constraint
        */ 
       public static final Uri CONTENT_URI = Uri.withAppendedPath(
                AUTHORITY_URI, TABLE_NAME);

        /**
         * Adds nothing, so any change to MediaTypeCount.Columns changes both count tables.
         */
        public static class Columns extends MediaTypeCount.Columns{
       }
   }

   /**
    * People linked to media, such as artists and authors, each carrying a Roles code in ROLE.
    */
   public static class People {
        public static final String TABLE_NAME = "people";

        /**
         * Content provider URI for tracking Media Item's People.
         */
        public static final Uri CONTENT_URI = Uri.withAppendedPath(
                AUTHORITY_URI, TABLE_NAME);

        public static class Columns {
            public static final String _ID = "_id";

            /**
            * People table column for name - People name.  Supports TV shows 
            * and eventually TV Episodes.  This value can change 
            * dynamically based on the content source.
            * Type: TEXT
            */
            public static final String NAME = "name";

            /**
             * People column for role.  This identifies the relationship
             * of the person (artist/composer/author) or group/company to
             * the content.  The role value is expected to change on an item
             * by item basis.
             * Type: INT
             */
            public static final String ROLE = "role";
        }

        /**
         * Codes for the ROLE column. ARTIST is 0, so 0 means artist, not "no role".
         */
        public static class Roles {
            public static final int ARTIST = 0;
            public static final int COMPOSER = 1;
            public static final int WRITER = 2;
            public static final int ALBUMARTIST = 3;
            public static final int AUTHOR = 4;
        }
    }

    /**
     * Join table in which each row pairs one people_id with one media_id. A person can therefore
     * appear on many items, and an item can list many people.
     */
    public static class PeopleMap {
        public static final String TABLE_NAME = "people_map";

        /**
         * Content provider URI for tracking Media Item's People.
         */
        public static final Uri CONTENT_URI = Uri.withAppendedPath(
                AUTHORITY_URI, TABLE_NAME);

        public static class Columns {
            /**
             * column name for a given people's index
             * Type: INT
             */
            public static final String PEOPLE_ID = "people_id";

            /**
             * column name for a given media's index
             * Type: INT
             */
            public static final String MEDIA_ID = "media_id";
        }
    }

    /**
     * View that combines item columns with those of the item's source. Columns.MEDIA_TYPE and
     * MEDIA_ORIG_ID repeat the inherited strings "media_type" and "orig_id", so each pair names a
     * single column.
     */
    public static class Media {
        public static final String TABLE_NAME = "media";

        /**
         * Columns and data types for each media entry.
         */
        public static class Columns extends MediaItems.Columns {
            /**
             * This column is unique to this view and allows the caller to
             * specify different media rows by media type, ie audio,
             * picture, video
             * Type: INT
             */
            public static final String MEDIA_TYPE = "media_type";

            /**
             * It shares the same value with ORIG_ID in corresponding item
             *     Column name: ORIG_ID
             */
            public static final String MEDIA_ORIG_ID = "orig_id";


            // Source context related
            /**
             * It shares the same value with TYPE in corresponding source
             *     Column name: TYPE
             */
            public static final String SOURCE_TYPE = "source_type"; 

            /**
             * It shares the same value with ORIG_ID in corresponding source
             *     Column name: ORIG_ID
             */
            public static final String SOURCE_ORIG_ID = "source_orig_id";

            /**
             * It shares the same value with TITLE in corresponding source
             *     Column name: TITLE
             * NULL if unknown
             */
            public static final String SOURCE_TITLE = "source_title";

            /**
             * It shares the same value with NO_SCAN in corresponding source
             *     Column name: NO_SCAN
             */
            public static final String NO_SCAN = "no_scan";

            /**
             * Whether the media item or its corresponding source is connected or not.
             */
            public static final String CONNECTED = "connected";

            /**
             * It shares the same value with SCAN_PRIORITY in corresponding source
             *      Column name: SCAN_PRIORITY
             */
            public static final String SCAN_PRIORITY = "scan_priority";

            /**
             * It shares the same value with IS_NEW in corresponding source
             *      Column name: IS_NEW
             */
            public static final String IS_NEW = "is_new";

            /**
             * DetailPlaylist.Columns uses the same "detail_uri" string.
             */
            public static final String DETAIL_URI = "detail_uri";

            /**
             * Column name for the thumbnail of the given item
             * Type: TEXT
             */
            public static final String THUMBNAIL_URI = "thumbnail_uri";

            /** 
             * Column name for individual artist of a media item.
             * Type: TEXT
             */
            public static final String ARTIST_NAME = "artist";
        }

        /**
         * Content provider URI for tracking all media items.
         */
        public static final Uri CONTENT_URI = Uri.withAppendedPath(
                AUTHORITY_URI, TABLE_NAME);

        public static Uri getItemUri(long id) {
            return getItemUri(Long.toString(id));
        }

        /**
         * appendPath encodes the id as one segment, so a "/" inside it does not add a path level.
         */
        public static Uri getItemUri(String id) {
            return CONTENT_URI.buildUpon()
                    .appendPath(id)
                    .build();
        }

        /**
         * Content provider URI for searching media.
         */   
        public static final Uri CONTENT_SEARCH_URI = Uri.withAppendedPath(
                CONTENT_URI, "Search");
 
        public static final String TABLE_NAME_BY_TYPE = "mediabytype";

        /**
         * Content provider URI for getting all media items of 
         * a given type (audio, picture, video)
         */
        public static final Uri CONTENT_URI_BY_TYPE = Uri.withAppendedPath(
                AUTHORITY_URI, TABLE_NAME_BY_TYPE);

        public static final String TABLE_NAME_BY_TYPE_IGNORED = "mediabytype_ignored";

        /**
         * Path segment for CONTENT_URI_SIMPLE, a plain query on the media table in which the
         * caller picks the rows.
         */
        public static final String TABLE_SIMPLE = "media_simple";
        /**
         * A simple query interface to the Media table that enables the caller
         * to choose what data rows to return.  The caller should still supply
         * the correct URI, and parameters for retrieve the expected results.
         */
        public static final Uri CONTENT_URI_SIMPLE = Uri.withAppendedPath(
                AUTHORITY_URI, TABLE_SIMPLE);
    }

    /**
     * Queued media. The URI sits under media as .../media/queued, and MEDIA_QUEUED reuses the same
     * string "queued".
     */
    public static class QueuedMedia {
        public static final String TABLE_NAME = "queued";

        /**
         * Columns and data types for each item enqueued
         */
        public static class Columns extends Media.Columns {
            public static final String MEDIA_QUEUED = "queued";
        }

        public static final Uri CONTENT_URI = Uri.withAppendedPath(
                Media.CONTENT_URI, TABLE_NAME);

        /**
         * e.g. 5 gives .../media/queued/5.
         */
        public static Uri getItemUri(long id) {
            return getItemUri(Long.toString(id));
        }

        /**
         * appendPath encodes the id, so it stays a single segment.
         */
        public static Uri getItemUri(String id) {
            return CONTENT_URI.buildUpon()
                    .appendPath(id)
                    .build();
        }
    }
        
    public static class MediaAlbumsByArtist {
        /**
         * The URI below spells "artist_albums" out again, giving .../media/artist_albums, so keep
         * both strings equal.
         */
        public static final String ARTIST_ALBUMS_TABLE_NAME = "artist_albums"; 

        /**
         * Content provider URI for albums grouped by artist.
         */
        public static final Uri CONTENT_URI = Uri.withAppendedPath(
              Media.CONTENT_URI, "artist_albums");
    }

    
    public static class MediaAudioCountByArtist {
        public static final String TABLE_NAME = "media_audio_count_by_artist";

        /**
         * Per-artist audio counts. AUDIO_COUNT is the column "count".
         */
        public static class Columns implements BaseColumns {
            public static final String ARTIST_NAME = "artist";
            public static final String AUDIO_COUNT = "count";
            public static final String IS_NEW = "is_new";
        }
        
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI,
                "media/" + TABLE_NAME);
    }


    /**
     * Playlist rows use their own MIME types, separate from PROVIDER_DIR_TYPE and
     * PROVIDER_ITEM_TYPE.
     */
    public static class Playlist {
        public static final String TABLE_NAME = "playlist";
        public static final String PLAYLIST_PROVIDER_TYPE =  "vnd.android.cursor.dir/playlist";
        public static final String PLAYLIST_PROVIDER_ITEM_TYPE = "vnd.android.cursor.item/playlist";

        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, TABLE_NAME);

        /**
         * Base columns that DetailPlaylist.Columns inherits, so renaming one changes both.
         */
        public static class Columns {
            public final static String _ID = "_id";
            public final static String MEDIA_ID = "media_id";
            public final static String PLAYED_STATE = "played_state";
        }

        public static class PlayPattern {
            public static final String PLAY_PATTERN = "play_pattern";
            public static final Uri CONTENT_URI = Uri.withAppendedPath(
                    AUTHORITY_URI, PLAY_PATTERN);

            public static class Columns {
                public static final String PLAY_ALL_MODE = "play_all_mode";
                public static final String SHUFFLE_MODE = "shuffle_mode";
                public static final String REPEAT_MODE = "repeat_mode";
            }
    
            /**
             * Values for each of the three mode columns: 0 off, 1 on.
             */
            public static class PatternMode {
                public static final int DISABLE = 0;
                public static final int ENABLE = 1;
            }
        }

        /**
         * Now-playing row. Its Columns inherit the three PlayPattern mode column names, so those
         * names are valid here as well.
         */
        public static class NowPlaying {
            public static final String NOW_PLAYING = "now_playing";
            public static final Uri CONTENT_URI = Uri.withAppendedPath(
                    AUTHORITY_URI, NOW_PLAYING);

            public static class Columns extends PlayPattern.Columns{
                public final static String _ID = "_id";
                public final static String TITLE = "title";
                public final static String ALBUM_TITLE = "album_title";
                public final static String ALBUM_THUMBNAIL_URI = "album_thumbnail_uri";
                public final static String CONNECTED = "connected";
                public final static String DURATION = "duration";
                public final static String PLAY_MODE = "play_mode";
            }

            /**
             * Values for the PLAY_MODE column.
             */
            public static class PlayMode {
                public final static int STOPPED = 0;
                public final static int PLAYING = 1;
            }
        }

        /**
         * Name paired with the AddMode codes below, where PLAY_NOW_IN_PLAYLIST is 0.
         */
        public static final String ADD_MODE = "add_mode";
        public static class AddMode {
            public final static int PLAY_NOW_IN_PLAYLIST = 0;
            public final static int ADD_TO_PLAYLIST = 1;
            public final static int REPLACE_PLAYLIST = 2;
        }

        /**
         * MOVE_TO_ITEM and MOVE_TO_NEXT are plain name strings, not URIs. Only CONTENT_URI is a
         * URI.
         */
        public static class CurrentTrackPos {
            public static final String TABLE_NAME = "current_track_pos";
            public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, TABLE_NAME);
            public static final String MOVE_TO_ITEM = "move_to_item";
            public static final String MOVE_TO_NEXT = "move_to_next";
        }
    }




    /**
     * Playlist entries carrying media details. Columns inherit _id, media_id and played_state from
     * Playlist.Columns; the rest reuse Media.Columns strings such as "orig_id" and "source_type".
     */
    public static class DetailPlaylist {
        public static final String TABLE_NAME = "detail_playlist";

        public static final Uri CONTENT_URI = Uri.withAppendedPath(
                AUTHORITY_URI, TABLE_NAME);

        public static class Columns extends Playlist.Columns{
            public static final String DETAIL_URI = "detail_uri";
            public static final String MEDIA_ORIG_ID = "orig_id";
            public static final String TITLE = "title";
            public static final String DATE_CREATED = "date_created";
            public static final String DURATION = "duration";
            public static final String MEDIA_TYPE = "media_type";
            public static final String THUMBNAIL_URI = "thumbnail_uri";
            public static final String ALBUM_THUMBNAIL_URI = "album_thumbnail_uri";
            public static final String ALBUM_ID = "album_id";
            public static final String ALBUM_TITLE = "album_title";
            public static final String ARTIST_NAME = "artist";
            public static final String FAVORITE = "favorite";
            public static final String IGNORED = "ignored";
            public static final String HIDDEN = "hidden";

            public static final String SOURCE_TYPE = "source_type";
            public static final String SOURCE_ORIG_ID = "source_orig_id";
            public static final String CONNECTED = "connected";

            public static final String EXTRA_METADATA = "extra_metadata";

            public static final String LAST_POSITION = "last_position";
            public static final String SOURCE_TITLE = "source_title";
        }

        public static final String UP_NEXT_TRACKS = "up_next_tracks";
        public static final Uri NEXT_TRACKS_CONTENT_URI = Uri.withAppendedPath(
                CONTENT_URI, UP_NEXT_TRACKS);

        public static final String PREVIOUS_TRACKS = "previous_tracks";
        public static final Uri PREVIOUS_TRACKS_CONTENT_URI = Uri.withAppendedPath(
                CONTENT_URI, PREVIOUS_TRACKS);

        /**
         * Two URIs for the current track, current_track and current_track_read_only_notifier. Both
         * are top level, not under detail_playlist.
         */
        public static class CurrentTrack {
            public static final String TABLE_NAME = "current_track";
            public static final String READ_ONLY_NOTIFIER = "current_track_read_only_notifier";

            public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, TABLE_NAME);
            public static final Uri NOTIFIER_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, READ_ONLY_NOTIFIER);
        }
    }

    /**
     * Per-source totals by media type. The inherited TYPE is "type" while MEDIA_TYPE here is
     * "media_type"; they are different columns.
     */
    public static class SourceTotalByMediaType {
        public static final String TABLE_NAME = "media_source_total_by_media_type";
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI,
                TABLE_NAME);

        public static class Columns extends Sources.Columns {
           public static final String SIZE = "size";
           public static final String TOTAL = "total";           
           public static final String MEDIA_TYPE = "media_type";
           public static final String MEDIA_SUB_TYPE = "media_sub_type";
        }
    }

    /**
     * Per-album totals by media type, with the album's title, creation date and connected state.
     */
    public static class AlbumTotalByMediaType {
        public static final String  TABLE_NAME = "album_total_by_media_type";
        public static final  Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI,
                TABLE_NAME);

        public static class Columns {
            public static final String _ID = "_id";
            public static final String SIZE = "size";
            public static final String TOTAL = "total";
            public static final String DATE_CREATED = "date_created";
            public static final String TITLE = "title";
            public static final String CONNECTED = "connected";
            public static final String MEDIA_TYPE = "media_type";
            public static final String MEDIA_SUB_TYPE = "media_sub_type";
        }
    }

    /**
     * Per-folder totals by media type. Each row carries SOURCE_TYPE, SOURCE_ORIG_ID and
     * FOLDER_ORIG_ID next to the totals.
     */
    public static class FolderTotalByMediaType {
        public static final String TABLE_NAME = "folder_total_by_media_type";
        public static final Uri CONTENT_URI = Uri.withAppendedPath(
                AUTHORITY_URI, TABLE_NAME);

        public static class Columns {
            public static final String _ID = "_id";
            public static final String SIZE = "size";
            public static final String TOTAL = "total";
            public static final String MEDIA_TYPE = "media_type";
            public static final String MEDIA_SUB_TYPE = "media_sub_type";
            public static final String SOURCE_TYPE = "source_type";
            public static final String SOURCE_ORIG_ID = "source_orig_id";
            public static final String FOLDER_ORIG_ID = "folder_orig_id";
        }
    }

    /**
     * Media inside another collection URI. The source URI, selection, arguments, sort and mixed
     * filter are all carried as query parameters on CONTENT_URI.
     */
    public static class MediaByCollection {
        public static final String TABLE_NAME = "media_by_collection";
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, TABLE_NAME);
        public static final String PARAM_URI = "uri";
        public static final String PARAM_SELECTION = "selection";
        public static final String PARAM_ARG = "arg";
        public static final String PARAM_SORT_ORDER = "sort";
        public static final String PARAM_MIXED_MEDIA_FILTER = "mixedFilter";

        public static class Columns extends Media.Columns {  
        }

        /**
         * Packs a query on srcUri into a media_by_collection URI. srcUri must not be null, since
         * toString() is called on it.
         */
        public static Uri getContentUri(Uri srcUri, String selection, String[] selectionArgs,
                String sortOrder, String mixedFilter) {
            Uri.Builder builder = CONTENT_URI.buildUpon();
            builder.appendQueryParameter(PARAM_URI, srcUri.toString());
            // Only a null check applies, so an empty selection is still sent. Arguments go out
            // only with a selection; without one they are dropped.
            if (selection != null) {
                builder.appendQueryParameter(PARAM_SELECTION, selection);
                if (selectionArgs != null) {
                    // Each argument becomes its own "arg" parameter in array order, e.g. ["3","1"]
                    // gives arg=3&arg=1.
                    for (String arg: selectionArgs) {
                        builder.appendQueryParameter(PARAM_ARG, arg);
                    }
                }
            }
            // Unlike selection, sort and mixed filter are left out when null or empty.
            if (!TextUtils.isEmpty(sortOrder)) {
                builder.appendQueryParameter(PARAM_SORT_ORDER, sortOrder);
            }
            if (!TextUtils.isEmpty(mixedFilter)) {
                builder.appendQueryParameter(PARAM_MIXED_MEDIA_FILTER, mixedFilter);
            }
            return builder.build();
        }

    }

    /**
     * Union of two collections, sent as two "union" parameters.
     */
    public static class MediaByCombinedCollections {
        public static final String TABLE_NAME = "media_by_combined_collection";
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, TABLE_NAME);
        public static final String PARAM_UNION = "union";

        public static class Columns extends Media.Columns {
        }        
 
        /**
         * Both URIs must be non-null. Order is kept: uri1 is the first union value and uri2 the
         * second.
         */
        public static Uri getContentUri(Uri uri1, Uri uri2) {
            Uri.Builder builder = CONTENT_URI.buildUpon();
            builder.appendQueryParameter(PARAM_UNION, uri1.toString());           
            builder.appendQueryParameter(PARAM_UNION, uri2.toString());
            return builder.build();
        }
    }

    public static final String OPERATION_UPDATE_STATS = "updatestats";
    public static final Uri UPDATE_STATS_URI = Uri.withAppendedPath(AUTHORITY_URI, 
            OPERATION_UPDATE_STATS);

    /**
     * Operation URI .../update_albums. Note the underscore, unlike updatestats.
     */
    public static final String OPERATION_UPDATE_ALBUMS = "update_albums";
    public static final Uri UPDATE_ALBUMS_URI = Uri.withAppendedPath(AUTHORITY_URI,
            OPERATION_UPDATE_ALBUMS);

     /** Hotkey action definition **/
    public static class Hotkey {
        /**
         * Attribute carrying the action for a HotKey
         */
        public static final String ACTION_ATTR = "action";
        /**
         * A value for the ACTION_ATTR attribute.
         */
        public static final String REMOVE_VIEWED = "removeViewed";
    }

    /**
     * Extra metadata 
     */
    public static final String EXTRA_AUDIO_METADATA = "extra_audio_metadata";
    

}
