package com.fenmevik.tv.dtv;

import com.fenmevik.tv.common.TvXmlSetValue;

/**
 * Represents one of the DTV Bandwidth value.
 * Example: "AUTO"
 */
public class BandwidthOption extends TvXmlSetValue {
    /**
     * Each bandwidth constant must be named with this prefix, because getValue finds it by field
     * name through reflection. Renaming a constant breaks string lookups, and the match is
     * case-sensitive.
     */
    private static final String BEGIN_TEXT = "BANDWIDTH_";

    /**
     * Contains the definitions of the DTV tvxml constant for BANDWIDTH option.
     */
    public static final int INDEX_BEGIN = 0;

    /** Bandwidth auto */
    public static final int BANDWIDTH_AUTO = 0;
    /** Bandwidth 6MHz */
    public static final int BANDWIDTH_6MHz = 1;
    /** Bandwidth 7MHz */
    public static final int BANDWIDTH_7MHz = 2;
    /** Bandwidth 8MHz */
    public static final int BANDWIDTH_8MHz = 3;

    /**
     * This must equal the largest BANDWIDTH_ index and the last index of bandwidth_tbl.
     */
    public static final int INDEX_END = 3;

    /** @hide */
    public static int[] bandwidth_tbl = {
        Integer.MIN_VALUE, 1, 2, 4
    };

    /**
     * Retrieve definition.
     *
     * The tvxml constant name must start with BEGIN_TEXT. If in doesn't start with BEGIN_TEXT, then
     * BEGIN_TEXT + in is used instead.
     *
     * @param in tvxml constant name without BEGIN_TEXT. Example: "BANDWIDTH_AUTO" or "AUTO".
     * @return the definition, or invalid value (-10001) if not found
     */
    public static int getBandwidth(String in) {
        // For example, "8MHz" resolves to BANDWIDTH_8MHz, index 3, giving 4, and "AUTO" gives
        // Integer.MIN_VALUE.
        return getValue(BandwidthOption.class, BEGIN_TEXT, in, bandwidth_tbl, INDEX_BEGIN,
                INDEX_END);
    }
}
