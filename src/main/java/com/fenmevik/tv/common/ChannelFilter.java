/*
 * Decides whether a channel passes one of four filter modes, and carries that mode across a Parcel
 * as a single int. filter returns true to keep a channel: mode 0 keeps all channels, 1 keeps
 * channels that are not skipped, 2 keeps favourites, and 3 keeps only DtvChannelInfo instances
 * marked as radio.
 */
package com.fenmevik.tv.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenmevik.tv.dtv.DtvChannelInfo;

/**
 * This Class encapsulates channel filter information. 
 */
public class ChannelFilter implements Parcelable {
    private int mFilterType;
    
    public class FilterOptions {
        public static final int FILTER_TYPE_NONE = 0;
        public static final int FILTER_TYPE_NOT_SKIPPED = 1;
        public static final int FILTER_TYPE_FAVOURITES = 2;
        public static final int FILTER_TYPE_RADIO = 3;
    }

    public ChannelFilter(int filterType) {
        mFilterType = filterType;
    }
    
    public int getFilterType() {
        return mFilterType;
    }

    public boolean filter(IChannelInfo channelInfo) {
        switch (mFilterType) {
        case FilterOptions.FILTER_TYPE_NONE:
            break;
        case FilterOptions.FILTER_TYPE_NOT_SKIPPED:
            return channelInfo.isSkipped() ? false : true;
        case FilterOptions.FILTER_TYPE_FAVOURITES:
            return channelInfo.isFavorite() ? true : false;
        case FilterOptions.FILTER_TYPE_RADIO:
            // Channels of any other class never count as radio, so they are dropped.
            if (channelInfo instanceof DtvChannelInfo) {
                return ((DtvChannelInfo) channelInfo).isRadio() ? true
                        : false;
            }
            return false;
        // An unknown filter type keeps every channel, the same as FILTER_TYPE_NONE.
        default:
            break;
        }
        return true;
    }

    /*
     * (non-Javadoc)
     * @see android.os.Parcelable#describeContents()
     */
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ChannelFilter> CREATOR
            = new Creator<ChannelFilter>() {
        @Override
        public ChannelFilter createFromParcel(Parcel source) {
            return new ChannelFilter(source);
        }

        @Override
        public ChannelFilter[] newArray(int size) {
            return new ChannelFilter[size];
        }
    };
    
    private ChannelFilter(Parcel source) {
        this.readFromParcel(source);
    }

    /*
     * (non-Javadoc)
     * @see
     * android.os.Parcelable#writeToParcel(android.os.Parcel, int)
     */
    public void writeToParcel(Parcel out, int flags) {
        // Only the filter type is written, and readFromParcel reads back that one int, so the two
        // must stay in step.
        out.writeInt(this.mFilterType);
    }
    
    private void readFromParcel(Parcel in) {
        this.mFilterType = in.readInt();
    }
}
