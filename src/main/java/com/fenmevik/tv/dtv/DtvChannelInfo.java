/*
 * Holds a digital-TV channel's tuning and service identifiers on top of the base channel info, and
 * carries them through an Android Parcel. Most fields start at UNKNOWN_VALUE (-1). Bandwidth and
 * modulation start at 0 instead. Every setter stores the new value and returns the previous one,
 * so a caller can restore it. The parcel constructor and writeToParcel()/readFromParcel() must
 * keep the same field order after the base-class fields.
 */
package com.fenmevik.tv.dtv;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenmevik.tv.common.AbstractChannelInfo;
import com.fenmevik.tv.common.EnumConstants;

public final class DtvChannelInfo extends AbstractChannelInfo {

    public static final int UNKNOWN_VALUE = -1;

    private int mSymbolRate = UNKNOWN_VALUE;
    private int mBandWidth = 0;
    private int mNetworkId = UNKNOWN_VALUE;
    private int mModulation = 0;
    private int mOriginalNetworkId = UNKNOWN_VALUE;
    private int mServiceId = UNKNOWN_VALUE;
    private int mTransportStreamId = UNKNOWN_VALUE;
    private int mLCN = UNKNOWN_VALUE;

    /**
     * Protected rather than private, so subclasses can set the service type directly. isRadio()
     * compares it with the radio constant.
     */
    protected int mServiceType = UNKNOWN_VALUE;

    public DtvChannelInfo(){
    }

    public int getSymbolRate() {
        return mSymbolRate;
    }

    /**
     * Returns the old rate. For example, setting 6900 over the default returns -1.
     */
    public int setSymbolRate(int symbolrate) {
        int preSymbolRate = mSymbolRate;
        mSymbolRate = symbolrate;
        return preSymbolRate;
    }

    public int getBandwidth() {
        return mBandWidth;
    }

    public int setBandwidth(int bandwidth) {
        int preBandwidth = mBandWidth;
        mBandWidth = bandwidth;
        return preBandwidth;
    }

    public int getModulation() {
        return mModulation;
    }

    public int setModulation(int modulation) {
        int preModulation = mModulation;
        mModulation = modulation;
        return preModulation;
    }

    public int getNetworkId() {
        return mNetworkId;
    }

    public int setNetworkId(int networkId) {
        int preNetworkId = mNetworkId;
        mNetworkId = networkId;
        return preNetworkId;
    }

    public int getOriginalNetworkId() {
        return mOriginalNetworkId;
    }

    public int setOriginalNetworkId(int networkId) {
        int preOriginalNetworkId = mOriginalNetworkId;
        mOriginalNetworkId = networkId;
        return preOriginalNetworkId;
    }

    public int getServiceId() {
        return mServiceId;
    }

    public int setServiceId(int serviceId) {
        int preServiceId = mServiceId;
        mServiceId = serviceId;
        return preServiceId;
    }

    public int getTransportStreamId() {
        return mTransportStreamId;
    }

    public int setTransportStreamId(int transportStreamId) {
        final int preTransportStreamId = mTransportStreamId;
        mTransportStreamId = transportStreamId;

        return preTransportStreamId;
    }

    /**
     * get the service type of the channel
     * @return the service type; 2 means radio
     */
    public int getServiceType() {
        return mServiceType;
    }

    public int setServiceType(int serviceType) {
        final int preServiceType = mServiceType;
        mServiceType = serviceType;

        return preServiceType;
    }
                                                     
    public int getLogicalChannelNumber() {                                        
        return mLCN;                                                               
    }                                                                              
    
    public int setLogicalChannelNumber(int lcn) {                                    
        int preLcn = mLCN;                                                             
        mLCN = lcn;                                                                    
        return preLcn;                                                               
    }                                                                          
    public boolean isRadio() {
        // A channel whose service type is still unknown (-1) does not count as radio, unless the
        // radio constant is itself -1.
        return (mServiceType == EnumConstants.ChannelServiceType.TIL_SERVICE_TYPE_RADIO);
    }

    /**
     * The system uses this Parcelable creator to rebuild DtvChannelInfo objects through the
     * private Parcel constructor.
     */
    public static final Parcelable.Creator<DtvChannelInfo> CREATOR = new Parcelable.Creator<DtvChannelInfo>() {
        @Override
        public DtvChannelInfo createFromParcel(Parcel source) {
            return new DtvChannelInfo(source);
        }

        @Override
        public DtvChannelInfo[] newArray(int size) {
            return new DtvChannelInfo[size];
        }
    };

    private DtvChannelInfo(Parcel source){
        readFromParcel(source);
    }
	
    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The base fields are written first, and readFromParcel() reads them first. The nine ints
        // then follow in one fixed order that both methods must keep.
        super.writeToParcel(out, flags);
        out.writeInt(mSymbolRate);
        out.writeInt(mBandWidth);
        out.writeInt(mNetworkId);
        out.writeInt(mModulation);
        out.writeInt(mOriginalNetworkId);
        out.writeInt(mServiceId);
        out.writeInt(mTransportStreamId);
        out.writeInt(mServiceType);
        out.writeInt(mLCN);
    }
	
    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        mSymbolRate = in.readInt();
        mBandWidth = in.readInt();
        mNetworkId = in.readInt();
        mModulation = in.readInt();
        mOriginalNetworkId = in.readInt();
        mServiceId = in.readInt();
        mTransportStreamId = in.readInt();
        mServiceType = in.readInt();
        // The LCN is read last, matching its position in writeToParcel(); changing either order
        // alone shifts every later field.
        mLCN = in.readInt();
    }
}
