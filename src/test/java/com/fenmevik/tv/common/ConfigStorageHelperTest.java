/*
 * Tests the storage helpers that options read and write through. SharedPrefConfigStorageHelper
 * writes through a cache that SharedPrefCacheManager.flushAll pushes to the
 * "storage_helper_config" preferences, so savedText flushes before it reads the raw text, and
 * loaded parses that text back. The native and EEPROM helpers are checked against values written
 * and read directly through TvNative.
 */
package com.fenmevik.tv.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenmevik.tv.service.handlers.TvNative;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The shared-preference, native and EEPROM storage helpers. */
@RunWith(RobolectricTestRunner.class)
public class ConfigStorageHelperTest {
    private final Context mContext = RuntimeEnvironment.getApplication();

    private SharedPreferences prefs() {
        return mContext.getSharedPreferences("storage_helper_config", 0);
    }

    /** Saves through the cache, flushes it and returns the text in the preferences. */
    private String savedText(String key, int type, ConfigValue value) {
        assertTrue(new SharedPrefConfigStorageHelper(mContext, key, type).save(value));
        SharedPrefCacheManager.getInstance().flushAll();
        return prefs().getString(key, null);
    }

    private ConfigValue loaded(String key, int type) {
        return new SharedPrefConfigStorageHelper(mContext, key, type).load();
    }

    @Test
    public void sharedPrefHelperStoresEachTypeAsTextAndParsesItBack() {
        // Int arrays are joined with colons.
        assertEquals("3:7:12", savedText("ints", 8, new ConfigValue(new int[] {3, 7, 12})));
        assertArrayEquals(new int[] {3, 7, 12}, loaded("ints", 8).getIntArrayValue());

        // A ranged int is the value, then a semicolon, then min and max separated by a comma.
        assertEquals("40;0,100", savedText("ranged", 7, new ConfigValue(40, 0, 100)));
        ConfigValue ranged = loaded("ranged", 7);
        assertEquals(40, ranged.getIntValue());
        assertEquals(100, ranged.getMaxValue());

        // An enum value is its options joined by colons, then @ and the current value.
        assertEquals("1:2:3@2", savedText("enum", 128, new ConfigValue(new int[] {1, 2, 3}, 2)));
        assertEquals(2, loaded("enum", 128).getIntValue());
        assertArrayEquals(new int[] {1, 2, 3}, loaded("enum", 128).getIntArrayValue());

        // A ranged int array combines both forms: the joined elements, then ;min,max.
        assertEquals("1:2;0,10", savedText("rangedInts", 14, new ConfigValue(new int[] {1, 2}, 0, 10)));
        assertEquals(10, loaded("rangedInts", 14).getMaxValue());

        // Bytes are stored as Base64 text with a trailing newline.
        assertEquals("AQID\n", savedText("bytes", 16, new ConfigValue(new byte[] {1, 2, 3})));
        assertArrayEquals(new byte[] {1, 2, 3}, loaded("bytes", 16).getByteArrayValue());

        assertEquals("", savedText("empty", 8, new ConfigValue(new int[0])));
        // An empty array saves as empty text, which loads back as null.
        assertNull(loaded("empty", 8));

        new SharedPrefConfigStorageHelper(mContext, "flag", 64).save(new ConfigValue(true));
        new SharedPrefConfigStorageHelper(mContext, "label", 32).save(new ConfigValue("News"));
        SharedPrefCacheManager.getInstance().flushAll();
        // Booleans are stored as preference booleans, not as text.
        assertTrue(prefs().getBoolean("flag", false));
        assertEquals("News", loaded("label", 32).getStringValue());
    }

    @Test
    public void sharedPrefHelperRejectsMalformedTextAndInputlessScopedAccess() {
        prefs().edit().putString("bad_ints", "1:x:3").putString("bad_range", "40;0")
                .putString("bad_enum", "1@2@3").commit();
        // A non-numeric element, a range missing its max, and more than one @ all fail to parse
        // and load as null.
        assertNull(loaded("bad_ints", 8));
        assertNull(loaded("bad_range", 7));
        assertNull(loaded("bad_enum", 128));

        SharedPrefConfigStorageHelper volume =
                new SharedPrefConfigStorageHelper(mContext, "volume", 1, true);
        // This helper is built with true, which makes saves and loads need an input value; without
        // one the save fails and the load returns null.
        assertFalse(volume.save(new ConfigValue(30)));
        assertTrue(volume.save(2561, new ConfigValue(30)));
        assertNull(volume.load());
        assertEquals(30, volume.load(2561).getIntValue());
        SharedPrefCacheManager.getInstance().flushAll();
        // The value is flushed as a preference int under the key name followed by _ and the input,
        // "volume_2561".
        assertEquals(30, prefs().getInt("volume_2561", 0));
    }

    @Test
    public void nativeAndEepromHelpersReadAndWriteTheHardware() {
        TvNative.config_setOption_native(0x100, 0x55, new ConfigValue(7));
        // The native 7 comes back as a plain int (type 1), even though the helper's default is
        // ranged.
        ConfigValue hw = new NativeConfigStorageHelper(0x100, 0x55, new ConfigValue(0, 0, 10)).load();
        assertEquals(1, hw.getType());
        assertEquals(7, hw.getIntValue());
        // An unset native key loads as null.
        assertNull(new NativeConfigStorageHelper(0x100, 0x56, new ConfigValue(0)).load());

        EEPROMConfigStorageHelper word = new EEPROMConfigStorageHelper(0x120, 2, 1, 1);
        assertTrue(word.save(new ConfigValue(0x1234)));
        ConfigValue region = new ConfigValue(new int[2]);
        assertEquals(0, TvNative.factory_readDatafromEEprom_native(5, 0x120, 2, region));
        // The int is stored low byte first: 0x1234 becomes 0x34 and then 0x12.
        assertArrayEquals(new int[] {0x34, 0x12}, region.getIntArrayValue());
        assertEquals(0x1234, word.load().getIntValue());

        EEPROMConfigStorageHelper flag = new EEPROMConfigStorageHelper(0x130, 1, 0, 64);
        // A boolean survives the round trip through this helper.
        assertTrue(flag.save(new ConfigValue(true)));
        assertTrue(flag.load().getBooleanValue());

        // Values wider than a byte, and a negative one, survive a direct 8-byte write and load
        // back through a helper of type 8 as an int array.
        TvNative.factory_writeDatatoEEprom_native(7, 0x140, 8, new ConfigValue(new int[] {100000, -2}));
        assertArrayEquals(new int[] {100000, -2},
                new EEPROMConfigStorageHelper(0x140, 8, 7, 8).load().getIntArrayValue());
    }
}
