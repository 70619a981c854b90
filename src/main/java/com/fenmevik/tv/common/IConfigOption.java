package com.fenmevik.tv.common;

/**
 * A single configuration option, read and written per input source.
 */
public interface IConfigOption {

    /**
     * Gets the option value.
     * @param inputSourceMode the input source.
     * @return the value, or null when none is stored.
     */
    ConfigValue get(int inputSourceMode);

    /**
     * Sets the option value.
     * @param inputSourceMode the input source.
     * @param configValue the value to set.
     * @return error code, 0 means success.
     */
    int set(int inputSourceMode, ConfigValue configValue);

    /**
     * @return true if the option holds a value.
     */
    boolean isSet();
}
