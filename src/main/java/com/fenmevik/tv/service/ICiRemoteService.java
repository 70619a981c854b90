/*
 * Carries common interface module commands and observer registration between a client and the CI
 * service as Binder transactions. A text command goes from Proxy.ciCommand through transact to
 * Stub.onTransact, which hands it to the implementation and writes the answer string back.
 * Register and unregister carry an observer's binder the same way. Stub.asInterface returns the
 * implementation itself within the service's process and a Proxy elsewhere; both sides must agree
 * on the codes and on the order of values in each parcel.
 */
package com.fenmevik.tv.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Service for the common interface (CI) module: takes text commands and reports CI events to the
 * registered observers.
 */
public interface ICiRemoteService extends IInterface {
    String ciCommand(String command) throws RemoteException;

    void registerObserver(ICiServiceObserver observer) throws RemoteException;

    void unregisterObserver(ICiServiceObserver observer) throws RemoteException;

    static abstract class Stub extends Binder implements ICiRemoteService {
        /**
         * Written first in every request and checked by enforceInterface; the client and the
         * service must use the same string.
         */
        private static final String DESCRIPTOR = "com.fenmevik.tv.service.ICiRemoteService";
        /**
         * Here the command is code 1 and the observer calls are 2 and 3; a client built with other
         * numbers would reach the wrong method.
         */
        static final int TRANSACTION_ciCommand = 1;
        static final int TRANSACTION_registerObserver = 2;
        static final int TRANSACTION_unregisterObserver = 3;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the implementation itself for a binder from this
         * process, and a new Proxy for any other binder.
         */
        public static ICiRemoteService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if ((iin != null) && (iin instanceof ICiRemoteService)) {
                return (ICiRemoteService) iin;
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
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_ciCommand: {
                    // A request whose token is not DESCRIPTOR fails with SecurityException before
                    // the command is read.
                    data.enforceInterface(DESCRIPTOR);
                    // readString returns null when the proxy wrote a null command, so ciCommand
                    // can receive null.
                    String _arg0 = data.readString();
                    String _result = ciCommand(_arg0);
                    reply.writeNoException();
                    // A null answer is written as null and read back as null by the proxy.
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_registerObserver: {
                    data.enforceInterface(DESCRIPTOR);
                    // The binder arrives as a proxy to the caller's observer, or as the observer
                    // itself within one process.
                    ICiServiceObserver _arg0 = ICiServiceObserver.Stub
                            .asInterface(data.readStrongBinder());
                    registerObserver(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterObserver: {
                    data.enforceInterface(DESCRIPTOR);
                    ICiServiceObserver _arg0 = ICiServiceObserver.Stub
                            .asInterface(data.readStrongBinder());
                    unregisterObserver(_arg0);
                    reply.writeNoException();
                    return true;
                }
            }
            // Unknown codes go to Binder's default handling and run no method here.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ICiRemoteService {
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
            public String ciCommand(String command) throws RemoteException {
                // Pooled parcels, returned to the pool in finally even if the transaction throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(command);
                    // Flags 0 blocks until the service has replied; the answer is read only after
                    // readException finds no error.
                    mRemote.transact(TRANSACTION_ciCommand, data, reply, 0);
                    reply.readException();
                    _result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public void registerObserver(ICiServiceObserver observer)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A null observer travels as a null binder.
                    data.writeStrongBinder(observer != null ? observer.asBinder() : null);
                    mRemote.transact(TRANSACTION_registerObserver, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void unregisterObserver(ICiServiceObserver observer)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Only the observer's binder is sent, so the binder is all the service has to
                    // match this call against a registration.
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
