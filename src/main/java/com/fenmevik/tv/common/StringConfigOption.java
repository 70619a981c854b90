package com.fenmevik.tv.common;

import java.util.List;

/**
 * This class defines a config option holding a String value.
 *
 * @hide
 */
public class StringConfigOption extends AbstractConfigOption {

    private static final String TAG = StringConfigOption.class.getSimpleName();

    /**
     * Creates a config option with the given initial value.
     *
     * @param initialValue - The initial String value.
     * @param storageHelpers - The storage helpers to apply this options settings.
     */
    public StringConfigOption(String initialValue, List<IConfigStorageHelper> storageHelpers,
            int mode, int inputSrc, int configKey) {

        super(new ConfigValue(initialValue), storageHelpers, mode, inputSrc,
                configKey);
    }

    /**
     * canSet is false for a null string or for any type other than 32, so an int ConfigValue is
     * refused even if it is not null.
     */
    @Override
    public boolean canSet(ConfigValue value) {
        return (value.getStringValue() != null) && (value.getType() == ConfigValue.ConfigValueType.TYPE_STRING);
    }
}
