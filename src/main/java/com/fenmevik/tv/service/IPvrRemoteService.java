/*
 * Declares the Binder interface for making and playing recordings and carries both sides of its
 * cross-process calls. Stub.asInterface gives a caller either the in-process implementation or a
 * Proxy. Each Proxy method writes the interface token and its arguments into a Parcel, sends a
 * numbered synchronous transaction and reads back an exception header and one result.
 * Stub.onTransact mirrors each method, reading the arguments in the same order and writing the
 * result after a no-exception marker. Booking objects cross as a presence int followed by the
 * object's own Parcelable form, and the two list queries return typed lists rebuilt through the
 * element types' CREATOR.
 */
package com.fenmevik.tv.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.fenmevik.tv.pvr.PvrBookingInfo;
import com.fenmevik.tv.pvr.PvrRecordInfo;

import java.util.List;

/**
 * Service for personal video recording: recordings and bookings, playback of recordings, and
 * record and player status reported to the registered observers.
 */
public interface IPvrRemoteService extends IInterface {
    void registerObserver(IPvrServiceObserver observer) throws RemoteException;

    void unregisterObserver(IPvrServiceObserver observer) throws RemoteException;

    int startRecord(PvrBookingInfo pvrBookingInfo) throws RemoteException;

    int stopRecord(int recSessionId) throws RemoteException;

    List<PvrBookingInfo> getPvrBookingList() throws RemoteException;

    List<PvrRecordInfo> getPvrRecordList() throws RemoteException;

    int deletePvrBookingListItem(long recId) throws RemoteException;

    int deletePvrRecordListItem(long recId) throws RemoteException;

    int deleteAllList(int listType) throws RemoteException;

    int pvrBooking(PvrBookingInfo pvrBookingInfo) throws RemoteException;

    int setPvrBookingStartTime(PvrBookingInfo pvrBookingInfo, long startTime)
            throws RemoteException;

    int setPvrBookingRepeatType(PvrBookingInfo pvrBookingInfo) throws RemoteException;

    int setPvrBookingDuration(PvrBookingInfo pvrBookingInfo) throws RemoteException;

    int createPvrPlayer(int playerType, long recId) throws RemoteException;

    int startPvrPlayer(int playerId) throws RemoteException;

    int pausePvrPlayer(int playerId) throws RemoteException;

    int seektoPvrPlayer(int playerId, int second) throws RemoteException;

    int stopPvrPlayer(int playerId) throws RemoteException;

    int getCurrentPvrPlayerStatus() throws RemoteException;

    int setPvrPlayerRate(int playerId, int playerRate) throws RemoteException;

    int setRecordDiskPath(String diskPath) throws RemoteException;

    /**
     * Service-side base class. An implementation extends it, fills in the twenty-one methods and
     * is handed out as a Binder. onTransact turns each incoming code into exactly one call on
     * those methods.
     */
    static abstract class Stub extends Binder implements IPvrRemoteService {
        /**
         * Token that starts every request and is checked by enforceInterface. It is also the key
         * under which attachInterface registers the local object, so Proxy and Stub must use the
         * same string.
         */
        private static final String DESCRIPTOR = "com.fenmevik.tv.service.IPvrRemoteService";
        /**
         * One code per method, numbered 1 to 21 in declaration order. The same constants drive
         * both the onTransact switch and the Proxy calls, so the two sides stay matched only while
         * each code stays unique and unchanged.
         */
        static final int TRANSACTION_registerObserver = 1;
        static final int TRANSACTION_unregisterObserver = 2;
        static final int TRANSACTION_startRecord = 3;
        static final int TRANSACTION_stopRecord = 4;
        static final int TRANSACTION_getPvrBookingList = 5;
        static final int TRANSACTION_getPvrRecordList = 6;
        static final int TRANSACTION_deletePvrBookingListItem = 7;
        static final int TRANSACTION_deletePvrRecordListItem = 8;
        static final int TRANSACTION_deleteAllList = 9;
        static final int TRANSACTION_pvrBooking = 10;
        static final int TRANSACTION_setPvrBookingStartTime = 11;
        static final int TRANSACTION_setPvrBookingRepeatType = 12;
        static final int TRANSACTION_setPvrBookingDuration = 13;
        static final int TRANSACTION_createPvrPlayer = 14;
        static final int TRANSACTION_startPvrPlayer = 15;
        static final int TRANSACTION_pausePvrPlayer = 16;
        static final int TRANSACTION_seektoPvrPlayer = 17;
        static final int TRANSACTION_stopPvrPlayer = 18;
        static final int TRANSACTION_getCurrentPvrPlayerStatus = 19;
        static final int TRANSACTION_setPvrPlayerRate = 20;
        static final int TRANSACTION_setRecordDiskPath = 21;

        public Stub() {
            // Makes this object findable through queryLocalInterface under DESCRIPTOR, which is
            // what lets asInterface skip the Proxy for in-process callers.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder yields null. A binder whose local interface is an IPvrRemoteService is
         * returned as is, so in-process calls run directly with no parceling. Any other binder is
         * wrapped in a new Proxy.
         */
        public static IPvrRemoteService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if ((iin != null) && (iin instanceof IPvrRemoteService)) {
                return (IPvrRemoteService) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Dispatches one incoming call. Each case validates the token first and reads arguments in
         * the exact order the Proxy wrote them. It writes writeNoException before the result
         * because Proxy calls readException before reading any value. Every case except the two
         * observer calls ends by writing a single result.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply,
                int flags) throws RemoteException {
            switch (code) {
                // Answers the standard interface-name query with DESCRIPTOR; this case reads no
                // interface token.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_registerObserver: {
                    // Rejects, with SecurityException, any parcel that does not start with
                    // DESCRIPTOR, before the observer binder is read.
                    data.enforceInterface(DESCRIPTOR);
                    // A null binder from the caller becomes a null observer here, and
                    // registerObserver receives it unchanged.
                    IPvrServiceObserver _arg0 = IPvrServiceObserver.Stub
                            .asInterface(data.readStrongBinder());
                    registerObserver(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterObserver: {
                    data.enforceInterface(DESCRIPTOR);
                    IPvrServiceObserver _arg0 = IPvrServiceObserver.Stub
                            .asInterface(data.readStrongBinder());
                    unregisterObserver(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_startRecord: {
                    data.enforceInterface(DESCRIPTOR);
                    PvrBookingInfo _arg0;
                    // Presence marker written by the Proxy. A 0 means the caller passed null and
                    // no booking data follows, so the implementation receives null. Any other
                    // value means the booking's fields follow and PvrBookingInfo.CREATOR rebuilds
                    // them.
                    if (0 != data.readInt()) {
                        _arg0 = PvrBookingInfo.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    int _result = startRecord(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_stopRecord: {
                    data.enforceInterface(DESCRIPTOR);
                    // The session id is read as a plain int and passed straight through; this side
                    // does no range check.
                    int _arg0 = data.readInt();
                    int _result = stopRecord(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getPvrBookingList: {
                    data.enforceInterface(DESCRIPTOR);
                    List<PvrBookingInfo> _result = getPvrBookingList();
                    reply.writeNoException();
                    // The list goes out as an element count followed by each element behind its
                    // own presence marker. A null list is encoded so that the Proxy's
                    // createTypedArrayList returns null rather than an empty list.
                    reply.writeTypedList(_result);
                    return true;
                }
                case TRANSACTION_getPvrRecordList: {
                    data.enforceInterface(DESCRIPTOR);
                    List<PvrRecordInfo> _result = getPvrRecordList();
                    reply.writeNoException();
                    // Same encoding as the booking list, with PvrRecordInfo elements.
                    reply.writeTypedList(_result);
                    return true;
                }
                case TRANSACTION_deletePvrBookingListItem: {
                    data.enforceInterface(DESCRIPTOR);
                    // Ids travel as 64-bit longs, matching writeLong in the Proxy, so the full id
                    // range survives the call.
                    long _arg0 = data.readLong();
                    int _result = deletePvrBookingListItem(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_deletePvrRecordListItem: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    int _result = deletePvrRecordListItem(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_deleteAllList: {
                    data.enforceInterface(DESCRIPTOR);
                    // listType is forwarded as the raw int the caller sent.
                    int _arg0 = data.readInt();
                    int _result = deleteAllList(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_pvrBooking: {
                    data.enforceInterface(DESCRIPTOR);
                    PvrBookingInfo _arg0;
                    if (0 != data.readInt()) {
                        _arg0 = PvrBookingInfo.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    int _result = pvrBooking(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setPvrBookingStartTime: {
                    data.enforceInterface(DESCRIPTOR);
                    PvrBookingInfo _arg0;
                    if (0 != data.readInt()) {
                        _arg0 = PvrBookingInfo.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    // startTime sits after the booking data. It lands in the right place only if
                    // createFromParcel consumes exactly the bytes writeToParcel produced;
                    // otherwise the long is read from the wrong position. When the marker is 0,
                    // the long follows the marker directly.
                    long _arg1 = data.readLong();
                    int _result = setPvrBookingStartTime(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setPvrBookingRepeatType: {
                    data.enforceInterface(DESCRIPTOR);
                    PvrBookingInfo _arg0;
                    if (0 != data.readInt()) {
                        _arg0 = PvrBookingInfo.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    // Same marker-then-object decoding as startRecord; a null booking reaches
                    // setPvrBookingRepeatType as null.
                    int _result = setPvrBookingRepeatType(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setPvrBookingDuration: {
                    data.enforceInterface(DESCRIPTOR);
                    PvrBookingInfo _arg0;
                    if (0 != data.readInt()) {
                        _arg0 = PvrBookingInfo.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    // Same marker-then-object decoding; the implementation gets null when the
                    // caller sent no booking.
                    int _result = setPvrBookingDuration(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_createPvrPlayer: {
                    data.enforceInterface(DESCRIPTOR);
                    // playerType is an int read before the long recId, mirroring the write order
                    // in Proxy.createPvrPlayer.
                    int _arg0 = data.readInt();
                    long _arg1 = data.readLong();
                    int _result = createPvrPlayer(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_startPvrPlayer: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _result = startPvrPlayer(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_pausePvrPlayer: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _result = pausePvrPlayer(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_seektoPvrPlayer: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    // Both values are ints: the player id first, then the target position in the
                    // order the Proxy wrote them.
                    int _result = seektoPvrPlayer(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_stopPvrPlayer: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _result = stopPvrPlayer(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                // This query carries no player id, so the implementation reports a single current
                // status, returned as the raw int it chose.
                case TRANSACTION_getCurrentPvrPlayerStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = getCurrentPvrPlayerStatus();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setPvrPlayerRate: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    // Player id first, then the rate, both passed through unchanged.
                    int _arg1 = data.readInt();
                    int _result = setPvrPlayerRate(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setRecordDiskPath: {
                    data.enforceInterface(DESCRIPTOR);
                    // readString returns null when the caller wrote a null path, so
                    // setRecordDiskPath can receive null.
                    String _arg0 = data.readString();
                    int _result = setRecordDiskPath(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
            }
            // Codes not listed above go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Used when the service lives in another process. Each method turns its arguments into one
         * synchronous transaction on mRemote and returns what the reply carries. The Proxy keeps
         * no cache or other state.
         */
        private static class Proxy implements IPvrRemoteService {
            /**
             * Binder of the remote service, set once in the constructor and used for every
             * transact call.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Hands back the remote binder, so passing this proxy elsewhere passes the
                // service's binder itself.
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void registerObserver(IPvrServiceObserver observer) throws RemoteException {
                // Pooled parcels are returned in finally, so they are recycled whether transact
                // succeeds, fails or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A null observer is sent as a null binder, which the service side turns back
                    // into a null observer.
                    data.writeStrongBinder(observer != null ? observer.asBinder() : null);
                    // Flags 0 makes this a blocking call that waits for the service to finish.
                    mRemote.transact(TRANSACTION_registerObserver, data, reply, 0);
                    // Rethrows any exception the service wrote into the reply header.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void unregisterObserver(IPvrServiceObserver observer) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(observer != null ? observer.asBinder() : null);
                    mRemote.transact(TRANSACTION_unregisterObserver, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int startRecord(PvrBookingInfo pvrBookingInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Writes the presence marker the Stub checks: 1 followed by the booking's
                    // fields, or 0 alone for null.
                    if (pvrBookingInfo != null) {
                        data.writeInt(1);
                        // Flags 0 writes the booking as a plain argument rather than as a return
                        // value.
                        pvrBookingInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_startRecord, data, reply, 0);
                    reply.readException();
                    // The result is read only after readException, matching the Stub's write order
                    // of header first, then value.
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public int stopRecord(int recSessionId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(recSessionId);
                    mRemote.transact(TRANSACTION_stopRecord, data, reply, 0);
                    reply.readException();
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public List<PvrBookingInfo> getPvrBookingList() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                List<PvrBookingInfo> _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getPvrBookingList, data, reply, 0);
                    reply.readException();
                    // Rebuilds the list through PvrBookingInfo.CREATOR. For example, two bookings
                    // arrive as a count of 2 followed by two marker-plus-object entries. Elements
                    // written as null come back as null entries, and a null list comes back as
                    // null.
                    _result = reply.createTypedArrayList(PvrBookingInfo.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public List<PvrRecordInfo> getPvrRecordList() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                List<PvrRecordInfo> _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getPvrRecordList, data, reply, 0);
                    reply.readException();
                    // Same reconstruction as the booking list, using PvrRecordInfo.CREATOR.
                    _result = reply.createTypedArrayList(PvrRecordInfo.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public int deletePvrBookingListItem(long recId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Written as a long to match the Stub's readLong; an int here would shift
                    // every later read on the service side.
                    data.writeLong(recId);
                    mRemote.transact(TRANSACTION_deletePvrBookingListItem, data, reply, 0);
                    reply.readException();
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public int deletePvrRecordListItem(long recId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(recId);
                    mRemote.transact(TRANSACTION_deletePvrRecordListItem, data, reply, 0);
                    reply.readException();
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public int deleteAllList(int listType) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // listType is sent as the raw int; any meaning of its values is decided by the
                    // service.
                    data.writeInt(listType);
                    mRemote.transact(TRANSACTION_deleteAllList, data, reply, 0);
                    reply.readException();
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public int pvrBooking(PvrBookingInfo pvrBookingInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (pvrBookingInfo != null) {
                        data.writeInt(1);
                        pvrBookingInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_pvrBooking, data, reply, 0);
                    reply.readException();
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public int setPvrBookingStartTime(PvrBookingInfo pvrBookingInfo, long startTime)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (pvrBookingInfo != null) {
                        data.writeInt(1);
                        pvrBookingInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // startTime is written after the booking, the order in which the Stub reads it
                    // back.
                    data.writeLong(startTime);
                    mRemote.transact(TRANSACTION_setPvrBookingStartTime, data, reply, 0);
                    reply.readException();
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public int setPvrBookingRepeatType(PvrBookingInfo pvrBookingInfo)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (pvrBookingInfo != null) {
                        data.writeInt(1);
                        pvrBookingInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Same booking encoding as startRecord; only the transaction code differs.
                    mRemote.transact(TRANSACTION_setPvrBookingRepeatType, data, reply, 0);
                    reply.readException();
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public int setPvrBookingDuration(PvrBookingInfo pvrBookingInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (pvrBookingInfo != null) {
                        data.writeInt(1);
                        pvrBookingInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Same booking encoding; only the transaction code differs.
                    mRemote.transact(TRANSACTION_setPvrBookingDuration, data, reply, 0);
                    reply.readException();
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public int createPvrPlayer(int playerType, long recId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // playerType is written as an int before the long recId, the order the Stub
                    // reads them.
                    data.writeInt(playerType);
                    data.writeLong(recId);
                    mRemote.transact(TRANSACTION_createPvrPlayer, data, reply, 0);
                    reply.readException();
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public int startPvrPlayer(int playerId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Only the player id travels; the Stub reads it as one int.
                    data.writeInt(playerId);
                    mRemote.transact(TRANSACTION_startPvrPlayer, data, reply, 0);
                    reply.readException();
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public int pausePvrPlayer(int playerId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(playerId);
                    mRemote.transact(TRANSACTION_pausePvrPlayer, data, reply, 0);
                    reply.readException();
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public int seektoPvrPlayer(int playerId, int second) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(playerId);
                    // Player id, then position, both as ints in the order the Stub reads them.
                    data.writeInt(second);
                    mRemote.transact(TRANSACTION_seektoPvrPlayer, data, reply, 0);
                    reply.readException();
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public int stopPvrPlayer(int playerId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(playerId);
                    mRemote.transact(TRANSACTION_stopPvrPlayer, data, reply, 0);
                    reply.readException();
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public int getCurrentPvrPlayerStatus() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Sends only the token, since the call takes no arguments; the single int
                    // reply is the status.
                    mRemote.transact(TRANSACTION_getCurrentPvrPlayerStatus, data, reply, 0);
                    reply.readException();
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public int setPvrPlayerRate(int playerId, int playerRate) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(playerId);
                    // Player id, then rate, the order the Stub reads them back.
                    data.writeInt(playerRate);
                    mRemote.transact(TRANSACTION_setPvrPlayerRate, data, reply, 0);
                    reply.readException();
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public int setRecordDiskPath(String diskPath) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // writeString accepts null, which the Stub reads back as a null path.
                    data.writeString(diskPath);
                    mRemote.transact(TRANSACTION_setRecordDiskPath, data, reply, 0);
                    reply.readException();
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
