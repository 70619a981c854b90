package com.fenmevik.tv.common;

import android.util.Log;

import java.util.Collection;
import java.util.Hashtable;

/**
 * The base class for the configuration group.
 * One configuration group can be used to
 * hold several configuration options.
 */
public abstract class AbstractConfigGroup implements IConfigGroup {
    private static final String TAG = AbstractConfigGroup.class.getSimpleName();

    private static final boolean DEBUG = false;

    /**
     * These four ids distinguish the group kinds.
     */
    protected static final int SYSTEM_CONFIG_GROUP = 1;

    protected static final int AUDIO_CONFIG_GROUP = 2;

    protected static final int PICTURE_CONFIG_GROUP = 3;

    protected static final int TV_CONFIG_GROUP = 4;

    /**
     * Used to save / load the config option values. According to the value of
     * inputSrc to get the config options table.
     */
    protected Hashtable<Integer, Hashtable<Integer, IConfigOption>> mInputSourceConfigOptions = null;

    /**
     * Options not bound to an input source, keyed by option id, kept apart from the per-source
     * tables.
     */
    protected Hashtable<Integer, IConfigOption> mConfigOptions;

    /**
     * Must run before any other method. Until then both tables are null: the inputSrc lookups log
     * and return null, while the id-only methods and the inputSrc add dereference null.
     */
    protected void init() {
        this.mInputSourceConfigOptions = new Hashtable<Integer, Hashtable<Integer, IConfigOption>>();
        // One option table per input source type (input source with the low byte cleared).
        this.mInputSourceConfigOptions.put(new Integer(EnumConstants.InputSource.TIL_INPUT_SOURCE_NONE),
                new Hashtable<Integer, IConfigOption>());
        // Keys step by 0x100 up to 0xB00, twelve tables in all. Any other masked source type has
        // no table, so its adds are dropped and its lookups return null.
        this.mInputSourceConfigOptions.put(new Integer(EnumConstants.InputSource.TIL_INPUT_SOURCE_TYPE_ATV),
                new Hashtable<Integer, IConfigOption>());
        this.mInputSourceConfigOptions.put(new Integer(EnumConstants.InputSource.TIL_INPUT_SOURCE_TYPE_DTV),
                new Hashtable<Integer, IConfigOption>());
        this.mInputSourceConfigOptions.put(new Integer(EnumConstants.InputSource.TIL_INPUT_SOURCE_TYPE_COMPONENT),
                new Hashtable<Integer, IConfigOption>());
        this.mInputSourceConfigOptions.put(new Integer(EnumConstants.InputSource.TIL_INPUT_SOURCE_TYPE_COMPOSITE),
                new Hashtable<Integer, IConfigOption>());
        this.mInputSourceConfigOptions.put(new Integer(EnumConstants.InputSource.TIL_INPUT_SOURCE_TYPE_HDMI),
                new Hashtable<Integer, IConfigOption>());
        this.mInputSourceConfigOptions.put(new Integer(EnumConstants.InputSource.TIL_INPUT_SOURCE_TYPE_SCART),
                new Hashtable<Integer, IConfigOption>());
        this.mInputSourceConfigOptions.put(new Integer(EnumConstants.InputSource.TIL_INPUT_SOURCE_TYPE_SVIDEO),
                new Hashtable<Integer, IConfigOption>());
        this.mInputSourceConfigOptions.put(new Integer(EnumConstants.InputSource.TIL_INPUT_SOURCE_TYPE_VGA),
                new Hashtable<Integer, IConfigOption>());
        this.mInputSourceConfigOptions.put(new Integer(EnumConstants.InputSource.TIL_INPUT_SOURCE_TYPE_CUSTOM),
                new Hashtable<Integer, IConfigOption>());
        this.mInputSourceConfigOptions.put(new Integer(EnumConstants.InputSource.TIL_INPUT_SOURCE_TYPE_ANDROID),
                new Hashtable<Integer, IConfigOption>());
        this.mInputSourceConfigOptions.put(new Integer(EnumConstants.InputSource.TIL_INPUT_SOURCE_TYPE_UNKNOWN),
                new Hashtable<Integer, IConfigOption>());

        this.mConfigOptions = new Hashtable<Integer, IConfigOption>();
    }

    /**
     * getter configOption.
     * @param optionId
     * @return the configOption
     */
    public IConfigOption getConfigOption(int optionId) {
        return mConfigOptions.get(optionId);
    }

    /**
     * getter configOption.
     * @param inputSrc the inputsource
     * @param optionId
     *            the configOption to get
     * @return the configOption
     */
    public IConfigOption getConfigOption(int inputSrc, int optionId) {
        IConfigOption configOption = null;
        // Only the low byte is cleared, so 0x203 and 0x2FF both use table 512. A value with higher
        // bits set, such as 0x10200, finds no table.
        int inputSourceType = inputSrc & EnumConstants.InputSource.TIL_INPUT_SOURCE_TYPE_MASK;

        if (null != this.mInputSourceConfigOptions) {
            Hashtable<Integer, IConfigOption> configOptions = this.mInputSourceConfigOptions
                    .get(new Integer(inputSourceType));
            if (null != configOptions) {
                configOption = configOptions.get(new Integer(optionId));
            }
        } else {
            Log.d(TAG, "this.mInputSourceConfigOptions is null");
        }

        return configOption;
    }

    /**
     * getter list of configOption.
     * @param inputSrc the inputsource
     * @return the configOption list
     */
    public Collection<IConfigOption> getConfigOptions(int inputSrc) {
        Collection<IConfigOption> configOptions = null;
        int inputSourceType = inputSrc & EnumConstants.InputSource.TIL_INPUT_SOURCE_TYPE_MASK;

        if (null != this.mInputSourceConfigOptions) {
            Hashtable<Integer, IConfigOption> configOptionTable = this.mInputSourceConfigOptions
                    .get(new Integer(inputSourceType));
            if (null != configOptionTable) {
                // values() is a live view of the table, so later adds and replacements show
                // through it. The result is null when the source type has no table.
                configOptions = configOptionTable.values();
            }
        } else {
            Log.d(TAG, "this.mInputSourceConfigOptions is null");
        }

        return configOptions;
    }

    /**
     * add configOption.
     * @param optionId
     * @param configOption
     *            the configOption to add
     * @return void
     */
    public void addConfigOption(int optionId, IConfigOption configOption) {
        this.mConfigOptions.put(new Integer(optionId), configOption);
    }

    /**
     * add configOption.
     * @param inputSrc input source.
     * @param optionId
     * @param configOption
     *            the configOption to add
     * @return void
     */
    public void addConfigOption(int inputSrc, int optionId, IConfigOption configOption) {
        int inputSourceType = inputSrc & EnumConstants.InputSource.TIL_INPUT_SOURCE_TYPE_MASK;

        // Null options are ignored. An option for a source type without a table is dropped with no
        // error.
        if (null != configOption) {
            Hashtable<Integer, IConfigOption> configOptions = this.mInputSourceConfigOptions
                    .get(new Integer(inputSourceType));
            if (null != configOptions) {
                configOptions.put(new Integer(optionId), configOption);
            }
        }

    }

    /**
     * update configOption.
     * @param optionId
     * @param configOption the configOption to update
     * @return the configOption
     */
    public IConfigOption updateConfigOption(int optionId, IConfigOption configOption) {

        // Without an input source, update is the same as add and replaces any existing entry. A
        // null argument is ignored but still returned.
        if (null != configOption) {
            addConfigOption(optionId, configOption);
        }

        return configOption;

    }

    /**
     * update configOption.
     * @param inputSrc the inputsource
     * @param optionId
     * @param configOption the configOption to update
     * @return the configOption
     */
    public IConfigOption updateConfigOption(int inputSrc, int optionId,
            IConfigOption configOption) {

        if (null != configOption) {
            // With an input source, update only replaces an option id already present in that
            // source's table, so new ids must be added first. The argument is returned even when
            // nothing was stored.
            if (checkConfigOption(inputSrc, optionId)) {
                addConfigOption(inputSrc, optionId, configOption);
            }
        }

        return configOption;
    }

    /**
     * check configOption.
     * @param inputSrc the inputsource
     */
    private boolean checkConfigOption(int inputSrc, int optionId) {
        // Uses the same low-byte masking as the lookups, so checks and stores always address the
        // same table.
        int inputSourceType = inputSrc & EnumConstants.InputSource.TIL_INPUT_SOURCE_TYPE_MASK;
        Hashtable<Integer, IConfigOption> configOptions = this.mInputSourceConfigOptions
                .get(new Integer(inputSourceType));

        return configOptions != null && configOptions.containsKey(new Integer(optionId));
    }
}
