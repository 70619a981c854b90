/*
 * Binder interface with one two-way call that sends a string and gets back a list of strings.
 * Stub.onTransact reads the string, calls tokenize and writes a no-exception marker and then the
 * list. Proxy.tokenize writes the same string, waits in transact for the reply, and then reads the
 * marker and the list in that same order.
 */
package com.fenmevik.data;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Service that splits a text into tokens. The call blocks until the service replies.
 */
public interface ITokenizer extends IInterface {
    List<String> tokenize(String s) throws RemoteException;

    static abstract class Stub extends Binder implements ITokenizer {
        private static final String DESCRIPTOR = "com.fenmevik.data.ITokenizer";
        static final int TRANSACTION_tokenize = 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null, a binder from this process gives the local object, and any
         * other binder is wrapped in a Proxy.
         */
        public static ITokenizer asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if ((iin != null) && (iin instanceof ITokenizer)) {
                return (ITokenizer) iin;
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
                case TRANSACTION_tokenize:
                    data.enforceInterface(DESCRIPTOR);
                    // readString gives null when the proxy sent a null string, so tokenize can
                    // receive null.
                    String _arg0 = data.readString();
                    List<String> _result = tokenize(_arg0);
                    // The no-exception marker comes before the result, as the proxy reads it
                    // first.
                    reply.writeNoException();
                    // A null list is written as a null marker, so the proxy's
                    // createStringArrayList gives null rather than an empty list.
                    reply.writeStringList(_result);
                    return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ITokenizer {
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
            public List<String> tokenize(String s) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                List<String> _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(s);
                    // Flag 0 makes this a two-way call, so the thread blocks until the service has
                    // written its reply.
                    mRemote.transact(TRANSACTION_tokenize, data, reply, 0);
                    // readException rethrows on this side an exception the service wrote instead
                    // of the marker, so the list is read only after a normal reply.
                    reply.readException();
                    _result = reply.createStringArrayList();
                } finally {
                    // Both parcels go back to the pool even when transact or readException throws;
                    // the result is returned after that.
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }
        }
    }
}
