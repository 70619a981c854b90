/*
 * Holds a link-service callback's identifiers and message text for transfer through an Android
 * Parcel. A sender fills it in two steps: setLinkServiceInfo sets the identifiers and linkage
 * type, and setLinkServiceData sets the message number, length and text. writeToParcel then
 * serializes the object, and on the receiving side CREATOR calls the private Parcel constructor,
 * which delegates to readFromParcel. writeToParcel and readFromParcel must name the same fields in
 * the same order.
 */
package com.fenmevik.tv.common;

import android.os.Parcel;
import android.os.Parcelable;

public class LinkServiceCallBackParaClass implements Parcelable  {
    public int              reason;
    public int              ts_id;
    public int              org_nwk_id;
    public int              service_id;
    public int              linkage_type;
    public int              message_no;
    public int              message_length;
    public String              message;

    /**
     * Sets only the identifier fields, and the message fields keep whatever values they already
     * had.
     */
    public void setLinkServiceInfo(int reason, int ts_id, int org_nwk_id, int service_id, int link_type)
    {
        this.reason = reason;
        this.ts_id = ts_id;
        this.org_nwk_id = org_nwk_id;
        this.service_id = service_id;
        this.linkage_type = link_type;
    }

    /**
     * msgLen is stored as given and is not derived from msg.
     */
    public void setLinkServiceData(int msgNo, int msgLen, String msg)
    {
        this.message_no = msgNo;
        this.message_length = msgLen;
        this.message = msg;
    }

    private LinkServiceCallBackParaClass(Parcel in) {
        readFromParcel(in);
    }

    public LinkServiceCallBackParaClass() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void initDefaultValues()
    {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ts_id);
        dest.writeInt(org_nwk_id);
        dest.writeInt(service_id);
        dest.writeInt(linkage_type);
        dest.writeInt(message_no);
        dest.writeInt(message_length);
        // Parcel.writeString accepts null, so a null message comes back as null on the reading
        // side.
        dest.writeString(message);
    }

    /**
     * Each read consumes the next value in write order, so one mismatched line would shift every
     * later value into the wrong field.
     */
    private void readFromParcel(Parcel in) {
        ts_id = in.readInt();
        org_nwk_id = in.readInt();
        service_id = in.readInt();
        linkage_type = in.readInt();
        message_no = in.readInt();
        message_length = in.readInt();
        message = in.readString();
    }

    public static final Parcelable.Creator<LinkServiceCallBackParaClass> CREATOR = new Parcelable.Creator<LinkServiceCallBackParaClass>() {
        @Override
        public LinkServiceCallBackParaClass createFromParcel(Parcel in) {
            return new LinkServiceCallBackParaClass(in);
        }

        @Override
        public LinkServiceCallBackParaClass[] newArray(int size) {
            return new LinkServiceCallBackParaClass[size];
        }
    };
}
