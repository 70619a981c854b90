/*
 * Binder interface for the analogue TV service: channel counting, stepping and selection, fine
 * tuning, editing the channel list, and starting or cancelling scans. Stub is the service side and
 * dispatches each incoming transaction code in onTransact to the matching method. Proxy is the
 * client side: it writes the arguments into a parcel, sends them and waits, then reads the result.
 * For each call, the Proxy must write arguments in the order and encoding in which the Stub reads
 * them, and the reverse for results. Parcelable values travel behind an int flag, 1 for present
 * and 0 for null.
 */
package com.fenmevik.tv.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.fenmevik.tv.atv.AtvChannelInfo;
import com.fenmevik.tv.atv.AtvScanParameters;
import com.fenmevik.tv.common.ChannelFilter;

import java.util.List;

/**
 * Service for analogue channels: channel selection and editing, fine tuning and scans. Scan
 * events reach the registered IAtvServiceObserver.
 */
public interface IAtvRemoteService extends IInterface {
    /**
     * The observer receives the scan events; the Proxy sends it as its binder, and a null observer
     * as a null binder.
     */
    void registerObserver(IAtvServiceObserver observer) throws RemoteException;

    void unregisterObserver(IAtvServiceObserver observer) throws RemoteException;

    /**
     * channelFilter may be null: the Proxy sends a 0 flag and the Stub passes null on to the
     * implementation.
     */
    int getChannelCount(ChannelFilter channelFilter) throws RemoteException;

    int getCurrentChannelNumber() throws RemoteException;

    /**
     * The boolean result travels as an int, 1 for true and 0 for false.
     */
    boolean channelDown(ChannelFilter channelFilter) throws RemoteException;

    boolean channelUp(ChannelFilter channelFilter) throws RemoteException;

    /**
     * Returns an int status, which the Stub writes back unchanged.
     */
    int selectChannel(int channelNumber) throws RemoteException;

    int swapPreviousChannel() throws RemoteException;

    /**
     * Both arguments travel as ints, isEnable as 1 or 0.
     */
    boolean enableAutoFineTune(int channelNumber, boolean isEnable)
            throws RemoteException;

    int setFineTuneAdjust(int channelNumber, int finetune)
            throws RemoteException;

    int setFineTuneAdjustSave(int channelNumber, int finetune)
            throws RemoteException;

    /**
     * A null atvChannelInfo crosses as null, like a null filter.
     */
    boolean updateChannelInfo(AtvChannelInfo atvChannelInfo)
            throws RemoteException;

    int moveChannel(int channelNumber, int position) throws RemoteException;

    /**
     * Both the new name and the returned string cross as plain strings, so either may be null.
     */
    String renameChannel(int channelNumber, String newName)
            throws RemoteException;

    int setSkipChannel(int channelNumber, boolean isSkip)
            throws RemoteException;

    int deleteChannel(int channelNumber) throws RemoteException;

    AtvChannelInfo getChannelInfo(int channelNumber) throws RemoteException;

    /**
     * A null list from the service comes back as null: writeTypedList sends a count of -1 for it,
     * which createTypedArrayList turns into null.
     */
    List<AtvChannelInfo> getChannelList(ChannelFilter channelFilter)
            throws RemoteException;

    /**
     * scanParams may be null and then reaches the service as null, by the same flag as the
     * filters.
     */
    int autoScan(AtvScanParameters scanParams) throws RemoteException;

    int manualScan(AtvScanParameters scanParams) throws RemoteException;

    int cancelScan() throws RemoteException;

    /**
     * The answer travels as an int, any non-zero value meaning true.
     */
    boolean isScanInProgress() throws RemoteException;

    int manualScanContinue(int finishData) throws RemoteException;

    /**
     * cityName travels as a plain string and may be null.
     */
    int setChannelList(String cityName) throws RemoteException;

    int cleanChannel() throws RemoteException;

    static abstract class Stub extends Binder implements IAtvRemoteService {
        /**
         * Sent as the interface token by every Proxy call and checked by enforceInterface in every
         * Stub case except INTERFACE_TRANSACTION.
         */
        private static final String DESCRIPTOR = "com.fenmevik.tv.service.IAtvRemoteService";
        /**
         * One code per method, shared by Stub and Proxy; a code changed on one side only would
         * dispatch a call to a different method with a parcel laid out for another.
         */
        static final int TRANSACTION_registerObserver = 1;
        static final int TRANSACTION_unregisterObserver = 2;
        static final int TRANSACTION_getChannelCount = 3;
        static final int TRANSACTION_getCurrentChannelNumber = 4;
        static final int TRANSACTION_channelDown = 5;
        static final int TRANSACTION_channelUp = 6;
        static final int TRANSACTION_selectChannel = 7;
        static final int TRANSACTION_swapPreviousChannel = 8;
        static final int TRANSACTION_enableAutoFineTune = 9;
        static final int TRANSACTION_setFineTuneAdjust = 10;
        static final int TRANSACTION_setFineTuneAdjustSave = 11;
        static final int TRANSACTION_updateChannelInfo = 12;
        static final int TRANSACTION_moveChannel = 13;
        static final int TRANSACTION_renameChannel = 14;
        static final int TRANSACTION_setSkipChannel = 15;
        static final int TRANSACTION_deleteChannel = 16;
        static final int TRANSACTION_getChannelInfo = 17;
        static final int TRANSACTION_getChannelList = 18;
        static final int TRANSACTION_autoScan = 19;
        static final int TRANSACTION_manualScan = 20;
        static final int TRANSACTION_cancelScan = 21;
        static final int TRANSACTION_isScanInProgress = 22;
        static final int TRANSACTION_manualScanContinue = 23;
        static final int TRANSACTION_setChannelList = 24;
        static final int TRANSACTION_cleanChannel = 25;

        public Stub() {
            // Registers this object under DESCRIPTOR so queryLocalInterface in the service's own
            // process returns it.
            attachInterface(this, DESCRIPTOR);
        }

        public static IAtvRemoteService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // In the service's own process this finds the Stub, so calls reach it directly without
            // parcels.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if ((iin != null) && (iin instanceof IAtvRemoteService)) {
                return (IAtvRemoteService) iin;
            }
            // Each call of asInterface on a remote binder builds a new Proxy around it.
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply,
                int flags) throws RemoteException {
            switch (code) {
                // Answers the framework's descriptor query; no interface token is checked for it.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_registerObserver: {
                    // Throws SecurityException when the caller's token is not DESCRIPTOR, before
                    // any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    IAtvServiceObserver _arg0 = IAtvServiceObserver.Stub
                            .asInterface(data.readStrongBinder());
                    registerObserver(_arg0);
                    // Marks the reply as free of exceptions; the Proxy's readException reads this
                    // header before any result.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterObserver: {
                    data.enforceInterface(DESCRIPTOR);
                    IAtvServiceObserver _arg0 = IAtvServiceObserver.Stub
                            .asInterface(data.readStrongBinder());
                    unregisterObserver(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getChannelCount: {
                    data.enforceInterface(DESCRIPTOR);
                    ChannelFilter _arg0 = null;
                    // Mirrors the Proxy's flag: 0 leaves the filter null, and any other value
                    // means the filter's fields follow.
                    if (0 != data.readInt()) {
                        // CREATOR reads the filter from right after the flag, taking exactly what
                        // writeToParcel wrote on the other side.
                        _arg0 = ChannelFilter.CREATOR.createFromParcel(data);
                    }
                    int _result = getChannelCount(_arg0);
                    reply.writeNoException();
                    // The int follows the no-exception header, where the Proxy's readInt looks for
                    // it.
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getCurrentChannelNumber: {
                    data.enforceInterface(DESCRIPTOR);
                    // No arguments follow the token; only the result is written back.
                    int _result = getCurrentChannelNumber();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_channelDown: {
                    data.enforceInterface(DESCRIPTOR);
                    ChannelFilter _arg0 = null;
                    // Same filter encoding as getChannelCount.
                    if (0 != data.readInt()) {
                        _arg0 = ChannelFilter.CREATOR.createFromParcel(data);
                    }
                    boolean _result = channelDown(_arg0);
                    reply.writeNoException();
                    // true is sent as 1 and false as 0; the Proxy turns any non-zero int into
                    // true.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_channelUp: {
                    data.enforceInterface(DESCRIPTOR);
                    ChannelFilter _arg0 = null;
                    if (0 != data.readInt()) {
                        _arg0 = ChannelFilter.CREATOR.createFromParcel(data);
                    }
                    boolean _result = channelUp(_arg0);
                    reply.writeNoException();
                    // Same boolean encoding as channelDown: 1 for true, 0 for false.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_selectChannel: {
                    data.enforceInterface(DESCRIPTOR);
                    // The channel number goes to selectChannel as read, with no check in this
                    // method.
                    int _arg0 = data.readInt();
                    int _result = selectChannel(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_swapPreviousChannel: {
                    data.enforceInterface(DESCRIPTOR);
                    // Like getCurrentChannelNumber, this call reads nothing after the token.
                    int _result = swapPreviousChannel();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_enableAutoFineTune: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    // Any non-zero int reads as true, matching the Proxy's 1 or 0 for isEnable.
                    boolean _arg1 = 0 != data.readInt();
                    boolean _result = enableAutoFineTune(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setFineTuneAdjust: {
                    data.enforceInterface(DESCRIPTOR);
                    // Read in the order the Proxy wrote them, channel number first and fine-tune
                    // value second; swapping either side would tune the wrong channel.
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    int _result = setFineTuneAdjust(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setFineTuneAdjustSave: {
                    data.enforceInterface(DESCRIPTOR);
                    // Same layout as setFineTuneAdjust; only the transaction code tells the two
                    // calls apart.
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    int _result = setFineTuneAdjustSave(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_updateChannelInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    AtvChannelInfo _arg0 = null;
                    // The channel info follows only a non-zero flag; with 0 the implementation
                    // gets null.
                    if (0 != data.readInt()) {
                        _arg0 = AtvChannelInfo.CREATOR.createFromParcel(data);
                    }
                    boolean _result = updateChannelInfo(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_moveChannel: {
                    data.enforceInterface(DESCRIPTOR);
                    // Channel number first, then the target position, matching the Proxy's write
                    // order.
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    int _result = moveChannel(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_renameChannel: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    // readString gives null when the Proxy wrote a null name.
                    String _arg1 = data.readString();
                    String _result = renameChannel(_arg0, _arg1);
                    reply.writeNoException();
                    // The returned string is written as is and read back with readString.
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_setSkipChannel: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    // The skip flag is the second int; non-zero means true.
                    boolean _arg1 = 0 != data.readInt();
                    int _result = setSkipChannel(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_deleteChannel: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    // The channel number is passed as read; the returned status goes back
                    // unchanged.
                    int _result = deleteChannel(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getChannelInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    // The returned channel may be null, which the encoding below allows.
                    AtvChannelInfo _result = getChannelInfo(_arg0);
                    reply.writeNoException();
                    // A null channel is sent as a 0 flag alone.
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, 0);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_getChannelList: {
                    data.enforceInterface(DESCRIPTOR);
                    ChannelFilter _arg0 = null;
                    if (0 != data.readInt()) {
                        _arg0 = ChannelFilter.CREATOR.createFromParcel(data);
                    }
                    // The returned list may be null; the reply then carries a count of -1.
                    List<AtvChannelInfo> _result = getChannelList(_arg0);
                    reply.writeNoException();
                    // writeTypedList writes the element count and then, per element, a 1 flag and
                    // its fields, or a 0 flag for a null element.
                    reply.writeTypedList(_result);
                    return true;
                }
                case TRANSACTION_autoScan: {
                    data.enforceInterface(DESCRIPTOR);
                    AtvScanParameters _arg0 = null;
                    if (0 != data.readInt()) {
                        // Scan parameters use the same flag encoding as the channel filters.
                        _arg0 = AtvScanParameters.CREATOR.createFromParcel(data);
                    }
                    // The implementation receives null when the Proxy sent a 0 flag.
                    int _result = autoScan(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_manualScan: {
                    data.enforceInterface(DESCRIPTOR);
                    AtvScanParameters _arg0 = null;
                    // Same layout as autoScan; only the transaction code differs.
                    if (0 != data.readInt()) {
                        _arg0 = AtvScanParameters.CREATOR.createFromParcel(data);
                    }
                    int _result = manualScan(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_cancelScan: {
                    data.enforceInterface(DESCRIPTOR);
                    // No arguments beyond the token; the status int is the whole reply payload.
                    int _result = cancelScan();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_isScanInProgress: {
                    data.enforceInterface(DESCRIPTOR);
                    // Answered as 1 or 0 after the no-exception header.
                    boolean _result = isScanInProgress();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_manualScanContinue: {
                    data.enforceInterface(DESCRIPTOR);
                    // finishData is passed through as a plain int.
                    int _arg0 = data.readInt();
                    // The returned int is written back unchanged.
                    int _result = manualScanContinue(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setChannelList: {
                    data.enforceInterface(DESCRIPTOR);
                    // The city name may be null, since readString returns null for a null string
                    // written by the Proxy.
                    String _arg0 = data.readString();
                    int _result = setChannelList(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_cleanChannel: {
                    data.enforceInterface(DESCRIPTOR);
                    // No arguments beyond the token, like cancelScan.
                    int _result = cleanChannel();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
            }
            // Unknown codes go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client side of the interface: each method fills a fresh data parcel, blocks in transact
         * until the service replies, then reads the result from the reply parcel.
         */
        private static class Proxy implements IAtvRemoteService {
            /**
             * Binder of the remote Stub; every call goes through it.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Not declared by the interface; returns the same descriptor that the Stub enforces.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void registerObserver(IAtvServiceObserver observer)
                    throws RemoteException {
                // Parcels come from a shared pool; the finally block returns both on every path.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token must come first, since the Stub's enforceInterface reads it before
                    // any argument.
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A null observer is sent as a null binder rather than failing here.
                    data.writeStrongBinder(observer != null ? observer.asBinder() : null);
                    // Flag 0 makes the call synchronous, so this thread waits for the service's
                    // reply.
                    mRemote.transact(TRANSACTION_registerObserver, data, reply, 0);
                    // Rethrows on this side an exception that the service wrote into the reply.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void unregisterObserver(IAtvServiceObserver observer)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The observer is sent as its binder, as in registerObserver.
                    data.writeStrongBinder(observer != null ? observer.asBinder() : null);
                    mRemote.transact(TRANSACTION_unregisterObserver, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getChannelCount(ChannelFilter channelFilter)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                // Assigned only inside try: if transact or readException throws, the exception
                // leaves the method after both parcels are recycled.
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Example: a null filter sends only the int 0; a filter sends 1 and then its
                    // own fields, and the Stub reads the same flag to decide whether to parse
                    // them.
                    if (channelFilter != null) {
                        data.writeInt(1);
                        channelFilter.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Blocks until the service's onTransact has filled the reply.
                    mRemote.transact(TRANSACTION_getChannelCount, data, reply, 0);
                    reply.readException();
                    // Read only after readException has consumed the exception header at the start
                    // of the reply.
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                // The int was copied out before the finally block recycled the reply.
                return _result;
            }

            @Override
            public int getCurrentChannelNumber() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Only the interface token is sent.
                    mRemote.transact(TRANSACTION_getCurrentChannelNumber, data, reply, 0);
                    reply.readException();
                    // The reply holds the exception header and then this one int.
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public boolean channelDown(ChannelFilter channelFilter)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (channelFilter != null) {
                        data.writeInt(1);
                        channelFilter.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_channelDown, data, reply, 0);
                    reply.readException();
                    // Any non-zero int counts as true.
                    _result = 0 != reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public boolean channelUp(ChannelFilter channelFilter)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (channelFilter != null) {
                        data.writeInt(1);
                        channelFilter.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_channelUp, data, reply, 0);
                    reply.readException();
                    // Any non-zero int counts as true, as in channelDown.
                    _result = 0 != reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public int selectChannel(int channelNumber) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The channel number is the only argument.
                    data.writeInt(channelNumber);
                    mRemote.transact(TRANSACTION_selectChannel, data, reply, 0);
                    reply.readException();
                    // Whatever status selectChannel returned on the service side.
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public int swapPreviousChannel() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_swapPreviousChannel, data, reply, 0);
                    reply.readException();
                    // Status of swapPreviousChannel, read as written by the Stub.
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public boolean enableAutoFineTune(int channelNumber, boolean isEnable)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(channelNumber);
                    // isEnable goes as 1 or 0 after the channel number.
                    data.writeInt(isEnable ? 1 : 0);
                    mRemote.transact(TRANSACTION_enableAutoFineTune, data, reply, 0);
                    reply.readException();
                    // Any non-zero int counts as true.
                    _result = 0 != reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public int setFineTuneAdjust(int channelNumber, int finetune)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Channel number first, fine-tune value second; the Stub reads them in this
                    // order.
                    data.writeInt(channelNumber);
                    data.writeInt(finetune);
                    mRemote.transact(TRANSACTION_setFineTuneAdjust, data, reply, 0);
                    reply.readException();
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public int setFineTuneAdjustSave(int channelNumber, int finetune)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(channelNumber);
                    data.writeInt(finetune);
                    // Same arguments as setFineTuneAdjust, sent under their own transaction code.
                    mRemote.transact(TRANSACTION_setFineTuneAdjustSave, data, reply, 0);
                    reply.readException();
                    // Status written by the Stub after calling setFineTuneAdjustSave.
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public boolean updateChannelInfo(AtvChannelInfo atvChannelInfo)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A present channel info is written behind a 1 flag, and a null one as 0
                    // alone.
                    if (atvChannelInfo != null) {
                        data.writeInt(1);
                        atvChannelInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_updateChannelInfo, data, reply, 0);
                    reply.readException();
                    // The update result comes back as 1 or 0.
                    _result = 0 != reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public int moveChannel(int channelNumber, int position)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(channelNumber);
                    // The target position goes after the channel number.
                    data.writeInt(position);
                    mRemote.transact(TRANSACTION_moveChannel, data, reply, 0);
                    reply.readException();
                    // Status of the move, read after the exception header.
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public String renameChannel(int channelNumber, String newName)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(channelNumber);
                    // writeString accepts null, which the Stub reads back as null.
                    data.writeString(newName);
                    mRemote.transact(TRANSACTION_renameChannel, data, reply, 0);
                    reply.readException();
                    // The result is the string the service returned, possibly null.
                    _result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public int setSkipChannel(int channelNumber, boolean isSkip)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(channelNumber);
                    // isSkip goes as 1 or 0 after the channel number.
                    data.writeInt(isSkip ? 1 : 0);
                    mRemote.transact(TRANSACTION_setSkipChannel, data, reply, 0);
                    reply.readException();
                    // Status of setSkipChannel as the Stub wrote it.
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public int deleteChannel(int channelNumber) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(channelNumber);
                    mRemote.transact(TRANSACTION_deleteChannel, data, reply, 0);
                    reply.readException();
                    // Status of deleteChannel as the Stub wrote it.
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public AtvChannelInfo getChannelInfo(int channelNumber)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                AtvChannelInfo _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(channelNumber);
                    mRemote.transact(TRANSACTION_getChannelInfo, data, reply, 0);
                    reply.readException();
                    // Mirrors the Stub: a 0 flag means the service returned null, so no channel
                    // fields follow and null is returned.
                    if (0 != reply.readInt()) {
                        // CREATOR reads the channel's fields straight from the reply, right after
                        // the flag.
                        _result = AtvChannelInfo.CREATOR.createFromParcel(reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                // Null when the service had no channel to return.
                return _result;
            }

            @Override
            public List<AtvChannelInfo> getChannelList(ChannelFilter channelFilter)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                List<AtvChannelInfo> _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (channelFilter != null) {
                        data.writeInt(1);
                        channelFilter.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_getChannelList, data, reply, 0);
                    reply.readException();
                    // Builds a new ArrayList from the count and per-element flags that
                    // writeTypedList wrote; a count of -1 gives null and a 0 flag gives a null
                    // element.
                    _result = reply.createTypedArrayList(AtvChannelInfo.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                // The list is a new object built from the reply, owned by the caller.
                return _result;
            }

            @Override
            public int autoScan(AtvScanParameters scanParams)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (scanParams != null) {
                        data.writeInt(1);
                        // Scan parameters follow a 1 flag, or a 0 flag alone stands for null.
                        scanParams.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_autoScan, data, reply, 0);
                    reply.readException();
                    // Status of autoScan as written by the Stub.
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public int manualScan(AtvScanParameters scanParams)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (scanParams != null) {
                        data.writeInt(1);
                        scanParams.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Same parcel layout as autoScan; the transaction code alone selects the
                    // manual scan.
                    mRemote.transact(TRANSACTION_manualScan, data, reply, 0);
                    reply.readException();
                    // Status of manualScan, read after the exception header.
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public int cancelScan() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Only the interface token is sent; the status int comes back.
                    mRemote.transact(TRANSACTION_cancelScan, data, reply, 0);
                    reply.readException();
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                // The status int written by the Stub for cancelScan.
                return _result;
            }

            @Override
            public boolean isScanInProgress() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_isScanInProgress, data, reply, 0);
                    reply.readException();
                    // Any non-zero int counts as a scan in progress.
                    _result = 0 != reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                // The state as the service reported it at the moment of the call.
                return _result;
            }

            @Override
            public int manualScanContinue(int finishData) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // finishData is the only argument, sent as a plain int.
                    data.writeInt(finishData);
                    mRemote.transact(TRANSACTION_manualScanContinue, data, reply, 0);
                    reply.readException();
                    // Status of manualScanContinue as written by the Stub.
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public int setChannelList(String cityName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A null city name is written as a null string.
                    data.writeString(cityName);
                    mRemote.transact(TRANSACTION_setChannelList, data, reply, 0);
                    reply.readException();
                    // Status of setChannelList as written by the Stub.
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public int cleanChannel() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Only the interface token is sent.
                    mRemote.transact(TRANSACTION_cleanChannel, data, reply, 0);
                    reply.readException();
                    // Status of cleanChannel as written by the Stub.
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }
        }
    }
}
