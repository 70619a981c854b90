/*
 * Checks AudioManager, obtained from TvManager, against services registered through
 * StandInServices: sound settings kept per input source, audio state held on the audio service,
 * and a reflective check that every setter has a matching getter. setUp registers the
 * configuration, audio and source services before asking TvManager for the manager, and calls
 * StandInServices.idle() before any test uses it. tearDown disconnects everything for the context,
 * so the next setUp gets a new manager on newly registered services. assertPairs is static and
 * package-visible, so other tests can run it on other managers.
 */
package com.fenmevik.tv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.fenmevik.tv.service.AudioService;
import com.fenmevik.tv.service.ConfigurationService;
import com.fenmevik.tv.service.SourceService;
import com.fenmevik.tv.service.StandInServices;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

/** AudioManager from TvManager on the stand-in configuration, audio and source services. */
@RunWith(RobolectricTestRunner.class)
public class AudioManagerTest {
    private final Context mContext = RuntimeEnvironment.getApplication();
    private SourceService mSource;
    private AudioService mAudio;
    private AudioManager mManager;

    @Before
    public void setUp() {
        // The configuration service is registered but not kept, because no test reads it directly.
        StandInServices.registerTvService("ConfigurationService", new ConfigurationService());
        mAudio = StandInServices.registerTvService("AudioService", new AudioService());
        mSource = StandInServices.registerTvService("SourceService", new SourceService());
        // These two input sources are what the first test switches between to show that settings
        // are kept per source.
        mSource.addSource(SourceManagerTest.ATV, "ATV");
        mSource.addSource(SourceManagerTest.HDMI1, "HDMI 1");
        mManager = TvManager.getInstance().getAudioManager(mContext);
        StandInServices.idle();
    }

    @After
    public void tearDown() {
        TvManager.getInstance().disconnectAll(mContext);
    }

    @Test
    public void soundSettingsAreKeptPerSourceAndAudioStateOnTheService() throws Exception {
        // Settings written while HDMI1 is current must not show on ATV. ATV never had a volume
        // set, and the test expects -1 for it.
        mSource.setCurrentInputSource(SourceManagerTest.HDMI1);
        assertTrue(mManager.setVolume(30));
        assertTrue(mManager.setSurroundMode(true));
        assertTrue(mManager.setEqualizerValue(new int[] {1, 2, 3}));
        mSource.setCurrentInputSource(SourceManagerTest.ATV);
        assertEquals(-1, mManager.getVolume());
        assertFalse(mManager.isSurroundModeEnabled());
        assertTrue(mManager.setVolume(10));
        // Back on HDMI1, all three earlier values return unchanged, even though ATV's volume was
        // set to 10 in between.
        mSource.setCurrentInputSource(SourceManagerTest.HDMI1);
        assertEquals(30, mManager.getVolume());
        assertTrue(mManager.isSurroundModeEnabled());
        assertArrayEquals(new int[] {1, 2, 3}, mManager.getEqualizerValue());

        // From here on the state belongs to the audio service, not to a source. setPlayback(true,
        // 3) is what makes getIsRecording true and getCurrentStreamType 3.
        mAudio.setPlayback(true, 3);
        assertTrue(mManager.setMuteFlag(true));
        assertTrue(mManager.setPipAudioOutput(true));
        // The return value of setMicDevice is not checked; only the read-back of 2 is.
        mManager.setMicDevice(2);
        assertTrue(mManager.getMuteFlag());
        assertTrue(mManager.isPipAudioOutputEnabled());
        assertEquals(2, mManager.getMicDevice());
        assertTrue(mManager.getIsRecording());
        assertEquals(3, mManager.getCurrentStreamType());
    }

    /** Every setter's value is read back by its own getter after all of them were set. */
    @Test
    public void eachGetterReadsTheOptionItsSetterWrote() throws Exception {
        mSource.setCurrentInputSource(SourceManagerTest.HDMI1);
        // Each row holds a setter suffix and its getter. The row index decides the value written,
        // so SoundMode gets 1 and DolbyCompressionMode gets 14.
        String[][] pairs = {{"SoundMode", "getSoundMode"}, {"Volume", "getVolume"}, {"Bass", "getBass"},
                {"Treble", "getTreble"}, {"BassMode", "getBassMode"}, {"BassVolume", "getBassVolume"},
                {"Balance", "getBalance"}, {"SpdifOutMode", "getSpdifOutMode"}, {"SpeakerMode", "getSpeakerMode"},
                {"SoundField", "getSoundField"}, {"AudioSyncDelay", "getAudioSyncDelay"},
                {"EarPhoneVolume", "getEarPhoneVolume"}, {"AudioOutputDevice", "getAudioOutputDevice"},
                {"DolbyCompressionMode", "getDolbyCompressionMode"}};
        // HdmiARCStatus is read through a get method rather than an is method, but it is checked
        // like the other boolean options.
        String[][] flags = {{"AutoVolume", "isAutoVolumeEnabled"}, {"SeparateHear", "isSeparateHearEnabled"},
                {"DialogClarity", "isDialogClarityEnabled"}, {"TruBass", "isTruBassEnabled"},
                {"SurroundMode", "isSurroundModeEnabled"},
                {"MagicAudioVideoSystem", "isMagicAudioVideoSystemEnabled"}, {"HdmiARCStatus", "getHdmiARCStatus"}};
        assertPairs(mManager, pairs, flags);
    }

    /**
     * Sets value i + 1 through the i-th int setter, then reads every getter; sets one flag at a time
     * and checks that only its own getter reads true.
     */
    static void assertPairs(Object manager, String[][] pairs, String[][] flags) throws Exception {
        Class<?> c = manager.getClass();
        for (int i = 0; i < pairs.length; i++) {
            // All setters run before any getter is read. If one setter wrote into another option's
            // storage, a later getter would return the wrong index. invoke returns a boxed result,
            // which must equal true; the option name serves as the message.
            assertEquals(pairs[i][0], true, c.getMethod("set" + pairs[i][0], int.class).invoke(manager, i + 1));
        }
        for (int i = 0; i < pairs.length; i++) {
            // The expected i + 1 is boxed to Integer, so a getter that returns any other numeric
            // type fails here even when its value matches.
            assertEquals(pairs[i][1], i + 1, c.getMethod(pairs[i][1]).invoke(manager));
        }
        for (String[] set : flags) {
            Method setter = c.getMethod("set" + set[0], boolean.class);
            // After one flag is set, every flag is read. get == set compares the array references,
            // so only the flag just set may read true.
            assertEquals(set[0], true, setter.invoke(manager, true));
            for (String[] get : flags) {
                assertEquals(set[0] + " read by " + get[1], get == set, c.getMethod(get[1]).invoke(manager));
            }
            // The flag is reset to false before the next one is set, which keeps at most one flag
            // true at a time. The return value of this call is not checked.
            setter.invoke(manager, false);
        }
    }
}
