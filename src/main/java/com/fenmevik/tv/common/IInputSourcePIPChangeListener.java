package com.fenmevik.tv.common;

/**
 * Listener for changes of the picture-in-picture source.
 */
public interface IInputSourcePIPChangeListener {

    /**
     * Called when the status of the PIP source has changed.
     * @param status the status.
     */
    void onPIPSourceStatusChanged(int status);
}
