/*
 * Declares a callback contract through which three outcomes for a resource (acquired, failed or
 * timeout) are reported across processes via Binder, each with one int argument. Stub.asInterface
 * hands callers either the in-process object or a Proxy. Every Proxy method packs the descriptor
 * token and the int and fires a one-way transaction. Stub.onTransact unpacks it and calls the
 * matching method on the subclass. The two sides agree only through the transaction codes and the
 * order of parcel writes and reads.
 */
package com.fenmevik.tv.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IResourceServiceObserver extends IInterface {
    void failed(int resource) throws RemoteException;

    void timeout(int resource) throws RemoteException;

    void acquired(int resource) throws RemoteException;

    public static abstract class Stub extends Binder implements
            IResourceServiceObserver {
        private static final String DESCRIPTOR = "com.fenmevik.tv.service.IResourceServiceObserver";
        /**
         * Codes are numbered acquired, failed, timeout, which is not the order the methods are
         * declared in. Only the code-to-method mapping shared by onTransact and the Proxy matters.
         * Renumbering one side alone would route a call to the wrong method: a Proxy sending 2 for
         * timeout would reach failed.
         */
        static final int TRANSACTION_acquired = 1;
        static final int TRANSACTION_failed = 2;
        static final int TRANSACTION_timeout = 3;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IResourceServiceObserver asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // Returns the local Stub when the binder was created in this process, which avoids
            // marshalling; otherwise the remote binder is wrapped in a Proxy.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if ((iin != null) && (iin instanceof IResourceServiceObserver)) {
                return (IResourceServiceObserver) iin;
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
                // Answers the framework's descriptor query so a peer can confirm which interface
                // this binder implements.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                // Each case is braced so that _arg0 can be declared anew in every branch. Each
                // branch reads exactly the one int the Proxy wrote after the token.
                case TRANSACTION_acquired: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    this.acquired(_arg0);
                    return true;
                }
                case TRANSACTION_failed: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    this.failed(_arg0);
                    return true;
                }
                case TRANSACTION_timeout: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    this.timeout(_arg0);
                    return true;
                }
            }
            // Codes not listed above go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IResourceServiceObserver {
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
            public void failed(int resource) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(resource);
                    // This is a one-way call with no reply parcel, so the caller neither waits for
                    // nor learns of the handler's outcome. Recycling in finally returns the parcel
                    // to the pool even if transact throws.
                    mRemote.transact(TRANSACTION_failed, data, null,
                            IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void timeout(int resource) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(resource);
                    mRemote.transact(TRANSACTION_timeout, data, null,
                            IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void acquired(int resource) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(resource);
                    mRemote.transact(TRANSACTION_acquired, data, null,
                            IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }
    }
}
