/*
 * Holds the constants that address the search history provider: its authority, its root URI and
 * the history table URI built from them.
 */
package com.fenmevik.data;

import android.net.Uri;

/**
 * This is the SearchData contract class. This class defines the interface for accessing the
 * search history kept by the SearchData provider.
 */
public class SearchDataContract {

    /**
     * AUTHORITY contains the constant name of the AUTHORITY for this Content Provider.
     * AUTHORITY_URI contains the URI to this Content Provider's root.
     */
    public static final String AUTHORITY = "com.fenmevik.data.searchdata";
    /**
     * Every table URI of this provider is built on this root.
     */
    public static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

    /**
     * Search history. Each row holds one keyword under the tag of the search type it was used
     * with; a larger _id is a newer row.
     */
    public static class History {

        /**
         * TABLE_NAME contains the name of this table.
         * CONTENT_URI contains the URI to this table.
         */
        public static final String TABLE_NAME = "history";
        /**
         * The table name becomes one path segment, so this URI is the root followed by /history.
         */
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, TABLE_NAME);
    }
}
