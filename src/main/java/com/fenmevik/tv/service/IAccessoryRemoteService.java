/*
 * Binder interface through which a client registers or unregisters an IAccessoryServiceObserver
 * with the accessory service. Stub is the service side: asInterface returns the Stub itself within
 * the service's process and a Proxy around the binder otherwise, and onTransact unpacks each call
 * by its transaction code. Proxy is the client side: it writes the interface token and the
 * observer's binder, sends the call and waits, then rethrows any exception the service reported.
 */
package com.fenmevik.tv.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Service for accessories such as the voice box. Clients only register an observer to receive its
 * notifications.
 */
public interface IAccessoryRemoteService extends IInterface {
    void registerObserver(IAccessoryServiceObserver observer)
            throws RemoteException;

    void unregisterObserver(IAccessoryServiceObserver observer)
            throws RemoteException;

    static abstract class Stub extends Binder implements IAccessoryRemoteService {
        /**
         * Written by Proxy as the interface token and checked by enforceInterface in onTransact,
         * so both sides must use the same string.
         */
        private static final String DESCRIPTOR = "com.fenmevik.tv.service.IAccessoryRemoteService";
        /**
         * Codes shared by Stub and Proxy; a value changed on one side only would send calls to the
         * wrong method.
         */
        static final int TRANSACTION_registerObserver = 1;
        static final int TRANSACTION_unregisterObserver = 2;

        public Stub() {
            // Registers this object under DESCRIPTOR, which lets queryLocalInterface in the same
            // process return it.
            attachInterface(this, DESCRIPTOR);
        }

        public static IAccessoryRemoteService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if ((iin != null) && (iin instanceof IAccessoryRemoteService)) {
                return (IAccessoryRemoteService) iin;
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
            switch (code) {
                // Answers the framework's descriptor query before any interface check.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_registerObserver: {
                    // Throws SecurityException when the caller's token is not DESCRIPTOR, before
                    // any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    IAccessoryServiceObserver _arg0 = IAccessoryServiceObserver.Stub
                            .asInterface(data.readStrongBinder());
                    registerObserver(_arg0);
                    // Marks the reply as free of exceptions; the Proxy's readException reads this
                    // header first.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterObserver: {
                    data.enforceInterface(DESCRIPTOR);
                    IAccessoryServiceObserver _arg0 = IAccessoryServiceObserver.Stub
                            .asInterface(data.readStrongBinder());
                    unregisterObserver(_arg0);
                    reply.writeNoException();
                    return true;
                }
            }
            // Unknown codes go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IAccessoryRemoteService {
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
            public void registerObserver(IAccessoryServiceObserver observer)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A null observer is sent as a null binder instead of failing here.
                    data.writeStrongBinder(observer != null ? observer.asBinder() : null);
                    // Flag 0 makes the call synchronous: transact blocks until the service has
                    // replied.
                    mRemote.transact(TRANSACTION_registerObserver, data, reply, 0);
                    reply.readException();
                } finally {
                    // Both parcels go back to the pool even when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void unregisterObserver(IAccessoryServiceObserver observer)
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
        }
    }
}
