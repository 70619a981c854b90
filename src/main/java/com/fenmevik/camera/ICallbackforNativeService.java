/*
 * Binder interface on which the native camera service reports a process id and a camera id for
 * each camera that is required or freed. The receiving side extends Stub, whose onTransact unpacks
 * each call, and the sending side goes through Proxy, which packs the same two ints in the same
 * order. Both calls are one-way, so there is no reply parcel, and both sides must agree on the
 * descriptor and the transaction codes.
 */
package com.fenmevik.camera;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback interface through which the native camera service reports that a process required or
 * freed a camera, each with the process id and the camera id.
 */
public interface ICallbackforNativeService extends IInterface {
    void onRequired(int proc, int cameraid) throws RemoteException;

    void onFree(int proc, int cameraid) throws RemoteException;

    public static abstract class Stub extends Binder implements
            ICallbackforNativeService {
        /**
         * Proxy writes this as the interface token and onTransact checks it, so both sides must
         * use the same string.
         */
        private static final String DESCRIPTOR = "com.fenmevik.camera.ICallbackforNativeService";
        /**
         * Codes start at 1, the first code Binder allows for user calls; sender and receiver must
         * map each method to the same code.
         */
        static final int TRANSACTION_onRequired = 1;
        static final int TRANSACTION_onFree = 2;

        public Stub() {
            // Attaching the interface lets queryLocalInterface in asInterface return this object
            // for callers in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null, a binder from this process gives the local object itself, and
         * a remote binder is wrapped in a new Proxy.
         */
        public static ICallbackforNativeService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if ((iin != null) && (iin instanceof ICallbackforNativeService)) {
                return (ICallbackforNativeService) iin;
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
                // Answers the descriptor query Binder makes for interface checks.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onRequired: {
                    // enforceInterface throws a SecurityException when the token in the parcel is
                    // not this descriptor, so the arguments are never read.
                    data.enforceInterface(DESCRIPTOR);
                    // The process id comes first and the camera id second, in the order the proxy
                    // writes them.
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    // Nothing is written to the reply, which suits one-way calls whose sender
                    // passes no reply parcel.
                    this.onRequired(_arg0, _arg1);
                    return true;
                }
                case TRANSACTION_onFree: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    this.onFree(_arg0, _arg1);
                    return true;
                }
            }
            // Any other code goes to Binder's own handling, which returns false for codes it
            // doesn't know.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ICallbackforNativeService {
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
            public void onRequired(int proc, int cameraid) throws RemoteException {
                // The parcel comes from the pool, and the finally block returns it there even if
                // transact throws.
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(proc);
                    data.writeInt(cameraid);
                    // One-way, so the service never waits for the process it reports to.
                    mRemote.transact(TRANSACTION_onRequired, data, null,
                            IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void onFree(int proc, int cameraid) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(proc);
                    data.writeInt(cameraid);
                    // Same layout as onRequired, told apart only by the transaction code.
                    mRemote.transact(TRANSACTION_onFree, data, null,
                            IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }
    }
}
