package com.fenmevik.tv.common;

/**
 * Listener for changes of the picture-in-picture window state.
 */
public interface IPipWindowStateChangeListener {

    /**
     * Called when the PIP window state has changed.
     * @param pipWindowState the window state.
     */
    void onPipWindowStateChanged(int pipWindowState);
}
