/*
 * Plain holder for a channel count and an array of channel ids with no setters; the protected
 * fields are filled from outside, and until then the count is 0 and the ids are null.
 */
package com.fenmevik.tv.common;

/**
 * The channel count and the channel ids, filled by the native layer.
 *
 * @hide
 */
public class ChannelCountInfo {

    /**
     * The channel count, 0 until filled.
     */
    protected int mChannelCount;

    /**
     * The channel ids, null until filled.
     */
    protected int[] mChannelIds;

    public ChannelCountInfo() {
    }

    /**
     * @return the channel count.
     */
    public int getChannelCount() {
        return mChannelCount;
    }

    /**
     * @return the channel ids.
     */
    public int[] getChannelIds() {
        // The array itself is returned, so changes a caller makes show in this object, and its
        // length is never checked against the count.
        return mChannelIds;
    }
}
