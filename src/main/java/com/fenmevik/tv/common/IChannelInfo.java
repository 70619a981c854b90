package com.fenmevik.tv.common;

/**
 * The basic channel information exposed to the system.
 */
public interface IChannelInfo {

    /**
     * @return the logical channel number.
     */
    int getChannelNumber();

    /**
     * Sets the logical channel number.
     * @param channelNumber the channel number.
     * @return the previous channel number.
     */
    int setChannelNumber(int channelNumber);

    /**
     * @return the channel label.
     */
    String getChannelLabel();

    /**
     * @return the frequency.
     */
    int getFrequency();

    /**
     * Sets the frequency.
     * @param frequency the frequency.
     * @return the previous frequency.
     */
    int setFrequency(int frequency);

    /**
     * Sets the hidden status.
     * @param hide true to hide the channel.
     */
    void setHidden(boolean hide);

    /**
     * @return true if the channel is hidden.
     */
    boolean isHidden();

    /**
     * Sets the skip status.
     * @param skip true to skip the channel.
     */
    void setSkipped(boolean skip);

    /**
     * @return true if the channel is skipped.
     */
    boolean isSkipped();

    /**
     * Sets the lock status.
     * @param lock true to lock the channel.
     */
    void setLocked(boolean lock);

    /**
     * @return true if the channel is locked.
     */
    boolean isLocked();

    /**
     * Sets the favorite status.
     * @param favorite true to mark the channel as favorite.
     */
    void setFavorite(boolean favorite);

    /**
     * @return true if the channel is a favorite.
     */
    boolean isFavorite();

    /**
     * Sets the deleted status.
     * @param deleted true to mark the channel as deleted.
     */
    void setDeleted(boolean deleted);

    /**
     * @return true if the channel is deleted.
     */
    boolean isDeleted();

    /**
     * @return the network type mask.
     */
    int getNetworkMask();

    /**
     * Sets the network type mask.
     * @param networkMask the network type mask.
     */
    void setNetworkMask(int networkMask);

    /**
     * @return the option mask.
     */
    int getOptionMask();

    /**
     * @return the broadcast medium.
     */
    int getBroadcastMedium();

    /**
     * Sets the broadcast medium.
     * @param broadcastMedium the broadcast medium.
     */
    void setBroadcastMedium(int broadcastMedium);
}
