package com.fenmevik.tv.common;

/**
 * Listener for changes of the current input source.
 */
public interface IInputSourceChangeListener {

    /**
     * Called when the current input source has changed.
     * @param currentSource the current input source.
     */
    void onCurrentInputSourceChanged(int currentSource);

    /**
     * Called when the status of the current input source has changed.
     * @param currentSource the current input source.
     * @param status the status.
     */
    void onCurrentInputSourceStatusChanged(int currentSource, int status);

    /**
     * Called when a signal is detected on an input source.
     * @param currentSource the input source.
     * @param isConnected true if connected.
     */
    void onInputSourceSignalDetected(int currentSource, boolean isConnected);
}
