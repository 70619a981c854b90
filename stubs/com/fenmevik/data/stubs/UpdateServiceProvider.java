package com.fenmevik.data.stubs;

import android.net.Uri;

/**
 * Stand-in for the update service's content provider (com.fenmevik.updateservice), which these
 * machines lack: the update and app rows as the caller inserts them. The updateinfo and
 * updateinfos URIs reach the update_info table, appinfo the app_info table.
 */
public class UpdateServiceProvider extends StandInProvider {

    @Override
    protected String[] schema() {
        return new String[] {
            "CREATE TABLE update_info (_id INTEGER PRIMARY KEY, package_name TEXT, download_id INTEGER,"
                    + " status TEXT, error TEXT)",
            "CREATE TABLE app_info (_id INTEGER PRIMARY KEY, package_name TEXT, updating_id INTEGER,"
                    + " status INTEGER, status_info TEXT)",
        };
    }

    @Override
    protected String table(Uri uri) {
        String path = uri.getPathSegments().get(0);
        return path.startsWith("updateinfo") ? "update_info" : path.equals("appinfo") ? "app_info" : path;
    }
}
