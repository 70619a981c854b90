/*
 * Routes reads and writes to one of several child options, chosen by the current integer value of
 * a separate user option. Each get or set first reads the user option for the same input source
 * mode, stores that value in mKey, and then delegates to the child registered under it. isSet
 * reuses the mKey left by the last such call. Children are registered with add and dropped with
 * remove, and the composite keeps no stored value of its own.
 */
package com.fenmevik.tv.common;

import android.util.Log;

import java.util.Hashtable;

/**
 * An class for composite type configuration option.
 */
public class CompositeConfigOption extends AbstractConfigOption {
    private static final String TAG = CompositeConfigOption.class.getSimpleName();

    /**
     * Read on every get and set, so it must be assigned before either is called.
     */
    IConfigOption mUserConfigOption = null;

    /**
     * Key of the child chosen by the most recent get or set; it stays -1 until set, get or setKey
     * assigns it.
     */
    int mKey = -1;

    protected Hashtable<Integer, IConfigOption> mConfigOptions;

    /**
     * Storage helpers are null, and mode is used as the init mode. In mode 1 the base init
     * calls the overridden get before mConfigOptions is assigned, so get returns null and mValue
     * stays null.
     */
    public CompositeConfigOption(IConfigOption userConfigOption, int valueType, int mode, int inputSrc, int configKey) {
        super(ConfigValue.getInstance(valueType), null, mode, inputSrc, configKey);
        mUserConfigOption = userConfigOption;
        mConfigOptions = new Hashtable<Integer, IConfigOption>();
    }

    public int set(int inputSourceMode, ConfigValue configValue) {
        if ((mConfigOptions == null) || (mConfigOptions.isEmpty())) {
            Log.e(TAG, "set() error!. for configKey: " + Integer.toHexString(this.configKey) + "ther is no simple options present!");

            return EnumConstants.ErrorCode.TIL_INVALID;
        }

        ConfigValue userVal = mUserConfigOption.get(inputSourceMode);
        if (userVal == null) {
            Log.e(TAG, "set() error!. for configKey: " + Integer.toHexString(this.configKey) + "Could not get the current value of userOption" + Integer.toHexString(this.configKey));

            return EnumConstants.ErrorCode.TIL_INVALID;
        }

        // The user option's current value selects the simple option to use.
        setKey(userVal.getIntValue());

        // Example: if the user option currently holds 2, the value goes to the child added under
        // id 2; if no child is registered under 2, the invalid-value code is returned.
        IConfigOption configOption = mConfigOptions.get(this.mKey);
        if (configOption == null) {
            return EnumConstants.ErrorCode.TIL_INVALID;
        }

        return configOption.set(inputSourceMode, configValue);
    }

    public ConfigValue get(int inputSourceMode) {
        if ((mConfigOptions == null) || (mConfigOptions.isEmpty())) {
            return null;
        }

        ConfigValue userVal = mUserConfigOption.get(inputSourceMode);
        if (userVal == null) {
            return null;
        }

        setKey(userVal.getIntValue());

        IConfigOption configOption = mConfigOptions.get(this.mKey);
        if (configOption == null) {
            return null;
        }

        return configOption.get(inputSourceMode);
    }

    public boolean isSet() {
        if ((mConfigOptions == null) || (mConfigOptions.isEmpty())) {
            return false;
        }

        // Uses the previous mKey without reading the user option, so the result reflects the child
        // picked by the last get or set.
        IConfigOption configOption = mConfigOptions.get(this.mKey);
        if (configOption == null) {
            return false;
        }

        return configOption.isSet();
    }

    public void setKey(int key) {
        this.mKey = key;
    }

    public void setUserConfigOption(IConfigOption userConfigOption) {
        this.mUserConfigOption = userConfigOption;
    }

    public boolean add(int optionId, IConfigOption configOption) {
        if (configOption != null) {
            // A second add with the same id replaces the earlier child.
            this.mConfigOptions.put(new Integer(optionId), configOption);
            return true;
        }

        return false;
    }

    public boolean remove(int optionId) {
        if ((mConfigOptions == null) || (mConfigOptions.isEmpty())) {
            return false;
        }

        // Returns true only when a child was registered under that id.
        IConfigOption match = this.mConfigOptions.remove(new Integer(optionId));
        if (match != null) {
            return true;
        } else {
            return false;
        }
    }
}
