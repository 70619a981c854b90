package com.fenmevik.tv;

import com.fenmevik.tv.common.AbstractChannelInfo;

/**
 * Interface for listeners interested in tv events.
 * Clients must implement this interface to respond to all available tv events.
 */
public interface ITvListener<T extends AbstractChannelInfo> {

    /*
     * Called on start of the channel scanning
     */
    void notifyScanStarted();

    /*
     * Called during channel search with a found channel
     */
    void notifyScanProgress(T channel);

    /*
     * Called to indicate the progress of an on-going channel search
     */
    void notifyScanPercentageProgress(int scanMode, int progress);

    /*
     * Carrier frequency currently being probed
     */
    void notifyScanFrequency(int frequency);

    /*
     * Call on the stop of channel searching
     */
    void notifyScanCompleted();

    /*
     * Call on the cancel of channel searching
     */
    void notifyScanCanceled();

    /*
     * Call on the error of channel searching
     */
    void notifyScanError();

    /*
     * Call on the select of channel
     */
    void notifyChannelSelect(int number, int subNumber);
}
