package com.fenmevik.data.stubs;

import com.fenmevik.data.UpdateServiceContract;
import com.fenmevik.data.UpdateServiceContract.AppInfo;
import com.fenmevik.data.UpdateServiceContract.UpdateInfo;

/**
 * Stand-in for the update service's content provider (com.fenmevik.updateservice), which these
 * machines lack: the update and app rows as the caller inserts them. The updateinfo and
 * updateinfos URIs reach the update_info table, appinfo the app_info table.
 */
public class UpdateServiceProvider extends StandInProvider {

    public UpdateServiceProvider() {
        super(UpdateServiceContract.class);
        alias(UpdateInfo.CONTENT_URI_SINGULAR_UPDATEINFO_SUFFIX, UpdateInfo.TABLE_NAME);
        alias(UpdateInfo.CONTENT_URI_PLURAL_UPDATEINFO_SUFFIX, UpdateInfo.TABLE_NAME);
        alias(AppInfo.CONTENT_URI_APPINFO_SUFFIX, AppInfo.TABLE_NAME);
    }
}
