/*
 * Gives every configuration storage helper the same answers for isExist and remove, both false, so
 * a subclass has to supply save and load itself and overrides these two only when it keeps an
 * entry.
 */
package com.fenmevik.tv.common;

/**
 * The base class for the configuration storage helpers.
 *
 * @hide
 */
public abstract class AbstractConfigStorageHelper implements IConfigStorageHelper {

    /**
     * A helper that keeps no entry of its own has nothing to look up, so it reports false.
     */
    public boolean isExist() {
        return false;
    }

    /**
     * A helper that keeps no entry of its own has nothing to remove, so it reports false.
     */
    public boolean remove() {
        // A caller therefore sees the same false as it would for a removal that failed.
        return false;
    }
}
