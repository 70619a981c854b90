/*
 * Saves and loads one ConfigValue at a fixed offset and length of EEPROM through TvNative. Before
 * a write, save reshapes the value into the simpler kind the native side takes, such as a bool
 * into 1 or 0 and a string into bytes. load allocates an empty holder based on the native data
 * type, lets the native read fill it, and then reshapes it into the Java-side kind named by
 * mConfigType. The overloads that take an input source ignore it and delegate.
 */
package com.fenmevik.tv.common;

import android.util.Log;

import com.fenmevik.tv.service.handlers.TvNative;

public class EEPROMConfigStorageHelper extends AbstractConfigStorageHelper {

    // native EEPROM data type
    private final int mValueType;
    /**
     * Offset and length in EEPROM, passed unchanged to every native read and write.
     */
    private final int mOffset;
    private final int mLen;
    /**
     * The kind the Java side expects back from load.
     */
    private final int mConfigType;


    public EEPROMConfigStorageHelper(int offset, int len, int valueType, int configType) {
        this.mValueType = valueType;
        mOffset = offset;
        mLen = len;
        mConfigType = configType;
    }

    public boolean save(ConfigValue data) {

        int ret = TvNative.factory_writeDatatoEEprom_native(mValueType, mOffset, mLen,
                convertConfigValueForLowerLayer(data));

        // A nonzero native result means the write failed.
        if (ret != 0) {
            Log.e("StorageHelper", "writeDatatoEEprom fail ret is" + ret);
            return false;
        } else {
            Log.d("StorageHelper", "EEPROM save is called" + this.toString());
            return true;
        }
    }

    @Override
    public ConfigValue load() {
        ConfigValue cfgValue = createConfigValueForLoading();
        // An unknown native data type yields no holder, and load then returns null without
        // reading.
        if (cfgValue == null) {
            Log.e("StorageHelper", "createConfigValueForLoading fail");
            return cfgValue;
        }

        int ret = TvNative.factory_readDatafromEEprom_native(mValueType, mOffset, mLen, cfgValue);

        // A failed read returns null instead of the zero-filled holder.
        if (ret != 0) {
            Log.e("StorageHelper", "readDatafromEEprom fail ret is" + ret);
            return null;
        }

        Log.d("StorageHelper", "load is called:" + this.toString() + "|" + cfgValue.toString());
        return convertConfigValueForJavaLayer(cfgValue);
    }

    public boolean save(int inputSource, ConfigValue data) {
        return save(data);
    }

    public ConfigValue load(int inputSource) {
        return load();
    }

    /*
     ************************************************************************
     * Tools
     ************************************************************************
     */

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("EEPROMConfigStorageHelper [Offset=");
        builder.append(mOffset);

        builder.append(", Len=");
        builder.append(mLen);

        builder.append(", ValueType=");
        builder.append(mValueType);

        builder.append(", ConfigType=");
        builder.append(mConfigType);

        builder.append("]");
        return builder.toString();

    }

    private ConfigValue convertConfigValueForLowerLayer(ConfigValue value) {

        // TYPE_VOID and unknown kinds fall through and produce null.
        switch (value.getType()) {
            case ConfigValue.ConfigValueType.TYPE_BOOL:
                int bool = value.getBooleanValue() == true ? 1 : 0;
                return new ConfigValue(bool);

            case ConfigValue.ConfigValueType.TYPE_INT_ENUM:
            case ConfigValue.ConfigValueType.TYPE_RANGED_INT:
                // Drops any bounds or enum array and sends only the int.
                return new ConfigValue(value.getIntValue());

            case ConfigValue.ConfigValueType.TYPE_STRING:
                // The string becomes a byte array in the platform's default charset.
                return new ConfigValue(value.getStringValue().getBytes());

            case ConfigValue.ConfigValueType.TYPE_RANGED_INT_ARRAY:
                return new ConfigValue(value.getIntArrayValue());

            case ConfigValue.ConfigValueType.TYPE_INT:
            case ConfigValue.ConfigValueType.TYPE_INT_ARRAY:
            case ConfigValue.ConfigValueType.TYPE_BYTE_ARRAY:
                return value;
        }

        return null;
    }

    private ConfigValue convertConfigValueForJavaLayer(ConfigValue value) {
        switch (mConfigType) {
            case ConfigValue.ConfigValueType.TYPE_BOOL:
                // Only 1 reads as true; any other int, including an unset one that reads as 0,
                // gives false.
                boolean bool = value.getIntValue() == 1 ? true : false;
                return new ConfigValue(bool);

            case ConfigValue.ConfigValueType.TYPE_STRING:
                return new ConfigValue(new String(value.getByteArrayValue()));

            case ConfigValue.ConfigValueType.TYPE_INT:
            case ConfigValue.ConfigValueType.TYPE_INT_ENUM:
            case ConfigValue.ConfigValueType.TYPE_RANGED_INT:
                return value;

            case ConfigValue.ConfigValueType.TYPE_INT_ARRAY:
            case ConfigValue.ConfigValueType.TYPE_RANGED_INT_ARRAY:
                return value;

            case ConfigValue.ConfigValueType.TYPE_BYTE_ARRAY:
                return value;

        }

        return null;
    }

    private ConfigValue createConfigValueForLoading() {
        // mValueType is the native EEPROM data type
        switch (mValueType) {
            // Types 0 to 4 read into a single int, 5 and 6 into one int per unit of mLen, and 7
            // into mLen / 4 ints, so mLen 16 gives 4 ints.
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                return new ConfigValue(0);

            case 5:
            case 6:
                return new ConfigValue(new int[mLen]);

            case 7:
                return new ConfigValue(new int[mLen / 4]);
        }

        Log.e("StorageHelper", "when load, Data type doesn't match:" + mValueType);
        return null;
    }

}
