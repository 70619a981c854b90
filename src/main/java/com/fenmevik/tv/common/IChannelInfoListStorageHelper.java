package com.fenmevik.tv.common;

import java.util.List;

/**
 * Saves and loads a channel info list to and from a storage.
 *
 * @hide
 */
public interface IChannelInfoListStorageHelper {

    /**
     * Saves the list with the operation set by {@link #setOperator(int)}.
     * @param data the channels.
     * @return true on success.
     */
    boolean save(List<? extends AbstractChannelInfo> data);

    /**
     * Saves the list for an input source.
     * @param inputSource the input source.
     * @param data the channels.
     * @return true on success.
     */
    boolean save(int inputSource, List<? extends AbstractChannelInfo> data);

    /**
     * Loads the list.
     * @return the channels.
     */
    List<? extends AbstractChannelInfo> load();

    /**
     * Loads the list for an input source.
     * @param inputSource the input source.
     * @return the channels.
     */
    List<? extends AbstractChannelInfo> load(int inputSource);

    /**
     * Removes all channels from the storage.
     * @return true on success.
     */
    boolean clean();

    /**
     * Sets the operation of the next save: 0 create, 1 update, 2 delete.
     * @param operator the operation.
     */
    void setOperator(int operator);
}
