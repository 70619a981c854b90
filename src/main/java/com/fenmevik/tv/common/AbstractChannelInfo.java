package com.fenmevik.tv.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An abstract definition of the channel information, exposing basic
 * functionalities to the system.
 */
public abstract class AbstractChannelInfo implements IChannelInfo, Parcelable {

    public static final int UNKNOWN_VALUE = -1;

    /**
     * Readers fill the existing array, and Parcel.readByteArray throws unless the array length
     * equals the length that was written, so this size must match the writer's.
     */
    private static int PRIVATE_DATA_LEN = 20;

    /**
     * Channel Option Mask Example: 0x00000002 meaning set skip status.
     */
    protected int mOptionMask = 0;

    /**
     * Channel Network Type Mask.
     */
    protected int mNetworkMask = 0;

    /**
     * Logical channel number. UNKNOWN_VALUE means unspecified.
     */
    protected int mChannelNumber = UNKNOWN_VALUE;

    /**
     * Channel label.
     */
    protected String mChannelLabel = "";

    /**
     * The actual channel ID to be used to identify the channel.
     */
    protected int mChannelId = UNKNOWN_VALUE;

    /**
     * Original channel ID.
     */
    protected int mOriginalChannelId = UNKNOWN_VALUE;
    
    /**
     * Frequency. UNKNOWN_VALUE means unspecified.
     */
    protected int mFrequency = UNKNOWN_VALUE;
    
    /**
     * Broadcast medium.
     */
    protected int mBroadcastMedium = 0;
    
    /**
     * Service name.
     */
    protected String mServiceName = "";
    
    /**
     * The private data.
     */
    protected byte[] mPrivateData = new byte[PRIVATE_DATA_LEN];

    /**
     * the last subtitle language index.
     */
    protected int mLastSubtitleIndex = UNKNOWN_VALUE;

    /**
     * the last audio language index.
     */
    protected int mLastAudioTrackIndex = UNKNOWN_VALUE;

    public int getLastSubtitleIndex() {
        return mLastSubtitleIndex;
    }

    public void setLastSubtitleIndex(int lastSubtitleIndex) {
        this.mLastSubtitleIndex = lastSubtitleIndex;
    }

    public int getLastAudioTrackIndex() {
        return mLastAudioTrackIndex;
    }

    public void setLastAudioTrackIndex(int lastAudioTrackIndex) {
        this.mLastAudioTrackIndex = lastAudioTrackIndex;
    }

    /**
     * Leaves every field at its declared default: the numeric fields other than the masks and
     * medium at UNKNOWN_VALUE, and the strings empty.
     */
    protected AbstractChannelInfo() {
    }

    /**
     * Field initializers run before this body, so mPrivateData already holds PRIVATE_DATA_LEN
     * bytes when readFromParcel fills it.
     */
    protected AbstractChannelInfo(Parcel source) {
        this.readFromParcel(source);
    }

    /*
     * (non-Javadoc)
     * @see com.fenmevik.tv.common.IChannelInfo#getChannelNumber()
     */
    public int getChannelNumber() {
        return this.mChannelNumber;
    }

    /*
     * (non-Javadoc)
     * @see com.fenmevik.tv.common.IChannelInfo#getChannelLabel()
     */
    public String getChannelLabel() {
        return this.mChannelLabel;
    }

    /**
     * Returns the label that was replaced, which may be null after a parcel read.
     */
    public String setChannelLabel(String channelLabel) {
        final String preChannelLabel = this.mChannelLabel;
        this.mChannelLabel = channelLabel;
        return preChannelLabel;
    }

    /*
     * (non-Javadoc)
     * @see com.fenmevik.tv.common.IChannelInfo#getFrequency()
     */
    public int getFrequency() {
        return this.mFrequency;
    }
    
    /*
     * (non-Javadoc)
     * @see com.fenmevik.tv.common.IChannelInfo#setFrequency(int)
     */
    public int setFrequency(int frequency) {
        final int preFrequency = this.mFrequency;
        this.mFrequency = frequency;
        // Any previous value that is not positive, including 0, is reported as UNKNOWN_VALUE. For
        // example, a previous 0 gives -1 and a previous 474000 gives 474000.
        return (preFrequency > 0) ? preFrequency : UNKNOWN_VALUE;
    }

    /*
     * (non-Javadoc)
     * @see com.fenmevik.tv.common.IChannelInfo#setChannelNumber(int)
     */
    public int setChannelNumber(int channelNumber) {
        // Unlike setFrequency, this returns the previous number unchanged, even when it is 0 or
        // negative.
        final int preChannelNumber = this.mChannelNumber;
        this.mChannelNumber = channelNumber;
        return preChannelNumber;
    }

    /*
     * (non-Javadoc)
     * @see com.fenmevik.tv.common.IChannelInfo#setHidden(boolean)
     */
    public void setHidden(boolean hide) {
        // mOptionMask bits: 0x1 hidden, 0x2 skipped, 0x4 locked, 0x8 favorite, 0x10 deleted. Each
        // setter touches only its own bit.
        if (hide) {
            this.mOptionMask |= 1;
        } else {
            this.mOptionMask &= ~1;
        }
    }

    /*
     * (non-Javadoc)
     * @see com.fenmevik.tv.common.IChannelInfo#isHidden()
     */
    public boolean isHidden() {
        // The test is safe with > 0 because only low, non-sign bits are checked.
        return (this.mOptionMask & 1) > 0;
    }

    /*
     * (non-Javadoc)
     * @see com.fenmevik.tv.common.IChannelInfo#setSkipped(boolean)
     */
    public void setSkipped(boolean skip) {
        if (skip) {
            this.mOptionMask |= 2;
        } else {
            this.mOptionMask &= ~2;
        }
    }

    /*
     * (non-Javadoc)
     * @see com.fenmevik.tv.common.IChannelInfo#isSkipped()
     */
    public boolean isSkipped() {
        return (this.mOptionMask & 2) > 0;
    }

    /*
     * (non-Javadoc)
     * @see com.fenmevik.tv.common.IChannelInfo#setLocked(boolean)
     */
    public void setLocked(boolean lock) {
        if (lock) {
            this.mOptionMask |= 4;
        } else {
            this.mOptionMask &= ~4;
        }
    }

    /*
     * (non-Javadoc)
     * @see com.fenmevik.tv.common.IChannelInfo#isLocked()
     */
    public boolean isLocked() {
        return (this.mOptionMask & 4) > 0;
    }

    /*
     * (non-Javadoc)
     * @see com.fenmevik.tv.common.IChannelInfo#setFavorite(boolean)
     */
    public void setFavorite(boolean favorite) {
        if (favorite) {
            this.mOptionMask |= 8;
        } else {
            this.mOptionMask &= ~8;
        }
    }

    /*
     * (non-Javadoc)
     * @see com.fenmevik.tv.common.IChannelInfo#isFavorite()
     */
    public boolean isFavorite() {
        return (this.mOptionMask & 8) > 0;
    }

    /*
     * (non-Javadoc)
     * @see com.fenmevik.tv.common.IChannelInfo#setDeleted(boolean)
     */
    public void setDeleted(boolean deleted) {
        if (deleted) {
            this.mOptionMask |= 0x10;
        } else {
            this.mOptionMask &= ~0x10;
        }
    }

    /*
     * (non-Javadoc)
     * @see com.fenmevik.tv.common.IChannelInfo#isDeleted()
     */
    public boolean isDeleted() {
        return (this.mOptionMask & 0x10) > 0;
    }

    /*
     * (non-Javadoc)
     * @see com.fenmevik.tv.common.IChannelInfo#getNetworkMask()
     */
    public int getNetworkMask() {
        return this.mNetworkMask;
    }

    /*
     * (non-Javadoc)
     * @see com.fenmevik.tv.common.IChannelInfo#getOptionMask()
     */
    public int getOptionMask() {
        return this.mOptionMask;
    }

    /**
     * Sets option mask.
     * @param optionMask Option mask.
     */
    public void setOptionMask(int optionMask) {
        // Replaces all flag bits at once, overriding the hidden, skipped, locked, favorite and
        // deleted states.
        this.mOptionMask = optionMask;
    }

    /*
     * (non-Javadoc)
     * @see com.fenmevik.tv.common.IChannelInfo#setNetworkMask(int)
     */
    public void setNetworkMask(int networkMask) {
        this.mNetworkMask = networkMask;
    }
    
    /*
     * (non-Javadoc)
     * @see com.fenmevik.tv.common.IChannelInfo#getBroadcastMedium()
     */
    public int getBroadcastMedium() {
        return mBroadcastMedium;
    }
    
    /*
     * (non-Javadoc)
     * @see com.fenmevik.tv.common.IChannelInfo#setBroadcastMedium(int)
     */
    public void setBroadcastMedium(int broadcastMedium) {
        this.mBroadcastMedium = broadcastMedium;
    }

    /**
     * getter channelId.
     * @return the channelId
     */
    public int getChannelId() {
        return mChannelId;
    }

    /**
     * setter channelId.
     * @param channelId
     *            the channelId to set
     */
    public void setChannelId(int channelId) {
        this.mChannelId = channelId;
    }

    /**
     * getter original channelId.
     * @return the original channelId
     */
    public int getOriginalChannelId() {
        return mOriginalChannelId;
    }

    /**
     * setter original channelId.
     * @param originalChannelId
     *            the original channelId to set
     */
    public void setOriginalChannelId(int originalChannelId) {
        this.mOriginalChannelId = originalChannelId;
    }

    /**
     * getter service name.
     * @return the service name
     */
    public String getServiceName() {
        return mServiceName;
    }

    /**
     * setter service name.
     * @param serviceName
     *            the service name to set
     */
    public void setServiceName(String serviceName) {
        this.mServiceName = serviceName;
    }

    /**
     * getter private data.
     * @return the private data
     */
    public byte[] getPrivateData() {
        // Returns the internal array itself, so changes made by the caller show up in this object
        // and in the next parcel write.
        return mPrivateData;
    }

    /**
     * setter private data.
     * @param data
     *            the private data to set
     */
    public void setPrivateData(byte[] data) {
        // The stored array is later the read target of readFromParcel, so its length must equal
        // the incoming parcel's array length.
        this.mPrivateData = data;
    }
    
    /*
     * (non-Javadoc)
     * @see android.os.Parcelable#describeContents()
     */
    public int describeContents() {
        return 0;
    }

    /*
     * (non-Javadoc)
     * @see
     * android.os.Parcelable#writeToParcel(android.os.Parcel, int)
     */
    public void writeToParcel(Parcel out, int flags) {
        // The field order must match readFromParcel exactly. The last subtitle and audio indices
        // are not parceled, so a copy rebuilt from a parcel keeps UNKNOWN_VALUE for both.
        out.writeInt(this.mOptionMask);
        out.writeInt(this.mNetworkMask);
        out.writeInt(this.mChannelNumber);
        out.writeString(this.mChannelLabel);
        out.writeInt(this.mChannelId);
        out.writeInt(this.mOriginalChannelId);
        out.writeInt(this.mFrequency);
        out.writeInt(this.mBroadcastMedium);
        out.writeString(this.mServiceName);
        out.writeByteArray(this.mPrivateData);
    }

    /*
     * Readout values to the channel info object.
     * @param in Parcel to be read from.
     */
    public void readFromParcel(Parcel in) {
        // Reads in the same order that writeToParcel writes. A null label or service name that was
        // written comes back as null.
        this.mOptionMask = in.readInt();
        this.mNetworkMask = in.readInt();
        this.mChannelNumber = in.readInt();
        this.mChannelLabel = in.readString();
        this.mChannelId = in.readInt();
        this.mOriginalChannelId = in.readInt();
        this.mFrequency = in.readInt();
        this.mBroadcastMedium = in.readInt();
        this.mServiceName = in.readString();
        in.readByteArray(this.mPrivateData);
    }

    /**
     * Equality depends only on channel id, frequency and broadcast medium. Number, label, masks
     * and private data are ignored.
     */
    @Override
    public boolean equals(Object obj) {
        if (null != obj && obj instanceof AbstractChannelInfo) {
            AbstractChannelInfo ci = (AbstractChannelInfo) obj;
            return (ci.getChannelId() == this.getChannelId()
                    && ci.getFrequency() == this.getFrequency() && ci
                    .getBroadcastMedium() == this.getBroadcastMedium());
        } else {
            // Null and objects of other types fall back to Object identity, which is false here.
            return super.equals(obj);
        }
    }

    /**
     * Hashes the fields that equals compares, so an equal copy finds the same map entry.
     */
    @Override
    public int hashCode() {
        return (mChannelId * 31 + mFrequency) * 31 + mBroadcastMedium;
    }
}
