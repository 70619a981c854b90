package com.fenmevik.tv.dtv;

/**
 * Listener for Common Interface (CI) notifications.
 */
public interface ICiListener {

    /**
     * Called on a CI notification.
     * @param notification the notification text.
     */
    void ciNotification(String notification);
}
