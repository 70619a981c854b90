/*
 * Defines a Binder interface for factory test operations of a TV service: a Stub that the service
 * subclasses to receive calls, and a Proxy that clients use to send them. A client passes an
 * IBinder to Stub.asInterface, which returns the service object itself when it lives in the same
 * process and a Proxy otherwise. Each Proxy method writes the interface token, then its arguments
 * in a fixed order, into a Parcel and transacts with a numbered code. Stub.onTransact reads the
 * arguments back in that same order, calls the implementation, then writes an exception marker
 * followed by the result. The descriptor, the codes and the argument order must match on both
 * ends.
 */
package com.fenmevik.tv.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Service for factory functions: test screens, ADC, master clear, LVDS/DDR data, amplifier
 * gain and the list of launched packages.
 */
public interface IFactoryRemoteService extends IInterface {
    /**
     * Booleans cross the process boundary as ints, 1 or 0, and the int result is passed back
     * unchanged from the implementation.
     */
    int setBlueMute(int focusWindowId, boolean blueMute) throws RemoteException;

    int showSnowAsNoSignal(int focusWindowId, boolean snow)
            throws RemoteException;

    /**
     * Across processes only the int result comes back, so changes the service makes to values are
     * not seen by a remote caller. An in-process caller shares the same array object, so it does
     * see them.
     */
    int autoAdc(int[] values) throws RemoteException;

    /**
     * Returns nothing, but the Proxy still waits for the reply and reads the exception marker, so
     * a failure in the service reaches the caller.
     */
    void masterClear() throws RemoteException;

    boolean setLvdsData(int lvdsControlType, int value) throws RemoteException;

    int getLvdsData(int lvdsControlType) throws RemoteException;

    boolean setDdrData(int ddrControlType, int value) throws RemoteException;

    int getDdrData(int ddrControlType) throws RemoteException;

    /**
     * The result may be null: a null array is written with length -1, and createStringArray turns
     * that back into null.
     */
    String[] getLaunchedPackages() throws RemoteException;

    /**
     * length travels as a separate int, and the Stub never compares it with value.length; any such
     * check belongs to the implementation.
     */
    int setAmpGain(int type, int length, int[] value) throws RemoteException;

    int[] getAmpGain(int type, int length) throws RemoteException;

    static abstract class Stub extends Binder implements IFactoryRemoteService {
        /**
         * Used three ways: attachInterface registers it, Proxy writes it first in every request,
         * and enforceInterface checks it. A mismatch between client and service makes every call
         * fail.
         */
        private static final String DESCRIPTOR = "com.fenmevik.tv.service.IFactoryRemoteService";
        /**
         * Each code selects one case in onTransact. Numbering starts at 1, which is
         * IBinder.FIRST_CALL_TRANSACTION. Changing a number breaks peers built against the old
         * numbering.
         */
        static final int TRANSACTION_setBlueMute = 1;
        static final int TRANSACTION_showSnowAsNoSignal = 2;
        static final int TRANSACTION_autoAdc = 3;
        static final int TRANSACTION_masterClear = 4;
        static final int TRANSACTION_setLvdsData = 5;
        static final int TRANSACTION_getLvdsData = 6;
        static final int TRANSACTION_setDdrData = 7;
        static final int TRANSACTION_getDdrData = 8;
        static final int TRANSACTION_getLaunchedPackages = 9;
        static final int TRANSACTION_setAmpGain = 10;
        static final int TRANSACTION_getAmpGain = 11;

        public Stub() {
            // Registers this object under DESCRIPTOR, so that queryLocalInterface in the same
            // process returns it and asInterface can skip the Proxy.
            attachInterface(this, DESCRIPTOR);
        }

        public static IFactoryRemoteService asInterface(IBinder obj) {
            // A null binder, for example from a service that has not connected, yields null
            // instead of a Proxy.
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // An in-process match is returned directly, so calls become plain Java calls with no
            // parceling; arrays are then passed by reference, not copied.
            if ((iin != null) && (iin instanceof IFactoryRemoteService)) {
                return (IFactoryRemoteService) iin;
            }
            // Any other binder is wrapped, and every call then goes through transact.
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
                    // Answers the framework's descriptor query without enforceInterface, because
                    // that request carries no token.
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_setBlueMute: {
                    // Reads the token written by writeInterfaceToken and throws SecurityException
                    // if it is not DESCRIPTOR, before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    // Any nonzero int counts as true, which matches the Proxy writing 1 or 0.
                    boolean _arg1 = (data.readInt() != 0);
                    int _result = setBlueMute(_arg0, _arg1);
                    // The marker must come before the result, because the Proxy calls
                    // readException before readInt.
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_showSnowAsNoSignal: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    boolean _arg1 = (data.readInt() != 0);
                    int _result = showSnowAsNoSignal(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_autoAdc: {
                    data.enforceInterface(DESCRIPTOR);
                    // If the client sent null, createIntArray returns null, so autoAdc must accept
                    // a null array.
                    int[] _arg0 = data.createIntArray();
                    int _result = autoAdc(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_masterClear: {
                    data.enforceInterface(DESCRIPTOR);
                    // The reply carries only the no-exception marker, which the Proxy reads and
                    // then stops.
                    masterClear();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setLvdsData: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    boolean _result = setLvdsData(_arg0, _arg1);
                    reply.writeNoException();
                    // The boolean is sent as 1 or 0; the Proxy reads any nonzero value as true.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getLvdsData: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _result = getLvdsData(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setDdrData: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    boolean _result = setDdrData(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getDdrData: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _result = getDdrData(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getLaunchedPackages: {
                    data.enforceInterface(DESCRIPTOR);
                    String[] _result = getLaunchedPackages();
                    reply.writeNoException();
                    // A null result is written with length -1, so the client receives null rather
                    // than an empty array.
                    reply.writeStringArray(_result);
                    return true;
                }
                case TRANSACTION_setAmpGain: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    // Read after the two ints, in the order the Proxy wrote them; swapping the
                    // reads would misparse the request.
                    int[] _arg2 = data.createIntArray();
                    int _result = setAmpGain(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getAmpGain: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    int[] _result = getAmpGain(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeIntArray(_result);
                    return true;
                }
            }
            // Codes not handled above go to Binder.onTransact, which deals with the framework's
            // own codes and returns false for unknown ones.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IFactoryRemoteService {
            /**
             * Assigned once in the constructor; every method sends its transaction through it.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder rather than this, so asInterface on the result wraps
                // the same service again.
                return mRemote;
            }

            /**
             * Not part of the interface, and no code shown here calls it.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public int setBlueMute(int focusWindowId, boolean blueMute)
                    throws RemoteException {
                // Parcels come from a shared pool and go back to it in the finally block, even
                // when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(focusWindowId);
                    data.writeInt(blueMute ? 1 : 0);
                    // Flags 0 make the call synchronous: the caller's thread blocks until the
                    // service has replied.
                    mRemote.transact(TRANSACTION_setBlueMute, data, reply, 0);
                    // If the service wrote an exception instead of the no-exception marker, it is
                    // rethrown here and no result is read.
                    reply.readException();
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public int showSnowAsNoSignal(int focusWindowId, boolean snow)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(focusWindowId);
                    data.writeInt(snow ? 1 : 0);
                    // Same layout as setBlueMute: window id first, then the boolean as 1 or 0.
                    mRemote.transact(TRANSACTION_showSnowAsNoSignal, data,
                            reply, 0);
                    reply.readException();
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public int autoAdc(int[] values) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Writes the length and then the elements; a null array is written as length
                    // -1.
                    data.writeIntArray(values);
                    mRemote.transact(TRANSACTION_autoAdc, data, reply, 0);
                    reply.readException();
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public void masterClear() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The reply is still needed even with no return value, because it carries the
                    // exception marker.
                    mRemote.transact(TRANSACTION_masterClear, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean setLvdsData(int lvdsControlType, int value)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(lvdsControlType);
                    data.writeInt(value);
                    mRemote.transact(TRANSACTION_setLvdsData, data, reply, 0);
                    reply.readException();
                    // The service writes 1 or 0 for its boolean, and any nonzero value is read as
                    // true.
                    _result = (reply.readInt() != 0);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public int getLvdsData(int lvdsControlType) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(lvdsControlType);
                    // The int read afterwards is whatever getLvdsData returned on the service
                    // side, with no interpretation here.
                    mRemote.transact(TRANSACTION_getLvdsData, data, reply, 0);
                    reply.readException();
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public boolean setDdrData(int ddrControlType, int value)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(ddrControlType);
                    data.writeInt(value);
                    mRemote.transact(TRANSACTION_setDdrData, data, reply, 0);
                    reply.readException();
                    // Decoded exactly like setLvdsData, so both setters report their outcome the
                    // same way.
                    _result = (reply.readInt() != 0);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public int getDdrData(int ddrControlType) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(ddrControlType);
                    mRemote.transact(TRANSACTION_getDdrData, data, reply, 0);
                    reply.readException();
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public String[] getLaunchedPackages() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String[] _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getLaunchedPackages, data,
                            reply, 0);
                    reply.readException();
                    // Returns null when the service sent a null array.
                    _result = reply.createStringArray();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public int setAmpGain(int type, int length, int[] value)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(type);
                    data.writeInt(length);
                    // Written after type and length, matching the order of the Stub's reads.
                    data.writeIntArray(value);
                    mRemote.transact(TRANSACTION_setAmpGain, data, reply, 0);
                    reply.readException();
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public int[] getAmpGain(int type, int length)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int[] _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(type);
                    data.writeInt(length);
                    mRemote.transact(TRANSACTION_getAmpGain, data, reply, 0);
                    reply.readException();
                    // A null array from the service arrives as null. The array length is whatever
                    // the service produced, and it is not checked against length.
                    _result = reply.createIntArray();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }
        }
    }
}
