/*
 * Shared constants that let a content provider and its clients agree on the hosted-apps URIs,
 * column names and MIME types.
 */
package com.fenmevik.data;

import android.content.ContentResolver;
import android.net.Uri;

public class HostedApplicationsProviderContract {

    public static final String AUTHORITY = "com.fenmevik.tv.provider.hostedapps";

    public static class Columns {
        public static final String _ID = "_id";
        public static final String PACKAGE = "package";
        public static final String NAME = "name";
        public static final String DESCRIPTION = "description";
        public static final String VENDOR = "vendor";
        public static final String SILO = "silo";
    }

    public static final String BASE_PATH = "hosted_apps";
    /**
     * The table name is separate from the URI path, so storage can be renamed without changing
     * client URIs.
     */
    public static final String TABLE_NAME = "apps";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + BASE_PATH);
    /**
     * The trailing slash means appending a row id directly yields that row's item URI.
     */
    public static final Uri CONTENT_ID_URI_BASE =
        Uri.parse("content://" + AUTHORITY + "/" + BASE_PATH + "/");

    public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/"
            + BASE_PATH;

    /**
     * The item type uses the singular "hosted_app", unlike the directory type's path.
     */
    public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/"
            + "hosted_app";

}
