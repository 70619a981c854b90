/*
 * Answers whether an application is currently being updated by reading a status from a content
 * provider whose URIs come from UpdateServiceContract. A singleton keeps a weak reference to the
 * application Context set on the first getInstance call with a non-null Context. For a package
 * with no UpdateInfo row yet, isAppInUpdating inserts an UpdateInfo row and a linked AppInfo row
 * with status 0 and reports false; otherwise it reads the AppInfo status and reports true only for
 * 1.
 */
package com.fenmevik.tv;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.fenmevik.data.UpdateServiceContract;

import java.lang.ref.WeakReference;

/**
 * Helper for querying application update status
 * {@hide}
 */
public class UpdateAppManager {
    public static final String TAG = UpdateAppManager.class.getSimpleName();

    private static class SingletonHolder {
        public static UpdateAppManager instance = new UpdateAppManager();
    }

    /**
     * Null until a non-null Context reaches getInstance; after that it can still yield null once
     * the Context is collected.
     */
    private WeakReference<Context> mContextRef;

    /**
     * Only the first non-null Context is stored; Contexts passed in later calls are ignored.
     */
    public static UpdateAppManager getInstance(Context context) {
        if ( ( context != null ) && SingletonHolder.instance.mContextRef == null ) {
            // The application Context is stored rather than the caller's, so the singleton does
            // not hold a shorter-lived Context such as an Activity.
            SingletonHolder.instance.mContextRef = new WeakReference<Context>(context.getApplicationContext());
            SingletonHolder.instance.init();
        }
        return SingletonHolder.instance;
    }


    private void init() {
        getContext();
    }

    private Context getContext() {
        if ( mContextRef != null ) {
            return mContextRef.get();
        }
        return null;
    }

    /**
     * Requests the update status of the application from the update provider,
     * creating its records there if they don't exist yet.
     *
     * @param packageName     The proper package name for that application
     *
     * @return true if the application is being updated
     */
    public boolean isAppInUpdating(String packageName) {
        Context context = getContext();
        // Stays -1 unless a status row is read; any value other than 1, including -1 and the 0
        // written for new records, gives false.
        int status = -1;
        

        if ( (context == null) || (packageName == null)
            || (packageName.equals(""))) {
            Log.w(TAG, "Invaild");
            return false;
        }

        //check whether UpdateInfo data exists
        Cursor cursor = context.getContentResolver().query(UpdateServiceContract.UpdateInfo.CONTENT_URI_SINGULAR_UPDATEINFO,
                new String[] {"_id"}, "package_name=?",
                new String[] { packageName }, null);
        try {            

            // A null cursor is handled as no row, so the records are created and the method
            // returns false without reading a status.
            if ( (cursor == null) || (cursor.getCount() == 0) ) {

                int updateId = -1;

                ContentValues updateInfoValues =  new ContentValues();
                updateInfoValues.put("package_name", packageName);
                Uri retUri = context.getContentResolver().insert(UpdateServiceContract.UpdateInfo.CONTENT_URI, updateInfoValues);

                String temp = retUri.toString();
                // The new row id is taken from the last path segment of the returned URI, for
                // example a URI ending in "/12" gives 12; a non-numeric segment throws and is
                // caught below.
                updateId = Integer.parseInt(temp.substring(temp.lastIndexOf("/") + 1));


                ContentValues values =  new ContentValues();
                values.put("package_name", packageName);
                values.put("updating_id", updateId);
                values.put("status_info", "");
                values.put("status", 0);

                context.getContentResolver().insert(UpdateServiceContract.AppInfo.CONTENT_URI, values);

            } else {
                // Reads only the first matching AppInfo row; if there is none, status stays -1.
                Cursor appCursor = context.getContentResolver().query(UpdateServiceContract.AppInfo.CONTENT_URI_APPINFO, 
                        new String[] {"status"}, "package_name=?", 
                        new String[] { packageName }, null);
                if (appCursor != null) {
                    try {
                    	if (appCursor.moveToFirst()) {
                    		int index = appCursor.getColumnIndexOrThrow("status");
                    		status = appCursor.getInt(index);
                    	}
                    } catch(Exception e) {
                        Log.e(TAG, "Problem getting app update status. Package= "+ packageName + " Error= " + e.toString());                   	
                    } finally {
                    	appCursor.close();
                    }
                }
            }
        }catch(Exception e) {
            Log.e(TAG, "Problem getting app update status. Package= "+ packageName + " Error= " + e.toString());
        }finally {
        	if (cursor != null) {
        		cursor.close();
        	}
        }
        return (status == 1);
    }
}
