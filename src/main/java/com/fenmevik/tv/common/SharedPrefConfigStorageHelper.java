/*
 * Stores one typed configuration value in a shared preference cache under a single key, which can
 * be suffixed per input source. The save and load calls, with or without an input source, check
 * the key and then pass to setPreference or getConfigValue. Both of those build the same effective
 * key and switch on the type fixed at construction. Booleans, strings and ints use the cache's
 * typed getters and setters, byte arrays are stored as Base64 text, and int arrays, enums and
 * ranged values are flattened into delimited strings and parsed back. A value reads back only
 * through a helper with the same key, type and scope flag as the one that saved it.
 */
package com.fenmevik.tv.common;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import java.io.UnsupportedEncodingException;

/**
 * This class is a helper class to save and retrieve one simple configuration value
 * to and from the shared preference cache.
 *
 * @hide
 */
public class SharedPrefConfigStorageHelper extends AbstractConfigStorageHelper {

    private static final String TAG = SharedPrefConfigStorageHelper.class.getSimpleName();
    private static final boolean DEBUG = false;

    private final Context mContext;
    /**
     * Obtained once from SharedPrefCacheManager in the constructor; every read, write, contains
     * check and remove goes through this cache.
     */
    private SharedPrefCache mSharedPrefs;
    private final String mSharedPrefsKey;
    /**
     * Selects the type case in both getConfigValue and setPreference; a type with no case there
     * makes save return false and load return null.
     */
    private final int mType;
    /**
     * When true, the effective key becomes key + "_" + inputSource, and an input source of 0 is
     * refused on both read and write.
     */
    private final boolean mScopeInput;

    /**
     * Delimiter between values in preferece array
     */
    private static final String PREF_ARRAY_ITEM_DELIMITER = ":";

    /**
     * Delimiter between preference and and enum options
     */
    private static final String PREF_ENUM_DELIMITER = "@";

    /**
     * Delimiter between preference and range
     */
    private static final String PREF_RANGE_DELIMITER = ";";

    /**
     * Delimiter between min and max values in a preference Range
     */
    private static final String PREF_RANGE_VALUE_DELIMITER = ",";

    /**
     * Create a SharedPreference Storage Helper.
     *
     * @param context The context to get the preference cache from.
     * @param sharedPrefKey The key under which shared preferences will be read and written.
     * @param type - The config value type we are saving/retrieving.
     */
    public SharedPrefConfigStorageHelper(Context context, String sharedPrefKey, int type) {
        // Defaults to an unscoped key, so the input source passed to save or load does not change
        // which entry is used.
        this(context, sharedPrefKey, type, false);
    }

    /**
     * Create a SharedPreference Storage Helper.
     *
     * @param context The context to get the preference cache from.
     * @param sharedPrefKey The key under which shared preferences will be read and written.
     * @param type - The config value type we are saving/retrieving.
     * @param scopeInput Whether to associate the preference value with a specific input
     */
    public SharedPrefConfigStorageHelper(Context context, String sharedPrefKey, int type,
                                         boolean scopeInput) {
        mContext = context;
        mSharedPrefs = SharedPrefCacheManager.getInstance().getCache(mContext);
        mSharedPrefsKey = sharedPrefKey;
        mType = type;
        mScopeInput = scopeInput;
    }

    /**
     * Saves the value without an input source.
     */
    @Override
    public boolean save(ConfigValue data) {
        // Input source 0 means no input: it works for unscoped helpers, but setPreference refuses
        // it when mScopeInput is set, so scoped helpers must use the two-argument form.
        return save(0, data);
    }

    /**
     * Saves the value for the given input source.
     */
    @Override
    public boolean save(int inputSource, ConfigValue data) {
        // Without a key there is no entry to write, so this returns false before the cache is
        // touched.
        if (mSharedPrefsKey == null) {
            Log.e(TAG, "save(): No Key assigned to preference.");
            return false;
        }
        if(null == data) {
            Log.e(TAG, "save(): failed saving ConfigValue - " +
                    ((null == data) ? "ConfigValue is null" :
                    "mismatched types: "+mType+"!="+data.getType()));
            return false;
        }

        // The result is false for a type with no case in setPreference, a scoped helper given
        // input 0, or a failed Base64 string conversion.
        return setPreference(inputSource, data);
    }

    @Override
    public ConfigValue load() {
        // Same input-source-0 rule as save(): a scoped helper returns null from this form.
        return load(0);
    }

    /**
     * @see com.fenmevik.tv.common.IConfigStorageHelper#load(int)
     */
    @Override
    public ConfigValue load(int inputSource) {
        if (mSharedPrefsKey == null) {
            Log.e(TAG, "load(): No Key assigned to preference.");
            return null;
        }

        // Yields null when the effective key is absent, the type has no case, or the stored text
        // does not parse.
        return getConfigValue(inputSource);
    }

    /**
     * @see com.fenmevik.tv.common.IConfigStorageHelper#isExist()
     */
    @Override
    public boolean isExist() {
        // Looks only at the unsuffixed key, not the per-input keys built by getConfigValue and
        // setPreference.
        if (mSharedPrefsKey == null || !mSharedPrefs.contains(mSharedPrefsKey)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Remove the stored value.
     *
     * @see com.fenmevik.tv.common.IConfigStorageHelper#remove()
     */
    @Override
    public boolean remove() {
        // A missing key or missing entry counts as success; only the unsuffixed key is removed.
        if (mSharedPrefsKey == null || !mSharedPrefs.contains(mSharedPrefsKey)) {
            return true;
        } else {
            mSharedPrefs.remove(mSharedPrefsKey);
            return true;
        }
    }

    /**
     * Rebuilds a ConfigValue from the entry at the effective key by reading it with the getter
     * that matches mType and, for the compound types, splitting the stored string on the
     * delimiters that setPreference wrote.
     */
    private ConfigValue getConfigValue(int inputSource) {
        String key = mSharedPrefsKey;

        if (mScopeInput) {
            if (inputSource == 0) {
                Log.e(TAG, "Attempt to read input scoped preference "+key+" without input");
                return null;
            }

            // Example: key "volume" with input source 2561 becomes "volume_2561".
            key = key + "_" + Integer.toString(inputSource);
        }

        // Checked before the switch so an absent entry yields null instead of the getters'
        // defaults of false, null or 0.
        if (!mSharedPrefs.contains(key)) {
            return null;
        }

        String pref = null;
        String[] prefItems = null;
        String array = null;
        String range = null;
        String[] arrayItems = null;
        String[] rangeItems = null;
        ConfigValue cv = null;

        switch (mType) {
            case ConfigValue.ConfigValueType.TYPE_BOOL: // boolean
                cv = new ConfigValue(mSharedPrefs.getBoolean(key, false));
                break;
            case ConfigValue.ConfigValueType.TYPE_STRING: // string
                cv = new ConfigValue(String.valueOf(mSharedPrefs.getString(key, null)));
                break;
            case ConfigValue.ConfigValueType.TYPE_INT: // int
                cv = new ConfigValue(mSharedPrefs.getInt(key, 0));
                break;
            case ConfigValue.ConfigValueType.TYPE_BYTE_ARRAY: // bytes, stored Base64 encoded
                array = String.valueOf(mSharedPrefs.getString(key, null));

                if (null != array) {
                    try {
                        // Decodes the stored text's UTF-8 bytes from Base64, the reverse of the
                        // encoding in setPreference.
                        byte[] bytes = Base64.decode(array.getBytes("UTF-8"), Base64.DEFAULT);
                        cv = new ConfigValue(bytes);
                    } catch (UnsupportedEncodingException uee) {
                        Log.e(TAG, "getConfigValue() failed to decode bytes: " + array, uee);
                    }
                }
                break;
            case ConfigValue.ConfigValueType.TYPE_INT_ARRAY: // int array, "a:b:c"
                array = String.valueOf(mSharedPrefs.getString(key, null));

                // An empty stored string, which setPreference writes for an empty array, leaves cv
                // null instead of producing a zero-length array.
                if(null == array || array.length() <= 0) {
                    break;
                }

                try {
                    // Example: "3:5:9" splits into three items and parses to {3, 5, 9}; a
                    // non-integer item is logged and cv stays null.
                    arrayItems = array.split(PREF_ARRAY_ITEM_DELIMITER);
                    int[] arrayOfInts = new int[arrayItems.length];

                    for (int i = 0; i < arrayItems.length ; i++) {
                        arrayOfInts[i] = Integer.parseInt(arrayItems[i]);
                    }

                    cv = new ConfigValue(arrayOfInts);
                } catch (NumberFormatException nfe) {
                    Log.e(TAG, "getConfigValue() failed to parse ints: " + array, nfe);
                }

                break;
            case ConfigValue.ConfigValueType.TYPE_INT_ENUM: // enum, "a:b:c@option"
                pref = String.valueOf(mSharedPrefs.getString(key, null));
                // Example: "0:1:2@1" splits at "@" into "0:1:2" and "1", giving choices {0, 1, 2}
                // and option 1; any count of parts other than two returns null.
                prefItems = pref.split(PREF_ENUM_DELIMITER);

                if (prefItems.length != 2) {
                    break;
                }

                array = prefItems[0];
                String option = prefItems[1];

                if (null != array && null != option) {
                    try {
                        arrayItems = array.split(PREF_ARRAY_ITEM_DELIMITER);
                        int[] arrayOfInts = new int[arrayItems.length];

                        for (int i = 0; i < arrayItems.length ; i++) {
                            arrayOfInts[i] = Integer.parseInt(arrayItems[i]);
                        }

                        int opt = Integer.parseInt(option);
                        cv = new ConfigValue(arrayOfInts, opt);
                    } catch (NumberFormatException nfe) {
                        Log.e(TAG, "getConfigValue() failed to parse ints for enum: " + array + " option: " + option,
                                nfe);
                    }
                }

                break;
            case ConfigValue.ConfigValueType.TYPE_RANGED_INT: // ranged int, "value;min,max"
                pref = String.valueOf(mSharedPrefs.getString(key, null));
                // Example: "5;0,10" splits into value "5" and range "0,10", giving value 5 with
                // min 0 and max 10.
                prefItems = pref.split(PREF_RANGE_DELIMITER);

                if (prefItems.length != 2) {
                    break;
                }

                String rangedInt = prefItems[0];
                range = prefItems[1];

                if (null != rangedInt && null != range) {
                    try {
                        rangeItems = range.split(PREF_RANGE_VALUE_DELIMITER);
                        int[] arrayOfIntsRange = new int[rangeItems.length];

                        for (int i = 0; i < rangeItems.length ; i++) {
                            arrayOfIntsRange[i] = Integer.parseInt(rangeItems[i]);
                        }

                        // A range that does not hold exactly two numbers leaves cv null.
                        if (arrayOfIntsRange.length == 2) {
                            cv = new ConfigValue(Integer.parseInt(rangedInt),
                                    arrayOfIntsRange[0], arrayOfIntsRange[1]);
                        }
                    }    catch (NumberFormatException nfe) {
                        Log.e(TAG, "getConfigValue() failed to parse ints for value: " + rangedInt +
                                " range: " + range, nfe);
                    }
                }

                break;
            case ConfigValue.ConfigValueType.TYPE_RANGED_INT_ARRAY: // ranged int array, "a:b:c;min,max"
                pref = String.valueOf(mSharedPrefs.getString(key, null));
                // Example: "1:2:3;0,100" gives the array {1, 2, 3} with min 0 and max 100.
                prefItems = pref.split(PREF_RANGE_DELIMITER);

                if (prefItems.length != 2) {
                    break;
                }

                array = prefItems[0];
                range = prefItems[1];

                if (null != array && null != range) {
                    try {
                        arrayItems = array.split(PREF_ARRAY_ITEM_DELIMITER);
                        int[] arrayOfInts = new int[arrayItems.length];

                        for (int i = 0; i < arrayItems.length ; i++) {
                            arrayOfInts[i] = Integer.parseInt(arrayItems[i]);
                        }

                        rangeItems = range.split(PREF_RANGE_VALUE_DELIMITER);
                        int[] arrayOfIntsRange = new int[rangeItems.length];

                        for (int i = 0; i < rangeItems.length ; i++) {
                            arrayOfIntsRange[i] = Integer.parseInt(rangeItems[i]);
                        }

                        if (arrayOfIntsRange.length == 2) {
                            cv = new ConfigValue(arrayOfInts, arrayOfIntsRange[0],
                                    arrayOfIntsRange[1]);
                        }
                    } catch (NumberFormatException nfe) {
                        Log.e(TAG, "getConfigValue() failed to parse ints for array: " + array +
                                " range: " + range, nfe);
                    }
                }

                break;
            default:
                break;
        }

        return cv;
    }

    /**
     * Writes configVal under the effective key in the format getConfigValue parses for mType, and
     * returns true once the cache put has been made.
     */
    private boolean setPreference(int inputSource, ConfigValue configVal) {
        String key = mSharedPrefsKey;

        if (mScopeInput) {
            if (inputSource == 0) {
                Log.e(TAG, "Attempt to write input scoped preference "+key+" without input");
                return false;
            }

            // Uses the same suffix rule as getConfigValue, so a value written for one input source
            // reads back only with that source.
            key = key + "_" + Integer.toString(inputSource);
        }

        int[] arrayOfInts = null;
        StringBuffer pref = null;
        boolean isPrefSaved = false;

        switch (mType) {
            case ConfigValue.ConfigValueType.TYPE_BOOL: // boolean
                mSharedPrefs.putBoolean(key, configVal.getBooleanValue());
                isPrefSaved = true;

                break;
            case ConfigValue.ConfigValueType.TYPE_STRING: // string
                mSharedPrefs.putString(key, configVal.getStringValue());
                isPrefSaved = true;

                break;
            case ConfigValue.ConfigValueType.TYPE_INT: // int
                mSharedPrefs.putInt(key, configVal.getIntValue());
                isPrefSaved = true;

                break;
            case ConfigValue.ConfigValueType.TYPE_BYTE_ARRAY: // bytes, stored Base64 encoded
                byte[] bytes = configVal.getByteArrayValue();

                try {
                    // The Base64 output bytes become a String through UTF-8 so they can be stored
                    // with putString.
                    mSharedPrefs.putString(key, new String((Base64.encode(bytes, Base64.DEFAULT)), "UTF-8"));

                    isPrefSaved = true;
                } catch (UnsupportedEncodingException uee) {
                    Log.e(TAG, "setPreference() failed to encode bytes: " + configVal.toString(), uee);
                }

                break;
            case ConfigValue.ConfigValueType.TYPE_INT_ARRAY: // int array, "a:b:c"
                arrayOfInts = configVal.getIntArrayValue();
                pref = new StringBuffer("");

                // Guards the last-item append below; an empty array is stored as an empty string.
                if(arrayOfInts.length > 0) {
                    for (int i=0; i<arrayOfInts.length-1; i++) {
                        pref.append(arrayOfInts[i]);
                        pref.append(PREF_ARRAY_ITEM_DELIMITER);
                    }

                    pref.append(arrayOfInts[arrayOfInts.length-1]);
                }

                mSharedPrefs.putString(key, pref.toString());
                isPrefSaved = true;

                break;
            case ConfigValue.ConfigValueType.TYPE_RANGED_INT_ARRAY: // ranged int array, "a:b:c;min,max"
                arrayOfInts = configVal.getIntArrayValue();
                pref = new StringBuffer("");

                // Items are joined with ":", and the last one is appended after the loop so that
                // no delimiter trails the list.
                for (int i=0; i<arrayOfInts.length-1; i++) {
                    pref.append(arrayOfInts[i]);
                    pref.append(PREF_ARRAY_ITEM_DELIMITER);
                }

                pref.append(arrayOfInts[arrayOfInts.length-1]);
                // Appends ";min,max"; for example, {1, 2, 3} with min 0 and max 100 becomes
                // "1:2:3;0,100".
                pref.append(PREF_RANGE_DELIMITER);
                pref.append(configVal.getMinValue());
                pref.append(PREF_RANGE_VALUE_DELIMITER);
                pref.append(configVal.getMaxValue());

                mSharedPrefs.putString(key, pref.toString());
                isPrefSaved = true;

                break;
            case ConfigValue.ConfigValueType.TYPE_RANGED_INT: // ranged int, "value;min,max"
                Log.d(TAG, "Saving ranged int!!!");
                pref = new StringBuffer("");
                // Example: value 5 with min 0 and max 10 is stored as "5;0,10".
                pref.append(configVal.getIntValue());
                pref.append(PREF_RANGE_DELIMITER);
                pref.append(configVal.getMinValue());
                pref.append(PREF_RANGE_VALUE_DELIMITER);
                pref.append(configVal.getMaxValue());

                mSharedPrefs.putString(key, pref.toString());
                isPrefSaved = true;

                Log.d(TAG, "Saving ranged int!!! DONE");
                break;
            case ConfigValue.ConfigValueType.TYPE_INT_ENUM: // enum, "a:b:c@option"
                arrayOfInts = configVal.getIntArrayValue();
                pref = new StringBuffer("");

                for (int i=0; i<arrayOfInts.length-1; i++) {
                    pref.append(arrayOfInts[i]);
                    pref.append(PREF_ARRAY_ITEM_DELIMITER);
                }

                pref.append(arrayOfInts[arrayOfInts.length-1]);
                // The chosen option comes from getIntValue and follows "@"; for example, choices
                // {0, 1, 2} with option 1 become "0:1:2@1".
                pref.append(PREF_ENUM_DELIMITER);
                pref.append(configVal.getIntValue());

                mSharedPrefs.putString(key, pref.toString());
                isPrefSaved = true;

                break;
            default:
                break;
        }

        // Stays false only for a type with no case here or a failed Base64 string conversion.
        return isPrefSaved;
    }
}
