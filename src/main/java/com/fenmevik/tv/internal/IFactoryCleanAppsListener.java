package com.fenmevik.tv.internal;

/**
 * Listener for the progress of cleaning apps in a factory reset.
 */
public interface IFactoryCleanAppsListener {

    /**
     * Called when the progress has changed.
     * @param progress the progress in percent.
     */
    void notifyProgress(int progress);

    /**
     * Called when an app could not be cleaned.
     * @param packageName the package name.
     * @param errorCode the error code.
     */
    void notifyError(String packageName, int errorCode);

    /**
     * Called when all apps are cleaned.
     */
    void notifyCompleted();
}
