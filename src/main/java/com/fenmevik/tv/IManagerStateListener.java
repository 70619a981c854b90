package com.fenmevik.tv;

import com.fenmevik.tv.internal.BaseManager;

/**
 * Listener for the connection state of a manager's services.
 */
public interface IManagerStateListener {

    /**
     * Called when the manager's services have become bound.
     * @param manager the manager.
     */
    void onManagerBound(BaseManager manager);

    /**
     * Called when the manager's services have become unbound.
     * @param manager the manager.
     */
    void onManagerUnbound(BaseManager manager);
}
