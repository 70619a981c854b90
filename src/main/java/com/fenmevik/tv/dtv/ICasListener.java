package com.fenmevik.tv.dtv;

/**
 * Listener for conditional access system (CAS) notifications.
 */
public interface ICasListener {

    /**
     * Called on a CAS notification.
     * @param notification the notification text.
     */
    void casNotification(String notification);
}
