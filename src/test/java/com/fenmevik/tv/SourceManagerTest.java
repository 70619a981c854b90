/*
 * Drives SourceManager, obtained from the TvManager singleton, against a SourceService that setUp
 * fills with three sources: ATV, DTV and HDMI1. The tests check both the manager's return values
 * and the callbacks it delivers. Every source-change listener event is recorded as a short string
 * in mHeard, so a whole sequence can be compared in one assertion. setUp must register and fill
 * the service before asking TvManager for the manager, and must call StandInServices.idle() before
 * the manager is used. tearDown disconnects all managers so the next test gets a fresh one.
 */
package com.fenmevik.tv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Rect;

import com.fenmevik.tv.common.EnumConstants.InputSource;
import com.fenmevik.tv.common.EnumConstants.InputSourceStatus;
import com.fenmevik.tv.common.IInputSourceChangeListener;
import com.fenmevik.tv.common.IInputSourcePIPChangeListener;
import com.fenmevik.tv.common.IPipWindowStateChangeListener;
import com.fenmevik.tv.common.VideoInfo;
import com.fenmevik.tv.service.SourceService;
import com.fenmevik.tv.service.StandInServices;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** SourceManager from TvManager on the stand-in source service. */
@RunWith(RobolectricTestRunner.class)
public class SourceManagerTest {
    static final int ATV = InputSource.TIL_INPUT_SOURCE_TYPE_ATV;
    static final int DTV = InputSource.TIL_INPUT_SOURCE_TYPE_DTV;
    /**
     * The HDMI type value combined bitwise with 1; the service lists it under the name "HDMI 1".
     */
    static final int HDMI1 = InputSource.TIL_INPUT_SOURCE_TYPE_HDMI | 1;

    private final Context mContext = RuntimeEnvironment.getApplication();
    /**
     * Listener events in arrival order, formatted as "changed <source>", "status <source>
     * <status>" or "signal <source> <connected>".
     */
    private final List<String> mHeard = new ArrayList<String>();
    private SourceService mSource;
    private SourceManager mManager;

    @Before
    public void setUp() throws Exception {
        mSource = StandInServices.registerTvService("SourceService", new SourceService());
        mSource.addSource(ATV, "ATV");
        mSource.addSource(DTV, "DTV");
        mSource.addSource(HDMI1, "HDMI 1");
        mManager = TvManager.getInstance().getSourceManager(mContext);
        // Runs pending work so the manager is bound before any call; an unbound manager answers
        // with fallback values such as -1 and false.
        StandInServices.idle();
        mManager.addListener(new IInputSourceChangeListener() {
            public void onCurrentInputSourceChanged(int source) {
                mHeard.add("changed " + source);
            }

            public void onCurrentInputSourceStatusChanged(int source, int status) {
                mHeard.add("status " + source + " " + status);
            }

            public void onInputSourceSignalDetected(int source, boolean connected) {
                mHeard.add("signal " + source + " " + connected);
            }
        });
    }

    @After
    public void tearDown() {
        // Disconnects every cached manager so the next test's getSourceManager call builds a new
        // one on that test's service.
        TvManager.getInstance().disconnectAll(mContext);
    }

    /**
     * Sets only width and height, which is all these tests read back.
     */
    static VideoInfo video(int width, int height) {
        VideoInfo info = new VideoInfo();
        info.setVideoWidth(width);
        info.setVideoHeight(height);
        return info;
    }

    @Test
    public void switchesSourceAndReadsItsSignalAndOutput() throws Exception {
        // HDMI1 gets signal level 80, quality 90 and a 1920x1080 picture; this alone produces the
        // first "signal" event, before any switch.
        mSource.setSignal(HDMI1, true, 80, 90, video(1920, 1080));
        // Modes 0, 1 and 2 are supported, and HDMI1 is currently in mode 2, as get3DMode confirms
        // below.
        mSource.setSupported3DModes(new int[] {0, 1, 2}, HDMI1, 2);

        assertTrue(mManager.setCurrentInputSource(DTV));
        assertTrue(mManager.setCurrentInputSource(HDMI1));
        // VGA was never added to the service, so the switch fails and adds no event.
        assertFalse(mManager.setCurrentInputSource(InputSource.TIL_INPUT_SOURCE_TYPE_VGA));
        // The startup source is stored apart from the current source and emits no event.
        assertTrue(mManager.setStartupInputSource(ATV));

        // Each successful switch yields a "changed" event and then a "status" event. DTV has no
        // signal, so it reports NO_SIGNAL; HDMI1 reports CONNECTED because of the setSignal call
        // above.
        assertEquals(Arrays.asList("signal " + HDMI1 + " true",
                "changed " + DTV, "status " + DTV + " " + InputSourceStatus.TIL_INPUT_SOURCE_STATUS_NO_SIGNAL,
                "changed " + HDMI1, "status " + HDMI1 + " " + InputSourceStatus.TIL_INPUT_SOURCE_STATUS_CONNECTED),
                mHeard);
        assertEquals(HDMI1, mManager.getCurrentInputSource());
        assertEquals(ATV, mManager.getStartupInputSource());
        // DTV is the last tuner source even though HDMI1 is current, because ATV was only set as
        // startup and never switched to.
        assertEquals(DTV, mManager.getLastTunerInputSource());
        // Sources come back in the order setUp added them.
        assertEquals(Arrays.asList(ATV, DTV, HDMI1), mManager.getInputSources());
        assertEquals("HDMI 1", mManager.getInputSourceName(HDMI1));
        // Only HDMI1 had a signal set, so it is the only connected source.
        assertArrayEquals(new int[] {HDMI1}, mManager.getConectedSourcesArray());
        assertTrue(mManager.isSourceConnected(HDMI1));
        assertFalse(mManager.isSourceConnected(ATV));
        assertEquals(80, mManager.getSignalLevel(HDMI1));
        assertEquals(90, mManager.getSignalQuality(HDMI1));
        // Video info follows the current source, HDMI1, which gives a height of 1080.
        assertEquals(1080, mManager.getCurrentVideoInfo().getVideoHeight());
        assertEquals(Arrays.asList(0, 1, 2), mManager.getSupported3DModes());
        assertTrue(mManager.is3DManualSwitchSupported());
        assertEquals(2, mManager.get3DMode(HDMI1));

        assertTrue(mManager.setScreenOutputRect(new Rect(0, 0, 960, 540)));
        assertEquals(new Rect(0, 0, 960, 540), mManager.getScreenOutputRect());
        // Fullscreen replaces the 960x540 rectangle with 0,0,1920,1080.
        assertTrue(mManager.setOutputFullscreen());
        assertEquals(new Rect(0, 0, 1920, 1080), mManager.getScreenOutputRect());
        assertTrue(mManager.stopScreenOutput());
        // Whether output stopped is read from the service, not from the manager.
        assertFalse(mSource.isOutputOn());
    }

    @Test
    public void pipStateAndListeners() throws Exception {
        // PIP status values and window states come through their own listener interfaces, so they
        // are kept apart from mHeard.
        final List<Integer> pipStatus = new ArrayList<Integer>();
        final List<Integer> windowStates = new ArrayList<Integer>();
        mManager.addPIPListener(new IInputSourcePIPChangeListener() {
            public void onPIPSourceStatusChanged(int status) {
                pipStatus.add(status);
            }
        });
        mManager.addPIPWindowStateListener(new IPipWindowStateChangeListener() {
            public void onPipWindowStateChanged(int state) {
                windowStates.add(state);
            }
        });
        // ATV gets a 720x576 signal, so as PIP source it reads back as CONNECTED with height 576.
        mSource.setSignal(ATV, true, 50, 60, video(720, 576));
        // HDMI1 goes into the main picture; the events this causes land in mHeard, which this test
        // does not check.
        mManager.setCurrentInputSource(HDMI1);

        assertTrue(mManager.setPipSource(ATV));
        assertTrue(mManager.setPipStatus(true));
        assertTrue(mManager.setPipScreenOutputRect(new Rect(1280, 0, 1920, 360)));
        // Saving the window state is what notifies the window-state listener, which gives the
        // single entry 3 checked below.
        mManager.savePipWindowState(3);

        assertTrue(mManager.isPipEnabled());
        assertEquals(ATV, mManager.getPipSource());
        assertEquals(InputSourceStatus.TIL_INPUT_SOURCE_STATUS_CONNECTED, mManager.getPipSourceStatus());
        assertEquals(576, mManager.getPipVideoInfo().getVideoHeight());
        assertEquals(new Rect(1280, 0, 1920, 360), mManager.getPipScreenOutputRect());
        assertEquals(3, mManager.getPipWindowState());
        // Exactly one PIP status event, CONNECTED, arrives across the source, status and rectangle
        // calls.
        assertEquals(Arrays.asList(InputSourceStatus.TIL_INPUT_SOURCE_STATUS_CONNECTED), pipStatus);
        assertEquals(Arrays.asList(3), windowStates);
    }

    @Test
    public void lockAvailableSourcesRefusesAnEmptyArrayBeforeTheService() {
        // The manager refuses an empty array itself: the service's locked list stays null, so the
        // call never reached it.
        assertFalse(mManager.lockAvailableSources(new int[0]));
        assertNull(mSource.getLockedSources());
        // A non-empty array is passed through and stored as given.
        assertTrue(mManager.lockAvailableSources(new int[] {ATV}));
        assertArrayEquals(new int[] {ATV}, mSource.getLockedSources());
    }
}
