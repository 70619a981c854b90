package com.fenmevik.tv;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;

import com.fenmevik.tv.service.IResourceRemoteService;
import com.fenmevik.tv.service.IResourceServiceObserver;

/**
 * <p>
 * This class manages arbitration of contended resources common to many
 * application scenarios
 */
@SuppressWarnings({ "UnusedDeclaration", "WeakerAccess" })
public class ResourceManager {
    private static final String TAG = "ResourceManager";
    private static boolean DEBUG = true;
    private static final String RESOURCE_SERVICE_COMPONENT_NAME = "com.android.systemui/com.fenmevik.tv.service.ResourceService";
    private static ResourceManager sInstance;

    /** Pre-defined resource types available on the platform */
    public static class Resources {
        public static final int VIDEO_DECODER = 0;
        public static final int SHUTDOWN = 1;
        public static final int CHANNEL_SCAN = 2;
        /**
         * Equals the highest id above. Keep it in step when adding a type.
         */
        public static final int MAX_RESOURCE_ID = CHANNEL_SCAN;
    }

    /** Priority of a resource acquisition requests */
    public static class Priority {
        public static final int LOW = 0;
        public static final int BACKGROUND = 1;
        public static final int FOREGROUND = 10;
        public static final int INTERACTIVE = 20;
    }

    /** Remote resource service, null while not connected */
    private IResourceRemoteService mResourceRemoteService;

    /**
     * Client object used for managing a single resource
     */
    public class Resource {
        /** Internal observer */
        private class ResourceServiceObserver extends IResourceServiceObserver.Stub
        {
            @Override
            public void acquired(int resource) throws RemoteException {
                notify(resource, true);
            }

            @Override
            public void failed(int resource) throws RemoteException {
                notify(resource, false);
            }

            @Override
            public void timeout(int resource) throws RemoteException {
                notify(resource, false);
            }

            private void notify(int resource, boolean isSuccess)
            {
                // A callback for another resource id wakes nobody, so a waiter keeps waiting until
                // its own timer runs out.
                if (mResource != resource) {
                    // Notification for a different resource; ignore it.
                    Log.d(TAG, "Waiting for resource " + mResource + " received " + resource);
                    return;
                }

                // The result is stored before the notify so the woken acquire() can read it.
                // mAcquired is volatile because this write comes from a binder thread.
                mAcquired = isSuccess;
                synchronized (mWait) {
                    mWait.notify();
                }
            }
        };

        ResourceServiceObserver mObserver = new ResourceServiceObserver();

        private volatile boolean mAcquired = false;
        private Object mWait = new Object();
        private int mTid = 0;
        final int mResource;
        final int mPriority;
        final String mTag;

        /** Internal constructor */
        private Resource(int resource, String tag, int priority) {
            this.mResource = resource;
            this.mTag = tag;
            this.mPriority = priority;
        }

        /**
         * Attempts to acquire a resource to exclusive use.
         *
         * @return <code>true</code> if the resource was acquired,
         *         <code>false</code> if the resource not present on the
         *         platform, or could not be acquired.
         */
        public boolean tryToAcquire() {
            if (mAcquired) {
                // short-circuit if we've acquired the resource
                return true;
            }

            // Get our thread id to pass to the resource service
            mTid = android.os.Process.myTid();

            try {
                if (mResourceRemoteService != null) {
                    mAcquired = mResourceRemoteService.tryToAcquire(mResource, mTag, mTid, mObserver);
                }
            } catch (RemoteException e) {
                Log.e(TAG, "Exception occured in tryToAcquire", e);
            }

            return mAcquired;
        }

        /**
         * Attempts to acquire a resource to exclusive use, blocking calling
         * thread until the resource is acquired, the request
         * is denied by a higher-priority caller, or the request times out.
         *
         * @param timeout maximum time to wait for release
         *
         * @return <code>true</code> if the resource was acquired,
         *         <code>false</code> if the resource not present on the
         *         platform, or could not be acquired.
         */
        public boolean acquire(int timeout) {
            if (mAcquired) {
                // short-circuit if we've acquired the resource
                return true;
            }

            if (mResourceRemoteService == null) {
                if (DEBUG) Log.d(TAG, "Waiting to connect to the service");
                // Wait until we're connected
                long timeStart = SystemClock.uptimeMillis();
                synchronized (mWaitConnection) {
                    try {
                        if (mResourceRemoteService == null) mWaitConnection.wait(timeout);
                    } catch (InterruptedException ex) {

                    }
                }
                // Time spent waiting for the connection comes out of the budget. With timeout 3000
                // and a 1200 ms connect, 1800 ms are left for the acquire.
                timeout -= SystemClock.uptimeMillis() - timeStart;
                if (timeout <= 0) {
                    // No time left to wait; fall back to a non-blocking attempt
                    return tryToAcquire();
                }
            }

            try {
                // The connection wait can end without a service, for example after a disconnect
                // notify.
                if (mResourceRemoteService == null) return false;

                // The lock is taken before the remote acquire call. An observer callback that
                // arrives during the call then blocks on mWait until wait() releases it, instead
                // of notifying before anyone waits.
                synchronized (mWait) {
                    // Get our thread id to pass to the resource service
                    mTid = android.os.Process.myTid();

                    mResourceRemoteService.acquire(mResource, timeout, mTag, mTid, mPriority, mObserver);

                    try {
                        // Waits up to twice the requested time, so a timeout of 500 waits up to
                        // 1000 ms. If the service was already connected and timeout is 0, wait(0)
                        // has no limit and returns only on a callback.
                        mWait.wait(timeout * 2); // wait twice as long to give the
                        // service time to answer
                    } catch (InterruptedException ex) {
                        // woken up early; report the current state
                    }
                }
            } catch (RemoteException e) {
                Log.e(TAG, "Exception occured in acquire", e);
                return false;
            }
            return mAcquired;
        }

        /**
         * Release the resource. By the time this method returns, the resource
         * is released.
         */
        public void release() {
            if (!mAcquired) {
                // short-circuit if we haven't acquired the resource
                return;
            }

            try {
                // Release reuses the thread id recorded at acquisition. The current thread id is
                // used only if none was recorded.
                mTid = mTid > 0 ? mTid : android.os.Process.myTid();

                if (mResourceRemoteService != null) {
                    mResourceRemoteService.release(mResource, mTid, mObserver);
                }

            } catch (RemoteException e) {
                Log.e(TAG, "Exception occured in release", e);
            } finally {
                // The local flag is cleared even when the service is gone or the remote call
                // throws.
                mAcquired = false;
            }
        }

        @Override
        protected void finalize() throws Throwable {
            // A Resource that is collected while still held gives the resource back.
            if (mAcquired) {
                release();
            }
        }
    }

    /**
     * Retrieves an implementation of the {@link Resource} interface through
     * which a system resource may be requested.
     */
    public Resource getResource(int resource, String tag, int priority) {
        // Each call makes an independent client with its own observer and its own acquisition
        // state.
        return new Resource(resource, tag, priority);
    }

    public static synchronized ResourceManager getInstance(Context context) {
        if (sInstance == null) {
            // Only the application context is kept, so the singleton does not hold a shorter-lived
            // context.
            sInstance = new ResourceManager(context.getApplicationContext());
        }

        return sInstance;
    }

    private Object mWaitConnection = new Object();

    private ResourceManager(Context context) {
        ServiceConnection sc = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName className,
                    IBinder service) {
                mResourceRemoteService = IResourceRemoteService.Stub
                        .asInterface(service);
                if (DEBUG)
                    Log.d(TAG, "onServiceConnected... remote service: " + mResourceRemoteService);

                synchronized (mWaitConnection) {
                    mWaitConnection.notifyAll();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName className) {
                mResourceRemoteService = null;
                if (DEBUG)
                    Log.d(TAG, "onServiceDisconnected... remote service: " + mResourceRemoteService);

                synchronized (mWaitConnection) {
                    // Wakes threads blocked in acquire() waiting for a connection. They then find
                    // no service and return false.
                    mWaitConnection.notifyAll();
                }
                // Clearing the singleton makes the next getInstance() bind again. Resource objects
                // made earlier keep using this instance, whose service stays null.
                sInstance = null;
            }
        };

        Intent intent = new Intent();
        intent.setComponent(ComponentName.unflattenFromString(RESOURCE_SERVICE_COMPONENT_NAME));

        boolean isBound = context.bindServiceAsUser(intent, sc,
                Context.BIND_AUTO_CREATE | Context.BIND_ADJUST_WITH_ACTIVITY,
                android.os.Process.myUserHandle());

        if (!isBound) {
            Log.e(TAG, "Service binding (ResourceService) FAILED.");
        }
    }
}
