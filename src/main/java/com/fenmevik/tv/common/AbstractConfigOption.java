/*
 * Holds one configuration value, writes it to the native layer through TvNative when the option is
 * hardware related, and keeps copies in a list of storage helpers. Writes go through set, which
 * checks canSet, converts the value with convertForNative, calls the native setter, and then saves
 * to each helper except NativeConfigStorageHelper instances. Reads go through get, which takes the
 * first non-null value the helpers load and reshapes it with convertForUser. syncToHw replays the
 * SharedPrefConfigStorageHelper value to the hardware. mValue holds the last accepted value, and
 * it also decides how TYPE_INT values are converted.
 */
package com.fenmevik.tv.common;

import android.util.Log;

import com.fenmevik.tv.service.handlers.TvNative;

import java.util.List;

/**
 * The base class for the configuration option.
 *
 */
public abstract class AbstractConfigOption implements IConfigOption {
    private static final String TAG = AbstractConfigOption.class.getSimpleName();

    private static final boolean DEBUG = false;

    protected String mName;

    /**
     * Last value accepted by set or verifyInitValue, or the value loaded in init mode 1. It is
     * null until then, which makes isSet false and stops the converters from turning TYPE_INT
     * values into booleans.
     */
    protected ConfigValue mValue;

    /**
     * Bit field read by syncToHw, which refuses to run unless bit 2 or bit 4 (mask 6) is set; the
     * base class sets no bits itself.
     */
    protected int mFlags = 0;    

    // Storage helpers used to save / load the value.
    protected List<IConfigStorageHelper> mStorageHelpers;

    /**
     * inputSrc and configKey are passed unchanged to TvNative.config_setOption_native on every
     * hardware write; inputSrc is separate from the inputSourceMode argument that set and get pass
     * to the helpers.
     */
    protected int inputSrc;

    protected int configKey;

    /**
     * When true, set and syncToHw push values to the native layer; the constructor sets it to true
     * before init runs.
     */
    protected boolean isHwRelated;
    
    /**
     * Value given to init, kept as received whatever the mode.
     */
    protected ConfigValue mInitValue;

    /**
     * Constructor.
     * @param configValue Option value.
     * @param storageHelpers Data storage helpers.
     */
    public AbstractConfigOption(ConfigValue configValue, 
            List<IConfigStorageHelper> storageHelpers, int mode, int inputSrc, int configKey) {
        // Helpers and keys are assigned before init, because init mode 1 loads through get and
        // needs the helpers already in place.
        this.mStorageHelpers = storageHelpers;
        this.inputSrc = inputSrc;
        this.configKey = configKey;
        
        // Default to true.
        this.setHwRelation(true);
        // Initializes the option.
        this.init(configValue, mode);
    }

    /**
     * Mode 0 writes the given value only when the option is not hardware related, so with the
     * constructor's default of true it writes nothing. Mode 1 loads the stored value into mValue
     * without writing, and any other mode only records mInitValue. Because init runs inside the
     * base constructor, a subclass override of get or set runs here before the subclass's own
     * fields are assigned.
     */
    public void init(ConfigValue configValue, int mode) {
        this.mInitValue = configValue;

        if (mode == 0) {
            if (!this.isHwRelated) {
                this.set(configValue);
            }
        } else if (mode == 1) {
            this.mValue = this.get();
        }
    }

    /**
     * Sets option value. If it affects HW, write config value to HW as well. 
     * It also stores the value to internal variable and data storage.
     * @param configValue Configuration value.
     * @return error code. 0 means success, -22 an invalid value, -10001 a
     * storage failure; other values come from the HW.
     */
    public int set(int inputSourceMode, ConfigValue configValue) {
        // Starts at success so that an option that is not hardware related goes straight to the
        // storage step.
        int result = 0;
        
        if (this.canSet(configValue)) {
            // Set it to HW if needed.
            if (this.isHwRelated) {
                ConfigValue cv = convertForNative(configValue);
                result = TvNative.config_setOption_native(this.inputSrc, this.configKey, cv);
                Log.d(TAG, "Setting 0x" + Integer.toHexString(this.configKey) + " to HW, result=" + result);
            }
            
            // A non-zero native result skips storing, so mValue and the helpers keep the old value
            // when the hardware rejects it; with null helpers, mValue is not updated either.
            if (result == 0 && null != this.mStorageHelpers) {
                // Store it to Java side.
                this.mValue = configValue;
                
                // Helpers are saved in list order and the loop stops at the first failed save, so
                // earlier helpers keep the new value while later ones keep the old one.
                for (IConfigStorageHelper storage : mStorageHelpers) {
                    if (storage instanceof NativeConfigStorageHelper) {
                        // We do not set the data to Native side.
                        continue;
                    } else if (storage instanceof SharedPrefConfigStorageHelper) {
                        Log.d(TAG, "Saving 0x" + Integer.toHexString(this.configKey) + " to SharedPref");
                    }
                    // Saves under the caller's inputSourceMode; the private one-argument set
                    // passes 0.
                    if (!storage.save(inputSourceMode, configValue)) {
                        result = EnumConstants.ErrorCode.TIL_FAIL;
                        break;
                    } 
                }
            }
        } else {
            result = EnumConstants.ErrorCode.TIL_INVALID;
        }
        
        return result;
    }
    
    /**
     * Verify stored init value, if one option has no init value, 
     * it will set this value to the option.
     * 
     * @param configValue Configuration value.
     * @return error code. 0 means success, -22 an invalid value, -10001 a
     * storage failure.
     */
    public int verifyInitValue(ConfigValue configValue) {
        // Unlike set, this never touches the hardware and only writes to
        // SharedPrefConfigStorageHelper instances that hold no value yet, so a stored value is not
        // overwritten; mValue is still set to the given value in that case.
        int result = 0;
        
        if (this.canSet(configValue)) {
            
            if (null != this.mStorageHelpers) {
                // Store it to Java side.
                this.mValue = configValue;
                
                for (IConfigStorageHelper storage : mStorageHelpers) {
                    if (storage instanceof SharedPrefConfigStorageHelper) {
                        // Uses the no-argument load and save, unlike get and set, which pass an
                        // input source mode.
                        ConfigValue cv = storage.load();
                        if (cv == null) {
                            // we only set default value, if there is no value stored in SharedPref.
                            if (!storage.save(configValue)) {
                                result = EnumConstants.ErrorCode.TIL_FAIL;
                                return result;
                            }
                        }
                    }
                }
                
                result = 0;
            }
        } else {
            result = EnumConstants.ErrorCode.TIL_INVALID;
        }
        
        return result;
    }

    /**
     * Gets option value from the first storage helper that has one.
     * @return Configuration value.
     */
    public ConfigValue get(int inputSourceMode) {
        // With null helpers, or when every helper returns null, cv stays null and convertForUser
        // returns null.
        ConfigValue cv = null;
        if (null != this.mStorageHelpers) {
            // List order is priority: the first helper that returns a value wins, and later
            // helpers are not consulted.
            for (IConfigStorageHelper storage : mStorageHelpers) {
                cv = storage.load(inputSourceMode);
                if (cv != null) {
                    break;
                }
            }
        }
               
        cv = this.convertForUser(cv);
        
        return cv;
    }
    
    /**
     * Mode-0 shortcut used by init, toString and getType; it calls the public get(int), so any
     * subclass override of that method is what runs.
     */
    private ConfigValue get() {
        return get(0);
    }
    
    /**
     * Mode-0 shortcut used by init in mode 0; it also goes through any subclass override of
     * set(int, ConfigValue).
     */
    private int set(ConfigValue configValue) {
        return set(0, configValue);
    }
    
    public int syncToHw(int inputSource) {
        // Example: flags 0x2 or 0x4 pass this check, while flags 0x1 or 0x8 return the
        // invalid-value code.
        if ((mFlags & 6) == 0) {
            return EnumConstants.ErrorCode.TIL_INVALID;
        }
        
        ConfigValue cv = null;
        if (null != this.mStorageHelpers) {
            // Only the first SharedPrefConfigStorageHelper in the list is read, even if it returns
            // null; other helper types are ignored here.
            for (IConfigStorageHelper storage : mStorageHelpers) {
                if (storage instanceof SharedPrefConfigStorageHelper) {
                    cv = storage.load(inputSource);
                    break;
                }
            }
        }
        
        // Nothing stored means nothing to replay, which counts as success rather than an error.
        if (cv == null) {
            return 0;
        }
        
        int result = 0;
        
        // For an option that is not hardware related, the value is loaded but not written, and 0
        // is returned.
        if (this.isHwRelated) { 
            ConfigValue nativeCv = convertForNative(cv);
            result = TvNative.config_setOption_native(this.inputSrc, this.configKey, nativeCv);
            Log.d(TAG, "Option 0x" + Integer.toHexString(this.configKey) + 
                    " synchronized to HW, result=" + result);
        }
        
        return result;
    }

    /**
     * The default accepts any value; subclasses narrow it, for example BoolConfigOption accepts
     * only TYPE_BOOL.
     */
    protected boolean canSet(ConfigValue value) {
        return true;
    }
    
    public void setHwRelation(boolean val) {
        this.isHwRelated = val;
    }

    public boolean isSet() {
        return null != this.mValue;
    }

    public String toString() {
        return "value = " + this.get();
    }

    public int getFlags() {
        return this.mFlags;
    }

    public void setFlags(int value) {
        this.mFlags = value;
    }
    
    /**
     * Reports the type after convertForUser, so a stored ranged int with range 0 to 1 reports
     * TYPE_BOOL.
     */
    public int getType() {
        return get().getType();
    }
    
    /**
     * Reshapes a value into the form the native setter takes. Example: a TYPE_RANGED_INT with min
     * 0, max 1 and value 1 becomes TYPE_BOOL true, while min 0, max 100 and value 40 becomes a
     * plain TYPE_INT 40. A TYPE_INT becomes a boolean (true only for 1) only when mValue is
     * already TYPE_BOOL.
     */
    private ConfigValue convertForNative(ConfigValue value) {
        ConfigValue newValue = null;
        if (value != null) {
            int type = value.getType();
            switch (type) {
                case ConfigValue.ConfigValueType.TYPE_INT:
                    if (null != mValue && mValue.getType() == ConfigValue.ConfigValueType.TYPE_BOOL) {
                        newValue = ConfigValue.getInstance(ConfigValue.ConfigValueType.TYPE_BOOL);
                        newValue.setBooleanValue(value.getIntValue() == 1);
                    } else {
                        newValue = value;
                    }
                    
                    break;
                case ConfigValue.ConfigValueType.TYPE_RANGED_INT:
                case ConfigValue.ConfigValueType.TYPE_INT_ENUM: {
                    if (value.getMaxValue() == 1 && value.getMinValue() == 0) {
                        newValue = ConfigValue.getInstance(ConfigValue.ConfigValueType.TYPE_BOOL);
                        newValue.setBooleanValue(value.getIntValue() == 1);
                    } else {
                        newValue = ConfigValue.getInstance(ConfigValue.ConfigValueType.TYPE_INT);
                        newValue.setIntValue(value.getIntValue());
                    }
                    break;
                }
                case ConfigValue.ConfigValueType.TYPE_RANGED_INT_ARRAY: {
                    newValue = ConfigValue.getInstance(ConfigValue.ConfigValueType.TYPE_INT_ARRAY);
                    newValue.setIntArrayValue(value.getIntArrayValue());
                    break;
                }
                // Strings reach the native side as bytes in the platform default charset; a null
                // string gives a TYPE_BYTE_ARRAY value whose bytes are left unset.
                case ConfigValue.ConfigValueType.TYPE_STRING: {
                    newValue = ConfigValue.getInstance(ConfigValue.ConfigValueType.TYPE_BYTE_ARRAY);
                    if (value.getStringValue() != null) {
                        newValue.setByteArrayValue(value.getStringValue().getBytes());
                    }
                    break;
                }
                // Any type not listed above passes through as the same instance, not as a
                // converted copy.
                default:
                    newValue = value;
                    break;
            }
        }
        
        return newValue;
    }
    
    /**
     * Same mapping as convertForNative except that type 32 stays a string, plus type 16 bytes are
     * turned back into a type 32 string using the default charset.
     */
    private ConfigValue convertForUser(ConfigValue value) {
        ConfigValue newValue = null;
        if (value != null) {
            int type = value.getType();
            switch (type) {
                case ConfigValue.ConfigValueType.TYPE_INT:
                    if (null != mValue && mValue.getType() == ConfigValue.ConfigValueType.TYPE_BOOL) {
                        newValue = ConfigValue.getInstance(ConfigValue.ConfigValueType.TYPE_BOOL);
                        newValue.setBooleanValue(value.getIntValue() == 1);
                    } else {
                        newValue = value;
                    }
                    
                    break;
                case ConfigValue.ConfigValueType.TYPE_RANGED_INT:
                case ConfigValue.ConfigValueType.TYPE_INT_ENUM: {
                    if (value.getMaxValue() == 1 && value.getMinValue() == 0) {
                        newValue = ConfigValue.getInstance(ConfigValue.ConfigValueType.TYPE_BOOL);
                        newValue.setBooleanValue(value.getIntValue() == 1);
                    } else {
                        newValue = ConfigValue.getInstance(ConfigValue.ConfigValueType.TYPE_INT);
                        newValue.setIntValue(value.getIntValue());
                    }
                    break;
                }
                case ConfigValue.ConfigValueType.TYPE_RANGED_INT_ARRAY: {
                    newValue = ConfigValue.getInstance(ConfigValue.ConfigValueType.TYPE_INT_ARRAY);
                    newValue.setIntArrayValue(value.getIntArrayValue());
                    break;
                }
                case ConfigValue.ConfigValueType.TYPE_BYTE_ARRAY: {
                    newValue = ConfigValue.getInstance(ConfigValue.ConfigValueType.TYPE_STRING);
                    if (value.getByteArrayValue() != null) {
                        newValue.setStringValue(new String(value.getByteArrayValue()));
                    }
                    break;
                }
                default:
                    newValue = value;
                    break;
            }
        }
        
        return newValue;
    }
    
     public void setName(String name) {
         this.mName = name;
     }
     
     public String getName() {
         return this.mName;
     }
}
