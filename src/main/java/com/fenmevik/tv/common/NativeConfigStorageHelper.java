/*
 * Reads one configuration option from native storage, named by a source and a key, using the
 * ConfigValue given at construction as a template for the type and size of the result. load
 * converts that template to the raw form that the native call fills in, then passes the filled
 * value back. save writes nothing and always reports success.
 */
package com.fenmevik.tv.common;

import android.util.Log;

import com.fenmevik.tv.service.handlers.TvNative;

/**
 * Implementation of a Java/native config storage helper.
 * 
 * @hide
 */
public class NativeConfigStorageHelper extends AbstractConfigStorageHelper {

    private final int mSource;
    private final int mKey;
    private final ConfigValue mValue;

    public NativeConfigStorageHelper(int source, int key, ConfigValue val) {
        mSource = source;
        mKey = key;
        mValue = val;
    }

    @Override
    public boolean save(ConfigValue data) {
        return true;
    }

    @Override
    public ConfigValue load() {
        // For ranged ints, int enums, int arrays and strings a new ConfigValue is built, so mValue
        // itself is not what the native call fills; any other type passes mValue itself.
        ConfigValue cv = convertConfigValueForLowerLayer(mValue);

        int ret = TvNative.config_getOption_native(mSource, mKey, cv);
        if (ret != 0) {
            Log.e("StorageHelper",
                    "NativeConfigStorageHelper load() failed. " + "Native getOption returned :" +ret);
            // A nonzero native result gives null, so callers must handle a missing value.
            return null;
        }

        return convertConfigValueForJavaLayer(cv);
    }

    @Override
    public boolean save(int inputSource, ConfigValue data) {
        return save(data);
    }

    @Override
    public ConfigValue load(int inputSource) {
        return load();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("NativeConfigStorageHelper [Source=");
        // Source and key are printed in hex; for example, a source of 16 shows as 10.
        builder.append(Integer.toHexString(mSource));
        builder.append(", Key=");
        builder.append(Integer.toHexString(mKey));
        builder.append(", Type=");
        builder.append(mValue.toString());
        builder.append("]");
        return builder.toString();
    }

    private ConfigValue convertConfigValueForLowerLayer(ConfigValue value) {
        switch (value.getType()) {
        case ConfigValue.ConfigValueType.TYPE_RANGED_INT:
        case ConfigValue.ConfigValueType.TYPE_INT_ENUM:
            return new ConfigValue(value.getIntValue());

        case ConfigValue.ConfigValueType.TYPE_RANGED_INT_ARRAY:
            return new ConfigValue(value.getIntArrayValue());

        case ConfigValue.ConfigValueType.TYPE_STRING: {
            // Native layer fills a byte buffer; default to 128 bytes for an empty string
            int length = value.getStringValue().length() == 0 ? 128 : value.getStringValue()
                    .getBytes().length;
            return new ConfigValue(new byte[length]);
        }

        default:
            return value;
        }
    }

    /**
     * Switches on the template's type but has only a default case, so the native result is
     * returned as it is.
     */
    private ConfigValue convertConfigValueForJavaLayer(ConfigValue value) {
        switch (mValue.getType()) {
        default:
            return value;
        }
    }
}
