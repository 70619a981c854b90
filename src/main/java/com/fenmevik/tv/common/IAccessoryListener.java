package com.fenmevik.tv.common;

/**
 * Listener for accessory events.
 */
public interface IAccessoryListener {

    /**
     * Called on a voice box notification.
     * @param notification the notification.
     */
    void voiceBoxNotification(int notification);
}
