/*
 * Defines a one-way Binder callback contract through which an input-source service reports five
 * kinds of change: the current source, that source's status, a signal detection on a source, the
 * PIP source status and the PIP window state. Each Proxy method writes the descriptor token and
 * its arguments into a fresh parcel in parameter order and sends it with FLAG_ONEWAY, so the
 * sender does not block on the observer. Stub.onTransact verifies the token, reads the same values
 * in the same order and dispatches by transaction code to the subclass. Because no reply is read,
 * a failure inside the observer is not reported back to the sender.
 */
package com.fenmevik.tv.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ISourceServiceObserver extends IInterface {
    void onCurrentInputSourceChanged(int currentSource) throws RemoteException;

    void onCurrentInputSourceStatusChanged(int currentSource, int status)
            throws RemoteException;

    void onInputSourceSignalDetected(int source, boolean isConnected)
            throws RemoteException;

    void onPIPSourceStatusChanged(int status) throws RemoteException;

    void onPipWindowStateChanged(int pipwindowState) throws RemoteException;

    public static abstract class Stub extends Binder implements
            ISourceServiceObserver {
        private static final String DESCRIPTOR = "com.fenmevik.tv.service.ISourceServiceObserver";
        /**
         * Codes 1 to 5 follow the method declaration order. The Proxy and onTransact must agree on
         * each one, since a mismatched code would hand the arguments to a different handler.
         */
        static final int TRANSACTION_onCurrentInputSourceChanged = 1;
        static final int TRANSACTION_onCurrentInputSourceStatusChanged = 2;
        static final int TRANSACTION_onInputSourceSignalDetected = 3;
        static final int TRANSACTION_onPIPSourceStatusChanged = 4;
        static final int TRANSACTION_onPipWindowStateChanged = 5;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ISourceServiceObserver asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A binder registered in this process by the Stub constructor is returned directly, so
            // calls become plain Java method calls with no parceling. Any other binder gets a
            // Proxy.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if ((iin != null) && (iin instanceof ISourceServiceObserver)) {
                return (ISourceServiceObserver) iin;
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
            // Every branch reads its arguments only after enforceInterface has consumed and
            // checked the token. Reading before it would shift every value.
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onCurrentInputSourceChanged: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    this.onCurrentInputSourceChanged(_arg0);
                    return true;
                }
                case TRANSACTION_onCurrentInputSourceStatusChanged: {
                    data.enforceInterface(DESCRIPTOR);
                    // Source is read first, then status, mirroring the Proxy's write order. For
                    // example, a Proxy sending (3, 1) arrives here as currentSource 3 and status
                    // 1.
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    this.onCurrentInputSourceStatusChanged(_arg0, _arg1);
                    return true;
                }
                case TRANSACTION_onInputSourceSignalDetected: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    // The boolean travels as an int and any non-zero value reads as true, so the
                    // Proxy's 1 gives true and its 0 gives false.
                    boolean _arg1 = 0 != data.readInt();
                    this.onInputSourceSignalDetected(_arg0, _arg1);
                    return true;
                }
                case TRANSACTION_onPIPSourceStatusChanged: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    this.onPIPSourceStatusChanged(_arg0);
                    return true;
                }
                case TRANSACTION_onPipWindowStateChanged: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    this.onPipWindowStateChanged(_arg0);
                    return true;
                }
            }
            // Unrecognised codes fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ISourceServiceObserver {
            /**
             * The remote binder every transaction goes to. asBinder returns it, so callers see the
             * remote binder rather than the Proxy object.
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
             * Returns the token that each Proxy method writes first into its parcel. This method
             * is not part of the observer interface.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onCurrentInputSourceChanged(int currentSource)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(currentSource);
                    // A null reply and FLAG_ONEWAY let the call return without waiting for the
                    // observer to run.
                    mRemote.transact(TRANSACTION_onCurrentInputSourceChanged,
                            data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    // Recycling in finally hands the parcel back to the pool even when transact
                    // throws a RemoteException.
                    data.recycle();
                }
            }

            @Override
            public void onCurrentInputSourceStatusChanged(int currentSource,
                    int status) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(currentSource);
                    data.writeInt(status);
                    mRemote.transact(
                            TRANSACTION_onCurrentInputSourceStatusChanged,
                            data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void onInputSourceSignalDetected(int source,
                    boolean isConnected) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(source);
                    // Encodes the flag as 1 or 0 because the receiving side decodes it with a
                    // non-zero test.
                    data.writeInt(isConnected ? 1 : 0);
                    mRemote.transact(
                            TRANSACTION_onInputSourceSignalDetected,
                            data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void onPIPSourceStatusChanged(int status)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(status);
                    // Same one-way pattern: one int after the token, matched by the single readInt
                    // in the corresponding onTransact branch.
                    mRemote.transact(TRANSACTION_onPIPSourceStatusChanged,
                            data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void onPipWindowStateChanged(int pipwindowState)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(pipwindowState);
                    // The window state is sent as the only int after the token, matching the
                    // single read in onTransact for this code.
                    mRemote.transact(TRANSACTION_onPipWindowStateChanged,
                            data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }

    }
}
