/*
 * Lets a client query the smartcard status, smartcard info and mail info of a conditional access
 * service, send it mail status commands and register observers. Each interface call becomes a
 * numbered Binder transaction. A caller gets an ICasRemoteService from Stub.asInterface: within
 * the service's process that is the implementation itself, and elsewhere it is a Proxy that writes
 * the interface token and arguments into a Parcel, calls transact and waits for the reply. On the
 * service side Stub.onTransact checks the token, reads the arguments in the same order, calls the
 * abstract method, and writes a no-exception header followed by the result. The Proxy and
 * onTransact must agree on every code and on the exact sequence of values in both parcels.
 */
package com.fenmevik.tv.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.fenmevik.tv.cas.CasInfo;

/**
 * Service for the conditional access system (CAS): smartcard and mail queries, mail status
 * commands, and CAS events reported to the registered observers.
 */
public interface ICasRemoteService extends IInterface {
    void registerObserver(ICasServiceObserver observer) throws RemoteException;

    void unregisterObserver(ICasServiceObserver observer) throws RemoteException;

    int getSmartcardStatus() throws RemoteException;

    CasInfo getSmartcardInfo() throws RemoteException;

    int setMailStatus(CasInfo command) throws RemoteException;

    CasInfo getMailInfo() throws RemoteException;

    static abstract class Stub extends Binder implements ICasRemoteService {
        /**
         * Interface token that every Proxy method writes first and that enforceInterface checks in
         * onTransact; it is also the key queryLocalInterface looks up. The client and the service
         * must use the identical string, or every call fails the check.
         */
        private static final String DESCRIPTOR = "com.fenmevik.tv.service.ICasRemoteService";
        /**
         * One code per method, numbered from 1. The client and the service must be built with the
         * same numbers, because a code that means another method on the other side would run that
         * method with misread arguments.
         */
        static final int TRANSACTION_registerObserver = 1;
        static final int TRANSACTION_unregisterObserver = 2;
        static final int TRANSACTION_getSmartcardStatus = 3;
        static final int TRANSACTION_getSmartcardInfo = 4;
        static final int TRANSACTION_setMailStatus = 5;
        static final int TRANSACTION_getMailInfo = 6;

        /**
         * Registers this object under DESCRIPTOR, so that asInterface in the same process finds
         * the implementation through queryLocalInterface instead of wrapping it in a Proxy.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the implementation itself when the binder's local
         * interface is an ICasRemoteService, and otherwise a new Proxy around the binder.
         * In-process callers therefore skip parcelling entirely and call the implementation
         * directly.
         */
        public static ICasRemoteService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if ((iin != null) && (iin instanceof ICasRemoteService)) {
                return (ICasRemoteService) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply,
                int flags) throws RemoteException {
            // Each case reads exactly what the matching Proxy method wrote, in the same order, and
            // returns true to report the code as handled. writeNoException always comes before the
            // result because the proxy's readException consumes that header before it reads
            // anything else.
            switch (code) {
                // Answers the descriptor query; unlike the other cases, it reads no token.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_registerObserver: {
                    // Throws SecurityException when the token at the front of data is not
                    // DESCRIPTOR, so no argument is read and no method runs for a mismatched
                    // request.
                    data.enforceInterface(DESCRIPTOR);
                    // An observer the client passed as null was written as a null binder, so
                    // readStrongBinder yields null here.
                    ICasServiceObserver _arg0 = ICasServiceObserver.Stub
                            .asInterface(data.readStrongBinder());
                    registerObserver(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterObserver: {
                    data.enforceInterface(DESCRIPTOR);
                    ICasServiceObserver _arg0 = ICasServiceObserver.Stub
                            .asInterface(data.readStrongBinder());
                    unregisterObserver(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getSmartcardStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = getSmartcardStatus();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getSmartcardInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    CasInfo _result = getSmartcardInfo();
                    reply.writeNoException();
                    // A leading flag tells a null result from a written one.
                    if (_result != null) {
                        reply.writeInt(1);
                        // PARCELABLE_WRITE_RETURN_VALUE tells writeToParcel that the object is
                        // being written as a method result, not as an argument.
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_setMailStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    CasInfo _arg0;
                    // Reads the presence flag the proxy wrote. A flag of 0 means the command was
                    // null and no CasInfo data follows, so CREATOR is called only for a nonzero
                    // flag.
                    if (0 != data.readInt()) {
                        _arg0 = CasInfo.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    int _result = setMailStatus(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getMailInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    // Uses the same reply layout as the smartcard info case, flag first and then
                    // the object, which lets the proxy's getMailInfo return null.
                    CasInfo _result = getMailInfo();
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
            }
            // Codes not handled above, such as a number this side does not know, go to Binder's
            // default handling and run no method of this interface.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client side for a binder in another process. Each method fills a pooled request Parcel,
         * calls transact with flags 0 (which waits for the reply) and unpacks the reply in the
         * order onTransact wrote it.
         */
        private static class Proxy implements ICasRemoteService {
            /**
             * The remote binder that all calls go through; set once in the constructor.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void registerObserver(ICasServiceObserver observer)
                    throws RemoteException {
                // Both parcels come from Parcel's pool and are recycled in the finally block, even
                // when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A null observer is sent as a null binder; otherwise its binder goes across
                    // and the service turns it back into an ICasServiceObserver.
                    data.writeStrongBinder(observer != null ? observer.asBinder() : null);
                    mRemote.transact(TRANSACTION_registerObserver, data, reply, 0);
                    // Consumes the header written by writeNoException, or rethrows here the
                    // exception the service side reported.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void unregisterObserver(ICasServiceObserver observer)
                    throws RemoteException {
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
            public int getSmartcardStatus() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 makes this a two-way call: the thread blocks until onTransact has
                    // written the reply.
                    mRemote.transact(TRANSACTION_getSmartcardStatus, data, reply, 0);
                    reply.readException();
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public CasInfo getSmartcardInfo() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                CasInfo _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getSmartcardInfo, data, reply, 0);
                    reply.readException();
                    // Reads the presence flag. A flag of 0 yields null without reading further;
                    // otherwise CasInfo.CREATOR builds a new object from the rest of the reply.
                    if (0 != reply.readInt()) {
                        _result = CasInfo.CREATOR.createFromParcel(reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public int setMailStatus(CasInfo command) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Writes flag 1 and the command, or flag 0 alone for null, matching the flag
                    // check in onTransact. Arguments are written with flag 0, and results with
                    // PARCELABLE_WRITE_RETURN_VALUE.
                    if (command != null) {
                        data.writeInt(1);
                        command.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_setMailStatus, data, reply, 0);
                    reply.readException();
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public CasInfo getMailInfo() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                CasInfo _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getMailInfo, data, reply, 0);
                    reply.readException();
                    if (0 != reply.readInt()) {
                        _result = CasInfo.CREATOR.createFromParcel(reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }
        }
    }
}
