/*
 * Hands out one SharedPrefCache per Context from a lazily created singleton, and every cache
 * shares one Handler on a background thread named "SP Cache", where their delayed flushes run.
 * flushAll and deleteAll pass the request on to each cache currently held.
 */
package com.fenmevik.tv.common;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import java.util.WeakHashMap;

/** @hide */
public class SharedPrefCacheManager {
    private final static String TAG = SharedPrefCacheManager.class.getSimpleName();
    /**
     * Weak keys let a cache be dropped once its Context is no longer referenced elsewhere.
     */
    private final WeakHashMap<Context, SharedPrefCache> mCaches =
        new WeakHashMap<Context, SharedPrefCache>();
    private HandlerThread mHandlerThread = new HandlerThread("SP Cache");
    private Handler mHandler;

    private SharedPrefCacheManager() {
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper());
    }

    static class SingletonHolder {
        /**
         * Created on first access through getInstance using the holder-class idiom, which is also
         * when the handler thread starts.
         */
        static SharedPrefCacheManager instance = new SharedPrefCacheManager();
    }

    public static SharedPrefCacheManager getInstance() {
        return SingletonHolder.instance;
    }

    public SharedPrefCache getCache(final Context context) {
        // The lock makes concurrent calls for the same Context get the same cache.
        synchronized (mCaches) {
            SharedPrefCache cache = mCaches.get(context);
            if (cache == null) {
                cache = new SharedPrefCache(context, mHandler);
                mCaches.put(context, cache);
            }
            return cache;
        }
    }

    public void flushAll() {
        Log.d(TAG, "Flushing Shared Preferences cache");
        for (SharedPrefCache cache : mCaches.values()) {
            cache.flushCache();
        }
    }

    public void deleteAll() {
        for (SharedPrefCache cache : mCaches.values()) {
            cache.deleteAll();
        }
    }
}
