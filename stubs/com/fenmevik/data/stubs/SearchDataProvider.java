package com.fenmevik.data.stubs;

import com.fenmevik.data.SearchDataContract;

/**
 * Stand-in for the search history provider (com.fenmevik.data.searchdata), which these machines
 * lack: the history rows as the caller inserts them, a larger _id for a newer row.
 */
public class SearchDataProvider extends StandInProvider {

    public SearchDataProvider() {
        super(SearchDataContract.class,
            "CREATE TABLE history (_id INTEGER PRIMARY KEY AUTOINCREMENT, tag TEXT, value TEXT)");
    }
}
