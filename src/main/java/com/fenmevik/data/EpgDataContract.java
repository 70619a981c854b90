/*
 * Defines the names a client uses to reach the EPG content provider: one authority, a content URI
 * per table made by appending the table name to the root, and column-name constants for each
 * table. Nested classes group each table's name, URIs and columns. The joined views reuse the
 * event columns by extending Events.Columns and add channel-prefixed names. EpgMeta is the only
 * part with behaviour: it builds per-key URIs under a "meta" path and reads one stored value by
 * name through a ContentResolver query.
 */
package com.fenmevik.data;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

/**
 * This is the EpgData contract class.  This class defines the interface for accessing the data in the
 * EpgData.
 */
public class EpgDataContract {

    /**
     * AUTHORITY contains the constant name of the AUTHORITY for this Content Provider.
     * AUTHORITY_URI contains the URI to this Content Provider's root.
     */
    public static final String AUTHORITY = "com.fenmevik.data.epgdata";
    /**
     * Every table URI below is derived from this root; for example, Events.CONTENT_URI is the root
     * followed by /events.
     */
    public static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

    /**
     * Event rows; CONTENT_SEARCH_URI is the events URI with a trailing Search segment.
     */
    public static class Events {

        /**
         * TABLE_NAME contains the name of this table.
         * CONTENT_URI contains the URI to this table.
         * CONTENT_SEARCH_URI contains the URI to search this table.
         */
        public static final String TABLE_NAME = "events";
        public static final Uri CONTENT_URI = Uri.withAppendedPath(EpgDataContract.AUTHORITY_URI, TABLE_NAME);
        public static final Uri CONTENT_SEARCH_URI = Uri.withAppendedPath(CONTENT_URI, "Search");

        /**
         * CHANNEL_ID and CLOUD_CHANNEL_ID sit beside each other in the same way as Channels' _ID
         * and CLOUD_ID, and STREAM_EVENT_ID and CLOUD_EVENT_ID form the same kind of pair for the
         * event itself.
         */
        public static class Columns {
            public static final String _ID = "_id";
            public static final String STREAM_EVENT_ID = "stream_event_id";
            public static final String CLOUD_EVENT_ID = "cloud_event_id";
            public static final String CHANNEL_ID = "channel_id";
            public static final String CLOUD_CHANNEL_ID = "cloud_channel_id";
            public static final String TITLE = "title";
            public static final String DESCRIPTION = "description";
            public static final String THUMBNAIL_URL = "thumbnail_url";
            public static final String TYPE = "type";
            public static final String START_TIME = "start_time";
            public static final String DURATION = "duration";
            public static final String CATEGORY_ID = "category_id";
            public static final String CATEGORY_IDS = "category_ids";
            public static final String FIRST_AIR_INDICATOR = "first_air_indicator";
            public static final String HAS_SUBTITLES = "has_subtitles";
            public static final String RATING = "rating";
            public static final String VIDEO_FORMAT = "video_format";
            public static final String AUDIO_FORMAT = "audio_format";
            public static final String SERIES_ID = "series_id";
            public static final String EPISODE_NUMBER = "episode_number";
            public static final String EPISODE_COUNT = "episode_count";
            public static final String EPISODE_NAME = "episode_name";
            public static final String SEASON_NUMBER = "season_number";
            public static final String IS_FAVORITE = "is_favorite";
            public static final String REMINDER_ID = "reminder_id";
            public static final String IS_SCRAMBLED = "is_scrambled";
            public static final String TITLE_PINIYIN = "title_pinyin";
            public static final String DESCRIPTION_PINYIN = "description_pinyin";
            public static final String EPISODE_NAME_PINIYIN = "episode_name_pinyin";
        }
    }

    public static class Channels {

        /**
         * TABLE_NAME contains the name of this table.
         * CONTENT_URI contains the URI to this table.
         */
        public static final String TABLE_NAME = "channels";
        public static final Uri CONTENT_URI = Uri.withAppendedPath(EpgDataContract.AUTHORITY_URI, TABLE_NAME);

        public static class Columns {
            public static final String _ID = "_id";
            public static final String CLOUD_ID = "cloud_id";
            public static final String NAME = "name";
            public static final String NUMBER = "number";
            public static final String LCN = "lcn";
            public static final String LOGO_URL = "logo_url";
            public static final String IS_FAVORITE = "is_favorite";
            public static final String ANALOG = "analog";
            public static final String TUNER_MODE = "tuner_mode";
            public static final String HD = "hd";
            public static final String RADIO_ONLY = "radio_only";
            public static final String IS_SCRAMBLED = "is_scrambled";
            public static final String IS_HIDDEN = "is_hidden";
        }

        /**
         * ATV_ANALOG_DEFAULT is 1 and DTV_ANALOG_DEFAULT is 0, so the ANALOG column tells the two
         * kinds of row apart, while RADIO_ONLY and HD default to 0.
         */
        public static final int ATV_RADIO_ONLY_DEFAULT = 0;
        public static final int ATV_ANALOG_DEFAULT = 1;
        public static final int ATV_HD_DEFAULT = 0;
        /**
         * Values for Columns.TUNER_MODE: 0 is the default, and 1 and 2 are the two named modes.
         */
        public static final int TUNER_MODE_DEFAULT = 0;
        public static final int TUNER_MODE_DVBC = 1;
        public static final int TUNER_MODE_DTMB = 2;
        public static final int DTV_ANALOG_DEFAULT = 0;

    }

    public static class Categories {

        /**
         * TABLE_NAME contains the name of this table.
         * CONTENT_URI contains the URI to this table.
         */
        public static final String TABLE_NAME = "categories";
        public static final Uri CONTENT_URI = Uri.withAppendedPath(EpgDataContract.AUTHORITY_URI, TABLE_NAME);

        public static class Columns {
            public static final String _ID = "_id";
            public static final String PARENT_ID = "parent_id";
            public static final String NAME = "name";
        }

    }

    /**
     * Event rows joined with their channel. Columns extends Events.Columns, so every event column
     * name is reachable through it, plus channel-prefixed names for the channel fields.
     */
    public static class EventsChannels {

        /**
         * TABLE_NAME contains the name of this table.
         * CONTENT_URI contains the URI to this table.
         */
        public static final String TABLE_NAME = "eventschannels";
        public static final Uri CONTENT_URI = Uri.withAppendedPath(EpgDataContract.AUTHORITY_URI, TABLE_NAME);
        public static final Uri CONTENT_SEARCH_URI = Uri.withAppendedPath(CONTENT_URI, "Search");
        public static final String MULTIPLE_EVENTS = "MultipleEvents";
        /**
         * MULTIPLE_EVENTS is both a public constant and a path segment, so this URI is the
         * eventschannels URI plus /MultipleEvents.
         */
        public static final Uri CONTENT_MULTIPLE_EVENTS_URI = Uri.withAppendedPath(CONTENT_URI, MULTIPLE_EVENTS);

        /**
         * Columns is an inner, non-static class but holds only compile-time constants, so its
         * fields are used as EventsChannels.Columns.X without an instance. CHANNEL_ID here hides
         * the inherited Events.Columns.CHANNEL_ID, and both hold the same "channel_id" value.
         */
        public class Columns extends Events.Columns {
            public static final String CHANNEL_NAME = "channel_name";
            public static final String CHANNEL_NUMBER = "channel_number";
            public static final String CHANNEL_ID = "channel_id";
            public static final String CHANNEL_LCN = "channel_lcn";
            public static final String CHANNEL_LOGO_URL = "channel_logo_url";
            public static final String CHANNEL_IS_FAVORITE = "channel_is_favorite";
            public static final String CHANNEL_IS_SCRAMBLED = "channel_is_scrambled";
            public static final String CHANNEL_IS_ANALOG = "channel_is_analog";
            public static final String CHANNEL_TUNER_MODE = "channel_tuner_mode";
            public static final String CHANNEL_IS_HIDDEN = "channel_is_hidden";
        }
        
    }

    /**
     * Inherits Columns and MULTIPLE_EVENTS from EventsChannels, and hides TABLE_NAME, CONTENT_URI
     * and CONTENT_SEARCH_URI with eventschannels_full versions. CONTENT_MULTIPLE_EVENTS_URI is not
     * redeclared, so when read through this class it still names the eventschannels path.
     */
    public static class EventsChannelsFull extends EventsChannels{

        /**
         * TABLE_NAME contains the name of this table.
         * CONTENT_URI contains the URI to this table.
         */
        public static final String TABLE_NAME = "eventschannels_full";
        public static final Uri CONTENT_URI = Uri.withAppendedPath(EpgDataContract.AUTHORITY_URI, TABLE_NAME);
        public static final Uri CONTENT_SEARCH_URI = Uri.withAppendedPath(CONTENT_URI, "Search");

    }

    public static class EventsCategories {

        /**
         * TABLE_NAME contains the name of this table.
         * CONTENT_URI contains the URI to this table.
         */
        public static final String TABLE_NAME = "eventscategories";
        public static final Uri CONTENT_URI = Uri.withAppendedPath(EpgDataContract.AUTHORITY_URI, TABLE_NAME);

        /**
         * NAME maps to category_name rather than name, so it stays apart from the event column
         * names this class inherits.
         */
        public class Columns extends Events.Columns {
            public static final String NAME = "category_name";
        }

    }

    public static class FavoriteChannels {

        /**
         * TABLE_NAME contains the name of this table.
         * CONTENT_URI contains the URI to this table.
         */
        public static final String TABLE_NAME = "favorite_channels";
        public static final Uri CONTENT_URI = Uri.withAppendedPath(EpgDataContract.AUTHORITY_URI, TABLE_NAME);

        public static class Columns {
            public static final String _ID = "_id";
            public static final String TITLE = "title";
            public static final String CHANNEL_ID = "channel_id";
        }

        /**
         * Code 2 means DLNA here but BY_SERIES_ID in FavoriteEvents and ReminderEvents, so a
         * target type value only has a meaning together with the class it came from.
         */
        public static class TargetTypes {
            public static final int BY_TITLE = 1;
            public static final int DLNA = 2;
        }

    }

    public static class FavoriteEvents {
        /**
         * TABLE_NAME contains the name of this table.
         * CONTENT_URI contains the URI to this table.
         */
        public static final String TABLE_NAME = "favorite_events";
        public static final Uri CONTENT_URI = Uri.withAppendedPath(EpgDataContract.AUTHORITY_URI, TABLE_NAME);

        /**
         * TARGET holds the value to match, and TARGET_TYPE says how to read it, as one of
         * TargetTypes: BY_TITLE is 1 and BY_SERIES_ID is 2.
         */
        public static class Columns {
            public static final String _ID = "_id";
            public static final String TITLE = "title";
            public static final String TARGET = "target";
            public static final String TARGET_TYPE = "target_type";
            public static final String TUNER_MODE = "tuner_mode";
        }

        public static class TargetTypes {
            public static final int BY_TITLE = 1;
            public static final int BY_SERIES_ID = 2;
        }
    }

    public static class ReminderEvents {
        /**
         * TABLE_NAME contains the name of this table.
         * CONTENT_URI contains the URI to this table.
         */
        public static final String TABLE_NAME = "reminder_events";
        public static final Uri CONTENT_URI = Uri.withAppendedPath(EpgDataContract.AUTHORITY_URI, TABLE_NAME);


        /**
         * Uses the same TARGET and TARGET_TYPE pairing as FavoriteEvents, plus TIME_OF_DAY and a
         * channel given both by number and by id.
         */
        public static class Columns {
            public static final String _ID = "_id";
            public static final String TITLE = "title";
            public static final String TARGET = "target";
            public static final String TARGET_TYPE = "target_type";
            public static final String TIME_OF_DAY = "time_of_day";
            public static final String CHANNEL_NUMBER = "channel_number";
            public static final String CHANNEL_ID = "channel_id";
        }
        public static class TargetTypes {
            public static final int BY_TITLE = 1;
            public static final int BY_SERIES_ID = 2;
        }

    }


    /**
     * Key/value metadata stored under the meta path; the public String constants are key names to
     * pass as name to getString or getUriFor.
     */
    public static class EpgMeta {

        public static final String EPG_DB_VERSION = "epg_db_version";
        public static final String STREAM_EPG_UPDATER_STATE = "stream_epg_updater_state";
        public static final String STREAM_LAST_EVENT_TRANSACTION = "stream_last_event_transaction";
        public static final String CLOUD_EPG_UPDATER_STATE = "cloud_epg_updater_state";
        public static final String CLOUD_LAST_EVENT_TRANSACTION = "cloud_last_event_transaction";

        /**
         * CONTENT_URI is private, so callers reach meta rows only through getUriFor and getString.
         */
        private static final Uri CONTENT_URI = Uri.withAppendedPath(EpgDataContract.AUTHORITY_URI, "meta");
        private static final String[] SELECT_VALUE = { "value" };
        private static final String NAME_SELECTION = "name=?";

        /**
         * Appends the key as one path segment; for example, getUriFor(EPG_DB_VERSION) gives the
         * meta URI plus /epg_db_version.
         */
        public static Uri getUriFor(String name) {
            return Uri.withAppendedPath(CONTENT_URI, name);
        }

        /**
         * Selects the value column where name equals the key and returns the first row's value. It
         * returns null when the resolver gives no cursor or no row matches. The finally block
         * closes any cursor that was returned, even if reading throws. Being synchronized on the
         * EpgMeta class, concurrent calls in this process run one at a time.
         */
        public static synchronized String getString(ContentResolver cr, String name) {
            Cursor c = null;
            try {
                c = cr.query(CONTENT_URI, SELECT_VALUE, NAME_SELECTION, new String[] { name }, null);
                return c == null ? null : (c.moveToNext() ? c.getString(0) : null);
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        }

        /**
         * If a stored state string is one of these names, EpgUpdaterState.valueOf turns the result
         * of getString back into the constant; any other string makes valueOf throw
         * IllegalArgumentException.
         */
        public static enum EpgUpdaterState {
            INITIALIZED,
            RUNNING,
            WAIT,
            TIMED_WAIT,
            STOPPED,
        }

    }
}
