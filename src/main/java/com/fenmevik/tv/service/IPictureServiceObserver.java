/*
 * Defines a one-method callback through which a screenshot capture status, passed as an int, is
 * reported across processes over Android Binder. A caller holding an IBinder uses Stub.asInterface
 * to get either the local implementation or a Proxy. The Proxy writes the descriptor token and the
 * status into a parcel and sends it one-way. The receiving Stub.onTransact checks the token, reads
 * the int back in the same order and calls the subclass's handler.
 */
package com.fenmevik.tv.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPictureServiceObserver extends IInterface {
    void onCaptureScreenShotStatusChanged(int status) throws RemoteException;

    public static abstract class Stub extends Binder implements
            IPictureServiceObserver {
        private static final String DESCRIPTOR = "com.fenmevik.tv.service.IPictureServiceObserver";
        /**
         * Transaction code shared by the Proxy and onTransact. Both sides must use the same value,
         * or the call falls through to Binder's default handling.
         */
        static final int TRANSACTION_onCaptureScreenShotStatusChanged = 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPictureServiceObserver asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // Non-null only when the binder lives in this process and was registered by the Stub
            // constructor. In that case the caller gets the object itself and skips parceling.
            if ((iin != null) && (iin instanceof IPictureServiceObserver)) {
                return (IPictureServiceObserver) iin;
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
                case TRANSACTION_onCaptureScreenShotStatusChanged:
                    // Rejects the parcel if its leading interface token is not this descriptor,
                    // before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    onCaptureScreenShotStatusChanged(_arg0);
                    return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements
                IPictureServiceObserver {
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
            public void onCaptureScreenShotStatusChanged(int status)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(status);
                    // FLAG_ONEWAY with a null reply parcel makes transact return without waiting
                    // for the remote handler, so no result or remote exception comes back to the
                    // caller.
                    mRemote.transact(
                            TRANSACTION_onCaptureScreenShotStatusChanged, data,
                            null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }
    }
}
