package com.fenmevik.tv.atv;

import com.fenmevik.tv.ITvListener;

/**
 * Callbacks for ATV events.
 */
public interface IAtvListener extends ITvListener<AtvChannelInfo> {

    /**
     * Called when a scan waits for the user to intervene.
     * @param frequency the frequency being scanned.
     * @param channels the number of channels found.
     * @param data the intervention data.
     */
    void notifyScanUserIntervention(int frequency, int channels, int data);
}
