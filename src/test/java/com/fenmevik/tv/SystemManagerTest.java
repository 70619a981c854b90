/*
 * Tests SystemManager as handed out by TvManager against SystemService, ConfigurationService and
 * FactoryService. These services are registered as the objects themselves, with no forwarding
 * binder. The tests check settings read back through the manager and counters and stored values on
 * the services. They also check callbacks pushed from SystemService, namely the sleep-timer
 * warning and external-control reads. The last test shows that some external actions run inside
 * SystemManager, writing a one-byte reply, before any listener sees them. mExternalReads is filled
 * by the listener that listenToExternalControl installs.
 */
package com.fenmevik.tv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.fenmevik.tv.common.ConfigValue;
import com.fenmevik.tv.internal.FactoryManager;
import com.fenmevik.tv.service.ConfigurationService;
import com.fenmevik.tv.service.FactoryService;
import com.fenmevik.tv.service.StandInServices;
import com.fenmevik.tv.service.SystemService;
import com.fenmevik.tv.system.IExternalCommandListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** SystemManager from TvManager over the stand-in system, configuration and factory services. */
@RunWith(RobolectricTestRunner.class)
public class SystemManagerTest {
    /**
     * These two action codes are handled by SystemManager itself when the data byte matches, as
     * the third test shows.
     */
    private static final int ACTION_USER_RESET = -1593704448;
    private static final int ACTION_VOLUME = -1593245696;

    private Application mApp;
    private ConfigurationService mConfig;
    private SystemService mSystem;
    private FactoryService mFactory;
    private SystemManager mManager;
    /**
     * Each external read adds two entries, the action and then the first data byte, so a size of 2
     * means exactly one read.
     */
    private final List<Object> mExternalReads = new ArrayList<Object>();

    @Before
    public void setUp() {
        mApp = RuntimeEnvironment.getApplication();
        // registerTvService returns the service it registers, so the test keeps a typed handle for
        // seeding and inspection.
        mConfig = StandInServices.registerTvService("ConfigurationService", new ConfigurationService());
        mSystem = StandInServices.registerTvService("SystemService", new SystemService());
        mFactory = StandInServices.registerTvService("FactoryService", new FactoryService());
        mManager = TvManager.getInstance().getSystemManager(mApp);
        StandInServices.idle();
    }

    private void listenToExternalControl() {
        mManager.addExternalCommandListener(new IExternalCommandListener() {
            @Override
            public void onReadFromExternalControl(int action, ConfigValue data) {
                mExternalReads.add(action);
                // Only the first byte is recorded, so every read in these tests sends at least one
                // byte.
                mExternalReads.add(data.getByteArrayValue()[0]);
            }
        });
    }

    @Test
    public void systemSettingsReadBackAndUserResetClearsThem() {
        assertTrue(mManager.setBlueMuteMode(true));
        assertTrue(mManager.setMarketMode(true));
        assertTrue(mManager.setMEMCModule(true));
        assertTrue(mManager.setStartupLogo(2));
        assertTrue(mManager.setFrontPanelLedStandbyMode(5));
        assertTrue(mManager.isBlueMuteModeEnabled());
        assertTrue(mManager.isMarketModeEnabled());
        // Boot music was never set, so this is the default.
        assertFalse(mManager.isBootMusicModeEnabled());
        assertTrue(mManager.isMEMCModuleEnabled());
        assertEquals(2, mManager.getStartupLogo());
        assertEquals(5, mManager.getFrontPanelLedStandbyMode());
        // The factory menu writes the MAC address that the system settings show.
        FactoryManager factory = new FactoryManager(mApp);
        StandInServices.idle();
        assertTrue(factory.setMACAddress("00:1A:2B:3C:4D:5E"));
        assertEquals("00:1A:2B:3C:4D:5E", mManager.getMACAddress());
        // After the factory side writes "00:1A" under option 16777230, getMACAddress returns null
        // instead of that string.
        assertTrue(factory.setOptionString(16777230, "00:1A"));
        assertNull(mManager.getMACAddress());

        assertTrue(mManager.isFirstTimePowerOn());
        // With power-on state false and OTA result true, the two reads below change and stay as
        // shown.
        mConfig.setPowerOnState(false, true);
        assertFalse(mManager.isFirstTimePowerOn());
        assertTrue(mManager.isOtaUpgradeSucceed());

        // The user reset records reset type 3, triggers one master clear and turns off the
        // blue-mute mode enabled above.
        assertTrue(mManager.doUserReset());
        assertEquals(3, mConfig.getLastResetType());
        assertEquals(1, mFactory.getMasterClearCount());
        assertFalse(mManager.isBlueMuteModeEnabled());
    }

    @Test
    public void systemServicesAnswerAndCallBack() throws Exception {
        mSystem.setOemAnswer("panel", 0, "LG", "55");
        String[] response = new String[2];
        assertEquals(0, mManager.oemCommandInterface("panel", response));
        assertArrayEquals(new String[] {"LG", "55"}, response);

        assertTrue(mManager.saveMemcMode(3));
        assertEquals(3, mManager.loadMemcMode(false));

        final List<SystemManager> warned = new ArrayList<SystemManager>();
        mManager.setOnSleepTimerExpirationWarningListener(
                new SystemManager.OnSleepTimerExpirationWarningListener() {
                    @Override
                    public void onSleepTimerExpirationWarning(SystemManager manager) {
                        warned.add(manager);
                    }
                });
        // A negative number of minutes is rejected and leaves the timer disabled. 30 is then
        // accepted and reported back as the time left.
        assertFalse(mManager.setSleepTimerMode(true, -1));
        assertFalse(mManager.isSleepTimerModeEnabled());
        assertTrue(mManager.setSleepTimerMode(true, 30));
        assertTrue(mManager.isSleepTimerModeEnabled());
        assertEquals(30, mManager.getLeftTimeToSleepMode());
        // The warning is pushed from the service side and reaches the listener once, with the
        // manager itself as its argument.
        mSystem.warnSleepTimerExpiration();
        assertEquals(1, warned.size());
        assertSame(mManager, warned.get(0));

        // The two booleans are stored as a pair and the final 2 as the power flag.
        assertTrue(mManager.setScreenShutdownState(false, true, 2));
        assertArrayEquals(new boolean[] {false, true}, mSystem.getScreenShutdownState());
        assertEquals(2, mSystem.getPowerFlag());

        mManager.updateFrc();
        mManager.updateBacklightDriver();
        assertEquals(1, mSystem.getFrcUpdateCount());
        assertEquals(1, mSystem.getBacklightDriverUpdateCount());
        File firmware = File.createTempFile("amp", ".bin");
        // The file holds "V2.1" plus a newline, while the version read back has no newline.
        Files.write(firmware.toPath(), "V2.1\n".getBytes("UTF-8"));
        assertTrue(mManager.upgradePeripheralDevice(firmware.getPath(), 1, "tv"));
        assertEquals("V2.1", mManager.getPeripheralDeviceVersion(1));
        // A path that does not exist makes the upgrade fail.
        assertFalse(mManager.upgradePeripheralDevice(firmware.getPath() + ".none", 2, "tv"));
        firmware.delete();

        assertFalse(mManager.getExternalControlStatus());
        assertTrue(mManager.initExternalControl());
        assertTrue(mManager.getExternalControlStatus());
        // The length of 2 cuts the three-byte buffer, so only its first two bytes are written.
        assertTrue(mManager.writeToExternalControl(5, new byte[] {1, 2, 3}, 2));
        assertArrayEquals(new byte[] {1, 2}, mSystem.getExternalWrites().get(0));
        listenToExternalControl();
        mSystem.readFromExternalControl(7, new byte[] {9});
        assertEquals(2, mExternalReads.size());
        assertEquals(7, mExternalReads.get(0));
        // The listener adds a boxed Byte, which never equals a boxed Integer 9, hence the cast.
        assertEquals((byte) 9, mExternalReads.get(1));
        assertTrue(mManager.turnOffExternalControl());
        assertFalse(mManager.getExternalControlStatus());
    }

    @Test
    public void externalControlRunsBuiltInActionsAndPassesOthersOn() throws Exception {
        // No listener is registered yet, so only built-in handling can react to the first two
        // reads.
        mManager.initExternalControl();

        // Built-in actions run with no listener registered.
        mSystem.readFromExternalControl(ACTION_USER_RESET, new byte[] {6});
        // Data byte 6 with the user-reset action runs the same reset as doUserReset, with type 3
        // and one master clear.
        assertEquals(3, mConfig.getLastResetType());
        assertEquals(1, mFactory.getMasterClearCount());
        listenToExternalControl();

        mSystem.readFromExternalControl(ACTION_VOLUME, new byte[] {40});
        // Byte 40 lands as an int configuration value under group 0 and key 33554446.
        assertEquals(40, mConfig.getConfigValue(0, 33554446, 1).getIntValue());

        // Each built-in action answers with one write of the single byte 1, in the same order as
        // the actions arrived.
        assertEquals(2, mSystem.getExternalWrites().size());
        for (int i = 0; i < 2; i++) {
            assertEquals(i == 0 ? ACTION_USER_RESET : ACTION_VOLUME,
                    (int) mSystem.getExternalWriteActions().get(i));
            assertArrayEquals(new byte[] {1}, mSystem.getExternalWrites().get(i));
        }
        assertTrue(mExternalReads.isEmpty());

        // Another user-reset byte is not a reset: it reaches the listener.
        mSystem.readFromExternalControl(ACTION_USER_RESET, new byte[] {5});
        assertEquals(1, mFactory.getMasterClearCount());
        assertEquals(ACTION_USER_RESET, mExternalReads.get(0));
    }
}
