package com.fenmevik.tv.common;

/**
 * Listener for the status of a screen shot capture.
 */
public interface ICaptureScreenShotStatusListener {

    /**
     * Called when the capture status has changed.
     * @param status the capture status.
     */
    void onCaptureScreenShotStatusChanged(int status);
}
