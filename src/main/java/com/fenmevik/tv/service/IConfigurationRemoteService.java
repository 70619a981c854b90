/*
 * Carries configuration reads and writes, first-power-on and upgrade-status queries, configuration
 * resets and observer registration between a client and the configuration service over Binder.
 * Stub.asInterface returns the implementation itself within the service's process and a Proxy
 * elsewhere. Each Proxy method writes the interface token and its arguments, calls transact and
 * waits, then reads an exception header and the result. Stub.onTransact mirrors this: it checks
 * the token, reads the arguments in the same order, calls the abstract method, and writes the
 * header and result. Booleans travel as ints (1 for true, 0 for false), and each ConfigValue is
 * preceded by a flag that tells null from present.
 */
package com.fenmevik.tv.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.fenmevik.tv.common.ConfigValue;

/**
 * Service that keeps the configuration options, read and written by input source and option
 * id.
 */
public interface IConfigurationRemoteService extends IInterface {
    void registerObserver(IConfigurationServiceObserver observer)
            throws RemoteException;

    void unregisterObserver(IConfigurationServiceObserver observer)
            throws RemoteException;

    /**
     * @param valueType a ConfigValue.ConfigValueType code
     */
    ConfigValue getConfigValue(int inputSource, int option, int valueType)
            throws RemoteException;

    /**
     * @return 0 on success, else an error code
     */
    int setConfigValue(int inputSource, int option, ConfigValue value)
            throws RemoteException;

    boolean isFirstTimePowerOn() throws RemoteException;

    boolean isOtaUpgradeSucceed() throws RemoteException;

    boolean resetConfig(int resetType) throws RemoteException;

    static abstract class Stub extends Binder implements IConfigurationRemoteService {
        /**
         * Interface token that every Proxy method sends first and enforceInterface checks; both
         * sides must use the same string.
         */
        private static final String DESCRIPTOR = "com.fenmevik.tv.service.IConfigurationRemoteService";
        /**
         * Codes 1 to 7, one per method. The client and the service must agree on them, or a call
         * would run another method with misread arguments.
         */
        static final int TRANSACTION_registerObserver = 1;
        static final int TRANSACTION_unregisterObserver = 2;
        static final int TRANSACTION_getConfigValue = 3;
        static final int TRANSACTION_setConfigValue = 4;
        static final int TRANSACTION_isFirstTimePowerOn = 5;
        static final int TRANSACTION_isOtaUpgradeSucceed = 6;
        static final int TRANSACTION_resetConfig = 7;

        /**
         * Registering under DESCRIPTOR lets queryLocalInterface find this object when asInterface
         * is called in the same process.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the implementation for a binder of this process whose
         * local interface is an IConfigurationRemoteService, and otherwise a new Proxy.
         */
        public static IConfigurationRemoteService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if ((iin != null) && (iin instanceof IConfigurationRemoteService)) {
                return (IConfigurationRemoteService) iin;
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
            // Every case checks the token, reads arguments in the order the proxy wrote them, and
            // calls writeNoException before writing the result, because the proxy's readException
            // reads that header first.
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_registerObserver: {
                    data.enforceInterface(DESCRIPTOR);
                    // An observer the client passed as null arrives as a null binder.
                    IConfigurationServiceObserver _arg0 = IConfigurationServiceObserver.Stub
                            .asInterface(data.readStrongBinder());
                    registerObserver(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterObserver: {
                    data.enforceInterface(DESCRIPTOR);
                    IConfigurationServiceObserver _arg0 = IConfigurationServiceObserver.Stub
                            .asInterface(data.readStrongBinder());
                    unregisterObserver(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getConfigValue: {
                    data.enforceInterface(DESCRIPTOR);
                    // The three ints arrive in the proxy's order: inputSource, option, valueType.
                    // Because all three are plain ints, a changed order on either side would not
                    // fail; it would pass the wrong values.
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    int _arg2 = data.readInt();
                    ConfigValue _result = getConfigValue(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    // A null ConfigValue goes back as flag 0 alone, and the proxy returns null.
                    // Otherwise flag 1 precedes the value, which is written as a return value.
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply,
                                Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_setConfigValue: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    // The flag after the two ints decides whether a ConfigValue follows; with flag
                    // 0, setConfigValue receives null and nothing more is read.
                    ConfigValue _arg2 = (data.readInt() != 0)
                            ? ConfigValue.CREATOR.createFromParcel(data) : null;
                    int _result = setConfigValue(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_isFirstTimePowerOn: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = isFirstTimePowerOn();
                    reply.writeNoException();
                    // true is written as 1 and false as 0; the proxy reads any nonzero int as
                    // true.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_isOtaUpgradeSucceed: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = isOtaUpgradeSucceed();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_resetConfig: {
                    data.enforceInterface(DESCRIPTOR);
                    // The reset type is a single int, and the result goes back as 1 or 0.
                    int _arg0 = data.readInt();
                    boolean _result = resetConfig(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
            }
            // Unknown codes fall to Binder's default handling and run no method here.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client side: each method marshals into a pooled Parcel, calls transact with flags 0 so
         * it waits for the reply, and reads the reply in the order onTransact wrote it.
         */
        private static class Proxy implements IConfigurationRemoteService {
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
            public void registerObserver(IConfigurationServiceObserver observer)
                    throws RemoteException {
                // Recycled in finally, so both pooled parcels go back even when transact or
                // readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A null observer is sent as a null binder; otherwise the observer's binder
                    // goes across, and the service turns it back into an
                    // IConfigurationServiceObserver.
                    data.writeStrongBinder(observer != null ? observer.asBinder()
                            : null);
                    mRemote.transact(TRANSACTION_registerObserver, data,
                            reply, 0);
                    // Rethrows an exception the service reported; otherwise it consumes the
                    // no-exception header.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void unregisterObserver(IConfigurationServiceObserver observer)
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
            public ConfigValue getConfigValue(int inputSource, int option,
                    int valueType) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                ConfigValue _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The write order fixes onTransact's read order: getConfigValue(2, 7, 1) sends
                    // 2, 7, 1, and the service reads inputSource 2, option 7, valueType 1.
                    data.writeInt(inputSource);
                    data.writeInt(option);
                    data.writeInt(valueType);
                    mRemote.transact(TRANSACTION_getConfigValue, data,
                            reply, 0);
                    reply.readException();
                    // A flag of 0 means the service returned null; only a nonzero flag lets
                    // ConfigValue.CREATOR read a new object from the reply.
                    if (reply.readInt() != 0) {
                        _result = ConfigValue.CREATOR.createFromParcel(reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public int setConfigValue(int inputSource, int option,
                    ConfigValue value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(inputSource);
                    data.writeInt(option);
                    // Writes flag 1 and the value (with write flag 0, as for any argument), or
                    // flag 0 alone for a null value.
                    if (value != null) {
                        data.writeInt(1);
                        value.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_setConfigValue, data,
                            reply, 0);
                    reply.readException();
                    // The int result is read only after readException, because it follows the
                    // header in the reply.
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isFirstTimePowerOn() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_isFirstTimePowerOn, data,
                            reply, 0);
                    reply.readException();
                    // Any nonzero int counts as true.
                    _result = (reply.readInt() != 0);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isOtaUpgradeSucceed() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_isOtaUpgradeSucceed, data,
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
            public boolean resetConfig(int resetType) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Only the reset type is sent; the reply is the header and a 1/0 int.
                    data.writeInt(resetType);
                    mRemote.transact(TRANSACTION_resetConfig, data, reply, 0);
                    reply.readException();
                    _result = (reply.readInt() != 0);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }
        }
    }
}
