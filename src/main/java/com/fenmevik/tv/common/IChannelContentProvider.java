package com.fenmevik.tv.common;

import java.util.List;

/**
 * The channel and scan functions shared by the ATV and DTV managers.
 *
 * @param <T> the channel info type.
 * @param <S> the scan parameters type.
 */
public interface IChannelContentProvider<T extends AbstractChannelInfo, S extends ScanParametersBase> {

    /**
     * Gets the channel count.
     * @param channelFilter the channel filter.
     * @return the count of channels.
     */
    int getChannelCount(ChannelFilter channelFilter);

    /**
     * @return the current channel number, -1 on failure.
     */
    int getCurrentChannelNumber();

    /**
     * Changes to the previous channel.
     * @param channelFilter the channel filter.
     * @return true on success.
     */
    boolean channelDown(ChannelFilter channelFilter);

    /**
     * Changes to the next channel.
     * @param channelFilter the channel filter.
     * @return true on success.
     */
    boolean channelUp(ChannelFilter channelFilter);

    /**
     * Selects a channel.
     * @param channelNumber the channel number.
     * @return 0 on success, -1 on failure.
     */
    int selectChannel(int channelNumber);

    /**
     * Switches back to the previous channel.
     * @return 0 on success, -1 on failure.
     */
    int swapPreviousChannel();

    /**
     * Updates the information of a channel.
     * @param channelInfo the new channel object.
     * @return true on success.
     */
    boolean updateChannelInfo(T channelInfo);

    /**
     * Moves a channel.
     * @param channelNumber the channel number.
     * @param position the new position.
     * @return the service result, -1 on failure.
     */
    int moveChannel(int channelNumber, int position);

    /**
     * Renames a channel.
     * @param channelNumber the channel number.
     * @param newName the new name.
     * @return the name after renaming, null on failure.
     */
    String renameChannel(int channelNumber, String newName);

    /**
     * Sets the skip status of a channel.
     * @param channelNumber the channel number.
     * @param isSkip true to skip the channel.
     * @return 0 on success, -1 on failure.
     */
    int setSkipChannel(int channelNumber, boolean isSkip);

    /**
     * Adds a channel to the favourites.
     * @param channelNumber the channel number.
     * @return 0 on success, -1 on failure.
     */
    int addChannelToFavourites(int channelNumber);

    /**
     * Removes a channel from the favourites.
     * @param channelNumber the channel number.
     * @return 0 on success, -1 on failure.
     */
    int removeChannelFromFavourites(int channelNumber);

    /**
     * Deletes a channel.
     * @param channelNumber the channel number.
     * @return 0 on success, -1 on failure.
     */
    int deleteChannel(int channelNumber);

    /**
     * Gets the information of a channel.
     * @param channelNumber the channel number.
     * @return the channel object, null on failure.
     */
    T getChannelInfo(int channelNumber);

    /**
     * Gets the channels as a list.
     * @param channelFilter the channel filter.
     * @return the channels, null on failure.
     */
    List<T> getChannelList(ChannelFilter channelFilter);

    /**
     * Starts an automatic scan.
     * @param scanParameters the scan parameters.
     * @return true on success.
     */
    boolean autoScan(S scanParameters);

    /**
     * Starts a manual scan.
     * @param scanParameters the scan parameters.
     * @return true on success.
     */
    boolean manualScan(S scanParameters);

    /**
     * Cancels the scan in progress.
     * @return true on success.
     */
    boolean cancelScan();

    /**
     * @return true if a scan is in progress.
     */
    boolean isScanInProgress();
}
