/*
 * Defines a single-method, one-way Binder callback for reporting a PIP status as an int. For a
 * remote binder, Stub.asInterface builds a Proxy that writes the descriptor token and the int and
 * sends them without waiting. The receiving Stub checks the token, reads the int and passes it to
 * the subclass's onPIPStatusChanged. In-process callers get the Stub itself and skip parceling.
 */
package com.fenmevik.tv.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ISourceServicePIPObserver extends IInterface {
    void onPIPStatusChanged(int status) throws RemoteException;

    public static abstract class Stub extends Binder implements
            ISourceServicePIPObserver {
        private static final String DESCRIPTOR = "com.fenmevik.tv.service.ISourceServicePIPObserver";
        /**
         * The only transaction code. The Proxy and onTransact must use the same value.
         */
        static final int TRANSACTION_onPIPStatusChanged = 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ISourceServicePIPObserver asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if ((iin != null) && (iin instanceof ISourceServicePIPObserver)) {
                return (ISourceServicePIPObserver) iin;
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
                case TRANSACTION_onPIPStatusChanged: {
                    // Rejects a parcel whose interface token differs from this descriptor before
                    // the status is read.
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    this.onPIPStatusChanged(_arg0);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ISourceServicePIPObserver {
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
            public void onPIPStatusChanged(int pipWindowState)
                    throws RemoteException {
                // The int written here is what onTransact reads as the status argument, so the
                // value passes through unchanged.
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(pipWindowState);
                    // FLAG_ONEWAY with no reply parcel means the caller is not blocked by the
                    // handler and does not see its failures.
                    mRemote.transact(TRANSACTION_onPIPStatusChanged, data,
                            null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }
    }
}
