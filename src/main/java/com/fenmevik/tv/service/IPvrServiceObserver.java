/*
 * Carries two notifications over Binder IPC, a record status and a player status, from a sender to
 * an observer that may live in another process. Stub is the receiving side: onTransact checks the
 * interface token, unmarshals the arguments and calls the abstract notify methods. Proxy is the
 * sending side: it writes the token and arguments into a Parcel and sends it one-way, so the
 * caller never waits for the observer. Both sides must use the same transaction codes and the same
 * argument order.
 */
package com.fenmevik.tv.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPvrServiceObserver extends IInterface {

    public abstract class Stub extends Binder implements IPvrServiceObserver {

        private static final String DESCRIPTOR = "com.fenmevik.tv.service.IPvrServiceObserver";

        /**
         * Each code selects one notify method on both Proxy and Stub, so changing a value on one
         * side alone breaks dispatch.
         */
        static final int TRANSACTION_notifyRecordStatus = 1;
        static final int TRANSACTION_notifyPlayerStatus = 2;

        public Stub() {
            // Registering under DESCRIPTOR lets asInterface find this object through
            // queryLocalInterface when the caller is in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object to an IPvrServiceObserver interface.
         */
        public static IPvrServiceObserver asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A local Stub is returned directly and its calls skip marshalling; any other binder
            // is wrapped in a Proxy.
            IInterface iin = (IInterface) obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IPvrServiceObserver) {
                return (IPvrServiceObserver) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
            case INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                return true;
            case TRANSACTION_notifyRecordStatus: {
                // Rejects a parcel whose token differs from DESCRIPTOR; the reads below must match
                // the Proxy's write order of int, long, int.
                data.enforceInterface(DESCRIPTOR);
                final int _arg0 = data.readInt();
                final long _arg1 = data.readLong();
                final int _arg2 = data.readInt();
                // No reply is written, matching the one-way send.
                notifyRecordStatus(_arg0, _arg1, _arg2);
                return true;
            }
            case TRANSACTION_notifyPlayerStatus: {
                data.enforceInterface(DESCRIPTOR);
                final int _arg0 = data.readInt();
                final int _arg1 = data.readInt();
                notifyPlayerStatus(_arg0, _arg1);
                return true;
            }
            }
            // Unknown codes fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IPvrServiceObserver {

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

            /**
             * @hide
             */
            public void notifyRecordStatus(int recSessionId, long recId,
                    int status) throws RemoteException {
                Parcel _data = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(recSessionId);
                    _data.writeLong(recId);
                    _data.writeInt(status);
                    // With FLAG_ONEWAY, transact returns without waiting, so the reply parcel is
                    // null and any exception thrown by the observer does not reach this caller.
                    mRemote.transact(Stub.TRANSACTION_notifyRecordStatus,
                            _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    // Recycling in finally returns the Parcel to the pool even if transact throws.
                    _data.recycle();
                }
            }

            /**
             * @hide
             */
            public void notifyPlayerStatus(int playerId, int status)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(playerId);
                    _data.writeInt(status);
                    // Sent one-way like notifyRecordStatus; the Stub reads playerId and then
                    // status, in the order written here.
                    mRemote.transact(Stub.TRANSACTION_notifyPlayerStatus,
                            _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }
    }

    /**
     * @hide
     * */
    public void notifyRecordStatus(int recSessionId, long recId, int status)
            throws RemoteException;

    /**
     * @hide
     * */
    public void notifyPlayerStatus(int playerId, int status)
            throws RemoteException;
}
