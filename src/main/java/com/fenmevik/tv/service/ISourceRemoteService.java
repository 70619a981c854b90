/*
 * Carries input-source control between processes: selecting the current, startup and PIP sources,
 * and reading their status, signal, names and video details. It also covers 3D modes and placing
 * or stopping the main and PIP output. Clients get the interface from Stub.asInterface, which
 * yields the local Stub in-process or a Proxy over a remote binder. Each Proxy method writes the
 * interface token and its arguments into a Parcel and sends them under a numbered transaction.
 * Stub.onTransact reads them in the same order, calls the service implementation and writes a
 * status followed by the result.
 */
package com.fenmevik.tv.service;

import android.graphics.Rect;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.fenmevik.tv.common.VideoInfo;

/**
 * Service for input sources: the current, startup and PIP sources, their signal and video info,
 * 3D modes and the screen output. Source events reach the registered ISourceServiceObserver.
 */
public interface ISourceRemoteService extends IInterface {
    /**
     * The observer crosses as a binder reference, so the service receives a handle to the client's
     * object and can call back into it later. No result is returned beyond the exception status.
     */
    void registerObserver(ISourceServiceObserver observer) throws RemoteException;

    /**
     * Uses the same binder-reference encoding as registerObserver. Because only a status comes
     * back, the caller cannot tell whether an observer was actually removed unless an exception is
     * rethrown.
     */
    void unregisterObserver(ISourceServiceObserver observer) throws RemoteException;

    /**
     * The boolean result crosses as a single int, and the Proxy treats any non-zero value as true.
     */
    boolean setCurrentInputSource(int source) throws RemoteException;

    /**
     * Same request and reply shape as setCurrentInputSource, but sent under its own transaction
     * code, so the two never reach each other's implementation.
     */
    boolean setStartupInputSource(int source) throws RemoteException;

    /**
     * Plain int reply, returned as the service wrote it; the Proxy applies no range check or
     * sentinel handling.
     */
    int getStartupInputSource() throws RemoteException;

    int getCurrentInputSource() throws RemoteException;

    /**
     * Sends no arguments; the reply holds the status and then one int.
     */
    int getLastTunerInputSource() throws RemoteException;

    /**
     * The source is written as an int before transact, and the reply is one int read after
     * readException.
     */
    int getInputSourceStatus(int source) throws RemoteException;

    int getPipSourceStatus() throws RemoteException;

    /**
     * Takes a source and answers with an int. The Proxy passes the service's value through
     * unchanged, so the meaning of its range rests entirely with the service.
     */
    int getSignalLevel(int source) throws RemoteException;

    /**
     * Sends only the token and reads back a boolean encoded as int 1 or 0.
     */
    boolean setOutputFullscreen() throws RemoteException;

    int getSignalQuality(int source) throws RemoteException;

    boolean is3DManualSwitchSupported() throws RemoteException;

    boolean isInCustomSource() throws RemoteException;

    /**
     * Can return null. writeIntArray marks a null array with length -1 and createIntArray turns
     * that back into null, while an empty array stays empty, so callers need to check before
     * indexing.
     */
    int[] getSupported3DModeList() throws RemoteException;

    int get3DMode(int source) throws RemoteException;

    /**
     * The name comes back through readString, which carries null as well as text, so a missing
     * name reaches the caller as null.
     */
    String getInputSourceName(int source) throws RemoteException;

    /**
     * Uses the same null-preserving array encoding as getSupported3DModeList. Across processes the
     * caller gets a fresh array built from the reply.
     */
    int[] getInputSourceArray() throws RemoteException;

    /**
     * Nullable result: the reply holds a presence flag, then the VideoInfo fields only when that
     * flag is 1.
     */
    VideoInfo getCurrentVideoInfo() throws RemoteException;

    VideoInfo getPipVideoInfo() throws RemoteException;

    /**
     * Over a Proxy the returned Rect is a new object built from the reply, so changing it does not
     * move the service's output rectangle; only setScreenOutputRect does that.
     */
    Rect getScreenOutputRect() throws RemoteException;

    /**
     * A null rect is allowed. The Proxy then writes a 0 flag alone and the Stub skips
     * unparcelling, so the implementation receives null.
     */
    boolean setScreenOutputRect(Rect rect) throws RemoteException;

    boolean stopOutput() throws RemoteException;

    /**
     * The flag travels as 1 or 0, and the Stub turns any non-zero int back into true before
     * calling the implementation.
     */
    boolean setPipStatus(boolean enable) throws RemoteException;

    boolean isPipEnabled() throws RemoteException;

    boolean setPipSource(int source) throws RemoteException;

    int getPipSource() throws RemoteException;

    boolean setPipScreenOutputRect(Rect rect) throws RemoteException;

    Rect getPipScreenOutputRect() throws RemoteException;

    /**
     * Returns nothing, so the caller learns of a failure only through a rethrown exception, never
     * through a value.
     */
    void savePipWindowState(int pipWindowState) throws RemoteException;

    int getPipWindowState() throws RemoteException;

    /**
     * Passes an int array that may be null. Across processes the Stub rebuilds it with
     * createIntArray, so the implementation works on its own copy and changes to it never reach
     * the caller.
     */
    boolean lockAvailableSources(int[] sourceTypes) throws RemoteException;

    /**
     * The reply uses the same null-preserving array layout as the other array getters.
     */
    int[] getConectedSourcesArray() throws RemoteException;

    static abstract class Stub extends Binder implements ISourceRemoteService {
        /**
         * Written first in every request and checked by enforceInterface on arrival. It is also
         * the key under which the Stub registers itself for in-process lookup.
         */
        private static final String DESCRIPTOR = "com.fenmevik.tv.service.ISourceRemoteService";
        /**
         * Codes run from 1 upward in declaration order. Each is used by exactly one Proxy method
         * and one onTransact case, so a new method needs a new, unused code on both sides.
         */
        static final int TRANSACTION_registerObserver = 1;
        static final int TRANSACTION_unregisterObserver = 2;
        static final int TRANSACTION_setCurrentInputSource = 3;
        static final int TRANSACTION_setStartupInputSource = 4;
        static final int TRANSACTION_getStartupInputSource = 5;
        static final int TRANSACTION_getCurrentInputSource = 6;
        static final int TRANSACTION_getLastTunerInputSource = 7;
        static final int TRANSACTION_getInputSourceStatus = 8;
        static final int TRANSACTION_getPipSourceStatus = 9;
        static final int TRANSACTION_getSignalLevel = 10;
        static final int TRANSACTION_setOutputFullscreen = 11;
        static final int TRANSACTION_getSignalQuality = 12;
        static final int TRANSACTION_is3DManualSwitchSupported = 13;
        static final int TRANSACTION_isInCustomSource = 14;
        static final int TRANSACTION_getSupported3DModeList = 15;
        static final int TRANSACTION_get3DMode = 16;
        static final int TRANSACTION_getInputSourceName = 17;
        static final int TRANSACTION_getInputSourceArray = 18;
        static final int TRANSACTION_getCurrentVideoInfo = 19;
        static final int TRANSACTION_getPipVideoInfo = 20;
        static final int TRANSACTION_getScreenOutputRect = 21;
        static final int TRANSACTION_setScreenOutputRect = 22;
        static final int TRANSACTION_stopOutput = 23;
        static final int TRANSACTION_setPipStatus = 24;
        static final int TRANSACTION_isPipEnabled = 25;
        static final int TRANSACTION_setPipSource = 26;
        static final int TRANSACTION_getPipSource = 27;
        static final int TRANSACTION_setPipScreenOutputRect = 28;
        static final int TRANSACTION_getPipScreenOutputRect = 29;
        static final int TRANSACTION_savePipWindowState = 30;
        static final int TRANSACTION_getPipWindowState = 31;
        static final int TRANSACTION_lockAvailableSources = 32;
        static final int TRANSACTION_getConectedSourcesArray = 33;

        public Stub() {
            // Registers this object under the descriptor, so asInterface in the same process
            // returns it directly and no parcelling happens.
            attachInterface(this, DESCRIPTOR);
        }

        public static ISourceRemoteService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A binder from this process returns the Stub itself, making every call a direct Java
            // call with arguments shared by reference. Any other binder gets a Proxy that marshals
            // each call.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if ((iin != null) && (iin instanceof ISourceRemoteService)) {
                return (ISourceRemoteService) iin;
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
            // Each case reads its arguments in the exact order the matching Proxy method wrote
            // them. It writes writeNoException before any result, because the Proxy calls
            // readException first and then reads the value.
            switch (code) {
                case INTERFACE_TRANSACTION:
                    // Answers the standard descriptor query without running any implementation
                    // code.
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_registerObserver: {
                    // enforceInterface throws a SecurityException when the leading token is not
                    // this descriptor, so a parcel meant for another interface never reaches the
                    // implementation.
                    data.enforceInterface(DESCRIPTOR);
                    ISourceServiceObserver _arg0 = ISourceServiceObserver.Stub
                            .asInterface(data.readStrongBinder());
                    // Nothing but the status is written, so the Proxy reads nothing after
                    // readException.
                    registerObserver(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterObserver: {
                    data.enforceInterface(DESCRIPTOR);
                    ISourceServiceObserver _arg0 = ISourceServiceObserver.Stub
                            .asInterface(data.readStrongBinder());
                    unregisterObserver(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setCurrentInputSource: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    // The implementation's boolean is written as int 1 or 0 after the no-exception
                    // status.
                    boolean _result = setCurrentInputSource(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setStartupInputSource: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    boolean _result = setStartupInputSource(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getStartupInputSource: {
                    data.enforceInterface(DESCRIPTOR);
                    // Int getters write the status and then exactly one int, matching the single
                    // readInt on the Proxy side.
                    int _result = getStartupInputSource();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getCurrentInputSource: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = getCurrentInputSource();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getLastTunerInputSource: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = getLastTunerInputSource();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getInputSourceStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    // The source argument has already been read from the request, so the
                    // implementation sees the caller's value unchanged.
                    int _result = getInputSourceStatus(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getPipSourceStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = getPipSourceStatus();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getSignalLevel: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _result = getSignalLevel(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setOutputFullscreen: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = setOutputFullscreen();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getSignalQuality: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _result = getSignalQuality(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_is3DManualSwitchSupported: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = is3DManualSwitchSupported();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_isInCustomSource: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = isInCustomSource();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getSupported3DModeList: {
                    data.enforceInterface(DESCRIPTOR);
                    // A null array from the implementation is acceptable here.
                    int[] _result = getSupported3DModeList();
                    reply.writeNoException();
                    // A null array is written with length -1 and arrives as null.
                    reply.writeIntArray(_result);
                    return true;
                }
                case TRANSACTION_get3DMode: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _result = get3DMode(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getInputSourceName: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    // writeString also accepts null, which the Proxy's readString returns as null.
                    String _result = getInputSourceName(_arg0);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getInputSourceArray: {
                    data.enforceInterface(DESCRIPTOR);
                    int[] _result = getInputSourceArray();
                    reply.writeNoException();
                    reply.writeIntArray(_result);
                    return true;
                }
                case TRANSACTION_getCurrentVideoInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    VideoInfo _result = getCurrentVideoInfo();
                    reply.writeNoException();
                    // A null result is sent as a 0 flag alone.
                    if (_result != null) {
                        reply.writeInt(1);
                        // Parcelable results are written with flags 0, meaning an ordinary return
                        // value with no special write options.
                        _result.writeToParcel(reply, 0);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_getPipVideoInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    VideoInfo _result = getPipVideoInfo();
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, 0);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_getScreenOutputRect: {
                    data.enforceInterface(DESCRIPTOR);
                    // Rect results use the same flag-then-fields layout as VideoInfo.
                    Rect _result = getScreenOutputRect();
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, 0);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_setScreenOutputRect: {
                    data.enforceInterface(DESCRIPTOR);
                    Rect _arg0 = null;
                    // The flag must be read before the fields so the parcel position lines up with
                    // what the Proxy wrote. A flag of 0 leaves _arg0 null.
                    if (0 != data.readInt()) {
                        _arg0 = Rect.CREATOR.createFromParcel(data);
                    }
                    boolean _result = setScreenOutputRect(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_stopOutput: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = stopOutput();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setPipStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    // Any non-zero int becomes true, so 1 and 2 both enable.
                    boolean _arg0 = 0 != data.readInt();
                    boolean _result = setPipStatus(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_isPipEnabled: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = isPipEnabled();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setPipSource: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    boolean _result = setPipSource(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getPipSource: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = getPipSource();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setPipScreenOutputRect: {
                    data.enforceInterface(DESCRIPTOR);
                    Rect _arg0 = null;
                    // Same nullable decoding as setScreenOutputRect. A 0 flag hands the
                    // implementation a null rect, and no Rect bytes are consumed.
                    if (0 != data.readInt()) {
                        _arg0 = Rect.CREATOR.createFromParcel(data);
                    }
                    boolean _result = setPipScreenOutputRect(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getPipScreenOutputRect: {
                    data.enforceInterface(DESCRIPTOR);
                    Rect _result = getPipScreenOutputRect();
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, 0);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_savePipWindowState: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    savePipWindowState(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getPipWindowState: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = getPipWindowState();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_lockAvailableSources: {
                    data.enforceInterface(DESCRIPTOR);
                    // createIntArray reads a length and then that many ints. A length of -1 yields
                    // null, so lockAvailableSources can receive null.
                    int[] _arg0 = data.createIntArray();
                    boolean _result = lockAvailableSources(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getConectedSourcesArray: {
                    data.enforceInterface(DESCRIPTOR);
                    int[] _result = getConectedSourcesArray();
                    reply.writeNoException();
                    reply.writeIntArray(_result);
                    return true;
                }
            }
            // Unknown codes go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ISourceRemoteService {
            /**
             * The remote binder every request is sent through; asBinder returns it so this Proxy
             * can be handed on as the remote object.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Returns the same token the Proxy writes into every request.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void registerObserver(ISourceServiceObserver observer)
                    throws RemoteException {
                // Both parcels come from the shared pool and are returned in the finally block,
                // even when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A null observer is written as a null binder reference.
                    data.writeStrongBinder(observer != null ? observer.asBinder() : null);
                    // Flags 0 make this a two-way call; the thread waits here until the service's
                    // onTransact returns.
                    mRemote.transact(TRANSACTION_registerObserver, data, reply, 0);
                    // Rethrows any exception the service reported, so a failed registration
                    // surfaces to the caller here.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void unregisterObserver(ISourceServiceObserver observer)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(observer != null ? observer.asBinder() : null);
                    mRemote.transact(TRANSACTION_unregisterObserver, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean setCurrentInputSource(int source) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(source);
                    mRemote.transact(TRANSACTION_setCurrentInputSource, data, reply, 0);
                    reply.readException();
                    // Any non-zero int counts as true.
                    _result = 0 != reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public boolean setStartupInputSource(int source) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(source);
                    mRemote.transact(TRANSACTION_setStartupInputSource, data, reply, 0);
                    reply.readException();
                    _result = 0 != reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public int getStartupInputSource() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getStartupInputSource, data, reply, 0);
                    reply.readException();
                    // Reads exactly one int, matching the single writeInt in the Stub case.
                    // Reading more or fewer would misalign nothing here only because nothing
                    // follows.
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public int getCurrentInputSource() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getCurrentInputSource, data, reply, 0);
                    reply.readException();
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public int getLastTunerInputSource() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getLastTunerInputSource, data, reply, 0);
                    reply.readException();
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public int getInputSourceStatus(int source) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(source);
                    // The result variable is assigned only after a successful readException, so an
                    // exception skips both the read and the return.
                    mRemote.transact(TRANSACTION_getInputSourceStatus, data, reply, 0);
                    reply.readException();
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public int getPipSourceStatus() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getPipSourceStatus, data, reply, 0);
                    reply.readException();
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public int getSignalLevel(int source) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(source);
                    mRemote.transact(TRANSACTION_getSignalLevel, data, reply, 0);
                    reply.readException();
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public boolean setOutputFullscreen() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_setOutputFullscreen, data, reply, 0);
                    reply.readException();
                    _result = 0 != reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public int getSignalQuality(int source) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(source);
                    mRemote.transact(TRANSACTION_getSignalQuality, data, reply, 0);
                    reply.readException();
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public boolean is3DManualSwitchSupported() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_is3DManualSwitchSupported, data, reply, 0);
                    reply.readException();
                    _result = 0 != reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isInCustomSource() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_isInCustomSource, data, reply, 0);
                    reply.readException();
                    _result = 0 != reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public int[] getSupported3DModeList() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int[] _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getSupported3DModeList, data, reply, 0);
                    reply.readException();
                    // createIntArray returns null when the Stub wrote length -1, so this method
                    // can return null.
                    _result = reply.createIntArray();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public int get3DMode(int source) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(source);
                    mRemote.transact(TRANSACTION_get3DMode, data, reply, 0);
                    reply.readException();
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public String getInputSourceName(int source) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(source);
                    mRemote.transact(TRANSACTION_getInputSourceName, data, reply, 0);
                    reply.readException();
                    // Returns null when the service wrote a null name.
                    _result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public int[] getInputSourceArray() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int[] _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getInputSourceArray, data, reply, 0);
                    reply.readException();
                    _result = reply.createIntArray();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public VideoInfo getCurrentVideoInfo() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                VideoInfo _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getCurrentVideoInfo, data, reply, 0);
                    reply.readException();
                    // A flag of 1 means VideoInfo fields follow and are unparcelled into a new
                    // object. A flag of 0 means nothing follows and the result is null.
                    if (0 != reply.readInt()) {
                        _result = VideoInfo.CREATOR.createFromParcel(reply);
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
            public VideoInfo getPipVideoInfo() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                VideoInfo _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getPipVideoInfo, data, reply, 0);
                    reply.readException();
                    if (0 != reply.readInt()) {
                        _result = VideoInfo.CREATOR.createFromParcel(reply);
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
            public Rect getScreenOutputRect() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                Rect _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getScreenOutputRect, data, reply, 0);
                    reply.readException();
                    if (0 != reply.readInt()) {
                        // Creates a fresh Rect from the reply, detached from any object inside the
                        // service.
                        _result = Rect.CREATOR.createFromParcel(reply);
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
            public boolean setScreenOutputRect(Rect rect) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Writes a presence flag, then the Rect fields only when non-null, which is
                    // the layout the Stub expects.
                    if (rect != null) {
                        data.writeInt(1);
                        rect.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_setScreenOutputRect, data, reply, 0);
                    reply.readException();
                    _result = 0 != reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public boolean stopOutput() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_stopOutput, data, reply, 0);
                    reply.readException();
                    _result = 0 != reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public boolean setPipStatus(boolean enable) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // True is sent as 1 and false as 0.
                    data.writeInt(enable ? 1 : 0);
                    mRemote.transact(TRANSACTION_setPipStatus, data, reply, 0);
                    reply.readException();
                    _result = 0 != reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isPipEnabled() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_isPipEnabled, data, reply, 0);
                    reply.readException();
                    _result = 0 != reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public boolean setPipSource(int source) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(source);
                    mRemote.transact(TRANSACTION_setPipSource, data, reply, 0);
                    reply.readException();
                    _result = 0 != reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public int getPipSource() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getPipSource, data, reply, 0);
                    reply.readException();
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public boolean setPipScreenOutputRect(Rect rect) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (rect != null) {
                        data.writeInt(1);
                        rect.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_setPipScreenOutputRect, data, reply, 0);
                    reply.readException();
                    _result = 0 != reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public Rect getPipScreenOutputRect() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                Rect _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getPipScreenOutputRect, data, reply, 0);
                    reply.readException();
                    // Same flag-first decoding as getScreenOutputRect. Reading the flag before the
                    // fields keeps the reply position correct.
                    if (0 != reply.readInt()) {
                        _result = Rect.CREATOR.createFromParcel(reply);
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
            public void savePipWindowState(int pipWindowState) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(pipWindowState);
                    mRemote.transact(TRANSACTION_savePipWindowState, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getPipWindowState() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getPipWindowState, data, reply, 0);
                    reply.readException();
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public boolean lockAvailableSources(int[] sourceTypes)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A null array is written as length -1 and arrives at the service as null.
                    // Otherwise the length is followed by each element.
                    data.writeIntArray(sourceTypes);
                    mRemote.transact(TRANSACTION_lockAvailableSources, data, reply, 0);
                    reply.readException();
                    _result = 0 != reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public int[] getConectedSourcesArray() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int[] _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getConectedSourcesArray, data, reply, 0);
                    reply.readException();
                    // Returns null when the service reported a null array, or a new array with the
                    // received elements.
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
