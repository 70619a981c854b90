/*
 * Checks that EpgEventInfo moves its times onto the system clock by the whole seconds the DTV
 * clock, set through ShadowTvNative, lags behind.
 */
package com.fenmevik.tv.dtv;

import static org.junit.Assert.assertEquals;

import com.fenmevik.tv.service.handlers.ShadowTvNative;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** EPG times move from the DTV clock to the system clock. */
@RunWith(RobolectricTestRunner.class)
public class EpgEventInfoTest {

    @Test
    public void eventTimesShiftByTheWholeSecondsTheDtvClockLags() {
        // A lag of 30.5 s counts as 30: start 1000 becomes 1030 and end 1000 + 600 becomes 1630,
        // while the DTV-time end stays 1600 after adjusting.
        ShadowTvNative.setDtvCurrentTime(System.currentTimeMillis() - 30_500);
        EpgEventInfo event = new EpgEventInfo();
        event.setOriginalStartTime(1000);
        event.setDurationTime(600);

        assertEquals(1030, event.getStartTimeOnSystemTime());
        assertEquals(1630, event.getEndTimeOnSystemTime());
        event.adjustToSystemTime();
        assertEquals(1630, event.getEndTime());
        assertEquals(1600, event.getEndTimeOnDtvTime());
    }
}
