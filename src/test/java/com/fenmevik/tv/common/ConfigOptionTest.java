/*
 * Tests configuration options over two kinds of helpers: SharedPrefConfigStorageHelper, keyed by
 * name and type, and NativeConfigStorageHelper on the TvNative store. hw() reads the native store
 * directly, so the tests can tell hardware writes apart from stored values. They cover writing
 * hardware and storage together and initial and sync values. They also cover type conversion,
 * per-element range checks, a composite that picks its child by another option's value, and a
 * group keyed by source type. A return code of 0 means success; -22 and -10001 are the failures
 * the tests expect.
 */
package com.fenmevik.tv.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.fenmevik.tv.service.handlers.TvNative;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** Options over the storage helpers and the native configuration store. */
@RunWith(RobolectricTestRunner.class)
public class ConfigOptionTest {
    /**
     * Every option and every native read in these tests uses this source type.
     */
    private static final int DTV = 0x200;

    private final Context mContext = RuntimeEnvironment.getApplication();

    private static ConfigValue hw(int key) {
        ConfigValue cv = new ConfigValue();
        // Returns null when the native read reports a non-zero code, so callers that dereference
        // hw() expect the key to exist.
        return TvNative.config_getOption_native(DTV, key, cv) == 0 ? cv : null;
    }

    /**
     * The type codes used here match the getType asserts below: 1 for ints, 32 for strings, 64 for
     * booleans.
     */
    private SharedPrefConfigStorageHelper pref(String key, int type) {
        return new SharedPrefConfigStorageHelper(mContext, key, type);
    }

    /** An int option as the service builds one: the base option with its helpers. */
    private static AbstractConfigOption intOption(int key, IConfigStorageHelper... helpers) {
        // The empty anonymous subclass gives an int option with default 0 and flags 2, built from
        // the base option and the given helpers.
        return new AbstractConfigOption(new ConfigValue(0), Arrays.asList(helpers), 2, DTV, key) {
        };
    }

    @Test
    public void optionWritesHardwareThenStorageAndReadsStoredValue() {
        List<IConfigStorageHelper> helpers = Arrays.asList(pref("dtv_mute", 64),
                new NativeConfigStorageHelper(DTV, 0x101, new ConfigValue(false)));
        BoolConfigOption option = new BoolConfigOption(false, helpers, 2, DTV, 0x101);

        assertEquals(0, option.set(0, new ConfigValue(true)));
        assertTrue(hw(0x101).getBooleanValue());
        assertTrue(option.get(0).getBooleanValue());
        // A second option with other flags over the same helpers reports isSet, so the value lives
        // in the helpers and not in the option object.
        assertTrue(new BoolConfigOption(false, helpers, 1, DTV, 0x101).isSet());

        BoolConfigOption fresh = new BoolConfigOption(false,
                Arrays.<IConfigStorageHelper>asList(pref("dtv_subtitles", 64)), 2, DTV, 0x102);
        // The first initial value is stored and the second does not replace it, so get still
        // returns true.
        assertEquals(0, fresh.verifyInitValue(new ConfigValue(true)));
        assertEquals(0, fresh.verifyInitValue(new ConfigValue(false)));
        assertTrue(fresh.get(0).getBooleanValue());

        // Syncing returns -22 until setFlags(2), then writes true to native key 0x102 even though
        // this option has no native helper.
        assertEquals(-22, fresh.syncToHw(0));
        fresh.setFlags(2);
        assertEquals(0, fresh.syncToHw(0));
        assertTrue(hw(0x102).getBooleanValue());
    }

    @Test
    public void valuesAreConvertedBetweenUserAndNativeTypes() {
        StringConfigOption name = new StringConfigOption("", Arrays.<IConfigStorageHelper>asList(
                new NativeConfigStorageHelper(DTV, 0x110, new ConfigValue("abcde"))), 2, DTV, 0x110);
        assertEquals(0, name.set(0, new ConfigValue("hello")));
        // The string is stored natively as its bytes and converted back to a type-32 string on
        // get.
        assertArrayEquals("hello".getBytes(), hw(0x110).getByteArrayValue());
        assertEquals(32, name.get(0).getType());
        assertEquals("hello", name.get(0).getStringValue());
        StringConfigOption label = new StringConfigOption("", Arrays.<IConfigStorageHelper>asList(
                pref("dtv_label", 32)), 2, DTV, 0x114);
        assertEquals(0, label.set(0, new ConfigValue("news")));
        assertEquals("news", label.get(0).getStringValue());

        AbstractConfigOption ranged = intOption(0x111);
        // A range of 0 to 1 is written natively as a boolean (type 64), while 0 to 100 is written
        // as an int (type 1).
        ranged.set(0, new ConfigValue(1, 0, 1));
        assertEquals(64, hw(0x111).getType());
        assertTrue(hw(0x111).getBooleanValue());
        ranged.set(0, new ConfigValue(40, 0, 100));
        assertEquals(1, hw(0x111).getType());
        assertEquals(40, hw(0x111).getIntValue());

        BoolConfigOption flag = new BoolConfigOption(false, Arrays.<IConfigStorageHelper>asList(
                new NativeConfigStorageHelper(DTV, 0x112, new ConfigValue(0))), 2, DTV, 0x112);
        flag.set(0, new ConfigValue(false));
        // The native value is changed behind the option, and get reports that value.
        TvNative.config_setOption_native(DTV, 0x112, new ConfigValue(1));
        assertTrue(flag.get(0).getBooleanValue());
        // An int value given to a boolean option is rejected, and native keeps 1.
        assertEquals(-22, flag.set(0, new ConfigValue(0)));
        assertEquals(1, hw(0x112).getIntValue());
    }

    @Test
    public void arrayOptionChecksEachElementAgainstItsOwnRange() {
        ConfigValueArrayConfigOption option = new ConfigValueArrayConfigOption(
                Arrays.asList(new ConfigValue(0, 0, 100), new ConfigValue(0, -50, 50)),
                Arrays.asList(Arrays.<IConfigStorageHelper>asList(pref("gain_0", 1)),
                        Arrays.<IConfigStorageHelper>asList(pref("gain_1", 1))), 0, DTV, 0x120);

        // Both elements sit exactly on their own bounds: 100 is the maximum of 0 to 100, and -50
        // the minimum of -50 to 50.
        assertEquals(0, option.set(0, new ConfigValue(new int[] {100, -50})));
        assertArrayEquals(new int[] {100, -50}, hw(0x120).getIntArrayValue());
        assertArrayEquals(new int[] {100, -50}, option.get(0).getIntArrayValue());
        // 51 exceeds the second element's range and a one-element array has the wrong length. Both
        // fail and leave native unchanged.
        assertEquals(-10001, option.set(0, new ConfigValue(new int[] {10, 51})));
        assertEquals(-10001, option.set(0, new ConfigValue(new int[] {10})));
        assertArrayEquals(new int[] {100, -50}, hw(0x120).getIntArrayValue());
        // Writing the prefs directly changes what get returns, so get reads the per-element
        // helpers.
        pref("gain_0", 1).save(new ConfigValue(30));
        pref("gain_1", 1).save(new ConfigValue(-20));
        assertArrayEquals(new int[] {30, -20}, option.get(0).getIntArrayValue());
    }

    @Test
    public void compositeOptionSetsTheChildThatTheUserOptionChooses() {
        AbstractConfigOption mode = intOption(0x130, pref("picture_mode", 1));
        AbstractConfigOption vivid = intOption(0x131, pref("contrast_vivid", 1));
        AbstractConfigOption movie = intOption(0x132, pref("contrast_movie", 1));
        CompositeConfigOption contrast = new CompositeConfigOption(mode, 1, 2, DTV, 0x133);
        // With no child added yet, a set has nothing to write to and fails.
        assertEquals(-22, contrast.set(0, new ConfigValue(50)));
        contrast.add(1, vivid);
        contrast.add(2, movie);

        mode.set(0, new ConfigValue(1));
        assertEquals(0, contrast.set(0, new ConfigValue(50)));
        mode.set(0, new ConfigValue(2));
        // Mode 2 selects movie, which has nothing stored, so get is null and isSet is false.
        assertNull(contrast.get(0));
        assertFalse(contrast.isSet());
        assertEquals(0, contrast.set(0, new ConfigValue(70)));
        assertEquals(70, contrast.get(0).getIntValue());
        // Setting 70 under mode 2 leaves vivid's 50 alone.
        assertEquals(50, vivid.get(0).getIntValue());
        mode.set(0, new ConfigValue(3));
        // Mode 3 has no child, so the set fails.
        assertEquals(-22, contrast.set(0, new ConfigValue(10)));
    }

    @Test
    public void groupKeepsOneTablePerSourceTypeBesideTheGlobalOne() {
        AbstractConfigGroup group = new AbstractConfigGroup() {
            {
                // The instance initializer calls init() so the group's tables exist before the
                // first add.
                init();
            }
        };
        IConfigOption backlight = intOption(0x140);
        IConfigOption other = intOption(0x141);

        group.addConfigOption(0x203, 1, backlight);
        // Per the asserts, lookups match on the upper byte. 0x203 and 0x2FF both fall in 0x2xx and
        // match, while 0x303 does not. The global table is separate, so key 1 there stays empty.
        assertSame(backlight, group.getConfigOption(0x2FF, 1));
        assertNull(group.getConfigOption(0x303, 1));
        assertNull(group.getConfigOption(1));

        group.updateConfigOption(0x200, 2, other);
        // Updating a key absent from the source table adds nothing. The update at key 1 replaces
        // backlight.
        assertNull(group.getConfigOption(0x200, 2));
        group.updateConfigOption(0x200, 1, other);
        assertSame(other, group.getConfigOption(0x210, 1));
        group.updateConfigOption(2, other);
        assertSame(other, group.getConfigOption(2));
    }
}
