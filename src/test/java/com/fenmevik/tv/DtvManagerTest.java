/*
 * Exercises DtvManager from TvManager against a DtvService registered through StandInServices. It
 * covers scanning and its listener events, channel editing and favourites, the streams and
 * subtitles of the current programme, EPG queries and their cache, tuner locking, and the
 * fallbacks of a manager without a service. setUp puts four services on air, two per frequency
 * with service types 1, 2 and 3, obtains the manager, idles StandInServices and adds a Recorder
 * that turns each listener call into a string. A scan only runs when StandInServices.idle() is
 * called, so tests idle after starting one and before checking its events. scan() is the shared
 * prelude that fills the channel table and clears the recorded events.
 */
package com.fenmevik.tv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContextWrapper;
import android.text.format.Time;

import com.fenmevik.tv.common.ChannelFilter;
import com.fenmevik.tv.common.EnumConstants.ScanType;
import com.fenmevik.tv.dtv.DtvAudioInfo;
import com.fenmevik.tv.dtv.DtvChannelInfo;
import com.fenmevik.tv.dtv.DtvChannelsStats;
import com.fenmevik.tv.dtv.DtvScanParameters;
import com.fenmevik.tv.dtv.DtvSubtitleInfo;
import com.fenmevik.tv.dtv.EpgEventInfo;
import com.fenmevik.tv.dtv.IDtvListener;
import com.fenmevik.tv.service.DtvService;
import com.fenmevik.tv.service.StandInServices;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** DtvManager from TvManager on the stand-in DTV service. */
@RunWith(RobolectricTestRunner.class)
public class DtvManagerTest {
    /**
     * Values passed to setFrequency: F1 carries services 1 and 2, and F2 carries services 3 and 4.
     */
    private static final int F1 = 474000;
    private static final int F2 = 482000;
    /** DTV time in seconds. */
    private static final long NOW = 1000000000L;

    static class Recorder implements IDtvListener {
        final List<String> events = new ArrayList<String>();

        public void notifyScanStarted() {
            events.add("started");
        }

        public void notifyScanProgress(DtvChannelInfo c) {
            events.add("found " + c.getChannelLabel());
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
            events.add("select " + type);
        }

        public void notifyPFEventInfoUpdate() {
            events.add("pf");
        }

        /**
         * This overload records its id, so the tests can tell it apart from the parameterless one.
         */
        public void notifyPFEventInfoUpdate(int id) {
            events.add("pf " + id);
        }

        public void notifyScheduledEventInfoUpdate(int id) {
            events.add("schedule " + id);
        }

        public void notifyDtvStandardChanged(int std) {
            events.add("standard " + std);
        }
    }

    private DtvService mService;
    private DtvManager mManager;
    private final Recorder mRecorder = new Recorder();

    /**
     * The original channel id is 100 plus the service id. The EPG notifications report that
     * number, so service 1 gives "schedule 101".
     */
    private static DtvChannelInfo service(int frequency, int serviceId, int type, String label) {
        DtvChannelInfo c = new DtvChannelInfo();
        c.setFrequency(frequency);
        c.setServiceId(serviceId);
        c.setOriginalChannelId(100 + serviceId);
        c.setServiceType(type);
        c.setChannelLabel(label);
        return c;
    }

    /**
     * Times are in DTV seconds. For example, start NOW - 600 with duration 1200 makes the event
     * run from NOW - 600 to NOW + 600.
     */
    private static EpgEventInfo event(int id, long start, long duration, String description) {
        EpgEventInfo e = new EpgEventInfo();
        e.setEventId(id);
        e.setOriginalStartTime(start);
        e.setDurationTime(duration);
        e.setDescription(description);
        return e;
    }

    /**
     * android.text.format.Time is set in milliseconds, so the seconds are multiplied by 1000.
     */
    private static Time at(long seconds) {
        Time t = new Time();
        t.set(seconds * 1000);
        return t;
    }

    private static List<Integer> ids(List<EpgEventInfo> events) {
        List<Integer> ret = new ArrayList<Integer>();
        for (EpgEventInfo e : events) {
            ret.add(e.getEventId());
        }
        return ret;
    }

    @Before
    public void setUp() {
        // getChannelsStatistics counts service type 1 as TV, 2 as radio and 3 as app, which gives
        // 2, 1 and 1.
        mService = StandInServices.registerTvService("DtvService", new DtvService());
        mService.putOnAir(service(F1, 1, 1, "One"));
        mService.putOnAir(service(F1, 2, 2, "Radio"));
        mService.putOnAir(service(F2, 3, 1, "Two"));
        mService.putOnAir(service(F2, 4, 3, "Data"));
        mManager = TvManager.getInstance().getDtvManager(RuntimeEnvironment.getApplication());
        StandInServices.idle();
        mManager.addListener(mRecorder);
    }

    private void scan() {
        // autoScan only starts the scan and idle runs it to the end. Clearing the events
        // afterwards leaves each test to see only what it causes itself.
        assertTrue(mManager.autoScan(new DtvScanParameters()));
        StandInServices.idle();
        mRecorder.events.clear();
    }

    @Test
    public void scanFindsServicesAndStandardChangeIsHeard() {
        assertTrue(mManager.manualScan(new DtvScanParameters()));
        assertTrue(mManager.isScanInProgress());
        StandInServices.idle();
        // Each frequency reports itself and its services, then a percentage with the running
        // channel count. After F1 half of the two frequencies are done with 2 channels found;
        // after F2 it is 100% with 4, and "100% 4" appears twice before "completed".
        assertEquals(Arrays.asList("started", "freq " + F1, "found One", "found Radio", "50% 2",
                "freq " + F2, "found Two", "found Data", "100% 4", "100% 4", "completed"),
                mRecorder.events);
        assertFalse(mManager.isScanInProgress());
        DtvChannelsStats stats = mManager.getChannelsStatistics();
        assertEquals(2, stats.getTvChannelsCount());
        assertEquals(1, stats.getRadioChannelsCount());
        assertEquals(1, stats.getAppChannelsCount());

        // The full scan is not idled, so it is still running when the first cancel succeeds. The
        // second cancel finds no scan running and returns false.
        assertTrue(mManager.fullScan(new DtvScanParameters()));
        assertTrue(mManager.cancelScan());
        assertEquals("canceled", mRecorder.events.get(mRecorder.events.size() - 1));
        assertFalse(mManager.cancelScan());

        // The new standard is echoed to listeners and kept. After the cancelled full scan the
        // table reads empty, so getChannelCount(null), which counts every channel, returns 0.
        assertEquals(0, mManager.setDtvStandardType(600));
        assertEquals("standard 600", mRecorder.events.get(mRecorder.events.size() - 1));
        assertEquals(600, mManager.getDtvStandardType());
        assertEquals(0, mManager.getChannelCount(null));
    }

    @Test
    public void manualScanAcrossTheBinderKeepsTheTableAndFullScanClearsIt() {
        // The service is re-registered inside the wrapper from RemoteInterfaceParcelTest.remote,
        // and disconnecting makes TvManager build a new DtvManager whose calls pass through that
        // wrapper. The scan parameters and channel lists must cross it intact.
        StandInServices.registerTvService("DtvService", RemoteInterfaceParcelTest.remote(mService));
        TvManager.getInstance().disconnectAll(RuntimeEnvironment.getApplication());
        DtvManager remote = TvManager.getInstance().getDtvManager(RuntimeEnvironment.getApplication());
        StandInServices.idle();

        // A manual scan adds only its own frequency's services and appends them to the table, so
        // scanning F1 after F2 puts One and Radio last. The full scan rebuilds the table in
        // frequency order.
        assertTrue(remote.manualScan(new DtvScanParameters(ScanType.TIL_SCAN_TYPE_MANUAL, F2)));
        StandInServices.idle();
        assertEquals(Arrays.asList("Two", "Data"), labels(remote.getChannelList(null)));
        assertTrue(remote.manualScan(new DtvScanParameters(ScanType.TIL_SCAN_TYPE_MANUAL, F1)));
        StandInServices.idle();
        assertEquals(Arrays.asList("Two", "Data", "One", "Radio"), labels(remote.getChannelList(null)));
        assertTrue(remote.fullScan(new DtvScanParameters(ScanType.TIL_SCAN_TYPE_FULL)));
        StandInServices.idle();
        assertEquals(Arrays.asList("One", "Radio", "Two", "Data"), labels(remote.getChannelList(null)));
    }

    private static List<String> labels(List<DtvChannelInfo> channels) {
        List<String> ret = new ArrayList<String>();
        for (DtvChannelInfo c : channels) {
            ret.add(c.getChannelLabel());
        }
        return ret;
    }

    @Test
    public void channelsAndFavourites() {
        scan();
        // Channel numbers are table positions starting at 1. Selecting 2 and then channelUp gives
        // 3, and swapPreviousChannel returns to 2.
        assertEquals(0, mManager.selectChannel(2));
        assertTrue(mManager.channelUp(null));
        assertEquals(3, mManager.getCurrentChannelNumber());
        assertEquals(0, mManager.swapPreviousChannel());
        assertEquals(2, mManager.getCurrentChannelNumber());
        assertEquals(1, mManager.getChannelCount(
                new ChannelFilter(ChannelFilter.FilterOptions.FILTER_TYPE_RADIO)));
        assertEquals("Uno", mManager.renameChannel(1, "Uno"));
        // Moving channel 4 (Data) to position 1 shifts the others down, giving Data, Uno, Radio,
        // Two. Deleting channel 1 then leaves Uno, Radio, Two.
        assertEquals(0, mManager.moveChannel(4, 1));
        assertEquals("Data", mManager.getChannelInfo(1).getChannelLabel());
        assertEquals(0, mManager.deleteChannel(1));
        assertEquals(0, mManager.setSkipChannel(1, true));
        DtvChannelInfo info = mManager.getChannelInfo(1);
        assertTrue(info.isSkipped());
        info.setChannelLabel("First");
        // The label change reaches the table through updateChannelInfo, as the next list read
        // shows.
        assertTrue(mManager.updateChannelInfo(info));
        assertEquals("First", mManager.getChannelList(null).get(0).getChannelLabel());

        ChannelFilter favourites = new ChannelFilter(ChannelFilter.FilterOptions.FILTER_TYPE_FAVOURITES);
        // Channels 1 and 3 (First, Two) are added and channel 1 is removed again, which leaves
        // only Two among the favourites.
        assertEquals(0, mManager.addChannelToFavourites(1));
        assertEquals(0, mManager.addChannelToFavourites(3));
        assertEquals(0, mManager.removeChannelFromFavourites(1));
        assertEquals("Two", mManager.getChannelList(favourites).get(0).getChannelLabel());
        assertEquals(1, mManager.getChannelCount(favourites));

        int list = mManager.createFavoriteChannelList();
        // The list receives Two and Radio, and Two is removed. Removing it a second time fails
        // with -1 because it is no longer in the list.
        assertEquals(0, mManager.addChannelToFavoriteChannelList(list, 3));
        assertEquals(0, mManager.addChannelToFavoriteChannelList(list, 2));
        assertEquals(0, mManager.removeChannelFromFavoriteChannelList(list, 3));
        assertEquals(-1, mManager.removeChannelFromFavoriteChannelList(list, 3));
        assertEquals("Radio", mManager.getFavoriteChannelList(list).get(0).getChannelLabel());
        // After the list is deleted its id is unknown: reading it returns null and adding to it
        // fails with -1.
        assertTrue(mManager.deleteFavoriteChannelList(list));
        assertNull(mManager.getFavoriteChannelList(list));
        assertEquals(-1, mManager.addChannelToFavoriteChannelList(list, 2));
    }

    @Test
    public void currentProgrammeStreams() {
        // These calls set the language codes, digital MTS 4, audio stream type 3 and audio not
        // scrambled, then video stream type 2 scrambled, as the reads below show. The subtitle
        // languages are given in the reverse order of the audio ones.
        mService.setAudio(new int[] {840, 156}, 4, 3, false);
        mService.setVideo(2, true);
        mService.setSubtitles(new int[] {156, 840});

        DtvAudioInfo audio = mManager.getCurrentAudioInfo();
        // Languages are joined without separators in the order given, and the first one is current
        // until it is changed.
        assertEquals("engzho", audio.getAudioLanguage());
        assertEquals(2, audio.getTotalNumber());
        assertEquals("eng", audio.getCurrentLanguage());
        assertEquals(4, audio.getDigitalMts());
        // The argument is one of the codes passed to setAudio, not a list position. 156 switches
        // the current language, while 1000 was never offered and returns -1.
        assertEquals(0, mManager.setDtvAudioLangByIndex(156));
        assertEquals(-1, mManager.setDtvAudioLangByIndex(1000));
        assertEquals("zho", mManager.getCurrentAudioInfo().getCurrentLanguage());

        // No subtitle language is current until setSubtitleLang picks an offered one, and a
        // language that was not offered returns -1.
        assertNull(mManager.getSubtitleInfo().getCurrentSubtitleLang());
        assertEquals(0, mManager.setSubtitleLang("eng"));
        assertEquals(-1, mManager.setSubtitleLang("fra"));
        DtvSubtitleInfo subtitles = mManager.getSubtitleInfo();
        assertEquals("zhoeng", subtitles.getSubtitleLang());
        assertEquals("eng", subtitles.getCurrentSubtitleLang());

        assertEquals(0, mManager.setCurrentAudioPath(1));
        assertEquals(1, mManager.getCurrentAudioPath());
        assertEquals(3, mManager.getCurrentAudioStreamType());
        assertEquals(2, mManager.getCurrentVideoStreamType());
        assertFalse(mManager.isCurrentChannelAudioScrambled());
        assertTrue(mManager.isCurrentChannelVideoScrambled());
    }

    @Test
    public void epgTimeAndTuner() {
        scan();
        mService.setDtvTime(NOW * 1000);
        assertEquals(NOW * 1000, mManager.getDtvCurrentTime());
        // Only channel 1 is given to the EPG, and it is also the present/following channel. The
        // events added next therefore notify "schedule 101", "pf" and "pf 101" first.
        assertEquals(0, mManager.setEpgChannels(mManager.getChannelList(null).subList(0, 1)));
        assertEquals(0, mManager.setPFEpgChannel(1));
        mService.addEvent(1, event(12, NOW + 600, 600, "later"));
        mService.addEvent(1, event(11, NOW - 600, 1200, "now"));
        mService.addEvent(1, event(10, NOW - 3600, 1800, "over"));
        assertEquals(Arrays.asList("schedule 101", "pf", "pf 101"), mRecorder.events.subList(0, 3));

        // At NOW, event 10 (NOW - 3600 to NOW - 1800) is over. Only the running 11 and the later
        // 12 are returned, in start order, although they were added in reverse.
        assertEquals(Arrays.asList(11, 12), ids(mManager.getEventInfo(1, at(NOW), DtvManager.ALL_EVENT_INFO)));
        // A count of 1 returns only the running event; the cache test below passes -1 and gets
        // every event.
        assertEquals(Arrays.asList(11), ids(mManager.getEventInfoEx(1, at(NOW), 1)));
        assertEquals(2, mManager.getEventCount(1, at(NOW)));
        assertEquals("later", mManager.getEventDescriptor(1, 12));
        // The ended event 10 has no descriptor.
        assertNull(mManager.getEventDescriptor(1, 10));
        // Current and next events come from the present/following channel set above: 11 is running
        // at NOW and 12 starts at NOW + 600.
        assertEquals(11, mManager.getCurrentEventInfo().getEventId());
        assertEquals(12, mManager.getNextEventInfo().getEventId());

        // While F1 is locked, locking F2 fails with -16. The positive value returned by the first
        // lock is what unlockDigitalTuner takes back.
        int magic = mManager.lockDigitalTuner(F1);
        assertTrue(magic > 0);
        assertEquals(-16, mManager.lockDigitalTuner(F2));
        assertEquals(0, mManager.unlockDigitalTuner(magic));
        // Only as many values as the first argument says are passed on, so 2 turns {3, 7, 9} into
        // {3, 7}.
        assertEquals(0, mManager.setDvbcExchangeData(2, new int[] {3, 7, 9}));
        assertArrayEquals(new int[] {3, 7}, mService.getDvbcExchangeData());
    }

    @Test
    public void eventCacheAnswersUntilItsEventsHaveEndedOrTheScheduleChanges() {
        scan();
        // The first query fills the cache for channel 1. Event 12, added afterwards, is missing
        // from the same query, yet getEventInfoEx with -1 returns both events.
        mService.addEvent(1, event(11, NOW - 600, 1200, "now"));
        assertEquals(Arrays.asList(11), ids(mManager.getEventInfo(1, at(NOW), DtvManager.ALL_EVENT_INFO)));
        mService.addEvent(1, event(12, NOW + 600, 600, "later"));
        assertEquals(Arrays.asList(11), ids(mManager.getEventInfo(1, at(NOW), DtvManager.ALL_EVENT_INFO)));
        assertEquals(Arrays.asList(11, 12), ids(mManager.getEventInfoEx(1, at(NOW), -1)));
        // At NOW + 700, event 11 ended at NOW + 600, so the cached answer no longer holds and the
        // fresh result is 12 alone.
        assertEquals(Arrays.asList(12), ids(mManager.getEventInfo(1, at(NOW + 700), DtvManager.ALL_EVENT_INFO)));

        mService.addEvent(3, event(21, NOW - 600, 1200, "now"));
        mService.addEvent(3, event(22, NOW + 600, 600, "later"));
        // Channel 3 is queried with a count of 1, yet getEventCount still reports both of its
        // events.
        assertEquals(Arrays.asList(21), ids(mManager.getEventInfo(3, at(NOW), 1)));
        assertEquals(2, mManager.getEventCount(3, at(NOW)));

        // Once setEpgChannels puts channel 1 on the EPG list, adding event 13 changes its
        // schedule. The next query at NOW + 700 then shows 12 and 13, although event 12 in the
        // cached answer has not ended.
        assertEquals(0, mManager.setEpgChannels(mManager.getChannelList(null).subList(0, 1)));
        mService.addEvent(1, event(13, NOW + 1200, 600, "last"));
        assertEquals(Arrays.asList(12, 13), ids(mManager.getEventInfo(1, at(NOW + 700), DtvManager.ALL_EVENT_INFO)));
    }

    @Test
    public void pfChannelIsKeptOnlyWhenTheServiceAcceptsIt() {
        scan();
        mService.setDtvTime(NOW * 1000);
        mService.addEvent(1, event(11, NOW - 600, 1200, "now"));
        // The accepted channel gives current event 11, and no next event because nothing follows
        // it.
        assertEquals(0, mManager.setPFEpgChannel(1));
        assertEquals(11, mManager.getCurrentEventInfo().getEventId());
        assertNull(mManager.getNextEventInfo());
        // Channel 9 is refused with -1, and afterwards no current event can be read.
        assertEquals(-1, mManager.setPFEpgChannel(9));
        assertNull(mManager.getCurrentEventInfo());
    }

    @Test
    public void unboundManagerFallsBackAndNullParametersFail() {
        // Null scan parameters are refused with false.
        assertFalse(mManager.autoScan(null));
        assertFalse(mManager.manualScan(null));
        assertFalse(mManager.fullScan(null));

        // A new ContextWrapper gives TvManager a context with no bound service, so every call
        // returns its fallback: -10001, -100 and -1 for the integer calls, empty statistics, null
        // event data and false for cancelScan.
        DtvManager unbound = TvManager.getInstance()
                .getDtvManager(new ContextWrapper(RuntimeEnvironment.getApplication()));
        assertEquals(-10001, unbound.getDtvStandardType());
        assertEquals(-10001, unbound.setDtvStandardType(600));
        assertEquals(-100, unbound.lockDigitalTuner(F1));
        assertEquals(-1, unbound.getDtvCurrentTime());
        assertEquals(0, unbound.getChannelsStatistics().getTvChannelsCount());
        assertNull(unbound.getEventInfo(1, at(NOW), DtvManager.ALL_EVENT_INFO));
        assertNull(unbound.getCurrentEventInfo());
        assertFalse(unbound.cancelScan());
    }
}
