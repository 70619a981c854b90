package com.fenmevik.tv.common;

import java.util.List;

/**
 * An class for Boolean type configuration option.
 */
public class BoolConfigOption extends AbstractConfigOption {
    private static final String TAG = BoolConfigOption.class.getSimpleName();

    /**
     * Constructor.
     * @param value Option value.
     * @param storageHelpers Data storage helpers.
     */
    public BoolConfigOption(boolean value, 
            List<IConfigStorageHelper> storageHelpers, int mode, int inputSrc, int configKey) {
        super(new ConfigValue(value), storageHelpers, mode, inputSrc, configKey);
    }

    /**
     * Only boolean (type 64) values are accepted, so set returns -22 for any other type. The value
     * must not be null.
     */
    @Override
    public boolean canSet(ConfigValue value) {
        return value.getType() == ConfigValue.ConfigValueType.TYPE_BOOL;
    }    
}
