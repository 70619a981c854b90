/*
 * Carries a channel logo, an integer type plus an int array, across Android Parcel boundaries,
 * with the creator rebuilding each instance through the Parcel constructor.
 */
package com.fenmevik.tv.dtv;

import android.os.Parcel;
import android.os.Parcelable;

public class DtvChannelLogo implements Parcelable {
    private int type;
    private int[] logoData;
    
    public DtvChannelLogo(){
    }
    public void setType(int type){
        this.type = type;
    }
    public int getType(){
        return type;
    }
    /**
     * Keeps the caller's array reference, so later changes to that array show in this logo.
     */
    public void setLogoData(int[] data){
        logoData = data;
    }
    public int[] getLogoData(){
        return logoData;
    }
    
    public DtvChannelLogo(Parcel source) {
        readFromParcel(source);
    }
    
    public static final Parcelable.Creator<DtvChannelLogo> CREATOR
    = new Parcelable.Creator<DtvChannelLogo>() {
            public DtvChannelLogo createFromParcel(Parcel source) {
                return new DtvChannelLogo(source);
            }

            public DtvChannelLogo[] newArray(int size) {
                return new DtvChannelLogo[size];
            }
        };
    
        public int describeContents() {
            return 0;
        }
    
        private void readFromParcel(Parcel in) {
            type = in.readInt();
            // Sizes the array from the length that writeToParcel writes before the elements, so
            // readIntArray gets a matching array; both methods must keep the order type, length,
            // elements.
            logoData = new int[in.readInt()];
            in.readIntArray(logoData);        
        }
    
        public void writeToParcel(Parcel out, int flags) {
            out.writeInt(type);
            out.writeInt(logoData.length);
            out.writeIntArray(logoData);
            }
    
}
