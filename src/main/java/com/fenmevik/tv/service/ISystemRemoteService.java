/*
 * Defines the cross-process contract for a TV system service and the Binder plumbing that carries
 * each call. A client turns an IBinder into this interface through Stub.asInterface. In the same
 * process it gets the service object itself; otherwise it gets a Proxy that writes the call's
 * arguments into a Parcel, sends them under a transaction code and reads back an exception status
 * and then the result. On the service side Stub.onTransact reads the arguments in the same order,
 * calls the abstract method that the implementing class supplies and writes the reply. Proxy and
 * Stub must agree on DESCRIPTOR, on every transaction number and on the order of every parcel
 * field, or calls decode the wrong values.
 */
package com.fenmevik.tv.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Service for system functions: OEM commands, MEMC, sleep timer, peripheral upgrades and the
 * external control port.
 */
public interface ISystemRemoteService extends IInterface {
    /**
     * The observer crosses the process boundary as its binder; a null observer is sent as a null
     * binder rather than failing in the proxy.
     */
    void registerObserver(ISystemServiceObserver observer)
            throws RemoteException;

    /**
     * The proxy sends the observer's binder exactly as registerObserver does, so registering and
     * unregistering the same observer object put the same binder on the wire.
     */
    void unregisterObserver(ISystemServiceObserver observer)
            throws RemoteException;

    /**
     * The service fills {@code response}; the proxy copies it back into the caller's array.
     */
    int oemCommandInterface(String command, String[] response)
            throws RemoteException;

    /**
     * The boolean result travels as an int, 1 for true and 0 for false, and any non-zero value
     * read back counts as true.
     */
    boolean saveMemcMode(int mode) throws RemoteException;

    /**
     * isCustomSource is sent as an int 1 or 0, and the service reads any non-zero value as true.
     */
    int loadMemcMode(boolean isCustomSource) throws RemoteException;

    /**
     * The three arguments are written and read in declaration order: screenOn, then audioOn, then
     * powerFlag.
     */
    boolean setScreenShutdownState(boolean screenOn, boolean audioOn,
            int powerFlag) throws RemoteException;

    /**
     * enable goes out as 1 or 0, and waitTime follows it as a plain int.
     */
    boolean setSleepTimerMode(boolean enable, int waitTime)
            throws RemoteException;

    int getLeftTimeToSleepMode() throws RemoteException;

    boolean isSleepTimerModeEnabled() throws RemoteException;

    void updateFrc() throws RemoteException;

    /**
     * path and tvName are written as parcel strings around the int deviceType, so the service
     * reads string, int, string in that order.
     */
    boolean upgradePeripheralDevice(String path, int deviceType, String tvName)
            throws RemoteException;

    /**
     * The version comes back as a parcel string and is handed to the caller as it was read,
     * including when it is null.
     */
    String getPeripheralDeviceVersion(int deviceType) throws RemoteException;

    void updateBacklightDriver() throws RemoteException;

    boolean getExternalControlStatus() throws RemoteException;

    boolean turnOffExternalControl() throws RemoteException;

    /**
     * The whole buffer is written with its own length prefix, and len follows as a separate int,
     * so the service receives both the array's length and len.
     */
    boolean writeToExternalControl(int action, byte[] buffer, int len)
            throws RemoteException;

    boolean initExternalControl() throws RemoteException;

    /**
     * Base class for the service side: an implementation extends it, supplies the interface
     * methods, and onTransact turns each incoming parcel into a call on them.
     */
    static abstract class Stub extends Binder implements ISystemRemoteService {
        /**
         * Written as the interface token at the start of every proxy call, checked by
         * enforceInterface in each handled case, and returned for INTERFACE_TRANSACTION.
         */
        private static final String DESCRIPTOR = "com.fenmevik.tv.service.ISystemRemoteService";
        /**
         * Transaction codes identify methods on the wire; the proxy sends these numbers and the
         * switch in onTransact matches them, so changing or reordering one side alone routes calls
         * to the wrong method.
         */
        static final int TRANSACTION_registerObserver = 1;
        static final int TRANSACTION_unregisterObserver = 2;
        static final int TRANSACTION_oemCommandInterface = 3;
        static final int TRANSACTION_saveMemcMode = 4;
        static final int TRANSACTION_loadMemcMode = 5;
        static final int TRANSACTION_setScreenShutdownState = 6;
        static final int TRANSACTION_setSleepTimerMode = 7;
        static final int TRANSACTION_getLeftTimeToSleepMode = 8;
        static final int TRANSACTION_isSleepTimerModeEnabled = 9;
        static final int TRANSACTION_updateFrc = 10;
        static final int TRANSACTION_upgradePeripheralDevice = 11;
        static final int TRANSACTION_getPeripheralDeviceVersion = 12;
        static final int TRANSACTION_updateBacklightDriver = 13;
        static final int TRANSACTION_getExternalControlStatus = 14;
        static final int TRANSACTION_turnOffExternalControl = 15;
        static final int TRANSACTION_writeToExternalControl = 16;
        static final int TRANSACTION_initExternalControl = 17;

        /**
         * Attaching the descriptor makes queryLocalInterface on this binder return this object,
         * which is how asInterface avoids a proxy inside the service's own process.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local object when the binder lives in this process,
         * and otherwise a new Proxy that marshals every call.
         */
        public static ISystemRemoteService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // For a binder from another process queryLocalInterface returns null, so control falls
            // through to the proxy.
            if ((iin != null) && (iin instanceof ISystemRemoteService)) {
                return (ISystemRemoteService) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            // The stub is its own binder, and this is the object handed to other processes.
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply,
                int flags) throws RemoteException {
            // Each case reads arguments in the order the matching proxy method wrote them, calls
            // the implementation, and writes the status before any result.
            switch (code) {
                // Answers the framework's descriptor query without an interface token, so no
                // enforceInterface call is made here.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_registerObserver: {
                    // Reads and checks the interface token the proxy wrote first;
                    // Parcel.enforceInterface throws SecurityException when the token does not
                    // match DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    ISystemServiceObserver _arg0 = ISystemServiceObserver.Stub
                            .asInterface(data.readStrongBinder());
                    registerObserver(_arg0);
                    // The no-exception status must precede any result, because the proxy calls
                    // readException before reading anything else.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterObserver: {
                    data.enforceInterface(DESCRIPTOR);
                    ISystemServiceObserver _arg0 = ISystemServiceObserver.Stub
                            .asInterface(data.readStrongBinder());
                    unregisterObserver(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_oemCommandInterface: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    // The proxy sent only a length. For example, a caller's String[2] arrives as
                    // 2, and -1 stands for a null array.
                    int _arg1_length = data.readInt();
                    // A negative length yields null; otherwise a new array of that size, all
                    // nulls, is handed to the implementation to fill.
                    String[] _arg1 = (_arg1_length < 0) ? null
                            : new String[_arg1_length];
                    int _result = oemCommandInterface(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    // Sent back after the result, in the order the proxy reads.
                    reply.writeStringArray(_arg1);
                    return true;
                }
                case TRANSACTION_saveMemcMode: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    // The boolean result is written as 1 or 0 because the reply carries it as an
                    // int.
                    boolean _result = saveMemcMode(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_loadMemcMode: {
                    data.enforceInterface(DESCRIPTOR);
                    // Any non-zero int becomes true, matching the proxy, which writes 1 or 0.
                    boolean _arg0 = (data.readInt() != 0);
                    int _result = loadMemcMode(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setScreenShutdownState: {
                    data.enforceInterface(DESCRIPTOR);
                    // screenOn, audioOn and powerFlag are read in exactly the order
                    // setScreenShutdownState's proxy writes them.
                    boolean _arg0 = (data.readInt() != 0);
                    boolean _arg1 = (data.readInt() != 0);
                    int _arg2 = data.readInt();
                    boolean _result = setScreenShutdownState(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setSleepTimerMode: {
                    data.enforceInterface(DESCRIPTOR);
                    // The enable flag comes first and waitTime second, as the proxy writes them.
                    boolean _arg0 = (data.readInt() != 0);
                    int _arg1 = data.readInt();
                    boolean _result = setSleepTimerMode(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getLeftTimeToSleepMode: {
                    data.enforceInterface(DESCRIPTOR);
                    // There are no arguments; only the interface token precedes this call.
                    int _result = getLeftTimeToSleepMode();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_isSleepTimerModeEnabled: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = isSleepTimerModeEnabled();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_updateFrc: {
                    data.enforceInterface(DESCRIPTOR);
                    // For void methods the reply holds only the status, and the proxy reads
                    // nothing after readException.
                    updateFrc();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_upgradePeripheralDevice: {
                    data.enforceInterface(DESCRIPTOR);
                    // The fields are read as string, int, string, mirroring the order of path,
                    // deviceType and tvName in the proxy.
                    String _arg0 = data.readString();
                    int _arg1 = data.readInt();
                    String _arg2 = data.readString();
                    boolean _result = upgradePeripheralDevice(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getPeripheralDeviceVersion: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    String _result = getPeripheralDeviceVersion(_arg0);
                    reply.writeNoException();
                    // writeString accepts null, so a null version reaches the caller as null.
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_updateBacklightDriver: {
                    data.enforceInterface(DESCRIPTOR);
                    // Like updateFrc, this carries no arguments and no result beyond the status.
                    updateBacklightDriver();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getExternalControlStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    // Each external-control query returns its boolean as a 1 or 0 int.
                    boolean _result = getExternalControlStatus();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_turnOffExternalControl: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = turnOffExternalControl();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_writeToExternalControl: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    // createByteArray reads the length prefix written by writeByteArray and
                    // returns null when the proxy sent a null buffer.
                    byte[] _arg1 = data.createByteArray();
                    // len is read after the bytes, so the buffer has to be consumed first for this
                    // int to line up.
                    int _arg2 = data.readInt();
                    boolean _result = writeToExternalControl(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_initExternalControl: {
                    data.enforceInterface(DESCRIPTOR);
                    // Like the other external-control calls it takes no arguments, and its boolean
                    // result is sent as an int.
                    boolean _result = initExternalControl();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
            }
            // Codes not handled above go to Binder's own handling, which covers the framework's
            // codes and reports false for the rest.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ISystemRemoteService {
            /**
             * The remote service's binder, fixed at construction; every call is sent through it.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder, not the proxy, so passing this interface on to
                // another process forwards the real service.
                return mRemote;
            }

            /**
             * Reports the same descriptor the proxy writes as its interface token.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void registerObserver(ISystemServiceObserver observer)
                    throws RemoteException {
                // Parcels come from a shared pool and are returned in finally, so they are
                // recycled even when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The binder written here is what the service side rebuilds into an observer
                    // with ISystemServiceObserver.Stub.asInterface.
                    data.writeStrongBinder(observer != null ? observer.asBinder()
                            : null);
                    mRemote.transact(TRANSACTION_registerObserver, data,
                            reply, 0);
                    // Rethrows an exception the service side recorded in the reply; otherwise it
                    // consumes the status so the reply's data comes next.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void unregisterObserver(ISystemServiceObserver observer)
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
            public int oemCommandInterface(String command, String[] response)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(command);
                    // Only the length goes out; the service fills the array.
                    if (response == null) {
                        // -1 marks a null array, and the stub turns it back into null before
                        // calling the implementation.
                        data.writeInt(-1);
                    } else {
                        data.writeInt(response.length);
                    }
                    mRemote.transact(TRANSACTION_oemCommandInterface, data,
                            reply, 0);
                    reply.readException();
                    _result = reply.readInt();
                    // Reads after the int result, matching the order the stub writes, and fills
                    // the caller's own array in place; the stub writes back an array of the length
                    // that was sent.
                    reply.readStringArray(response);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public boolean saveMemcMode(int mode) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(mode);
                    mRemote.transact(TRANSACTION_saveMemcMode, data, reply, 0);
                    reply.readException();
                    // Any non-zero int in the reply is true.
                    _result = (reply.readInt() != 0);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public int loadMemcMode(boolean isCustomSource)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The boolean goes out as 1 or 0 because the parcel carries it as an int.
                    data.writeInt(isCustomSource ? 1 : 0);
                    mRemote.transact(TRANSACTION_loadMemcMode, data, reply, 0);
                    reply.readException();
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public boolean setScreenShutdownState(boolean screenOn,
                    boolean audioOn, int powerFlag) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(screenOn ? 1 : 0);
                    data.writeInt(audioOn ? 1 : 0);
                    // The write order here must stay identical to the read order in the stub's
                    // setScreenShutdownState case.
                    data.writeInt(powerFlag);
                    mRemote.transact(TRANSACTION_setScreenShutdownState, data,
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
            public boolean setSleepTimerMode(boolean enable, int waitTime)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(enable ? 1 : 0);
                    // waitTime is sent as it was given; the proxy does no range check on it.
                    data.writeInt(waitTime);
                    mRemote.transact(TRANSACTION_setSleepTimerMode, data,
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
            public int getLeftTimeToSleepMode() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getLeftTimeToSleepMode, data,
                            reply, 0);
                    reply.readException();
                    // The int result is returned as the service wrote it.
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isSleepTimerModeEnabled() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_isSleepTimerModeEnabled, data,
                            reply, 0);
                    reply.readException();
                    // Decoded the same way as every other boolean reply: non-zero means true.
                    _result = (reply.readInt() != 0);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public void updateFrc() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // There are no arguments and no result; the call returns once the service has
                    // written its status.
                    mRemote.transact(TRANSACTION_updateFrc, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean upgradePeripheralDevice(String path, int deviceType,
                    String tvName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The order string, int, string must match the stub's reads, because the
                    // parcel has no field names.
                    data.writeString(path);
                    data.writeInt(deviceType);
                    data.writeString(tvName);
                    mRemote.transact(TRANSACTION_upgradePeripheralDevice, data,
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
            public String getPeripheralDeviceVersion(int deviceType)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(deviceType);
                    mRemote.transact(TRANSACTION_getPeripheralDeviceVersion, data,
                            reply, 0);
                    reply.readException();
                    // May be null when the service wrote a null string.
                    _result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public void updateBacklightDriver() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_updateBacklightDriver, data,
                            reply, 0);
                    // Only the status is read back, so a service-side exception is rethrown here.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean getExternalControlStatus() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getExternalControlStatus, data,
                            reply, 0);
                    reply.readException();
                    // 1 or 0 from the service becomes the returned boolean.
                    _result = (reply.readInt() != 0);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public boolean turnOffExternalControl() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_turnOffExternalControl, data,
                            reply, 0);
                    reply.readException();
                    // Decoded like the other boolean replies, with non-zero as true.
                    _result = (reply.readInt() != 0);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public boolean writeToExternalControl(int action, byte[] buffer,
                    int len) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(action);
                    // writeByteArray writes a length prefix and then the bytes; a null buffer is
                    // written as length -1 and arrives as null.
                    data.writeByteArray(buffer);
                    // len goes after the bytes, matching the stub, which reads it only after
                    // createByteArray.
                    data.writeInt(len);
                    mRemote.transact(TRANSACTION_writeToExternalControl, data,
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
            public boolean initExternalControl() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_initExternalControl, data,
                            reply, 0);
                    reply.readException();
                    // Returns true only when the service wrote a non-zero int.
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
