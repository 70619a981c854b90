package com.fenmevik.data.stubs;

import android.database.Cursor;
import android.net.Uri;

import com.fenmevik.data.VodDataContract;

/**
 * Stand-in for the VOD app's content provider (com.fenmevik.data.vod), which these machines lack:
 * the tagged programmes, the play positions and the content collection as the caller inserts
 * them. The search collection answers the items whose name holds the keyword (or the outer search
 * result) given on the URI, narrowed to the category_id given there.
 */
public class VodDataProvider extends StandInProvider {

    public VodDataProvider() {
        super(VodDataContract.class,
            "CREATE TABLE tagged (_id INTEGER PRIMARY KEY, provider TEXT, title TEXT, contentType TEXT,"
                    + " program_id TEXT, poster_url TEXT, detail_url TEXT, app_data TEXT,"
                    + " favorite INTEGER DEFAULT 0, date_watched INTEGER)",
            "CREATE TABLE positions (_id INTEGER PRIMARY KEY, provider TEXT, program_id TEXT, episode_id TEXT,"
                    + " last_position_info INTEGER, last_percentage INTEGER, watched_time TEXT)",
            "CREATE TABLE content_collection (_id INTEGER PRIMARY KEY, ItemId TEXT, LabelText TEXT,"
                    + " DetailUri TEXT, category_id TEXT)");
        searches(VodDataContract.SearchQuery.CONTENT_URI);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        if (!VodDataContract.SearchQuery.COLLECTION_ID_SEARCH.equals(
                uri.getQueryParameter(VodDataContract.CollectionQuery.COLLECTION_ID))) {
            return super.query(uri, projection, selection, args, sortOrder);
        }
        String keyword = uri.getQueryParameter("keyword");
        if (keyword == null) {
            keyword = uri.getQueryParameter("outer_search_result");
        }
        String category = uri.getQueryParameter("category_id");
        return search(uri, "content_collection", "LabelText", keyword, projection,
                category == null ? null : "category_id = ?",
                category == null ? new String[0] : new String[] { category }, sortOrder);
    }
}
