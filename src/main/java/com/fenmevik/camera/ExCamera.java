/*
 * Registers a binder callback with the native camera service found under "media.camera" and passes
 * its required and free notifications about a camera to one app-supplied ICallback. The
 * constructor builds the stub and sends it to the service in one transaction. Binder threads then
 * post each notification as a Message, and MyHandler delivers it on the handler's thread.
 * Notifications whose process id equals this process's own id are dropped before posting, so the
 * app only hears about other processes.
 */
package com.fenmevik.camera;

import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

public class ExCamera {
    private static final String TAG = "ExCamera";

    public interface ICallback
    {
        public void onRequired(int proc, int cameraid);
        public void onFree(int proc, int cameraid);
    }
    
    private static ICallbackforNativeService mBinder;
    private ICallback mcallback;

    private static ExCamera sInstance = null;
    private Handler mHandler = new MyHandler();
    
    private ExCamera() {
        mBinder = new ICallbackforNativeService.Stub() {
            @Override
            public void onRequired(int proc, int cameraid){
                int selfpid = android.os.Process.myPid();
                if(selfpid == proc) return;
                // Posting the message, rather than calling mcallback here, moves delivery off the
                // binder thread onto mHandler's Looper thread; arg1 carries proc and arg2 carries
                // cameraid.
                Message msg = Message.obtain(mHandler, MyHandler.MSG_REQUER, proc,cameraid);
                mHandler.sendMessage(msg);
            }

            @Override
            public void onFree(int proc, int cameraid){
                int selfpid = android.os.Process.myPid();
                if(selfpid == proc) return;
                Message msg = Message.obtain(mHandler, MyHandler.MSG_FREE, proc,cameraid);
                mHandler.sendMessage(msg);

            }
        };

        setListenerToNativeService(mBinder.asBinder());
    }

    /**
     * The first call builds the single instance, which registers with the camera service and ties
     * MyHandler to the calling thread's Looper.
     */
    public static ExCamera getInstance(){
        if(sInstance == null) sInstance = new ExCamera();
        return sInstance;
    }

    private static final int NATIVE_SERVICE_TRANSACT_REGIST_BINDER = 4;
    private void setListenerToNativeService(IBinder cbBinder) {
        try {
            IBinder cameraService = ServiceManager.getService("media.camera");
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            data.writeInterfaceToken(cameraService.getInterfaceDescriptor());
            data.writeStrongBinder(cbBinder);

            // This is a synchronous call with code 4 and flags 0, and the reply parcel is never
            // read; a RemoteException is only logged, which leaves the instance built but not
            // registered.
            cameraService.transact(NATIVE_SERVICE_TRANSACT_REGIST_BINDER, data, reply, 0);
        } catch (RemoteException e) {
            Log.e(TAG, "Failed when connect to native camera service");
        }
    }

    class MyHandler extends Handler {
        public static final int MSG_FREE = 0;
        public static final int MSG_REQUER = 1;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_FREE:
                    Log.d(TAG, "handleMessage onfree E");
                    if(mcallback != null){
                        mcallback.onFree(msg.arg1,msg.arg2);
                    }
                    Log.d(TAG, "handleMessage onfree X");
                    break;
                case MSG_REQUER:
                    Log.d(TAG, "handleMessage onrequired E");
                    if(mcallback != null){
                        mcallback.onRequired(msg.arg1,msg.arg2);
                    }
                    Log.d(TAG, "handleMessage onrequired X");
                    break;
            }
        }
    }

    public void setcallback(ICallback cb){
        // Replaces any earlier callback; passing null stops delivery, because the handler checks
        // for null.
        mcallback = cb;
    }
}
