package com.fenmevik.tv.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/***
 * IAccessoryServiceObserver.java.
 * <p>
 * Observer of accessory service notifications.
 * </p>
 */
public interface IAccessoryServiceObserver extends IInterface {
    /***
     * Notify voice box notification.
     *
     * @param pNotification
     *            The notification message
     */
    void voiceBoxNotification(final int pNotification) throws RemoteException;

    /**
     * Receiving side: an implementation extends this class and overrides voiceBoxNotification.
     * Remote senders reach it through onTransact.
     */
    static abstract class Stub extends Binder implements IAccessoryServiceObserver {
        /**
         * Interface token checked on every call. Stub and Proxy must use the same string, or
         * enforceInterface rejects the call.
         */
        private static final String DESCRIPTOR = "com.fenmevik.tv.service.IAccessoryServiceObserver";
        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION and must match on both ends.
         */
        static final int TRANSACTION_voiceBoxNotification = (IBinder.FIRST_CALL_TRANSACTION + 0);

        /**
         * Class constructor.
         */
        public Stub() {
            // Registers this object under the descriptor, so that queryLocalInterface in
            // asInterface finds it within the same process.
            this.attachInterface(this, IAccessoryServiceObserver.Stub.DESCRIPTOR);
        }

        /**
         * Cast a Binder object into an IAccessoryServiceObserver interface, generating a proxy if neccessary.
         *
         * @param pBinder
         *            The Binder object to be cast.
         *
         * @return The converted IAccessoryServiceObserver instance or null if conversion failed.
         */
        public static IAccessoryServiceObserver asInterface(final IBinder pBinder) {
            if (null == pBinder) {
                return null;
            }
            // Non-null only when the binder lives in this process. The object is then returned
            // directly, and calls skip marshalling.
            final IInterface aliveObject = pBinder.queryLocalInterface(IAccessoryServiceObserver.Stub.DESCRIPTOR);

            if (null != aliveObject && aliveObject instanceof IAccessoryServiceObserver) {
                return ((IAccessoryServiceObserver) aliveObject);
            }
            // Remote binder: calls go through the Proxy.
            return (new IAccessoryServiceObserver.Stub.Proxy(pBinder));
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
                    pReply.writeString(IAccessoryServiceObserver.Stub.DESCRIPTOR);
                    result = true;
                    break;
                }

                case TRANSACTION_voiceBoxNotification: {
                    // Throws SecurityException if the token written by the sender differs from the
                    // descriptor.
                    pData.enforceInterface(IAccessoryServiceObserver.Stub.DESCRIPTOR);
                    final int notification = pData.readInt();
                    // One-way call: nothing is written to the reply, and an exception thrown here
                    // does not reach the sender.
                    this.voiceBoxNotification(notification);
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

        private static class Proxy implements IAccessoryServiceObserver {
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
             * Return the class descriptor of IAccessoryServiceObserver
             *
             * @return The class descriptor of IAccessoryServiceObserver
             */
            public String getInterfaceDescriptor() {
                return IAccessoryServiceObserver.Stub.DESCRIPTOR;
            }

            @Override
            public void voiceBoxNotification(final int pNotification) throws RemoteException {
                final Parcel data = Parcel.obtain();

                try {
                    data.writeInterfaceToken(IAccessoryServiceObserver.Stub.DESCRIPTOR);
                    data.writeInt(pNotification);
                    // FLAG_ONEWAY returns without waiting for the receiver, so no reply parcel is
                    // passed.
                    mRemote.transact(Stub.TRANSACTION_voiceBoxNotification, data, null, Binder.FLAG_ONEWAY);
                } finally {
                    // Returns the parcel to the pool even when transact throws.
                    data.recycle();
                }
            }
        }
    }
}
