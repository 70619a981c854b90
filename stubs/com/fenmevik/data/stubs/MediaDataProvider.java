package com.fenmevik.data.stubs;

import android.database.Cursor;
import android.net.Uri;

import com.fenmevik.data.MediaDataContract;

/**
 * Stand-in for the media app's content provider (com.fenmevik.data.mediadata), which these
 * machines lack: the media items as the caller inserts them, under both media and media_items
 * (one table, media being the items with their source's state). media/Search answers the items
 * whose title holds the keyword.
 */
public class MediaDataProvider extends StandInProvider {

    @Override
    protected String[] schema() {
        return new String[] {
            "CREATE TABLE media (_id INTEGER PRIMARY KEY, title TEXT, media_type INTEGER DEFAULT 0,"
                    + " media_sub_type INTEGER DEFAULT 0, width INTEGER, height INTEGER, date_created INTEGER,"
                    + " duration INTEGER, num_items INTEGER, detail_uri TEXT, artist TEXT, album_id INTEGER,"
                    + " connected INTEGER DEFAULT 1, hidden INTEGER DEFAULT 0, ignored INTEGER DEFAULT 0,"
                    + " favorite INTEGER DEFAULT 0, viewed INTEGER DEFAULT 0, num_viewed INTEGER DEFAULT 0,"
                    + " date_viewed INTEGER, last_position INTEGER, progress INTEGER DEFAULT 0)",
        };
    }

    @Override
    protected Uri[] searchUris() {
        return new Uri[] { MediaDataContract.Media.CONTENT_SEARCH_URI };
    }

    @Override
    protected String table(Uri uri) {
        return "media";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        if (uri.equals(MediaDataContract.Media.CONTENT_SEARCH_URI)) {
            return searchByFirstArg(uri, "media", "title", projection, selection, args, sortOrder);
        }
        return super.query(uri, projection, selection, args, sortOrder);
    }
}
