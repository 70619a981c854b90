/*
 * Holds the constants a content authority and its clients share for two tables, update_info and
 * app_info: their content URIs, column names, selection clauses and the values stored in their
 * status and error columns. Every URI is built from AUTHORITY_URI, so changing AUTHORITY moves all
 * of them. Each SELECTION_STATEMENT_* string has one ? placeholder, so it pairs with a one-element
 * selection argument array holding the value to match.
 */
package com.fenmevik.data;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Contract class for database contents
 */
public class UpdateServiceContract {
    private static final String TAG = UpdateServiceContract.class.getSimpleName();
    private static final boolean DEBUG = false;

    public static final String AUTHORITY = "com.fenmevik.updateservice";

    public static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

    public static class UpdateInfo {
        public static final String TABLE_NAME = "update_info";
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, TABLE_NAME);

        public static final String CONTENT_URI_SINGULAR_UPDATEINFO_SUFFIX = "updateinfo";
        public static final String CONTENT_URI_PLURAL_UPDATEINFO_SUFFIX = "updateinfos";

        /**
         * The codes 1 and 2 here and 3 in AppInfo are all distinct, so any new code must stay
         * unique across both nested classes.
         */
        public static final int UPDATEINFO = 1;
        public static final int UPDATEINFOS = 2;

        public static final Uri CONTENT_URI_SINGULAR_UPDATEINFO = Uri.withAppendedPath(AUTHORITY_URI,
                CONTENT_URI_SINGULAR_UPDATEINFO_SUFFIX);

        public static final Uri CONTENT_URI_PLURAL_UPDATEINFO = Uri.withAppendedPath(AUTHORITY_URI,
                CONTENT_URI_PLURAL_UPDATEINFO_SUFFIX);

        // Useful statements when updating/deleting rows 
        public static final String SELECTION_STATEMENT_PACKAGE = Columns.PACKAGE_NAME + "=?";
        public static final String SELECTION_STATEMENT_DOWNLOADID = Columns.DOWNLOAD_ID + "=?";
        public static final String SELECTION_STATEMENT_STATUS = Columns.STATUS + "=?";
        public static final String SELECTION_STATEMENT_CLOUD_UPDATE_FLAG = Columns.CLOUD_UPDATE_FLAG + "=?";
        
        /**
         * Sorts on the _id column inherited from BaseColumns, so rows come back in ascending _id
         * order.
         */
        public static final String DEFAULT_SORT_ORDER = Columns._ID + " ASC";

        /**
         * Status values are stored as text, not as ordinals, so SELECTION_STATEMENT_STATUS takes
         * one of these exact strings as its argument.
         */
        public static final String STATUS_ERROR = "status_error";
        public static final String STATUS_UP_TO_DATE = "status_up_to_date";
        public static final String STATUS_APPROVAL_PENDING = "status_approval_pending";
        public static final String STATUS_DOWNLOADING = "status_downloading";
        public static final String STATUS_UPDATE_PENDING = "status_update_pending";
        public static final String STATUS_INSTALL_PENDING = "status_install_pending";

        /**
         * ERROR_NO_ERROR is a stored value in its own right, so a row without an error can carry
         * this string instead of a null.
         */
        public static final String ERROR_NO_ERROR = "error_no_error";
        public static final String ERROR_NETWORK = "error_network";
        public static final String ERROR_CLOUD = "error_cloud";
        public static final String ERROR_DATA = "error_data";
        public static final String ERROR_INSTALL_TIMEOUT = "error_install_timeout";
        public static final String ERROR_INSTALL = "error_install";
        public static final String ERROR_DOWNLOAD = "error_download";
        public static final String ERROR_DEVICE_SPACE = "error_device_space";
        
        /**
         * Inherits _ID from BaseColumns, and DOWNLOAD_ID is a separate column from _ID.
         */
        public static class Columns implements BaseColumns {
            public static final String PACKAGE_NAME = "package_name";
            public static final String DOWNLOAD_ID = "download_id";
            public static final String CLOUD_NAME = "cloud_name";
            public static final String CLOUD_VERSION = "cloud_version";
            public static final String CLOUD_URL = "cloud_url";
            public static final String CLOUD_UPDATE_FLAG = "cloud_update_flag";
            public static final String CLOUD_UPDATE_DESC = "cloud_update_desc";
            public static final String CLOUD_FILE_SIZE = "cloud_file_size";
            public static final String AUTO_UPDATE_MODE = "auto_update_mode";
            public static final String LOCAL_FILE = "local_file";
            public static final String LAST_UPDATE = "last_update";
            public static final String LAST_ACTION = "last_action";
            public static final String STATUS = "status";
            public static final String LAST_STATUS = "last_status";
            public static final String ERROR = "error";
        }
    }

    /**
     * Has a single URI code and no plural form, unlike UpdateInfo.
     */
    public static class AppInfo {
        public static final String TABLE_NAME = "app_info";
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, TABLE_NAME);

        public static final String CONTENT_URI_APPINFO_SUFFIX = "appinfo";

        public static final int APPINFO = 3;

        public static final Uri CONTENT_URI_APPINFO = Uri.withAppendedPath(AUTHORITY_URI,
            CONTENT_URI_APPINFO_SUFFIX);

        // Useful statements when updating/deleting rows
        public static final String SELECTION_STATEMENT_PACKAGE = Columns.PACKAGE_NAME + "=?";
        public static final String SELECTION_STATEMENT_UPDATING_ID = Columns.UPDATING_ID + "=?";
        public static final String SELECTION_STATEMENT_STATUS = Columns.STATUS + "=?";

        /**
         * AppInfo status is an integer, unlike UpdateInfo's string statuses, so the two tables'
         * status columns hold different kinds of values even though both columns are named status.
         */
        public static final int STATUS_NORMAL = 0;
        public static final int STATUS_UPDATING = 1;

        /**
         * PACKAGE_NAME and STATUS repeat names used in UpdateInfo.Columns, so the two tables must
         * be told apart by URI or table name and not by column name.
         */
        public static class Columns implements  BaseColumns {
            public static final String PACKAGE_NAME = "package_name";
            public static final String UPDATING_ID = "updating_id";
            public static final String STATUS = "status";
            public static final String STATUS_INFO = "status_info";
        }
    }
}
