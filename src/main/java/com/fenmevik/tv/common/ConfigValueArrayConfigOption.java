/*
 * Exposes a fixed-length list of per-element ConfigValues as one TYPE_INT_ARRAY option. set checks
 * the array's kind, its length and each element's bounds, optionally writes the array to hardware,
 * then splits it back into the element values and saves each one through that element's storage
 * helpers. get reverses this: it loads one value per element and packs their ints into a new
 * array. Both conversions update mValues in place, so its elements track the last value that was
 * stored.
 */
package com.fenmevik.tv.common;

import android.util.Log;

import com.fenmevik.tv.service.handlers.TvNative;

import java.util.ArrayList;
import java.util.List;

public class ConfigValueArrayConfigOption extends AbstractConfigOption {

    private static final String TAG = ConfigValueArrayConfigOption.class.getSimpleName();
    private final static boolean DEBUG = false;

    /**
     * One value per array element; its bounds drive canSet, and its length fixes the array length
     * that is accepted.
     */
    private final List<ConfigValue> mValues;
    /**
     * Parallel to mValues: entry i lists where element i is saved and loaded from, and a null
     * entry skips that element.
     */
    private final List<List<IConfigStorageHelper>> mListOfStoragesHelpers;
    /**
     * The kind this option reports; canSet also accepts TYPE_RANGED_INT_ARRAY.
     */
    private final int mType = ConfigValue.ConfigValueType.TYPE_INT_ARRAY;

    /**
     * @param values        - one ranged value per element of the array.
     * @param listOfHelpers - storage helpers, one list per element.
     * @param mode          - 0 sets the values from the given list, 1 loads
     *                      them from storage.
     */
    public ConfigValueArrayConfigOption(List<ConfigValue> values, List<List<IConfigStorageHelper>> listOfHelpers,
            int mode, int source, int key) {
        // The starting value is a zero-filled array sized to the element list, so values must not
        // be null.
        super(new ConfigValue(new int[values.size()]), null, mode, source, key);
        mValues = values;
        mListOfStoragesHelpers = listOfHelpers;

        if (mode == 0) {
            ConfigValue cv;
            // With isHwRelated set, mode 0 stores nothing during construction.
            if (!isHwRelated) {
                // Packs the elements' ints, so values 5 and 7 become {5, 7}. set then stores them
                // and checks each one against its element's bounds.
                cv = convertCompositeIntegerValueListToIntArrayValue(values);
                set(0, cv);
            }

        } else if (mode == 1) {
            // Mode 1 takes the value from storage; it is null when no helper list yields a value.
            mValue = get(0);
        }
    }

    @Override
    public void init(ConfigValue v, int mode) {
        return;
    }

    @Override
    public int set(int inputSource, ConfigValue value) {

        boolean ret = false;
        int result = 0;

        // A value that fails canSet, or a null helper list, leaves ret false and returns TIL_FAIL
        // without touching mValue.
        if (canSet(value) && null != mListOfStoragesHelpers) {
            // mValue takes the new value before the hardware write, so it holds that value even
            // when the write or a save fails.
            mValue = value;

            if (isHwRelated) {
                // Only hardware-related options are written to the hardware. Other options leave
                // result at 0.
                result = TvNative.config_setOption_native(inputSrc, configKey, value);
                Log.d(TAG, "Setting to HW, result=" + result);

            }
            if (result == 0) {
                ret = true;
                // Each element is saved to its own helpers, which get() loads from.
                List<ConfigValue> values = convertIntArrayValueToCompositeIntegerValueList(value);
                // canSet has already matched the type and the length of mValues, so the conversion
                // returns mValues itself, now updated in place. The loop stops at the shorter of
                // the two lists.
                for (int i = 0; i < values.size() && i < mListOfStoragesHelpers.size(); i++) {
                    if (mListOfStoragesHelpers.get(i) != null) {
                        for (IConfigStorageHelper configStorageHelper : mListOfStoragesHelpers.get(i)) {
                            // Every helper is tried, and one failed save makes the whole call
                            // fail.
                            ret &= configStorageHelper.save(values.get(i));
                        }
                    }
                }
            }

        }

        if (ret == false) {
            Log.e(TAG, "set() returning error!:");
            // -10001 is returned for a rejected value, a nonzero native result and a failed save.
            return EnumConstants.ErrorCode.TIL_FAIL;
        } else
            return 0;
    }

    @Override
    public ConfigValue get(int inputSource) {
        // Stays null when there are no helpers or nothing could be loaded.
        ConfigValue value = null;
        if (mListOfStoragesHelpers != null) {
            List<ConfigValue> values = new ArrayList<ConfigValue>();
            int sizeOfListOfStorageHelpers = mListOfStoragesHelpers.size();
            for (int i = 0; i < sizeOfListOfStorageHelpers; i++) {
                List<IConfigStorageHelper> helpers = mListOfStoragesHelpers.get(i);
                if (helpers != null) {
                    // only the first helper of each list is read
                    for (IConfigStorageHelper configStorageHelper : helpers) {
                        value = configStorageHelper.load();
                        break;
                    }
                }
                if (value != null) {
                    values.add(value);
                } else {
                    Log.e(TAG, "value from storage is null!");
                }
            }

            // values holds the value loaded for each element. get() returns them combined into one
            // int array.
            int sizeOfValues = values.size();
            if (sizeOfValues != sizeOfListOfStorageHelpers) {
                // A mismatch is only logged. The loaded values are still returned.
                Log.e(TAG, "size of values and size of list of storage helpers are different!");
            }
            // With nothing loaded, value is still null.
            if (sizeOfValues > 0) {
                int[] intArrayValue = new int[sizeOfValues];
                for (int i = 0; i < sizeOfValues; i++) {
                    // Each loaded element contributes its int; an element loaded without an int
                    // reads as 0.
                    intArrayValue[i] = values.get(i).getIntValue();
                }
                value = ConfigValue.getInstance(ConfigValue.ConfigValueType.TYPE_INT_ARRAY);
                value.setIntArrayValue(intArrayValue);
            }
        }

        return value;
    }

    @Override
    public boolean canSet(ConfigValue config) {
        boolean ret = true;
        int type = config.getType();

        // Element bounds come from mValues, not from the incoming value's own min and max.
        if ((type != mType) && (type != ConfigValue.ConfigValueType.TYPE_RANGED_INT_ARRAY)) {
            Log.e(TAG, "canSet() returns FALSE. Unsupported type of value!");
            ret = false;
        } else if (mValues == null || (mValues != null && mValues.size() != config.getIntArrayValue().length)) {
            Log.e(TAG, "canSet() returns FALSE. Wrong number of elements!");
            ret = false;
        } else {
            int[] intArrayValue = config.getIntArrayValue();
            for (int i = 0; i < intArrayValue.length; i++) {
                ConfigValue value = mValues.get(i);
                if (value != null) {

                    // Bounds are inclusive: with min 0 and max 100, the value 100 passes and 101
                    // fails. An element without bounds accepts any int.
                    if (intArrayValue[i] < value.getMinValue() || intArrayValue[i] > value.getMaxValue()) {
                        Log.d(TAG, "canSet() returns FALSE");
                        ret = false;
                        break;
                    }
                } else {
                    Log.d(TAG, "canSet() returns FALSE");
                    ret = false;
                    break;
                }
            }

        }
        if (ret)
            Log.d(TAG, "canSet() returns TRUE");
        return ret;
    }

    private ConfigValue convertCompositeIntegerValueListToIntArrayValue(List<ConfigValue> values) {
        if (values != null) {
            ConfigValue value = ConfigValue.getInstance(ConfigValue.ConfigValueType.TYPE_INT_ARRAY);
            int[] intArrayValue;
            int size = values.size();
            intArrayValue = new int[size];
            int intValue;
            for (int i = 0; i < size; i++) {
                intValue = values.get(i).getIntValue();
                // In the constructor, values is mValues itself, so this writes each int back into
                // the same element.
                mValues.get(i).setIntValue(intValue);
                intArrayValue[i] = intValue;
            }
            value.setIntArrayValue(intArrayValue);
            return value;
        } else
            return null;
    }

    private List<ConfigValue> convertIntArrayValueToCompositeIntegerValueList(ConfigValue value) {
        if (null == value) {
            return null;
        }
        if (mValues == null) {
            return null;
        }

        // size comes from mValues, and the incoming array must match it exactly or null is
        // returned.
        int size = mValues.size();
        int[] intArrayValue = new int[size];
        switch (value.getType()) {
            case ConfigValue.ConfigValueType.TYPE_INT_ARRAY:
            case ConfigValue.ConfigValueType.TYPE_RANGED_INT_ARRAY:
                intArrayValue = value.getIntArrayValue();
                break;
            default:
                Log.e(TAG, "Incompatible Type: Cannot updateConfigValue for value of type: " + value.getType());
                return null;
        }
        if (size == intArrayValue.length) {
            for (int i = 0; i < size; i++) {
                // If an element's kind accepts no int, setIntValue logs the error and the element
                // keeps its old int.
                mValues.get(i).setIntValue(intArrayValue[i]);
            }
            return mValues;
        } else {
            return null;
        }
    }

}
