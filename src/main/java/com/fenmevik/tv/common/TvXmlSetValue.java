/*
 * Looks up an option value by constant name: getValue reads the static int field of that name on
 * the given class by reflection and uses it as an index into the caller's table.
 */
package com.fenmevik.tv.common;

import android.util.Log;

import java.lang.reflect.Field;

/**
 * Base class for setting option
 */
public abstract class TvXmlSetValue {
    private static final String TAG = TvXmlSetValue.class.getSimpleName();

    /**
     * Local log switch variable.
     */
    private static final boolean DEBUG = false;

    /**
     * @hide
     */
    protected static int getValue(Class cls, String beginText, String in,
            int[] valueBuf, int indexBegin, int indexEnd) {
        // -10001 is returned if the field is missing or unreadable, or if its index falls outside
        // indexBegin..indexEnd.
        int ret = -10001;
        // For the prefix "BANDWIDTH_", "AUTO" becomes "BANDWIDTH_AUTO".
        if (!in.startsWith(beginText)) {
            in = beginText + in;
        }
        try {
            // Android support subset of reflection
            Field field = cls.getDeclaredField(in);
            int index = field.getInt(null);
            if ((indexBegin <= index) && (index <= indexEnd)) {
                ret = valueBuf[index];
            }
        } catch (NoSuchFieldException e) {
            Log.e(TAG, "Failed to find declared field: " + in, e);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return ret;
    }
}
