/*
 * Drives FactoryManager over configuration, factory, source, ATV and DTV services registered by
 * name through StandInServices, and checks results through the manager's getters or on the service
 * instances kept in fields. Option tests write through the named setters and read back through the
 * raw option ids too, which shows how values are stored: per source or global, inverted, or
 * checked again on read. Channel tests preset and clean the ATV list and each DTV standard. The
 * last test runs the factory OK reset, whose work runs on other threads that joinResetThreads
 * waits for before any assertion.
 */
package com.fenmevik.tv.internal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.fenmevik.tv.atv.AtvChannelInfo;
import com.fenmevik.tv.dtv.DtvChannelInfo;
import com.fenmevik.tv.service.AtvService;
import com.fenmevik.tv.service.ConfigurationService;
import com.fenmevik.tv.service.DtvService;
import com.fenmevik.tv.service.FactoryService;
import com.fenmevik.tv.service.SourceService;
import com.fenmevik.tv.service.StandInServices;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplicationPackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/** FactoryManager as a factory menu uses it, over the stand-in TV services. */
@RunWith(RobolectricTestRunner.class)
public class FactoryManagerTest {
    /**
     * Raw option ids, read and written past the named setters, to check the form those setters
     * store.
     */
    private static final int OPTION_WB_GAIN = 50331684;
    private static final int OPTION_MAC = 16777230;
    private static final int OPTION_SERIAL = 16777231;
    private static final int OPTION_UART_OFF = 16777251;

    private Application mApp;
    private ConfigurationService mConfig;
    private FactoryService mFactory;
    private SourceService mSource;
    private AtvService mAtv;
    private DtvService mDtv;
    private FactoryManager mManager;

    @Before
    public void setUp() {
        mApp = RuntimeEnvironment.getApplication();
        mConfig = StandInServices.registerTvService("ConfigurationService", new ConfigurationService());
        mFactory = StandInServices.registerTvService("FactoryService", new FactoryService());
        mSource = StandInServices.registerTvService("SourceService", new SourceService());
        mAtv = StandInServices.registerTvService("AtvService", new AtvService());
        mDtv = StandInServices.registerTvService("DtvService", new DtvService());
        mManager = new FactoryManager(mApp);
        StandInServices.idle();
    }

    @Test
    public void factoryOptionsReadBack() {
        assertTrue(mManager.setFactoryMode(true));
        assertTrue(mManager.isFactoryMode());
        assertTrue(mManager.setAgingMode(true));
        assertTrue(mManager.isAgingMode());
        // Aging mode is also mirrored to Settings.System as 1; the -1 default would show that the
        // setting was never written.
        assertEquals(1, Settings.System.getInt(mApp.getContentResolver(),
                FactoryManager.SETTING_TV_AGING_MODE, -1));
        assertTrue(mManager.setPanelType(7));
        assertEquals(7, mManager.getPanelType());
        assertTrue(mManager.setColorTemperatureGain(new int[] {1, 2, 3}));
        assertArrayEquals(new int[] {1, 2, 3}, mManager.getColorTemperatureGain());
        assertTrue(mManager.setOverscan(0x100, new int[] {4, 5}));
        assertArrayEquals(new int[] {4, 5}, mManager.getOverscan(0x100));
        assertTrue(mManager.setAudioPreScaler(0x100, 9));
        assertEquals(9, mManager.getAudioPreScaler(0x100));
        assertTrue(mManager.setOptionString(42, "x"));
        assertEquals("x", mManager.getOptionString(42));
    }

    @Test
    public void macAndSerialNumberAreValidated() {
        // Groups may be split by '-' or ':' in any mix and case, and the address is kept as given;
        // five groups, a non-hex digit or '_' as a separator are refused, and a refused set keeps
        // the old value.
        assertTrue(mManager.setMACAddress("00-1a:2B-3c:4D-5e"));
        assertEquals("00-1a:2B-3c:4D-5e", mManager.getMACAddress());
        assertFalse(mManager.setMACAddress("00:1A:2B:3C:4D"));
        assertFalse(mManager.setMACAddress("00:1A:2B:3C:4D:5G"));
        assertFalse(mManager.setMACAddress("00:1A:2B_3C:4D:5E"));
        assertEquals("00-1a:2B-3c:4D-5e", mManager.getMACAddress());
        mManager.setOptionString(OPTION_MAC, "00:1A:2B:3C:4D:5E:");
        // A value with a trailing ':', written past the setter's check, reads back as null, so the
        // getter checks the form as well.
        assertNull(mManager.getMACAddress());

        assertTrue(mManager.setSerialNumber("AB12345678"));
        assertEquals("AB12345678", mManager.getSerialNumber());
        // Ten characters pass; nine characters, or ten ending in '-', are refused.
        assertFalse(mManager.setSerialNumber("AB1234567"));
        assertFalse(mManager.setSerialNumber("AB1234567-"));
        assertEquals("AB12345678", mManager.getSerialNumber());
        mManager.setOptionString(OPTION_SERIAL, "AB123");
        assertNull(mManager.getSerialNumber());
    }

    @Test
    public void uartSwitchIsStoredInverted() {
        assertTrue(mManager.isUARTSwitchOn());
        assertTrue(mManager.setUARTSwitch(false));
        // Stored inverted: switching the UART off writes true under the UART-off option, and an
        // option never set reads as on.
        assertTrue(mManager.getOptionBool(OPTION_UART_OFF));
        assertFalse(mManager.isUARTSwitchOn());
        assertTrue(mManager.setUARTSwitch(true));
        assertFalse(mManager.getOptionBool(OPTION_UART_OFF));
        assertTrue(mManager.isUARTSwitchOn());
    }

    @Test
    public void perSourceOptionsAreApartFromGlobalOnes() {
        assertTrue(mManager.setWBGain(0x100, new int[] {1, 2, 3}));
        assertArrayEquals(new int[] {1, 2, 3}, mManager.getWBGain(0x100));
        // A gain set for source 0x100 is seen neither by source 0x200 nor by the global option;
        // source 0 writes the global option instead.
        assertNull(mManager.getWBGain(0x200));
        assertNull(mManager.getOptionIntArray(OPTION_WB_GAIN));
        assertTrue(mManager.setWBGain(0, new int[] {7, 8, 9}));
        assertArrayEquals(new int[] {7, 8, 9}, mManager.getOptionIntArray(OPTION_WB_GAIN));
        assertArrayEquals(new int[] {1, 2, 3}, mManager.getOptionIntArray(0x100, OPTION_WB_GAIN));
        // A value of another type reads as the getter's default.
        assertEquals(0, mManager.getOptionInt(0x100, OPTION_WB_GAIN));
        assertFalse(mManager.getOptionBool(OPTION_WB_GAIN));
    }

    @Test
    public void factoryToolsAndResetLevels() {
        assertEquals(0, mManager.setBlueMute(1, true));
        assertTrue(mFactory.getBlueMute(1));
        assertEquals(0, mManager.showSnowAsNoSignal(0, true));
        assertTrue(mFactory.getSnow(0));
        int[] adc = {10, 20};
        assertEquals(0, mManager.autoAdjustColor(adc));
        // The very array passed in reaches the factory service, so the manager hands it on without
        // copying.
        assertSame(adc, mFactory.getAdcValues());
        assertTrue(mManager.setLvdsData(2, 33));
        assertEquals(33, mManager.getLvdsData(2));
        assertTrue(mManager.setDdrData(1, 44));
        assertEquals(44, mManager.getDdrData(1));
        assertEquals(0, mManager.setAmpGain(3, 2, new int[] {5, 6, 7}));
        // With 2 as the second argument only two of the three values are stored, so reading three
        // gives 5, 6 and then 0.
        assertArrayEquals(new int[] {5, 6, 0}, mManager.getAmpGain(3, 3));
        assertTrue(mManager.doMasterClear());
        assertEquals(1, mFactory.getMasterClearCount());

        mManager.setFactoryMode(true);
        // Each clear level reaches the configuration service as its own reset type: protected 2,
        // unprotected 1, factory OK 0; the protected clear also ends factory mode.
        assertTrue(mManager.doProtectedClear());
        assertEquals(2, mConfig.getLastResetType());
        assertFalse(mManager.isFactoryMode());
        assertTrue(mManager.doUnprotectedClear());
        assertEquals(1, mConfig.getLastResetType());
        assertTrue(mManager.doFactoryOkClear());
        assertEquals(0, mConfig.getLastResetType());
    }

    @Test
    public void channelPresetAndCleanCoverAtvAndTheDtvStandards() throws Exception {
        mAtv.setCityChannels("Oslo", Arrays.asList(new AtvChannelInfo(1, 2, 3, 48250),
                new AtvChannelInfo(1, 2, 3, 55250)));
        mDtv.setCityChannels("Oslo", Arrays.asList(new DtvChannelInfo()));
        for (int standard : new int[] {300, 400, 600}) {
            mDtv.setDtvStandardType(standard);
            assertTrue(mManager.setChannelList("Oslo"));
        }
        // Three presets of the same city, one per DTV standard, still leave two ATV channels, so
        // the ATV list does not grow with each preset.
        assertEquals(2, mAtv.getChannelCount(null));
        assertFalse(mManager.setChannelList("Bergen"));

        // A TV source, whatever its low byte, has its output stopped and blue-muted.
        mSource.addSource(0x201, "DTV");
        mSource.setCurrentInputSource(0x201);
        // Cleaning while standard 600 is current empties 600 and 400, leaves standard 300 with its
        // one channel and keeps 600 as the current standard.
        assertEquals(0, mManager.cleanChannelList());
        assertEquals(0, mAtv.getChannelCount(null));
        assertEquals(600, mDtv.getDtvStandardType());
        assertEquals(0, mDtv.getChannelCount(null));
        mDtv.setDtvStandardType(400);
        assertEquals(0, mDtv.getChannelCount(null));
        mDtv.setDtvStandardType(300);
        assertEquals(1, mDtv.getChannelCount(null));
        assertFalse(mSource.isOutputOn());
        assertTrue(mFactory.getBlueMute(0));

        // Cleared first, so that a blue mute seen after the HDMI clean could only come from the
        // clean.
        mFactory.setBlueMute(0, false);
        mSource.addSource(0x502, "HDMI2");
        mSource.setCurrentInputSource(0x502);
        // Cleaning while standard 300 is current empties it, and an HDMI source keeps its output
        // on and is not blue-muted.
        assertEquals(0, mManager.cleanChannelList());
        assertTrue(mSource.isOutputOn());
        assertFalse(mFactory.getBlueMute(0));
        assertEquals(300, mDtv.getDtvStandardType());
        assertEquals(0, mDtv.getChannelCount(null));
    }

    private void install(String packageName, boolean system) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // FLAG_SYSTEM is what makes an installed package a system app.
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        shadowOf(mApp.getPackageManager()).installPackage(info);
    }

    /** Waits for the threads that the OK reset started, cutting the Wi-Fi wait short. */
    private static void joinResetThreads() throws InterruptedException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Only threads whose class is nested in FactoryManager are taken. The CleanApps thread
            // is not interrupted, so its clears and uninstalls run to the end, and each thread
            // gets up to 10 seconds to finish.
            if (thread.getClass().getName().startsWith(FactoryManager.class.getName() + "$")) {
                if (!thread.getName().equals("CleanApps")) {
                    thread.interrupt();
                }
                thread.join(10000);
            }
        }
    }

    @Test
    public void factoryOkResetClearsAppsAndNetworks() throws Exception {
        install("com.android.browser", true);
        install("com.example.game", false);
        install("com.fenmevik.tv.livetv", true);
        // Three launched packages, of which com.example.gone is not installed, so its clear is the
        // one that fails.
        mFactory.setLaunchedPackages("com.example.game", "com.fenmevik.tv.livetv", "com.example.gone");
        WifiManager wifi = (WifiManager) mApp.getSystemService(Context.WIFI_SERVICE);
        wifi.addNetwork(new WifiConfiguration());
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(device).setCreatedBond(true);
        shadowOf(adapter).setBondedDevices(new HashSet<BluetoothDevice>(Arrays.asList(device)));
        // The test app requests DELETE_PACKAGES before the reset, and its own package is expected
        // among the deleted ones below.
        shadowOf(mApp.getPackageManager()).getInternalMutablePackageInfo(mApp.getPackageName())
                .requestedPermissions = new String[] {android.Manifest.permission.DELETE_PACKAGES};
        // Synchronized, since the reset's work runs on other threads that may call the listener.
        final List<Object> events = Collections.synchronizedList(new ArrayList<Object>());
        mManager.setFactoryMode(true);

        assertTrue(mManager.doFactoryOKReset(true, new IFactoryCleanAppsListener() {
            public void notifyProgress(int progress) {
                events.add(progress);
            }

            public void notifyError(String packageName, int errorCode) {
                events.add(packageName);
            }

            public void notifyCompleted() {
                events.add("completed");
            }
        }));
        joinResetThreads();

        assertEquals(0, mConfig.getLastResetType());
        assertFalse(mManager.isFactoryMode());
        ShadowApplicationPackageManager pm = (ShadowApplicationPackageManager) shadowOf(mApp.getPackageManager());
        // Data is expected cleared for the browser, the game, the missing launched package and
        // com.fenmevik.tv.service, but not for the launched com.fenmevik.tv.livetv.
        assertEquals(new HashSet<String>(Arrays.asList("com.android.browser", "com.example.game",
                "com.example.gone", "com.fenmevik.tv.service")),
                new HashSet<String>(pm.getClearedApplicationUserDataPackages()));
        // Progress counts the clears and uninstalls against 4 apps + 3 clears; the launched
        // package that is not installed fails its clear.
        pm.doPendingUninstallCallbacks();
        // Only the test app and the game are uninstalled; the two system packages are not.
        assertEquals(new HashSet<String>(Arrays.asList(mApp.getPackageName(), "com.example.game")),
                pm.getDeletedPackages());
        // The percentages are 1, 2, 6 and 7 steps out of 7, truncated to whole numbers: 14, 28, 85
        // and 100; completion is reported last.
        assertEquals(Arrays.<Object>asList(14, 28, "com.example.gone", 85, 100, "completed"), events);
        assertTrue(wifi.getConfiguredNetworks().isEmpty());
        assertFalse(wifi.isWifiEnabled());
        // Besides the app work, the reset removes the saved network, turns Wi-Fi off and unbonds
        // the device.
        assertEquals(BluetoothDevice.BOND_NONE, device.getBondState());
    }
}
