/*
 * Holds one configuration value tagged with a type code, which decides which of its fields mean
 * anything, and carries that value across Parcels. The tag is fixed by the constructor used, by
 * getInstance or by readFromParcel. Every setter first compares the kind it writes with that tag,
 * and on a mismatch it logs and returns false without changing anything. Getters of the boxed
 * fields return a default when the field is unset. writeToParcel emits the tag and then only the
 * fields that kind uses, in a fixed order that readFromParcel reads back the same way, so the two
 * must change together.
 */
package com.fenmevik.tv.common;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.util.Arrays;

/**
 * This class represents a combination of value and type of an
 * {@link AbstractConfigOption} object
 */
public class ConfigValue implements Parcelable {

    private static final String TAG = "ConfigValue";

    /**
     * Length of the zero-filled arrays that getInstance creates for TYPE_INT_ARRAY,
     * TYPE_RANGED_INT_ARRAY, TYPE_BYTE_ARRAY and TYPE_INT_ENUM; callers can replace them with
     * setIntArrayValue or setByteArrayValue.
     */
    public static final int DEFAULT_ARRAY_LENGTH = 128;

    /**
     * Type tags stored in mType. checkType, writeToParcel and readFromParcel compare them with ==,
     * so a value carries exactly one tag and the numbers are never combined as flags. The numbers
     * also travel inside parcels, so a parcel written with an old number is read by the new code
     * under whatever that number now means.
     */
    public class ConfigValueType {
        public static final int TYPE_VOID = 0;
        public static final int TYPE_INT = 1;
        public static final int TYPE_RANGED_INT = 7;
        public static final int TYPE_INT_ARRAY = 8;
        public static final int TYPE_BYTE_ARRAY = 16;
        public static final int TYPE_BOOL = 64;
        public static final int TYPE_STRING = 0x20; // 32
        public static final int TYPE_INT_ENUM = 0x80; // 128
        public static final int TYPE_RANGED_INT_ARRAY = 14;
    }

    /**
     * Set only by the constructors and readFromParcel. No setter changes it, so the kind of a
     * value is fixed once it is built.
     */
    private int mType;

    /**
     * Boxed so that null can mean unset; the has methods test for null and the getters substitute
     * a default.
     */
    private Integer intValue;
    private Integer minValue;
    private Integer maxValue;
    private int[] intArrayValue;
    private byte[] byteArrayValue;
    private Boolean booleanValue;
    private String stringValue;

    public String getStringValue() {
        return stringValue;
    }

    public boolean setStringValue(String value) {
        if (!checkType(ConfigValueType.TYPE_STRING)) {
            Log.e(TAG, "Incompatible Type: Cannot setStringValue for value of type: " + mType);
            return false;
        }
        stringValue = value;
        return true;
    }

    public int getIntValue() {
        // An unset intValue reads as 0; for example a TYPE_STRING value returns 0 here instead of
        // failing.
        return hasIntValue() ? intValue.intValue() : 0;
    }

    public boolean setIntValue(int intValue) {
        // Accepted for the three single-int kinds; the value is stored without checking it against
        // minValue or maxValue.
        if (!(checkType(ConfigValueType.TYPE_INT) || checkType(ConfigValueType.TYPE_RANGED_INT)
                || checkType(ConfigValueType.TYPE_INT_ENUM))) {
            Log.e(TAG, "Incompatible Type: Cannot setIntValue for value of type: " + mType);
            return false;
        }
        this.intValue = intValue;
        return true;
    }

    public boolean hasIntValue() {
        return null != intValue;
    }

    public byte[] getByteArrayValue() {
        // Returns the stored array itself, so changes the caller makes to it show up in this
        // object.
        return byteArrayValue;
    }

    public boolean setByteArrayValue(byte[] byteArrayValue) {
        if (!checkType(ConfigValueType.TYPE_BYTE_ARRAY)) {
            Log.e(TAG, "Incompatible Type: Cannot setByteArrayValue for value of type: " + mType);
            return false;
        }
        this.byteArrayValue = byteArrayValue;
        return true;
    }

    public boolean getBooleanValue() {
        // An unset boolean reads as false.
        return hasBooleanValue() ? booleanValue.booleanValue() : false;
    }

    public boolean setBooleanValue(boolean value) {
        if (!checkType(ConfigValueType.TYPE_BOOL)) {
            Log.e(TAG, "Incompatible Type: Cannot setBooleanValue for value of type: " + mType);
            return false;
        }
        booleanValue = value;
        if (value != booleanValue.booleanValue()) {
            Log.w(TAG, "setBooleanValue(): input parameter " + value + " is converted to " + booleanValue.booleanValue());
            booleanValue = new Boolean(value);
        }
        return true;
    }

    public boolean hasBooleanValue() {
        return null != booleanValue;
    }

    public int getMinValue() {
        // An unset minimum reads as Integer.MIN_VALUE, so a check such as x < getMinValue() never
        // rejects anything.
        return hasMinValue() ? minValue.intValue() : Integer.MIN_VALUE;
    }

    /**
     * @param min value for this {ConfigValue} object.
     * @return true if the operation is successful, false otherwise.
     */
    public boolean setMinValue(int min) {
        // Only the ranged kinds keep bounds; a TYPE_INT value, for example, rejects this call.
        if (!(checkType(ConfigValueType.TYPE_RANGED_INT) || checkType(ConfigValueType.TYPE_RANGED_INT_ARRAY))) {
            Log.e(TAG, "Incompatible Type: Cannot setMinValue for value of type: " + mType);
            return false;
        }
        this.minValue = min;
        return true;
    }

    public boolean hasMinValue() {
        return null != minValue;
    }

    /**
     * @return max value for this {ConfigValue} object.
     */
    public int getMaxValue() {
        // An unset maximum reads as Integer.MAX_VALUE, which leaves the upper side unbounded.
        return hasMaxValue() ? maxValue.intValue() : Integer.MAX_VALUE;
    }

    /**
     * @param maxValue value for this {ConfigValue} object.
     * @return true if the operation is successful, false otherwise.
     */
    public boolean setMaxValue(int maxValue) {
        if (!(checkType(ConfigValueType.TYPE_RANGED_INT) || checkType(ConfigValueType.TYPE_RANGED_INT_ARRAY))) {
            Log.e(TAG, "Incompatible Type: Cannot setMaxValue for value of type: " + mType);
            return false;
        }
        this.maxValue = maxValue;
        return true;
    }
    public boolean hasMaxValue() {
        return null != maxValue;
    }

    public int[] getIntArrayValue() {
        return intArrayValue;
    }

    public boolean setIntArrayValue(int[] intArrayValue) {
        // TYPE_INT_ENUM is accepted here as well because it stores an array alongside its int.
        if (!(checkType(ConfigValueType.TYPE_INT_ENUM) || checkType(ConfigValueType.TYPE_INT_ARRAY) || checkType(ConfigValueType.TYPE_RANGED_INT_ARRAY))) {
            Log.e(TAG, "Incompatible Type: Cannot setIntArrayValue for value of type: " + mType);
            return false;
        }
        this.intArrayValue = intArrayValue;
        return true;
    }

    /**
     * @return int value that represents the type of this {ConfigValue} object.
     */
    public int getType() {
        return this.mType;
    }

    /**
     * Exact match on the tag; setters that accept several kinds OR together several of these
     * calls.
     */
    private boolean checkType(int type) {
        return mType == type;
    }

    /*
     ***********************************************************
     *                       described contents                *
     ***********************************************************
     */
    public int describeContents() {
        // writeToParcel writes only ints, arrays and strings, so no content flags are reported.
        return 0;
    }

    /*
     ***********************************************************
     *                         PARCELABLE                      *
     ***********************************************************
     */

    private ConfigValue(Parcel source) {
        // Used only by CREATOR; all state, including mType, comes from the parcel.
        readFromParcel(source);
    }

    public ConfigValue() {
        // No value field is set.
        mType = ConfigValueType.TYPE_VOID;
    }

    public ConfigValue(int intValue) {
        this.intValue = intValue;
        this.mType = ConfigValueType.TYPE_INT;
    }

    public ConfigValue(String stringValue) {
        this.stringValue = stringValue;
        this.mType = ConfigValueType.TYPE_STRING;
    }

    /**
     * Produces a TYPE_BOOL value, which writeToParcel later writes as 1 or 0.
     */
    public ConfigValue(boolean booleanValue) {
        this.booleanValue = booleanValue;
        if (booleanValue != this.booleanValue.booleanValue()) {
            Log.w(TAG, "ConfigValue(): input parameter " + booleanValue + " is converted to " + this.booleanValue.booleanValue());
            this.booleanValue = new Boolean(booleanValue);
        }
        this.mType = ConfigValueType.TYPE_BOOL;
    }

    /**
     * Bounds are stored as given, and intValue is not checked against them; getInstance passes (0,
     * 0, 0).
     */
    public ConfigValue(int intValue, int minValue, int maxValue) {
        this.intValue = intValue;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.mType = ConfigValueType.TYPE_RANGED_INT;
    }

    public ConfigValue(int[] intArrayValue) {
        this.intArrayValue = intArrayValue;
        this.mType = ConfigValueType.TYPE_INT_ARRAY;
    }

    public ConfigValue(byte[] byteArrayValue) {
        this.byteArrayValue = byteArrayValue;
        this.mType = ConfigValueType.TYPE_BYTE_ARRAY;
    }

    /**
     * TYPE_INT_ENUM keeps both an int and an array; writeToParcel writes the int first and then
     * the array.
     */
    public ConfigValue(int[] intArrayValue, int intValue) {
        this.intArrayValue = intArrayValue;
        this.intValue = intValue;
        this.mType = ConfigValueType.TYPE_INT_ENUM;
    }

    public ConfigValue(int[] rangedIntArray, int minValue, int maxValue) {
        this.intArrayValue = rangedIntArray;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.mType = ConfigValueType.TYPE_RANGED_INT_ARRAY;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // The tag goes first so that readFromParcel knows which fields follow. After it come the
        // int, the int array, the byte array, the boolean, the string, and then min and max. For
        // example, a TYPE_RANGED_INT value with int 5 and bounds 0 and 10 is written as 7, 5, 0,
        // 10.
        dest.writeInt(this.mType);
        if (mType == ConfigValueType.TYPE_INT || mType == ConfigValueType.TYPE_INT_ENUM
                || mType == ConfigValueType.TYPE_RANGED_INT) {
            dest.writeInt(intValue);
        }

        if (mType == ConfigValueType.TYPE_INT_ENUM || mType == ConfigValueType.TYPE_INT_ARRAY
                || mType == ConfigValueType.TYPE_RANGED_INT_ARRAY) {
            dest.writeIntArray(intArrayValue);
        }

        if (mType == ConfigValueType.TYPE_BYTE_ARRAY) {
            dest.writeByteArray(byteArrayValue);
        }
        if (mType == ConfigValueType.TYPE_BOOL) {
            // A boolean goes out as an int, 1 for true and 0 for false, to match the == 1 test in
            // readFromParcel.
            dest.writeInt(booleanValue.booleanValue() ? 1 : 0);
        }
        if (mType == ConfigValueType.TYPE_STRING) {
            dest.writeString(stringValue);
        }

        if (mType == ConfigValueType.TYPE_RANGED_INT
                || mType == ConfigValueType.TYPE_RANGED_INT_ARRAY) {
            // Unset bounds are written as the same defaults that getMinValue and getMaxValue
            // report. After a round trip, hasMinValue and hasMaxValue therefore return true even
            // if they returned false before.
            dest.writeInt(minValue == null ? Integer.MIN_VALUE : minValue.intValue());
            dest.writeInt(maxValue == null ? Integer.MAX_VALUE : maxValue.intValue());
        }
    }

    public void readFromParcel(Parcel source) {
        mType = source.readInt();
        // A TYPE_VOID value wrote nothing after its tag.
        if (mType == ConfigValueType.TYPE_VOID) {
            return;
        }
        if (mType == ConfigValueType.TYPE_INT || mType == ConfigValueType.TYPE_INT_ENUM
                || mType == ConfigValueType.TYPE_RANGED_INT) {
            intValue = source.readInt();
        }

        if (mType == ConfigValueType.TYPE_INT_ENUM || mType == ConfigValueType.TYPE_INT_ARRAY
                || mType == ConfigValueType.TYPE_RANGED_INT_ARRAY) {
            // createIntArray allocates a new array from the length that writeIntArray stored.
            intArrayValue = source.createIntArray();
        }

        if (mType == ConfigValueType.TYPE_BYTE_ARRAY) {
            byteArrayValue = source.createByteArray();
        }

        if (mType == ConfigValueType.TYPE_BOOL) {
            // Any value other than 1 reads back as false.
            booleanValue = source.readInt() == 1 ? Boolean.TRUE : Boolean.FALSE;
        }
        if (mType == ConfigValueType.TYPE_STRING) {
            stringValue = source.readString();
        }
        if (mType == ConfigValueType.TYPE_RANGED_INT
                || mType == ConfigValueType.TYPE_RANGED_INT_ARRAY) {
            minValue = source.readInt();
            maxValue = source.readInt();
        }
    }


    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("ConfigValue [type=");
        builder.append(mType);
        // Only the fields that the kind uses are printed; TYPE_VOID and unknown tags show just the
        // type.
        switch(mType){
            case ConfigValueType.TYPE_INT:
                builder.append(", intValue=");
                builder.append(intValue);
                break;
            case ConfigValueType.TYPE_INT_ENUM:
                builder.append(", intValue=");
                builder.append(intValue);
                builder.append(", intArrayValue=");
                builder.append(Arrays.toString(intArrayValue));
                break;
            case ConfigValueType.TYPE_RANGED_INT:
                builder.append(", intValue=");
                builder.append(intValue);
                builder.append(", minValue=");
                builder.append(minValue);
                builder.append(", maxValue=");
                builder.append(maxValue);
                break;
            case ConfigValueType.TYPE_BYTE_ARRAY:
                builder.append(", byteArrayValue=");
                builder.append(Arrays.toString(byteArrayValue));
                break;
            case ConfigValueType.TYPE_INT_ARRAY:
                builder.append(", intArrayValue=");
                builder.append(Arrays.toString(intArrayValue));
                break;
            case ConfigValueType.TYPE_RANGED_INT_ARRAY:
                builder.append(", intArrayValue=");
                builder.append(Arrays.toString(intArrayValue));
                builder.append(", minValue=");
                builder.append(minValue);
                builder.append(", maxValue=");
                builder.append(maxValue);
                break;
            case ConfigValueType.TYPE_BOOL:
                builder.append(", booleanValue=");
                builder.append(booleanValue);
                break;
            case ConfigValueType.TYPE_STRING:
                builder.append(", stringValue=");
                builder.append(stringValue);
                break;
        }
        builder.append("]");
        return builder.toString();
    }

    /**
     * Rebuilds a value through the private Parcel constructor, which reads the fields in the order
     * writeToParcel wrote them.
     */
    public static final Parcelable.Creator<ConfigValue> CREATOR = new Parcelable.Creator<ConfigValue>() {

        public ConfigValue createFromParcel(Parcel source) {
            return new ConfigValue(source);
        }

        public ConfigValue[] newArray(int size) {
            return new ConfigValue[size];
        }

    };

    /**
     * Builds a zeroed default for a type code: 0, false, an empty string, or zero-filled arrays of
     * DEFAULT_ARRAY_LENGTH. The ranged kinds get bounds 0 and 0, so only 0 passes a range check
     * until setMinValue and setMaxValue widen them. An unknown code returns null.
     */
    public static ConfigValue getInstance(int type)
    {
        ConfigValue cv = null;
        switch (type) {
            case ConfigValueType.TYPE_INT:
                cv = new ConfigValue(0);
                break;
            case ConfigValueType.TYPE_RANGED_INT:
                cv = new ConfigValue(0, 0, 0);
                break;
            case ConfigValueType.TYPE_INT_ARRAY:
                cv = new ConfigValue(new int[DEFAULT_ARRAY_LENGTH]);
                break;
            case ConfigValueType.TYPE_RANGED_INT_ARRAY:
                cv = new ConfigValue(new int[DEFAULT_ARRAY_LENGTH], 0, 0);
                break;
            case ConfigValueType.TYPE_BYTE_ARRAY:
                cv = new ConfigValue(new byte[DEFAULT_ARRAY_LENGTH]);
                break;
            case ConfigValueType.TYPE_BOOL:
                cv = new ConfigValue(false);
                break;
            case ConfigValueType.TYPE_STRING:
                cv = new ConfigValue("");
                break;
            case ConfigValueType.TYPE_INT_ENUM:
                cv = new ConfigValue(new int[DEFAULT_ARRAY_LENGTH], 0);
                break;
            case ConfigValueType.TYPE_VOID:
                cv = new ConfigValue();
                break;
            default:
                break;
        }
        return cv;
    }
}
