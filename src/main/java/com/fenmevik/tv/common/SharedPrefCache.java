/*
 * Buffers String, Integer and Boolean writes for the private "storage_helper_config" preferences
 * in a map and commits them in one batch on the given Handler about a second after a write. Reads
 * look in the map first and fall back to the stored preferences, so a value that has been put but
 * not yet flushed is already visible. The map is guarded by its own lock, while remove and
 * deleteAll commit to the preferences at once.
 */
package com.fenmevik.tv.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import java.util.HashMap;

/**
 * A cache in front of the Shared Preferences framework.
 * Writes are kept in memory and flushed to the Shared
 * Preferences together after a short delay, grouping
 * changes coming from all the Storage Helpers.
 * 
 * @hide
 */
public class SharedPrefCache {
    private final static String TAG = SharedPrefCache.class.getSimpleName();
    private final boolean DEBUG = false;
    private final Context mContext;
    private final SharedPreferences mPreferences; 
    private final Handler mHandler;
    private final static String PREFS_NAME = "storage_helper_config";
    private final static long FLUSH_DELAY = 1000;
    private final HashMap<String, Object> mCache = new HashMap<String, Object>();
    
    /**
     * Each put posts this runnable again, and the first copy to run removes the pending ones. So
     * puts at 0 ms and 500 ms are both written by one flush at about 1000 ms.
     */
    private Runnable mDelayedFlush = new Runnable() {
        @Override
        public void run() {
            mHandler.removeCallbacks(mDelayedFlush);
            flushCache();
        }
    };

    public SharedPrefCache(final Context context, final Handler handler) {
        mContext = context;
        // Mode 0 is Context.MODE_PRIVATE.
        mPreferences = mContext.getSharedPreferences(PREFS_NAME, 0);
        mHandler = handler;
    }

    boolean contains(String key) {
        synchronized (mCache) {
            if (mCache.containsKey(key)) {
                return true;
            }
        }
        return mPreferences.contains(key);
    }

    public void remove(String key) {
        synchronized (mCache) {
            mCache.remove(key);
        }

        // Removal is committed at once instead of going through the cache, so the key is gone from
        // disk before the next flush.
        final SharedPreferences.Editor editor = mPreferences.edit();
        editor.remove(key);
        if (!editor.commit()) {
            Log.e(TAG, "Unable to update shared preferences");
        }
    }

    public String getString(String key, String defValue) {
        // Check the cache first
        synchronized (mCache) {
            Object value = mCache.get(key);
            // A cached value of another type is ignored and the stored preference is read instead;
            // getInt and getBoolean work the same way.
            if (value != null && value instanceof String) {
                return (String) value;
            }
        }
        return mPreferences.getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        // Check the cache first
        synchronized (mCache) {
            Object value = mCache.get(key);
            if (value != null && value instanceof Integer) {
                return (Integer) value;
            }
        }
        return mPreferences.getInt(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        // Check the cache first
        synchronized (mCache) {
            Object value = mCache.get(key);
            if (value != null && value instanceof Boolean) {
                return (Boolean) value;
            }
        }
        return mPreferences.getBoolean(key, defValue);
    }

    public void putString(String key, String value) {
        cacheValue(key, value);
    }

    public void putBoolean(String key, Boolean value) {
        cacheValue(key, value);
    }

    public void putInt(String key, Integer value) {
        cacheValue(key, value);
    }

    private void cacheValue(String key, Object value) {
        synchronized (mCache) {
            mCache.put(key, value);
            // Every put schedules a flush; mDelayedFlush shows how repeated posts collapse into
            // one.
            mHandler.postDelayed(mDelayedFlush, FLUSH_DELAY);
        }
    }

    void flushCache() {
        // The editor is created before the lock is taken and committed after it is released, so
        // readers wait only while the map is copied into the editor.
        final SharedPreferences.Editor editor = mPreferences.edit();
        synchronized (mCache) {
            if (mCache.isEmpty()) {
                // An empty cache returns without committing anything.
                return;
            }

            for (String key : mCache.keySet()) {
                Object value = mCache.get(key);
                if (value instanceof Integer) {
                    editor.putInt(key, (Integer) value);
                } else if (value instanceof Boolean) {
                    editor.putBoolean(key, (Boolean) value);
                } else if (value instanceof String) {
                    editor.putString(key, (String) value);
                } else {
                    // A value of any other type is logged and then dropped by the clear below.
                    Log.e(TAG, "Invalid value type " + value.getClass());
                }
            }

            // All done
            mCache.clear();
        }

        // Flush to disk
        if (!editor.commit()) {
            Log.e(TAG, "Unable to store shared preferences");
        }
    }

    void deleteAll() {
        // Flushing first empties the map, so no cached value outlives the clear, and a flush still
        // pending afterwards finds nothing to write back.
        Log.d(TAG, "Deleting all Shared Preferences");
        // Flush in-memory data
        flushCache();
        // Flush from shared preferences
        mPreferences.edit().clear().commit();
    }
}
