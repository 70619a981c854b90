package com.fenmevik.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContextWrapper;

import com.fenmevik.tv.atv.AtvChannelInfo;
import com.fenmevik.tv.atv.AtvScanParameters;
import com.fenmevik.tv.atv.IAtvListener;
import com.fenmevik.tv.common.ChannelFilter;
import com.fenmevik.tv.service.AtvService;
import com.fenmevik.tv.service.StandInServices;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** AtvManager from TvManager on the stand-in ATV service. */
@RunWith(RobolectricTestRunner.class)
public class AtvManagerTest {
    /**
     * Station frequencies put on air in setUp, together with a fourth at 900000000.
     */
    private static final int F1 = 100000000;
    private static final int F2 = 200000000;
    private static final int F3 = 300000000;

    /**
     * Records each callback as a string, in delivery order, for exact sequence checks.
     */
    static class Recorder implements IAtvListener {
        final List<String> events = new ArrayList<String>();

        public void notifyScanStarted() {
            events.add("started");
        }

        public void notifyScanProgress(AtvChannelInfo c) {
            events.add("found " + c.getFrequency() + " #" + c.getChannelNumber());
        }

        public void notifyScanPercentageProgress(int percent, int channels) {
            events.add(percent + "% " + channels);
        }

        public void notifyScanFrequency(int frequency) {
            events.add("freq " + frequency);
        }

        public void notifyScanCompleted() {
            events.add("completed");
        }

        public void notifyScanCanceled() {
            events.add("canceled");
        }

        public void notifyScanError() {
            events.add("error");
        }

        public void notifyChannelSelect(int type, int data) {
            events.add("select " + type + " " + data);
        }

        public void notifyScanUserIntervention(int frequency, int channels, int data) {
            events.add("intervention " + frequency + " " + channels + " " + data);
        }
    }

    private AtvService mService;
    private AtvManager mManager;
    private final Recorder mRecorder = new Recorder();

    @Before
    public void setUp() {
        mService = StandInServices.registerTvService("AtvService", new AtvService());
        // The fourth station lies above the 858 MHz end of the band, which is why the whole-band
        // scan finds only three.
        for (int f : new int[] {F1, F2, F3, 900000000}) {
            mService.putOnAir(new AtvChannelInfo(1, 2, 3, f));
        }
        mManager = TvManager.getInstance().getAtvManager(RuntimeEnvironment.getApplication());
        StandInServices.idle();
        mManager.addListener(mRecorder);
    }

    /**
     * Frequencies of the unfiltered channel list, in list order.
     */
    private int[] frequencies() {
        List<AtvChannelInfo> list = mManager.getChannelList(null);
        int[] ret = new int[list.size()];
        for (int i = 0; i < ret.length; i++) {
            ret[i] = list.get(i).getFrequency();
        }
        return ret;
    }

    @Test
    public void scanFindsStationsOnAirInRangeAndDirection() {
        // Scans down from 350000000 to 150000000, so F3 is met before F2, and F1 and 900000000
        // stay outside.
        assertTrue(mManager.manualScan(new AtvScanParameters(350000000, 150000000)));
        assertTrue(mManager.isScanInProgress());
        StandInServices.idle();
        // Percentages follow the distance covered: (350000000 - 300000000) / 200000000 = 25% at F3
        // and 150000000 / 200000000 = 75% at F2; channels are numbered in the order found.
        assertEquals(Arrays.asList("started", "freq " + F3, "found " + F3 + " #1", "25% 1",
                "freq " + F2, "found " + F2 + " #2", "75% 2", "100% 2", "completed"), mRecorder.events);
        assertFalse(mManager.isScanInProgress());

        // The system-only parameters scan the whole band (to 858 MHz) into a cleared table.
        assertTrue(mManager.autoScan(new AtvScanParameters(1, 2, 3, 16)));
        StandInServices.idle();
        // These parameters clear the table first, so the two manual channels are replaced by F1,
        // F2 and F3 in rising order.
        assertTrue(Arrays.equals(new int[] {F1, F2, F3}, frequencies()));
    }

    @Test
    public void scanWaitsForTheUserAndCancels() {
        // The scan stops at each station it finds and reports it through
        // notifyScanUserIntervention with the running channel count.
        assertTrue(mManager.manualScanStart(F1, true));
        StandInServices.idle();
        assertTrue(mRecorder.events.contains("intervention " + F1 + " 1 0"));
        assertTrue(mManager.isScanInProgress());
        assertTrue(mManager.manualScanContinue(0));
        StandInServices.idle();
        assertTrue(mRecorder.events.contains("intervention " + F2 + " 2 0"));
        // Continuing with 0 moves on; with 1 the scan finishes at once, so "completed" is last
        // without an idle call and a further continue is refused.
        assertTrue(mManager.manualScanContinue(1));
        assertEquals("completed", mRecorder.events.get(mRecorder.events.size() - 1));
        assertFalse(mManager.manualScanContinue(0));
        // Both stations found before the stop were stored.
        assertEquals(2, mManager.getChannelCount(null));

        assertTrue(mManager.autoScan(new AtvScanParameters()));
        // A second scan is refused while one runs.
        assertFalse(mManager.autoScan(new AtvScanParameters()));
        assertTrue(mManager.cancelScan());
        StandInServices.idle();
        assertEquals("canceled", mRecorder.events.get(mRecorder.events.size() - 1));
        assertFalse(mManager.isScanInProgress());
        // Cancelling when no scan runs returns false.
        assertFalse(mManager.cancelScan());
    }

    @Test
    public void channelsAreSelectedAndEdited() {
        mManager.autoScan(new AtvScanParameters());
        StandInServices.idle();
        mRecorder.events.clear();

        // Channels are now 1 to 3 at F1, F2 and F3; selecting channel 2 calls notifyChannelSelect
        // with 2 and -1.
        assertEquals(0, mManager.selectChannel(2));
        assertEquals("select 2 -1", mRecorder.events.get(0));
        assertTrue(mManager.channelUp(null));
        assertEquals(3, mManager.getCurrentChannelNumber());
        // Up from 3 wraps to 1, down from 1 wraps to 3, and swapping back to the previous channel
        // returns to 1.
        assertTrue(mManager.channelUp(null));
        assertEquals(1, mManager.getCurrentChannelNumber());
        assertTrue(mManager.channelDown(null));
        assertEquals(0, mManager.swapPreviousChannel());
        assertEquals(1, mManager.getCurrentChannelNumber());
        assertEquals(-1, mManager.selectChannel(7));

        // With channel 2 skipped, the filtered count is 2 and channel up from 1 jumps to 3.
        assertEquals(0, mManager.setSkipChannel(2, true));
        ChannelFilter notSkipped = new ChannelFilter(ChannelFilter.FilterOptions.FILTER_TYPE_NOT_SKIPPED);
        assertEquals(2, mManager.getChannelCount(notSkipped));
        assertTrue(mManager.channelUp(notSkipped));
        assertEquals(3, mManager.getCurrentChannelNumber());

        assertEquals("News", mManager.renameChannel(3, "News"));
        AtvChannelInfo info = mManager.getChannelInfo(3);
        assertEquals("News", info.getChannelLabel());
        // The edited object is written back through updateChannelInfo and read again to check the
        // change was kept.
        info.setTvSystem(9);
        assertTrue(mManager.updateChannelInfo(info));
        assertEquals(9, mManager.getChannelInfo(3).getTvSystem());

        // Moving channel 3 to position 1 reorders the list to F3, F1, F2, and the current channel,
        // which was 3, becomes 1; deleting channel 2 then removes F1.
        assertEquals(0, mManager.moveChannel(3, 1));
        assertEquals(1, mManager.getCurrentChannelNumber());
        assertEquals(0, mManager.deleteChannel(2));
        assertTrue(Arrays.equals(new int[] {F3, F2}, frequencies()));
        // Only two channels remain, so number 3 no longer exists.
        assertEquals(-1, mManager.deleteChannel(3));

        assertTrue(mManager.enableAutoFineTune(1, true));
        assertTrue(mManager.getChannelInfo(1).isAutoFineTuneEnabled());
        assertTrue(mManager.setFineTuneAdjust(1, 60));
        assertTrue(mManager.setFineTuneAdjustSave(1, 60));
        // Channel 5 does not exist, so the save is refused.
        assertFalse(mManager.setFineTuneAdjustSave(5, 60));
        assertEquals(-1, mManager.addChannelToFavourites(1));
    }

    @Test
    public void unboundManagerFallsBackAndNullParametersThrow() {
        AtvManager unbound = TvManager.getInstance()
                .getAtvManager(new ContextWrapper(RuntimeEnvironment.getApplication()));
        assertEquals(0, unbound.getChannelCount(null));
        assertEquals(-1, unbound.getCurrentChannelNumber());
        assertNull(unbound.getChannelList(null));
        assertNull(unbound.renameChannel(1, "x"));
        assertFalse(unbound.autoScan(new AtvScanParameters()));
        try {
            // A null parameter set throws IllegalArgumentException whether or not the manager is
            // bound.
            unbound.autoScan(null);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        try {
            mManager.manualScan(null);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
