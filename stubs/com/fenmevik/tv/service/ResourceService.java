package com.fenmevik.tv.service;

import android.os.RemoteException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Stand-in for the system UI's resource service (com.android.systemui /
 * com.fenmevik.tv.service.ResourceService), which arbitrates the set's video decoder and other
 * exclusive resources and is not on these machines. A free resource is granted; a held one is
 * taken from a lower-priority holder (which is told failed), refused to a lower-priority caller,
 * and an equal-priority caller waits for the release until its timeout. tryToAcquire takes only a
 * free resource, at the lowest priority. Observers are called back on the service's own thread,
 * as a remote service's one-way calls would arrive.
 */
public class ResourceService extends IResourceRemoteService.Stub {
    private static final int ACQUIRED = 0;
    private static final int FAILED = 1;
    private static final int TIMEOUT = 2;

    private static final class Request extends TimerTask {
        final ResourceService service;
        final int resource;
        final int priority;
        final IResourceServiceObserver observer;

        Request(ResourceService service, int resource, int priority,
                IResourceServiceObserver observer) {
            this.service = service;
            this.resource = resource;
            this.priority = priority;
            this.observer = observer;
        }

        /** Runs when a waiting request's timeout is over. */
        @Override
        public void run() {
            synchronized (service) {
                if (service.mWaiting.get(resource).remove(this)) {
                    service.notify(observer, resource, TIMEOUT);
                }
            }
        }
    }

    private final Map<Integer, Request> mHolders = new HashMap<Integer, Request>();
    private final Map<Integer, List<Request>> mWaiting = new HashMap<Integer, List<Request>>();
    private final Timer mThread = new Timer("ResourceService", true);

    @Override
    public synchronized boolean tryToAcquire(int resource, String tag, int tid,
            IResourceServiceObserver observer) {
        Request holder = mHolders.get(resource);
        if (holder != null) {
            return holder.observer.asBinder() == observer.asBinder();
        }
        mHolders.put(resource, new Request(this, resource, 0, observer));
        return true;
    }

    @Override
    public synchronized void acquire(int resource, int timeout, String tag, int tid, int priority,
            IResourceServiceObserver observer) {
        Request holder = mHolders.get(resource);
        Request request = new Request(this, resource, priority, observer);
        if (holder == null || holder.observer.asBinder() == observer.asBinder()) {
            mHolders.put(resource, request);
            notify(observer, resource, ACQUIRED);
        } else if (holder.priority < priority) {
            mHolders.put(resource, request);
            notify(holder.observer, resource, FAILED);
            notify(observer, resource, ACQUIRED);
        } else if (holder.priority > priority) {
            notify(observer, resource, FAILED);
        } else {
            if (!mWaiting.containsKey(resource)) {
                mWaiting.put(resource, new ArrayList<Request>());
            }
            mWaiting.get(resource).add(request);
            mThread.schedule(request, timeout);
        }
    }

    @Override
    public synchronized void release(int resource, int tid, IResourceServiceObserver observer) {
        Request holder = mHolders.get(resource);
        if (holder == null || holder.observer.asBinder() != observer.asBinder()) {
            return;
        }
        mHolders.remove(resource);
        List<Request> waiting = mWaiting.get(resource);
        if (waiting != null && !waiting.isEmpty()) {
            Request next = waiting.remove(0);
            next.cancel();
            mHolders.put(resource, next);
            notify(next.observer, resource, ACQUIRED);
        }
    }

    /** Calls the observer back on the service's thread. */
    private void notify(final IResourceServiceObserver observer, final int resource,
            final int outcome) {
        mThread.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    if (outcome == ACQUIRED) {
                        observer.acquired(resource);
                    } else if (outcome == FAILED) {
                        observer.failed(resource);
                    } else {
                        observer.timeout(resource);
                    }
                } catch (RemoteException e) {
                    // the client is gone
                }
            }
        }, 0);
    }
}
