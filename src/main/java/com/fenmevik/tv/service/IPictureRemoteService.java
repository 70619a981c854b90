/*
 * Declares a Binder interface for picture actions and carries both ends of its cross-process
 * calls. A caller gets an implementation through Stub.asInterface. In the service's own process
 * that is the Stub subclass itself; elsewhere it is a Proxy that packs each call into a Parcel,
 * sends it under a numbered transaction and unpacks the reply. On the service side Stub.onTransact
 * reads the same Parcel in the same order, calls the abstract method and writes a no-exception
 * marker followed by the result. Proxy and Stub must therefore agree on the descriptor, the
 * transaction codes and the exact field order of every call.
 */
package com.fenmevik.tv.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Service for picture actions that are not configuration options. The screenshot status
 * arrives later through the registered IPictureServiceObserver.
 */
public interface IPictureRemoteService extends IInterface {
    void registerObserver(IPictureServiceObserver observer)
            throws RemoteException;

    void unregisterObserver(IPictureServiceObserver observer)
            throws RemoteException;

    boolean autoAdjustVga() throws RemoteException;

    boolean setImageFreeze(boolean enable) throws RemoteException;

    boolean isImageFreezeEnabled() throws RemoteException;

    boolean takeScreenShot(String fileStorePath, boolean animation,
            boolean graphic) throws RemoteException;

    boolean setDemoMode(int mode) throws RemoteException;

    int getDemoMode() throws RemoteException;

    /**
     * Service-side base class. An implementation extends it and supplies the eight interface
     * methods. Because it is itself a Binder, an instance can be handed to other processes, and
     * onTransact routes each incoming transaction to one of those methods.
     */
    static abstract class Stub extends Binder implements IPictureRemoteService {
        /**
         * Interface token written at the head of every request and checked by enforceInterface. It
         * is also the key that attachInterface and queryLocalInterface use to find a local
         * implementation, so it must be identical on both ends.
         */
        private static final String DESCRIPTOR = "com.fenmevik.tv.service.IPictureRemoteService";
        /**
         * Wire identifiers of the calls, running from 1 to 8. Proxy sends them and onTransact
         * switches on them, so a value changed on one side only would route a call to the wrong
         * method or to super.onTransact.
         */
        static final int TRANSACTION_registerObserver = 1;
        static final int TRANSACTION_unregisterObserver = 2;
        static final int TRANSACTION_autoAdjustVga = 3;
        static final int TRANSACTION_setImageFreeze = 4;
        static final int TRANSACTION_isImageFreezeEnabled = 5;
        static final int TRANSACTION_takeScreenShot = 6;
        static final int TRANSACTION_setDemoMode = 7;
        static final int TRANSACTION_getDemoMode = 8;

        public Stub() {
            // Registers this object under DESCRIPTOR. When asInterface is later handed this same
            // Binder in-process, it returns the object directly instead of wrapping it in a Proxy.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder and the local implementation when queryLocalInterface
         * finds one registered under DESCRIPTOR. Otherwise it returns a new Proxy, so each remote
         * lookup creates a fresh Proxy around the same binder.
         */
        public static IPictureRemoteService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if ((iin != null) && (iin instanceof IPictureRemoteService)) {
                return (IPictureRemoteService) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Each case checks the token and reads arguments in the order the matching Proxy method
         * wrote them. It then invokes the implementation and writes writeNoException before any
         * result, because Proxy reads that exception header first. Returning true marks the code
         * as handled.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply,
                int flags) throws RemoteException {
            switch (code) {
                // Standard Binder query for the interface name, answered with DESCRIPTOR; unlike
                // the other cases, it reads no interface token.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_registerObserver: {
                    // Throws SecurityException when the request does not begin with DESCRIPTOR, so
                    // a parcel meant for another interface is rejected before any argument is
                    // read.
                    data.enforceInterface(DESCRIPTOR);
                    // A null binder from the caller becomes a null observer, which is passed on to
                    // registerObserver unchanged.
                    IPictureServiceObserver _arg0 = IPictureServiceObserver.Stub
                            .asInterface(data.readStrongBinder());
                    registerObserver(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterObserver: {
                    data.enforceInterface(DESCRIPTOR);
                    IPictureServiceObserver _arg0 = IPictureServiceObserver.Stub
                            .asInterface(data.readStrongBinder());
                    unregisterObserver(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_autoAdjustVga: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = autoAdjustVga();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setImageFreeze: {
                    data.enforceInterface(DESCRIPTOR);
                    // Booleans travel as ints and any nonzero value reads as true, so the 1 and 0
                    // that Proxy writes decode to true and false.
                    boolean _arg0 = (data.readInt() != 0);
                    boolean _result = setImageFreeze(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_isImageFreezeEnabled: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = isImageFreezeEnabled();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_takeScreenShot: {
                    data.enforceInterface(DESCRIPTOR);
                    // Path, animation flag and graphic flag are read in exactly the order
                    // Proxy.takeScreenShot writes them, and a null path arrives as null. Swapping
                    // the two flag reads would silently bind each flag to the other parameter.
                    String _arg0 = data.readString();
                    boolean _arg1 = (data.readInt() != 0);
                    boolean _arg2 = (data.readInt() != 0);
                    boolean _result = takeScreenShot(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setDemoMode: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    boolean _result = setDemoMode(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getDemoMode: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = getDemoMode();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
            }
            // Codes outside this interface fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IPictureRemoteService {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder, not this, so passing the proxy on hands over the
                // service's own binder.
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void registerObserver(IPictureServiceObserver observer)
                    throws RemoteException {
                // Both parcels come from Parcel's pool and are handed back in the finally block.
                // They are therefore recycled even when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(observer != null ? observer.asBinder()
                            : null);
                    // Flags 0 makes the call synchronous: transact blocks until the service has
                    // filled reply.
                    mRemote.transact(TRANSACTION_registerObserver, data,
                            reply, 0);
                    // Rethrows an exception the service reported in the reply header; on success
                    // it just consumes that header.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void unregisterObserver(IPictureServiceObserver observer)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(observer != null ? observer.asBinder()
                            : null);
                    mRemote.transact(TRANSACTION_unregisterObserver, data,
                            reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean autoAdjustVga() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_autoAdjustVga, data, reply, 0);
                    reply.readException();
                    // Reverses the service's encoding, so a 1 in the reply becomes true and a 0
                    // becomes false.
                    _result = (reply.readInt() != 0);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public boolean setImageFreeze(boolean enable)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(enable ? 1 : 0);
                    mRemote.transact(TRANSACTION_setImageFreeze, data,
                            reply, 0);
                    reply.readException();
                    _result = (reply.readInt() != 0);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isImageFreezeEnabled() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_isImageFreezeEnabled, data,
                            reply, 0);
                    reply.readException();
                    _result = (reply.readInt() != 0);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public boolean takeScreenShot(String fileStorePath,
                    boolean animation, boolean graphic) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(fileStorePath);
                    data.writeInt(animation ? 1 : 0);
                    data.writeInt(graphic ? 1 : 0);
                    mRemote.transact(TRANSACTION_takeScreenShot, data,
                            reply, 0);
                    reply.readException();
                    _result = (reply.readInt() != 0);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public boolean setDemoMode(int mode) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(mode);
                    mRemote.transact(TRANSACTION_setDemoMode, data, reply, 0);
                    reply.readException();
                    _result = (reply.readInt() != 0);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public int getDemoMode() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getDemoMode, data, reply, 0);
                    reply.readException();
                    // The demo mode comes back as the raw int the service wrote, with no mapping
                    // or range check on this side.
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
