// Stands in for the native "media.camera" service: it takes a callback binder by transaction 4
// and tells every registered callback when a process requires or frees a camera.
package com.fenmevik.camera;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

/** Register with ServiceManager.addService("media.camera", new CameraService()). */
public class CameraService extends Binder {
    private static final String DESCRIPTOR = "android.hardware.ICameraService";
    private static final int REGISTER_CALLBACK = 4;

    private final List<ICallbackforNativeService> mCallbacks = new ArrayList<>();

    public CameraService() {
        super(DESCRIPTOR);
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        if (code != REGISTER_CALLBACK) {
            // Only transaction 4 is handled; every other code goes to Binder's default handling,
            // whereas the real camera service answers many transactions.
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        mCallbacks.add(ICallbackforNativeService.Stub.asInterface(data.readStrongBinder()));
        return true;
    }

    /** Process {@code pid} opened camera {@code cameraId}. */
    public void required(int pid, int cameraId) throws RemoteException {
        for (ICallbackforNativeService callback : mCallbacks) {
            callback.onRequired(pid, cameraId);
        }
    }

    /** Process {@code pid} released camera {@code cameraId}. */
    public void freed(int pid, int cameraId) throws RemoteException {
        for (ICallbackforNativeService callback : mCallbacks) {
            callback.onFree(pid, cameraId);
        }
    }
}
