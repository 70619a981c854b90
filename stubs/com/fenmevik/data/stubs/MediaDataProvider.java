package com.fenmevik.data.stubs;

import android.database.Cursor;
import android.net.Uri;

import com.fenmevik.data.MediaDataContract;
import com.fenmevik.data.MediaDataContract.Media;

/**
 * Stand-in for the media data app's provider (authority com.fenmevik.data.mediadata), which
 * indexes the media found on the set's sources and is not on these machines. The tables are the
 * ones MediaDataContract names; media, its simple query and media_items share one table, holding
 * the item's source and its state beside the item's columns. media/Search answers the items whose
 * title holds the keyword. Register it with {@code Robolectric.buildContentProvider(
 * MediaDataProvider.class).create(MediaDataContract.AUTHORITY)}.
 */
public class MediaDataProvider extends StandInProvider {

    public MediaDataProvider() {
        super(MediaDataContract.class,
            "CREATE TABLE media (_id INTEGER PRIMARY KEY, title TEXT, media_type INTEGER DEFAULT 0,"
                    + " media_sub_type INTEGER DEFAULT 0, connected INTEGER DEFAULT 1, hidden INTEGER DEFAULT 0,"
                    + " ignored INTEGER DEFAULT 0, favorite INTEGER DEFAULT 0, viewed INTEGER DEFAULT 0,"
                    + " num_viewed INTEGER DEFAULT 0, progress INTEGER DEFAULT 0)");
        alias(MediaDataContract.MediaItems.TABLE_NAME, Media.TABLE_NAME);
        alias(Media.TABLE_SIMPLE, Media.TABLE_NAME);
        searches(Media.CONTENT_SEARCH_URI);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        if (uri.equals(Media.CONTENT_SEARCH_URI)) {
            return searchByFirstArg(uri, Media.TABLE_NAME, "title", projection, selection, args, sortOrder);
        }
        return super.query(uri, projection, selection, args, sortOrder);
    }
}
