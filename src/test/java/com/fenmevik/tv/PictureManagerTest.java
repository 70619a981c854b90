/*
 * Tests drive the PictureManager from TvManager. The configuration, source and picture services
 * are registered by name, and PictureService is built on the same SourceService, so switching the
 * input or signal on mSource changes what the manager reports. setUp seeds two sources, puts a
 * 64x36 signal on HDMI1, selects it, fetches the manager and idles before adding the screenshot
 * listener. tearDown disconnects every manager from TvManager, so each test binds afresh.
 * Screenshot status events collect in mShots in arrival order.
 */
package com.fenmevik.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.fenmevik.tv.common.ConfigValue;
import com.fenmevik.tv.common.EnumConstants.CaptureScreeninfoStatus;
import com.fenmevik.tv.common.EnumConstants.InputSource;
import com.fenmevik.tv.common.ICaptureScreenShotStatusListener;
import com.fenmevik.tv.service.ConfigurationService;
import com.fenmevik.tv.service.PictureService;
import com.fenmevik.tv.service.SourceService;
import com.fenmevik.tv.service.StandInServices;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** PictureManager from TvManager on the stand-in configuration, picture and source services. */
@RunWith(RobolectricTestRunner.class)
public class PictureManagerTest {
    /**
     * Shares SourceManagerTest's source id, so its video helper and this test describe the same
     * input.
     */
    private static final int HDMI1 = SourceManagerTest.HDMI1;
    private static final int VGA = InputSource.TIL_INPUT_SOURCE_TYPE_VGA;

    private final Context mContext = RuntimeEnvironment.getApplication();
    /**
     * Filled by the listener from setUp; tests compare it against the expected sequence of capture
     * statuses.
     */
    private final List<Integer> mShots = new ArrayList<Integer>();
    private ConfigurationService mConfig;
    private SourceService mSource;
    private PictureManager mManager;

    @Before
    public void setUp() throws Exception {
        mConfig = StandInServices.registerTvService("ConfigurationService", new ConfigurationService());
        mSource = StandInServices.registerTvService("SourceService", new SourceService());
        StandInServices.registerTvService("PictureService", new PictureService(mSource));
        mSource.addSource(HDMI1, "HDMI 1");
        mSource.addSource(VGA, "VGA");
        mSource.setSignal(HDMI1, true, 80, 90, SourceManagerTest.video(64, 36));
        mSource.setCurrentInputSource(HDMI1);
        // The manager is requested before idling, so the pending connection work runs before any
        // call or listener registration.
        mManager = TvManager.getInstance().getPictureManager(mContext);
        StandInServices.idle();
        mManager.addListener(new ICaptureScreenShotStatusListener() {
            public void onCaptureScreenShotStatusChanged(int status) {
                mShots.add(status);
            }
        });
    }

    @After
    public void tearDown() {
        TvManager.getInstance().disconnectAll(mContext);
    }

    @Test
    public void pictureSettingsPerSourceAndPictureActions() throws Exception {
        // Settings are kept per input source: HDMI1 gets brightness 55 and mode 7, and VGA reads
        // -1 because nothing was written for it.
        assertTrue(mManager.setBrightness(55));
        assertTrue(mManager.setPictureMode(7));
        mSource.setCurrentInputSource(VGA);
        assertEquals(-1, mManager.getBrightness());
        // VGA auto-adjust fails with no signal, succeeds once VGA has a 1024x768 signal, and fails
        // again once HDMI1 is current.
        assertFalse(mManager.autoAdjustVga());
        mSource.setSignal(VGA, true, 70, 70, SourceManagerTest.video(1024, 768));
        assertTrue(mManager.autoAdjustVga());
        mSource.setCurrentInputSource(HDMI1);
        assertEquals(55, mManager.getBrightness());
        assertEquals(7, mManager.getPictureMode());
        assertFalse(mManager.autoAdjustVga());
        // isUhdMode reports the boolean written here through the configuration service at id 0.
        mConfig.setConfigValue(0, 50331706, new ConfigValue(true));
        assertTrue(mManager.isUhdMode());

        assertTrue(mManager.setImageFreeze(true));
        assertTrue(mManager.isImageFreezeEnabled());
        assertTrue(mManager.setDemoMode(64));
        assertEquals(64, mManager.getDemoMode());

        File shot = new File(mContext.getCacheDir(), "shot.ppm");
        // The file must exceed 64*36*3 = 6912 bytes, the three bytes per pixel of the 64x36 frame
        // on HDMI1.
        assertTrue(mManager.takeScreenShot(shot.getPath(), false, true));
        assertTrue(shot.length() > 64 * 36 * 3);
        // The target lies under a regular file and cannot be created, so the save fails, returns
        // false and reports SAVE_ERROR after the earlier SAVE_DONE.
        assertFalse(mManager.takeScreenShot(new File(shot, "x.ppm").getPath(), false, true));
        assertEquals(Arrays.asList(CaptureScreeninfoStatus.TIL_CAP_EVENT_TYPE_SAVE_DONE,
                CaptureScreeninfoStatus.TIL_CAP_EVENT_TYPE_SAVE_ERROR), mShots);
    }

    @Test
    public void screenShotRefusesAnEmptyOrNullPath() {
        // Empty and null paths are refused before any capture, so the listener receives nothing.
        assertFalse(mManager.takeScreenShot("", false, false));
        assertFalse(mManager.takeScreenShot(null, false, false));
        assertTrue(mShots.isEmpty());
    }

    @Test
    public void eachGetterReadsTheOptionItsSetterWrote() throws Exception {
        // Each row pairs a setter name suffix with the getter expected to read it back; flags
        // holds the boolean pairs. Both tables go to AudioManagerTest.assertPairs with this
        // manager.
        String[][] pairs = {{"PictureMode", "getPictureMode"}, {"ZoomMode", "getZoomMode"},
                {"Brightness", "getBrightness"}, {"Contrast", "getContrast"}, {"Saturation", "getSaturation"},
                {"Sharpness", "getSharpness"}, {"Hue", "getHue"}, {"CustomBacklight", "getCustomBacklight"},
                {"BacklightMode", "getBacklightMode"}, {"ColorTemperature", "getColorTemperature"},
                {"NoiseReduction", "getNoiseReduction"}, {"MweMode", "getMweMode"},
                {"HorizontalPosition", "getHorizontalPosition"}, {"VerticalPosition", "getVerticalPosition"},
                {"VgaModeHorizontalPosition", "getVgaModeHorizontalPosition"},
                {"VgaModeVerticalPosition", "getVgaModeVerticalPosition"}, {"HorizontalSize", "getHorizontalSize"},
                {"VerticalSize", "getVerticalSize"}, {"PCModeClock", "getPCModeClock"},
                {"PCModePhase", "getPCModePhase"}, {"SkinTone", "getSkinTone"}, {"HdmiRange", "getHdmiRange"},
                {"HdmiMode", "getHdmiMode"}, {"3DMode", "get3DMode"}, {"3DDepth", "get3DDepth"},
                {"3DViewPoint", "get3DViewPoint"}, {"3Dto2DMode", "get3Dto2DMode"}};
        String[][] flags = {{"3DSwitch", "is3DSwitchEnabled"}, {"3DLeftRightSwap", "is3DLeftRightSwapEnabled"}};
        AudioManagerTest.assertPairs(mManager, pairs, flags);
    }

    /** 3D needs video; without manual switch any video is 3D; with it, the 3D mode and detect tag decide. */
    @Test
    public void is3dDisplayingCombinesVideoManualSwitchModeAndTag() throws Exception {
        // No signal means not 3D; a 0x0 video is also not 3D; a 1920x1080 video with mode 0 is 3D.
        mSource.setSignal(HDMI1, false, 0, 0, null);
        assertFalse(mManager.is3dDisplaying());
        mSource.setSignal(HDMI1, true, 80, 90, SourceManagerTest.video(0, 0));
        assertFalse(mManager.is3dDisplaying());
        mSource.setSignal(HDMI1, true, 80, 90, SourceManagerTest.video(1920, 1080));
        mManager.set3DMode(0);
        assertTrue(mManager.is3dDisplaying());

        // From here HDMI1 lists modes 0, 1 and 2, and each row below is {mode, tag, expected}.
        mSource.setSupported3DModes(new int[] {0, 1, 2}, HDMI1, 0);
        // Traced from the rows: mode 1 is 3D only for tags 1 through 2047 (0 and 2048 give false),
        // modes 2 and 512 are 3D even with tag 0, and modes 0, 513 and -1 are not 3D with tag 5.
        int[][] modeTagResult = {{0, 5, 0}, {2, 0, 1}, {512, 0, 1}, {513, 5, 0}, {-1, 5, 0},
                {1, 0, 0}, {1, 1, 1}, {1, 2047, 1}, {1, 2048, 0}};
        for (int[] c : modeTagResult) {
            mManager.set3DMode(c[0]);
            // The tag is written for the HDMI1 id before each check, so every row reads its own
            // tag.
            mConfig.setConfigValue(HDMI1, 50331703, new ConfigValue(c[1]));
            assertEquals("mode " + c[0] + " tag " + c[1], c[2] == 1, mManager.is3dDisplaying());
        }
    }
}
