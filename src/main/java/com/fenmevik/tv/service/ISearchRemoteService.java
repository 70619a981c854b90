/*
 * Defines a two-way Binder interface that returns program search results for a text input and a
 * list of hot words. Both calls are synchronous. The Proxy sends a request parcel and blocks until
 * the service replies. It then rethrows any exception the service reported and rebuilds the list
 * from the reply. On the service side, onTransact reads the arguments, calls the subclass
 * implementation, and writes a no-exception marker followed by the result list.
 */
package com.fenmevik.tv.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.fenmevik.tv.common.ProgramInfo;

import java.util.List;

public interface ISearchRemoteService extends IInterface {
    List<ProgramInfo> getSearchProgramList(String inputText)
            throws RemoteException;

    List<String> getHotWordsList() throws RemoteException;

    static abstract class Stub extends Binder implements ISearchRemoteService {
        private static final String DESCRIPTOR = "com.fenmevik.tv.service.ISearchRemoteService";
        /**
         * Codes must match between onTransact and the Proxy. Code 1 carries a string argument and
         * returns ProgramInfo objects; code 2 carries none and returns strings.
         */
        static final int TRANSACTION_getSearchProgramList = 1;
        static final int TRANSACTION_getHotWordsList = 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ISearchRemoteService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if ((iin != null) && (iin instanceof ISearchRemoteService)) {
                return (ISearchRemoteService) iin;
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
                case TRANSACTION_getSearchProgramList:
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    List<ProgramInfo> _result = getSearchProgramList(_arg0);
                    // The marker must precede the list because the Proxy calls readException first
                    // and reads the list only after it. Both sides must keep this order.
                    reply.writeNoException();
                    // Writes the list size and then each ProgramInfo in its parcelable form. The
                    // Proxy reads them back with createTypedArrayList and ProgramInfo.CREATOR.
                    reply.writeTypedList(_result);
                    return true;
                case TRANSACTION_getHotWordsList:
                    data.enforceInterface(DESCRIPTOR);
                    List<String> _result_hotWords = getHotWordsList();
                    reply.writeNoException();
                    reply.writeStringList(_result_hotWords);
                    return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ISearchRemoteService {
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
            public List<ProgramInfo> getSearchProgramList(String inputText)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                List<ProgramInfo> _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(inputText);
                    // Flag 0 makes this a blocking call: transact returns only after the service
                    // side has handled the request and filled the reply.
                    mRemote.transact(TRANSACTION_getSearchProgramList, data,
                            reply, 0);
                    // Rethrows an exception recorded in the reply by the service side, so the list
                    // is read only after a successful call.
                    reply.readException();
                    _result = reply
                            .createTypedArrayList(ProgramInfo.CREATOR);
                } finally {
                    // Both parcels are recycled even if transact or readException throws. _result
                    // is returned only when the try block exits normally.
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public List<String> getHotWordsList() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                List<String> _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getHotWordsList, data, reply,
                            0);
                    reply.readException();
                    _result = reply.createStringArrayList();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }
        }
    }
}
