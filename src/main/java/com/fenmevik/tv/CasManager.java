package com.fenmevik.tv;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.fenmevik.tv.cas.CasInfo;
import com.fenmevik.tv.dtv.ICasListener;
import com.fenmevik.tv.internal.BaseManager;
import com.fenmevik.tv.service.ICasRemoteService;
import com.fenmevik.tv.service.ICasServiceObserver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The CasManager class provides access to state related information with CAS
 * service. It also provides APIs to send commands to CAS service using CAS
 * protocol. It provides a listener API that can be used by applications to
 * listen to cas events.
 */
public final class CasManager extends BaseManager {
    /**
     * Every query and command here shares the single CasInfo in mManagerCasInfo. Each call resets
     * it with initDefaultValues, so a caller still holding an earlier result will see it reset.
     */
    private static final String TAG = CasManager.class.getSimpleName();
    private static boolean DEBUG = false;

    private ICasRemoteService mCasRemoteService;
    private ICasServiceObserver mServiceObserver;
    private List<ICasListener> mListeners = new CopyOnWriteArrayList<ICasListener>();

    // Hard-coded value used for testing
    private static final boolean USE_CAS_SERVICE_EMULATOR = false;
    /**
     * When the service is unbound or a remote call fails, the caller gets this shared instance
     * filled with default values.
     */
    private CasInfo mManagerCasInfo =  null;

    CasManager(Context context) {
        super(context);

        if(DEBUG) Log.d(TAG, "CasManager...construct is coming ");
        if (mManagerCasInfo == null) {
            mManagerCasInfo = new CasInfo();
        }
        ServiceConnection sc = new ServiceConnection() {

            @Override
            public void onServiceConnected(ComponentName className, IBinder service) {
				// A null binder is only logged. asInterface returns null for it, so
				// mCasRemoteService stays null and checkAllServicesBound keeps reporting false,
				// even though onServiceBound still runs.
				if (service == null) {
            			Log.e(TAG,"CasManager onServiceConnected,service" + service);
				}
                mCasRemoteService = ICasRemoteService.Stub.asInterface(service);
                if (DEBUG) {
                    Log.d(TAG, "onServiceConnected... remote service: " + mCasRemoteService);
                }
                mServiceObserver = new ServiceObserver();
                try {
                    if (mCasRemoteService != null) {
                        mCasRemoteService.registerObserver(mServiceObserver);
                    }
                } catch (RemoteException e) {
                    Log.e(TAG, "registerObserver failed!:", e);
                }
                onServiceBound();
            }

            @Override
            public void onServiceDisconnected(ComponentName className) {
                // onServiceUnbound runs while mCasRemoteService still holds the old proxy.
                // Clearing the field afterwards makes checkAllServicesBound and disconnect treat
                // the service as gone.
                onServiceUnbound();
                mCasRemoteService = null;
                if (DEBUG) {
                    Log.d(TAG, "onServiceDisconnected... remote service: " + mCasRemoteService);
                }
            }
        };

        // FenmevikTv CasService start and bind
        boolean ret = createServiceBinding(sc, "com.fenmevik.tv.service", "com.fenmevik.tv.service.CasService");
        if (ret == false) {
            Log.e(TAG, "Service binding FAILED.");
        } else {
            Log.e(TAG, "Service binding SUCCEEDED.");
        }
    }

    @Override
    protected boolean checkAllServicesBound() {
        // Bound means only that the proxy field is set: onServiceConnected sets it and
        // onServiceDisconnected clears it.
        return null != mCasRemoteService;
    }

    @Override
    public void disconnect() {
        // Unregistering is tried only while the proxy is set. A RemoteException is logged and
        // swallowed so that super.disconnect still runs.
        if (null != mCasRemoteService) {
            try {
                mCasRemoteService.unregisterObserver(mServiceObserver);
            } catch (RemoteException e) {
                Log.e(TAG, "unregisterObserver failed!:", e);
            }
        }
        super.disconnect();
    }

    /**
     * Adds custom CasManager listeners.
     *
     * @param listener
     */
    public void addListener(ICasListener listener) {
        // Null and duplicate listeners are ignored, so each listener is called at most once per
        // notification.
        if (listener != null &&
                !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    /**
     * Removes custom CasManager listeners.
     *
     * @param listener
     */
    public void removeListener(ICasListener listener) {
        if (listener != null &&
                mListeners.contains(listener)) {
            mListeners.remove(listener);
        }
    }

    /**
     * Returns total numbers of smartcard. Always 1; use getSmartcardInfo instead.
     * @hide
     */
    public int getSmartcardNum() {
        // Fixed at one card; the service is never asked.
        int ret = 1;
        Log.e(TAG, "[CasManager][getSmartcardNum]this function is not used, please use getSmartcardInfo!!!");
        return ret;
    }

    /**
     * Returns the displayed smartcard number. Use {@link #getSmartcardInfo} instead.
     *
     * @param index ignored
     * @hide
     */
    public String getSmartcardId(int index) {
        // This starts from the reset shared instance, so an unbound service or a failed call
        // yields the default displayed card id.
        CasInfo ret = mManagerCasInfo;
        ret.initDefaultValues();
        index = 0;
        try {
            if (checkServiceBound(mCasRemoteService)) {
                ret = mCasRemoteService.getSmartcardInfo();
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught: " + e.getMessage()
                    + "in getSmartcardInfo(),index:" + index);
        }
        Log.e(TAG, "cardId at casmanager:" + ret.getSmartcardDisplayedCardId());
        Log.e(TAG, "[CasManager][getSmartcardId]this function will be not used, please use getSmartcardInfo!!");
        return ret.getSmartcardDisplayedCardId();
    }

    /**
     * Returns the status of the smartcard.
     *
     * @param index
     * @return -1 if error getting values, otherwise the status reported by the CAS service.
     * @hide
     */
    public int getSmartcardStatus(int index) {
        // -1 covers both an unbound service and a RemoteException. Any other value is passed
        // through from the service unchanged.
        int ret = -1;
        try {
            if (checkServiceBound(mCasRemoteService)) {
                ret = mCasRemoteService.getSmartcardStatus();
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught: " + e.getMessage()
                    + "in getSmartcardStatus(),index:" + index);
        }
        if (DEBUG) {
            Log.d(TAG, "getSmartcardNum... smartcard status (get from cas service): " + ret);
        }
        return ret;
    }

    /**
     * Returns the informations of smartcard
     *
     * @param index
     * @return CasInfo object which contains smartcard's information
     * If there is error, return an object with default values.
     * @hide
     */
    public CasInfo getSmartcardInfo(int index) {
        CasInfo ret = mManagerCasInfo ;
        Log.e(TAG, "getSmartcardInfo is coming \n");
        // The reset comes before the call so that a failure returns defaults rather than fields
        // left by an earlier query or command.
        ret.initDefaultValues();
        try {
            if (checkServiceBound(mCasRemoteService)) {
                Log.e(TAG, "mCasRemoteService is ready,getSmartcardInfo is coming \n");
                ret = mCasRemoteService.getSmartcardInfo();
            }
        } catch (RemoteException e1) {
            Log.e(TAG, "Remote Exception caught: " + e1.getMessage()
                    + "in getSmartcardInfo(),index:" + index);
        }
        Log.e(TAG, "cardIdentifier at casmanager:" + ret.getSmartcardDisplayedCardIdentifier());
        Log.e(TAG, "cardId at casmanager:" + ret.getSmartcardDisplayedCardId());
        return ret;
    }

    /**
     * Returns the total number of emails. Always 0.
     * @deprecated see {@link #getMailInfo}
     * @hide
     */
    @Deprecated
    public int getMailNum() {
        int ret = 0;
		Log.e(TAG, "[CasManager][getMailNum]this function will be not used,please use getMailInfo!!");
        return ret;
    }

    /**
     * Returns the unique ID of the email at the position. Always 0.
     *
     * @param index ignored
     * @deprecated see {@link #getMailInfo}
     * @hide
     */
    @Deprecated
    public int getMailId(int index) {
        int ret = 0;
		 Log.e(TAG, "[CasManager][getMailId]this function will be not used,please use getMailInfo!!");
        return ret;
    }

    /**
     * Returns the content of the email at the position. Always null.
     *
     * @param index ignored
     * @deprecated see {@link #getMailInfo}
     * @hide
     */
    @Deprecated
    public String getMailData(int index) {
        String ret = null;
		Log.e(TAG, "[CasManager][getMailData]this function will be not used,please use getMailInfo!!");
        return ret;
    }

    /**
     * Returns the status of a mail at the position. Always 0.
     *
     * @deprecated see {@link #getMailInfo}
     * @hide
     * @param index ignored
     */
    @Deprecated
    public int getMailStatus(int index) {
        int ret = 0;
		Log.e(TAG, "[CasManager][getMailStatus]this function will be not used,please use getMailInfo!!");
        return ret;
    }

    /**
     * Set the status of a mail. Does nothing.
     *
     * @param index ignored
     * @param status ignored
     * @return always 0.
     * @deprecated see {@link #setMailStatus(int,int,int)}
     * @hide
     */
    @Deprecated
    public int setMailStatus(int index, int status) {
        return 0;
    }

    /**
     * Set the status of a mail.
     *
     * @param   mailId is a unique mail identifing..
     * @param   groupId group of the mail
     * @param   status Indicating the status of mail
     * @return -1 if the service is not bound or the call failed, otherwise the service's result.
     * @hide
     */
    public int setMailStatus(
        int mailId, int groupId, int status) {
        // Stays -1 when the service is unbound or the call throws.
        int ret = -1;
        int command_type = 16;
        CasInfo command = mManagerCasInfo;
        // The reset clears fields left by an earlier call, so only the command parameters set next
        // are sent.
        command.initDefaultValues();
        command.setCommandParams(command_type, mailId, groupId, status);
        try {
            if (checkServiceBound(mCasRemoteService)) {
                ret = mCasRemoteService.setMailStatus(command);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught: " + e.getMessage()
                    + "in setMailStatus(),mailId:" + mailId);
        }
        return ret;
    }

    /**
     * Returns the information of a mail.
     *
     * @param index The index of mail, only used for logging.
     * @return  CasInfo which contains information about mail
     * If there is error, return an object with default values.
     * @hide
     */
    public CasInfo getMailInfo(int index) {
        CasInfo ret =  mManagerCasInfo ;
        ret.initDefaultValues();
        try {
            if (checkServiceBound(mCasRemoteService)) {
                ret = mCasRemoteService.getMailInfo();
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught: " + e.getMessage()
                    + "in getMailInfo(),index:" + index);
        }
        return ret;
    }


    /**
     * Calls from the service arrive on a binder thread, hence the thread name in the log. The list
     * is copy-on-write, so a listener may add or remove listeners inside casNotification.
     */
    private class ServiceObserver extends ICasServiceObserver.Stub {
        @Override
        public void casNotification(String notification) {
            Log.d(TAG, "Notifying (" + mListeners.size() + ") Cas observers on "
                    + Thread.currentThread().getName());
            for (ICasListener listener : mListeners) {
                listener.casNotification(notification);
            }
        }
    }
}
