/*
 * Extends the TV listener for DtvChannelInfo with callbacks for PF event updates (optionally per
 * frequency in kHz), scheduled-event updates with a reason, and DTV standard changes.
 */
package com.fenmevik.tv.dtv;

import com.fenmevik.tv.ITvListener;

public interface IDtvListener extends ITvListener<DtvChannelInfo> {
	void notifyPFEventInfoUpdate();
	
	void notifyPFEventInfoUpdate(int freqKHz);
	
	void notifyScheduledEventInfoUpdate(int reason);

	void notifyDtvStandardChanged(int std);

}
