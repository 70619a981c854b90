package com.fenmevik.data;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

/**
 * A background service that periodically prunes and expires thumbnails
 * in the thumbnail store.
 */
public class StorageMaintenanceService {
    private static final String TAG = StorageMaintenanceService.class.getSimpleName();
    private static final boolean DEBUG = false;

    public static final int DEFAULT_MIN_FREE_PERCENTAGE = 25;

    private final MaintenanceTask mMaintenanceTask = new MaintenanceTask();
    private final ThumbnailStore mThumbnailStore;
    private final Context mContext;

    private HandlerThread mHandlerThread;
    private Handler mHandler;

    /* Delay for performing our initial maintenance (5 minutes) */
    private static final long FIRST_MAINTENANCE_DELAY = 1000 * 60 * 5;

    /* Delay for performing subsequent maintenance (1 hour) */
    private static final long MAINTENANCE_PERIOD = 1000 * 60 * 60;

    /**
     * Volatile because the setter runs on a caller thread and run() reads the value on the handler
     * thread. Zero or a negative value selects the percentage default.
     */
    private volatile long mMinFreeSpace = 0;

    public StorageMaintenanceService(Context context) {
        mContext = context;
        mThumbnailStore = ThumbnailStore.getDefaultStore(context);
    }

    public void start() {
        // Fire up a thread for our maintenance tasks
        mHandlerThread = new HandlerThread("Maintenance Service");
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper());

        // Queue up the first task
        mHandler.postDelayed(mMaintenanceTask, FIRST_MAINTENANCE_DELAY);
    }

    public void stop() {
        // Quitting the looper drops the pending task. A later start() creates a new thread and
        // handler.
        if (mHandlerThread != null) {
            mHandlerThread.quit();
        }
    }

    private class MaintenanceTask implements Runnable {
        @Override
        public void run() {
            // This lowers the priority of the handler thread itself, so the change persists for
            // every later pass.
            Process.setThreadPriority(Process.THREAD_PRIORITY_LOWEST);

            ThumbnailEngine.pruneThumbnails(mContext);

            long freeSpace = mThumbnailStore.getFreeSpace();
            long totalSpace = mThumbnailStore.getTotalSpace();

            long threshold;
            if (mMinFreeSpace > 0) {
                threshold = mMinFreeSpace;
            } else {
                // Default minimum free disk space reserve
                threshold = (totalSpace * DEFAULT_MIN_FREE_PERCENTAGE) / 100;
            }

            ThumbnailEngine.expireThumbnails(mContext, freeSpace, threshold);

            // And do it again later
            mHandler.postDelayed(mMaintenanceTask, MAINTENANCE_PERIOD);
        }
    }

    public void setFreeSpaceThreshold(long numBytes) {
        mMinFreeSpace = numBytes;
    }
}
