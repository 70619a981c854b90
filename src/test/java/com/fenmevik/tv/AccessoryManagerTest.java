package com.fenmevik.tv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenmevik.tv.common.ConfigValue;
import com.fenmevik.tv.common.EnumConstants.AccessoryOptions;
import com.fenmevik.tv.common.EnumConstants.InputSource;
import com.fenmevik.tv.common.EnumConstants.ProjectionMode;
import com.fenmevik.tv.common.EnumConstants.SoundboxStatus;
import com.fenmevik.tv.service.AccessoryService;
import com.fenmevik.tv.service.ConfigurationService;
import com.fenmevik.tv.service.SourceService;
import com.fenmevik.tv.service.StandInServices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** AccessoryManager on the stand-in configuration, source and accessory services. */
@RunWith(RobolectricTestRunner.class)
public class AccessoryManagerTest {
    /**
     * Source ids are the HDMI type plus an index, one per registered source.
     */
    private static final int HDMI1 = InputSource.TIL_INPUT_SOURCE_TYPE_HDMI + 1;
    private static final int HDMI2 = InputSource.TIL_INPUT_SOURCE_TYPE_HDMI + 2;

    @Test
    public void settingsReadBackGlobalOrPerSourceAndVoiceBoxNotifies() throws Exception {
        ConfigurationService cfg = StandInServices.registerTvService("ConfigurationService", new ConfigurationService());
        SourceService src = StandInServices.registerTvService("SourceService", new SourceService());
        AccessoryService acc = StandInServices.registerTvService("AccessoryService", new AccessoryService());
        src.addSource(HDMI1, "HDMI 1");
        src.addSource(HDMI2, "HDMI 2");
        src.setCurrentInputSource(HDMI1);
        AccessoryManager am = TvManager.getInstance().getAccessoryManager(RuntimeEnvironment.getApplication());
        StandInServices.idle();
        List<Integer> got = new ArrayList<Integer>();
        am.addListener(got::add);

        assertTrue(am.setProjectionMode(ProjectionMode.TIL_PROJECTION_REAR_MODE));
        assertTrue(am.setKaraokeReverb(4));
        assertTrue(am.setBassVolume(12));
        assertTrue(am.setChildProtect(2));
        assertTrue(am.setLEDAlarm(true));
        assertTrue(am.setEqualizerValue(new int[] {1, 2, 3}));
        // Written straight into the configuration service for HDMI1, so the manager's light sensor
        // read comes from the current source's stored value.
        cfg.setConfigValue(HDMI1, AccessoryOptions.TIL_LIGHT_SENSOR, new ConfigValue(300));
        assertEquals(ProjectionMode.TIL_PROJECTION_REAR_MODE, am.getProjectionMode());
        assertEquals(4, am.getKaraokeReverb());
        assertEquals(12, am.getBassVolume());
        assertEquals(0, am.getChildProtect());
        assertTrue(am.isLEDAlarmEnabled());
        assertArrayEquals(new int[] {1, 2, 3}, am.getEqualizerValue());
        assertEquals(300, am.getLightSensor());

        src.setCurrentInputSource(HDMI2);
        // Projection mode is unchanged on HDMI 2, so it is stored across sources; bass volume was
        // only set while HDMI 1 was current and reads -1 here.
        assertEquals(ProjectionMode.TIL_PROJECTION_REAR_MODE, am.getProjectionMode());
        assertEquals(-1, am.getBassVolume());
        acc.setVoiceBoxStatus(SoundboxStatus.TIL_SOUNDBOX_CONNECTED);
        // The listener receives the new status exactly once, with no idle call needed.
        assertEquals(Arrays.asList(SoundboxStatus.TIL_SOUNDBOX_CONNECTED), got);
    }
}
