package com.fenmevik.tv.common;

/**
 * Saves and loads one configuration value to and from a storage.
 *
 * @hide
 */
public interface IConfigStorageHelper {

    /**
     * Saves the value.
     * @param data the value to save.
     * @return true on success.
     */
    boolean save(ConfigValue data);

    /**
     * Saves the value for an input source.
     * @param inputSource the input source.
     * @param data the value to save.
     * @return true on success.
     */
    boolean save(int inputSource, ConfigValue data);

    /**
     * Loads the value.
     * @return the value, or null.
     */
    ConfigValue load();

    /**
     * Loads the value for an input source.
     * @param inputSource the input source.
     * @return the value, or null.
     */
    ConfigValue load(int inputSource);

    /**
     * @return true if a value is stored.
     */
    boolean isExist();

    /**
     * Removes the stored value.
     * @return true on success.
     */
    boolean remove();
}
