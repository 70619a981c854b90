/*
 * Defines a one-way Binder callback contract for two system events. The first is a sleep-timer
 * expiration warning with no arguments. The second is an externally read action carrying an int
 * and an optional ConfigValue. The Proxy sends each call as a fire-and-forget transaction, and
 * Stub.onTransact checks the descriptor token, rebuilds the arguments and calls the subclass. The
 * optional ConfigValue is framed by a presence int so that null survives the trip.
 */
package com.fenmevik.tv.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.fenmevik.tv.common.ConfigValue;

public interface ISystemServiceObserver extends IInterface {
    void onSleepTimerExpirationWarning() throws RemoteException;

    void onReadFromExternalControl(int action, ConfigValue value)
            throws RemoteException;

    static abstract class Stub extends Binder implements ISystemServiceObserver {
        private static final String DESCRIPTOR = "com.fenmevik.tv.service.ISystemServiceObserver";
        static final int TRANSACTION_onSleepTimerExpirationWarning = 1;
        /**
         * Codes 1 and 2 map Proxy calls to the onTransact branches. Changing one side alone routes
         * events to the wrong method.
         */
        static final int TRANSACTION_onReadFromExternalControl = 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ISystemServiceObserver asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if ((iin != null) && (iin instanceof ISystemServiceObserver)) {
                return (ISystemServiceObserver) iin;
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
                case TRANSACTION_onSleepTimerExpirationWarning:
                    data.enforceInterface(DESCRIPTOR);
                    // This call carries no arguments, so only the interface token is checked
                    // before dispatch.
                    this.onSleepTimerExpirationWarning();
                    return true;
                case TRANSACTION_onReadFromExternalControl:
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    ConfigValue _arg1;
                    // A 0 here means the sender passed null and no ConfigValue bytes follow.
                    // Otherwise CREATOR rebuilds the object from the bytes after the marker. For
                    // example, (5, 1, config fields) gives action 5 and a new ConfigValue, while
                    // (5, 0) gives action 5 and null.
                    if (0 != data.readInt()) {
                        _arg1 = ConfigValue.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    this.onReadFromExternalControl(_arg0, _arg1);
                    return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ISystemServiceObserver {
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
            public void onSleepTimerExpirationWarning() throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(
                            TRANSACTION_onSleepTimerExpirationWarning,
                            data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void onReadFromExternalControl(int action, ConfigValue config)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(action);
                    // The presence int must come before the ConfigValue's own fields because
                    // onTransact reads it first to decide whether to call createFromParcel.
                    if (config != null) {
                        data.writeInt(1);
                        config.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // One-way: this returns without waiting for onReadFromExternalControl to run,
                    // and nothing it throws comes back here.
                    mRemote.transact(
                            TRANSACTION_onReadFromExternalControl,
                            data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }
    }
}
