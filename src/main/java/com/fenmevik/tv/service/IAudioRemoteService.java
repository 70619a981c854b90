/*
 * Carries audio-state calls (mute, recording, PIP audio output, microphone device, stream type)
 * across a Binder connection between processes. A service subclasses Stub and implements the
 * methods, and its onTransact unpacks each incoming Parcel by transaction code and calls them. A
 * client calls asInterface and gets either the service object itself, when it lives in the same
 * process, or a Proxy that packs each call into a Parcel and sends it. Both sides must write and
 * read the same fields in the same order: the interface token, then the arguments, then the
 * exception marker, then the result, with booleans sent as the ints 1 or 0.
 */
package com.fenmevik.tv.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Service for the audio state that is not kept as a configuration option: mute, recording,
 * PIP audio output, microphone device and the current stream type.
 */
public interface IAudioRemoteService extends IInterface {
    /**
     * Through a Proxy every method blocks until the service replies, and RemoteException is thrown
     * when the transport fails, for example when the service process has died.
     */
    boolean getMuteFlag() throws RemoteException;

    boolean setMuteFlag(boolean muteFlag) throws RemoteException;

    boolean getIsRecording() throws RemoteException;

    boolean isPipAudioOutputEnabled() throws RemoteException;

    boolean setPipAudioOutput(boolean enable) throws RemoteException;

    void setMicDevice(int micDeviceIndex) throws RemoteException;

    int getMicDevice() throws RemoteException;

    int getCurrentStreamType() throws RemoteException;

    static abstract class Stub extends Binder implements IAudioRemoteService {
        /**
         * Proxy writes this string first in every request and Stub checks it there, so both sides
         * must hold exactly the same value or every call is rejected.
         */
        private static final String DESCRIPTOR = "com.fenmevik.tv.service.IAudioRemoteService";
        /**
         * These codes are the only thing that tells onTransact which method was called. They must
         * stay unique, and client and service must agree on them, or a call runs the wrong method
         * or falls through to the superclass.
         */
        static final int TRANSACTION_getMuteFlag = 1;
        static final int TRANSACTION_setMuteFlag = 2;
        static final int TRANSACTION_getIsRecording = 3;
        static final int TRANSACTION_isPipAudioOutputEnabled = 4;
        static final int TRANSACTION_setPipAudioOutput = 5;
        static final int TRANSACTION_setMicDevice = 6;
        static final int TRANSACTION_getMicDevice = 7;
        static final int TRANSACTION_getCurrentStreamType = 8;

        public Stub() {
            // Registering this object under DESCRIPTOR is what lets queryLocalInterface in
            // asInterface find it when caller and service share a process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder holding a local IAudioRemoteService is returned as
         * is, so calls become direct Java calls with no Parcel. Any other binder is wrapped in a
         * new Proxy.
         */
        public static IAudioRemoteService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // The instanceof check keeps an object registered under the same descriptor but of
            // another type from being cast.
            if ((iin != null) && (iin instanceof IAudioRemoteService)) {
                return (IAudioRemoteService) iin;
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
                // Answers the framework's descriptor query without any interface token, since that
                // request carries none.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_getMuteFlag: {
                    // Rejects a request whose leading token is not DESCRIPTOR by throwing a
                    // SecurityException, before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = getMuteFlag();
                    // The no-exception marker has to come before the result, because Proxy calls
                    // readException before reading the int.
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setMuteFlag: {
                    data.enforceInterface(DESCRIPTOR);
                    // Any nonzero int reads as true. For example, setMuteFlag(true) in Proxy
                    // writes 1, which gives true here.
                    boolean _arg0 = (data.readInt() != 0);
                    boolean _result = setMuteFlag(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getIsRecording: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = getIsRecording();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_isPipAudioOutputEnabled: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = isPipAudioOutputEnabled();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setPipAudioOutput: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0 = (data.readInt() != 0);
                    boolean _result = setPipAudioOutput(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                // This is the only call with no result, so the reply carries just the exception
                // marker.
                case TRANSACTION_setMicDevice: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    setMicDevice(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getMicDevice: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = getMicDevice();
                    reply.writeNoException();
                    // Integers travel unchanged in both directions, so the meaning of the mic
                    // index and the stream type is left entirely to the implementation.
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getCurrentStreamType: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = getCurrentStreamType();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
            }
            // Codes not handled above go to Binder's own handling, which returns false for codes
            // it does not know either.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Lives in the client process and turns each interface call into one transaction on
         * mRemote. It keeps no state apart from the binder, so it holds no cached audio values.
         */
        private static class Proxy implements IAudioRemoteService {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder and not this object, so a caller that passes it on
                // hands over the real connection.
                return mRemote;
            }

            /**
             * This is not part of the interface and is reachable only through the Proxy type
             * itself.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public boolean getMuteFlag() throws RemoteException {
                // Parcels come from a shared pool, and the finally block gives both back even when
                // transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flags of 0 make this a two-way call that waits for the service to finish, so
                    // the reply is filled by the time transact returns.
                    mRemote.transact(TRANSACTION_getMuteFlag, data, reply, 0);
                    // Rethrows, in this process, an exception the service recorded in the reply.
                    // It must run before readInt, or the exception marker would be read as the
                    // result.
                    reply.readException();
                    _result = (reply.readInt() != 0);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public boolean setMuteFlag(boolean muteFlag)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The argument goes after the token, in the order in which Stub reads it.
                    data.writeInt(muteFlag ? 1 : 0);
                    mRemote.transact(TRANSACTION_setMuteFlag, data, reply, 0);
                    reply.readException();
                    _result = (reply.readInt() != 0);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public boolean getIsRecording() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getIsRecording, data,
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
            public boolean isPipAudioOutputEnabled() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_isPipAudioOutputEnabled, data,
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
            public boolean setPipAudioOutput(boolean enable)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(enable ? 1 : 0);
                    mRemote.transact(TRANSACTION_setPipAudioOutput, data,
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
            public void setMicDevice(int micDeviceIndex)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(micDeviceIndex);
                    mRemote.transact(TRANSACTION_setMicDevice, data, reply, 0);
                    // The reply is still checked even though there is no return value, so a
                    // failure on the service side reaches the caller.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getMicDevice() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getMicDevice, data, reply, 0);
                    reply.readException();
                    // The int is returned as sent, with no check of its range.
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public int getCurrentStreamType() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getCurrentStreamType, data,
                            reply, 0);
                    reply.readException();
                    // The value read here is whatever the service's getCurrentStreamType returned,
                    // with no mapping on this side.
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
