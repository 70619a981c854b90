/*
 * Defines a cross-process contract for claiming and freeing numbered resources, and the Binder
 * code that carries it. A client passes the service binder to Stub.asInterface and gets either the
 * in-process Stub or a Proxy. Each Proxy method packs the interface token and its arguments into a
 * Parcel, sends it under a fixed transaction code and waits. Stub.onTransact on the service side
 * reads the same values in the same order and calls the matching abstract method. Every call
 * carries the caller's observer as a binder reference, so the service can reach that client later.
 */
package com.fenmevik.tv.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Service that arbitrates exclusive use of platform resources between clients. The outcome of a
 * blocking acquire reaches the client through its IResourceServiceObserver.
 */
public interface IResourceRemoteService extends IInterface {
    /**
     * Unlike acquire, this answers at once with a boolean in the reply. The Proxy decodes it from
     * a single int.
     */
    boolean tryToAcquire(int resource, String tag, int tid,
            IResourceServiceObserver observer) throws RemoteException;

    /**
     * The six values cross in the order resource, timeout, tag, tid, priority, observer, and the
     * Stub reads them back in exactly that order. Reordering or adding a parameter means changing
     * both the Proxy write sequence and the matching onTransact case together.
     */
    void acquire(int resource, int timeout, String tag, int tid, int priority,
            IResourceServiceObserver observer) throws RemoteException;

    /**
     * Nothing comes back but a status. A failure inside the service reaches the caller only as the
     * exception that reply.readException rethrows in the Proxy.
     */
    void release(int resource, int tid, IResourceServiceObserver observer)
            throws RemoteException;

    static abstract class Stub extends Binder implements IResourceRemoteService {
        /**
         * Serves as both the token written at the head of every request and checked by
         * enforceInterface, and the key queryLocalInterface uses to find an implementation living
         * in the same process.
         */
        private static final String DESCRIPTOR = "com.fenmevik.tv.service.IResourceRemoteService";
        /**
         * These codes select the case in onTransact. Proxy and Stub use the same constants, so a
         * call always lands on the method whose code it was sent under.
         */
        static final int TRANSACTION_tryToAcquire = 1;
        static final int TRANSACTION_acquire = 2;
        static final int TRANSACTION_release = 3;

        public Stub() {
            // Registers this object under the descriptor, which is what lets asInterface in the
            // same process return it directly instead of building a Proxy.
            attachInterface(this, DESCRIPTOR);
        }

        public static IResourceRemoteService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // When the binder belongs to this process, queryLocalInterface returns the Stub
            // itself. Calls then become ordinary Java calls with no parcelling, and arguments are
            // passed by reference rather than copied; any other binder is wrapped in a Proxy.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if ((iin != null) && (iin instanceof IResourceRemoteService)) {
                return (IResourceRemoteService) iin;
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
            // Each case checks the token, reads arguments in the Proxy's write order, calls the
            // implementation, and writes writeNoException before any result. That ordering lets
            // the Proxy's readException consume the status before it reads the value.
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_tryToAcquire: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    String _arg1 = data.readString();
                    int _arg2 = data.readInt();
                    // The observer arrives as a binder reference, not a copy, so the service holds
                    // a live handle to the client's object.
                    IResourceServiceObserver _arg3 = IResourceServiceObserver.Stub
                            .asInterface(data.readStrongBinder());
                    boolean _result = tryToAcquire(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    // The boolean crosses as int 1 or 0.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_acquire: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    String _arg2 = data.readString();
                    int _arg3 = data.readInt();
                    int _arg4 = data.readInt();
                    IResourceServiceObserver _arg5 = IResourceServiceObserver.Stub
                            .asInterface(data.readStrongBinder());
                    acquire(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_release: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    IResourceServiceObserver _arg2 = IResourceServiceObserver.Stub
                            .asInterface(data.readStrongBinder());
                    release(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes not listed here go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IResourceRemoteService {
            /**
             * The remote binder every request is sent through; asBinder returns it so the Proxy
             * can be passed on as the remote object.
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
            public boolean tryToAcquire(int resource, String tag, int tid,
                    IResourceServiceObserver observer) throws RemoteException {
                // Both parcels come from the shared pool and are returned in the finally block,
                // even when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(resource);
                    data.writeString(tag);
                    data.writeInt(tid);
                    data.writeStrongBinder(observer != null ? observer.asBinder() : null);
                    // Flags 0 make this a two-way call, so the calling thread waits here until the
                    // service's onTransact has returned.
                    mRemote.transact(TRANSACTION_tryToAcquire, data, reply, 0);
                    // Rethrows an exception reported by the service before any result bytes are
                    // read.
                    reply.readException();
                    // Any non-zero int counts as true, so a reply of 1 or 2 both mean granted.
                    _result = (0 != reply.readInt());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public void acquire(int resource, int timeout, String tag, int tid,
                    int priority, IResourceServiceObserver observer)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(resource);
                    data.writeInt(timeout);
                    data.writeString(tag);
                    data.writeInt(tid);
                    data.writeInt(priority);
                    data.writeStrongBinder(observer != null ? observer.asBinder() : null);
                    // Returns once the request is queued; the outcome comes later through the
                    // observer.
                    mRemote.transact(TRANSACTION_acquire, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void release(int resource, int tid,
                    IResourceServiceObserver observer) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(resource);
                    data.writeInt(tid);
                    data.writeStrongBinder(observer != null ? observer.asBinder() : null);
                    mRemote.transact(TRANSACTION_release, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
