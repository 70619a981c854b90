/*
 * Builds its tables and view from the SQL handed to StandInProvider and passes both search URIs to
 * searches. It answers only the eventschannels search itself, matching the first argument against
 * titles through searchByFirstArg; every other query goes to StandInProvider.
 */
package com.fenmevik.data.stubs;

import android.database.Cursor;
import android.net.Uri;

import com.fenmevik.data.EpgDataContract;

/**
 * Stand-in for the EPG app's content provider (com.fenmevik.data.epgdata), which these machines
 * lack: channels, events, favourite channels and events, reminders and the meta rows, as the
 * caller inserts them. eventschannels joins each event with its channel under the channel_
 * columns; eventschannels/Search answers the events whose title holds the keyword.
 */
public class EpgDataProvider extends StandInProvider {

    public EpgDataProvider() {
        super(EpgDataContract.class,
            "CREATE TABLE channels (_id INTEGER PRIMARY KEY, name TEXT, number TEXT, logo_url TEXT,"
                    + " analog INTEGER DEFAULT 0, tuner_mode INTEGER DEFAULT 0,"
                    + " is_scrambled INTEGER DEFAULT 0, is_hidden INTEGER DEFAULT 0)",
            "CREATE TABLE events (_id INTEGER PRIMARY KEY, channel_id INTEGER, title TEXT, series_id TEXT,"
                    + " thumbnail_url TEXT, start_time INTEGER, duration INTEGER, category_id INTEGER,"
                    + " first_air_indicator INTEGER, video_format INTEGER, is_favorite INTEGER DEFAULT 0,"
                    + " reminder_id INTEGER)",
            "CREATE TABLE favorite_channels (_id INTEGER PRIMARY KEY, title TEXT, channel_id INTEGER)",
            "CREATE TABLE favorite_events (_id INTEGER PRIMARY KEY, title TEXT, target TEXT,"
                    + " target_type INTEGER, tuner_mode INTEGER)",
            "CREATE TABLE reminder_events (_id INTEGER PRIMARY KEY, title TEXT, target TEXT,"
                    + " target_type INTEGER, time_of_day TEXT, channel_number TEXT, channel_id INTEGER)",
            "CREATE TABLE meta (_id INTEGER PRIMARY KEY, name TEXT, value TEXT)",
            "CREATE VIEW eventschannels AS SELECT e.*, c.name AS channel_name, c.number AS channel_number,"
                    + " c.logo_url AS channel_logo_url, c.is_scrambled AS channel_is_scrambled,"
                    + " c.analog AS channel_is_analog, c.tuner_mode AS channel_tuner_mode,"
                    + " c.is_hidden AS channel_is_hidden, EXISTS (SELECT 1 FROM favorite_channels f"
                    + " WHERE f.channel_id = c._id) AS channel_is_favorite"
                    + " FROM events e JOIN channels c ON e.channel_id = c._id");
        searches(EpgDataContract.Events.CONTENT_SEARCH_URI,
                EpgDataContract.EventsChannels.CONTENT_SEARCH_URI);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        if (uri.equals(EpgDataContract.EventsChannels.CONTENT_SEARCH_URI)) {
            return searchByFirstArg(uri, "eventschannels", "title", projection, selection, args, sortOrder);
        }
        return super.query(uri, projection, selection, args, sortOrder);
    }
}
