package com.fenmevik.tv.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/***
 * ICasServiceObserver.java.
 * <p>
 * Observer of CAS service notifications.
 * </p>
 */
public interface ICasServiceObserver extends IInterface {
    /***
     * Notify CAS notification.
     *
     * @param pNotification
     *            The notification message.
     */
    void casNotification(final String pNotification) throws RemoteException;

    /**
     * Receiving side: an implementation extends this class and overrides casNotification. Remote
     * senders reach it through onTransact.
     */
    static abstract class Stub extends Binder implements ICasServiceObserver {
        /**
         * Interface token checked on every call. Stub and Proxy must use the same string, or
         * enforceInterface rejects the call.
         */
        private static final String DESCRIPTOR = "com.fenmevik.tv.service.ICasServiceObserver";
        /**
         * The code must match on both ends. It is the first offset from FIRST_CALL_TRANSACTION.
         */
        static final int TRANSACTION_casNotification = (IBinder.FIRST_CALL_TRANSACTION + 0);

        /**
         * Class constructor.
         */
        public Stub() {
            // Registers this object under the descriptor, so that queryLocalInterface in
            // asInterface finds it within the same process.
            this.attachInterface(this, ICasServiceObserver.Stub.DESCRIPTOR);
        }

        /**
         * Cast a Binder object into an ICasServiceObserver interface, generating a proxy if neccessary.
         *
         * @param pBinder
         *            The Binder object to be cast.
         *
         * @return The converted ICasServiceObserver instance or null if conversion failed.
         */
        public static ICasServiceObserver asInterface(final IBinder pBinder) {
            if (null == pBinder) {
                return null;
            }
            // Non-null only when the binder lives in this process. The object is then returned
            // directly, and calls skip marshalling.
            final IInterface aliveObject = pBinder.queryLocalInterface(ICasServiceObserver.Stub.DESCRIPTOR);

            if (null != aliveObject && aliveObject instanceof ICasServiceObserver) {
                return ((ICasServiceObserver) aliveObject);
            }
            // Remote binder: calls go through the Proxy.
            return (new ICasServiceObserver.Stub.Proxy(pBinder));
        }

        /**
         * Return the current Binder object.
         *
         * @return The current Binder object.
         */
        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Handle all requests from clients.
         *
         * @param pCode
         *            The code of request.
         * @param pData
         *            The data from client.
         * @param pReply
         *            The reply to client.
         * @param pFlags
         *            The flags of request.
         */
        @Override
        public boolean onTransact(final int pCode, final Parcel pData, final Parcel pReply, final int pFlags)
                throws RemoteException {
            boolean result = false;
            switch (pCode) {
                // Answers a descriptor query by writing the interface name into the reply.
                case INTERFACE_TRANSACTION: {
                    pReply.writeString(ICasServiceObserver.Stub.DESCRIPTOR);
                    result = true;
                    break;
                }

                case TRANSACTION_casNotification: {
                    // Throws SecurityException if the token written by the sender differs from the
                    // descriptor.
                    pData.enforceInterface(ICasServiceObserver.Stub.DESCRIPTOR);
                    // readString gives null when the sender wrote a null string, so the
                    // notification passed on may be null.
                    final String notification = pData.readString();
                    this.casNotification(notification);
                    result = true;
                    break;
                }

                default: {
                    // Unknown codes fall back to Binder's default handling.
                    result = super.onTransact(pCode, pData, pReply, pFlags);
                    break;
                }
            }
            return result;
        }

        private static class Proxy implements ICasServiceObserver {
            private IBinder mRemote;

            /**
             * Class constructor.
             *
             * @param pRemote
             *            The remote IBinder object to be called.
             */
            Proxy(final IBinder pRemote) {
                mRemote = pRemote;
            }

            /**
             * Return the current binder.
             *
             * @return The current Binder object.
             */
            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Return the class descriptor of ICasServiceObserver
             *
             * @return The class descriptor of ICasServiceObserver
             */
            public String getInterfaceDescriptor() {
                return ICasServiceObserver.Stub.DESCRIPTOR;
            }

            @Override
            public void casNotification(final String pNotification) throws RemoteException {
                final Parcel data = Parcel.obtain();

                try {
                    data.writeInterfaceToken(ICasServiceObserver.Stub.DESCRIPTOR);
                    data.writeString(pNotification);
                    // FLAG_ONEWAY returns without waiting for the receiver, so no reply parcel is
                    // passed.
                    mRemote.transact(Stub.TRANSACTION_casNotification, data, null, Binder.FLAG_ONEWAY);
                } finally {
                    // Returns the parcel to the pool even when transact throws.
                    data.recycle();
                }
            }
        }
    }
}
