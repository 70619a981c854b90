package com.fenmevik.tv;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.fenmevik.tv.internal.BaseManager;
import com.fenmevik.tv.pvr.IPvrListener;
import com.fenmevik.tv.pvr.PvrBookingInfo;
import com.fenmevik.tv.pvr.PvrRecordInfo;
import com.fenmevik.tv.service.IPvrRemoteService;
import com.fenmevik.tv.service.IPvrServiceObserver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** PvrManager provides the core API to access the PVR related function.
 */
public class PvrManager extends BaseManager {

    /**
     * The constructor starts an asynchronous binding. Until onServiceConnected sets
     * mPvrRemoteService, every call below returns -1 or null.
     */
    private final static String TAG = PvrManager.class.getSimpleName();
    private static boolean DEBUG = false;

    private IPvrRemoteService mPvrRemoteService;
    private IPvrServiceObserver mPvrServiceObserver = null;
    private List<IPvrListener> mListeners = new CopyOnWriteArrayList<IPvrListener>();

    PvrManager(Context context) {
        super(context);
        ServiceConnection sc = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName className, IBinder service) {
                mPvrRemoteService = IPvrRemoteService.Stub.asInterface(service);
                if (DEBUG) {
                    Log.d(TAG, "onServiceConnected... remote service: " + mPvrRemoteService);
                }
                // A new observer is created on each connection. The service calls it, and it
                // passes each event to every entry in mListeners.
                mPvrServiceObserver = new PvrServiceObserver();
                try {
                    // If registration fails, the failure is only logged and onServiceBound still
                    // runs. Commands then work, but listeners receive no status callbacks.
                    mPvrRemoteService.registerObserver(mPvrServiceObserver);
                } catch (RemoteException e) {
                    Log.e(TAG, "Failed to register Rc observer:", e);
                }

                onServiceBound();
            }

            @Override
            public void onServiceDisconnected(ComponentName className) {
                // onServiceUnbound runs while mPvrRemoteService still holds the old reference, and
                // only then is the reference cleared.
                onServiceUnbound();
                mPvrRemoteService = null;
                if (DEBUG) {
                    Log.d(TAG, "onServiceDisconnected... remote service: " + mPvrRemoteService);
                }
            }
        };

        if (!createServiceBinding(
                sc,
                "com.fenmevik.tv.service",
                "com.fenmevik.tv.service.PvrService")) {
            Log.e(TAG, "Service binding (PvrService) FAILED.");
        }

    }

    /* override */
    @Override
    protected boolean checkAllServicesBound() {
        // This manager uses one remote service, so it counts as bound once that single reference
        // is non-null.
        return (null != mPvrRemoteService);
    }

    /* override due to additional service usage*/
    @Override
    public void disconnect() {
        // The observer is unregistered only while connected. It must happen before
        // super.disconnect so the service reference is still usable for the call.
        if (mPvrRemoteService != null) {
            try {
                mPvrRemoteService.unregisterObserver(mPvrServiceObserver);
            } catch(RemoteException e) {
                Log.e(TAG, "Failed to unregister pvr observer:", e);
            }
        }
        super.disconnect();
    }

    /** Register a instance of IPvrListener */
    public void addListener(IPvrListener listener) {
        // Null and already registered listeners are ignored, so each listener gets every event
        // once.
        if (listener != null &&
            !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    /** Unregister the instance of IPvrListener */
    public void removeListener(IPvrListener listener) {
        // Removing a listener that was never added changes nothing.
        if (listener != null) {
            mListeners.remove(listener);
        }
    }
    /** Start the record with the given booking info
     *
     * @param pvrBookingInfo
     * @return result of the record request, -1 if fail
     */
    public int startRecord(PvrBookingInfo pvrBookingInfo) {
        // A -1 result means either that the service is not bound or that the remote call threw.
        // Callers cannot tell these apart. Any other value is passed through unchanged from the
        // service.
        try {
            if (!checkServiceBound(mPvrRemoteService)) {
                return -1;
            }
            return mPvrRemoteService.startRecord(pvrBookingInfo);
        } catch(android.os.RemoteException ex) {
            Log.e(TAG, "Remote Exception caught in startRecord():", ex);
            return -1;
        }
    }

    /*  Stop the recording
     *
     * @param recSessionId
     * @return 0 if success, -1 if fail
     */
    public int stopRecord(int recSessionId) {
        try {
            if (!checkServiceBound(mPvrRemoteService)) {
                return -1;
            }
            return mPvrRemoteService.stopRecord(recSessionId);
        } catch(android.os.RemoteException ex) {
            Log.e(TAG, "Remote Exception caught in stopRecord():", ex);
            return -1;
        }
    }


    /** Get the booking list of the PVR feature
     *
     * @return the list of PVR recording booking list and item
     */
    public List<PvrBookingInfo> getPvrBookingList() {
        // Returns null, not an empty list, when unbound or when the remote call fails. Callers
        // must check for null before iterating.
        try {
            if (!checkServiceBound(mPvrRemoteService)) {
                return null;
            }
            return mPvrRemoteService.getPvrBookingList();
        } catch(android.os.RemoteException ex) {
            Log.e(TAG, "Remote Exception caught in getPvrBookingList():", ex);
            return null;
        }
    }

    /** Get the recording list of the PVR feature
     *
     * retrieve all the recorded PVR (not booked)
     * @return the list of record
     */
    public List<PvrRecordInfo> getPvrRecordList() {
        try {
            if (!checkServiceBound(mPvrRemoteService)) {
                return null;
            }
            return mPvrRemoteService.getPvrRecordList();
        } catch(android.os.RemoteException ex) {
            Log.e(TAG, "Remote Exception caught in getPvrRecordList():", ex);
            return null;
        }
    }

    /*  delete PvrBookingItem by id from pvr booking list
     *  @param id to delete
     * @return 0 if success, -1 if fail
     */
    public int deletePvrBookingListItem(long recId) {
        // recId selects the booking entry. The result comes straight from the service, and -1 also
        // covers unbound and remote failure.
        try {
            if (!checkServiceBound(mPvrRemoteService)) {
                return -1;
            }
            return mPvrRemoteService.deletePvrBookingListItem(recId);
        } catch(android.os.RemoteException ex) {
            Log.e(TAG, "Remote Exception caught in deletePvrBookingListItem():", ex);
            return -1;
        }
    }

    /*  delete PvrRecordItem by id from pvr recording list
     *  @param id to delete
     * @return 0 if success, -1 if fail
     */
    public int deletePvrRecordListItem(long recId) {
        try {
            if (!checkServiceBound(mPvrRemoteService)) {
                return -1;
            }
            return mPvrRemoteService.deletePvrRecordListItem(recId);
        } catch(android.os.RemoteException ex) {
            Log.e(TAG, "Remote Exception caught in deletePvrRecordListItem():", ex);
            return -1;
        }
    }

    /*  delete all items of the given PVR list
     *
     * @param list to delete
     * @return 0 if success, -1 if fail
     */
    public int deleteAllList(int listType) {
        // listType is passed to the service unchanged, and its values are defined there.
        try {
            if (!checkServiceBound(mPvrRemoteService)) {
                return -1;
            }
            return mPvrRemoteService.deleteAllList(listType);
        } catch(android.os.RemoteException ex) {
            Log.e(TAG, "Remote Exception caught in deleteAllList():", ex);
            return -1;
        }
    }

    /* pvr booking function
     *
     * @param pvrBookingInfo to set
     * @return 0 if success, -1 if fail
     */
    public int pvrBooking(PvrBookingInfo pvrBookingInfo) {
        try {
            if (!checkServiceBound(mPvrRemoteService)) {
                return -1;
            }
            return mPvrRemoteService.pvrBooking(pvrBookingInfo);
        } catch(android.os.RemoteException ex) {
            Log.e(TAG, "Remote Exception caught in pvrBooking():", ex);
            return -1;
        }
    }

    /* set the start time of the PvrBookingInfo
     *
     * @param pvrBookingInfo to set
     * @return 0 if success, -1 if fail
     */
    public int setPvrBookingStartTime(PvrBookingInfo pvrBookingInfo, long startTime) {
        // startTime travels as a separate argument next to the booking info. The service decides
        // how the two are combined.
        try {
            if (!checkServiceBound(mPvrRemoteService)) {
                return -1;
            }
            return mPvrRemoteService.setPvrBookingStartTime(pvrBookingInfo, startTime);
        } catch(android.os.RemoteException ex) {
            Log.e(TAG, "Remote Exception caught in setPvrBookingStartTime():", ex);
            return -1;
        }
    }

    /* set the repeat type of the PvrBookingInfo
     *
     * @param pvrBookingInfo to set
     * @return 0 if success, -1 if fail
     */
    public int setPvrBookingRepeatType(PvrBookingInfo pvrBookingInfo) {
        try {
            if (!checkServiceBound(mPvrRemoteService)) {
                return -1;
            }
            return mPvrRemoteService.setPvrBookingRepeatType(pvrBookingInfo);
        } catch(android.os.RemoteException ex) {
            Log.e(TAG, "Remote Exception caught in setPvrBookingRepeatType():", ex);
            return -1;
        }
    }

    /* set the duration of the PvrBookingInfo
     *
     * @param pvrBookingInfo to set
     * @return 0 if success, -1 if fail
     */
    public int setPvrBookingDuration(PvrBookingInfo pvrBookingInfo) {
        try {
            if (!checkServiceBound(mPvrRemoteService)) {
                return -1;
            }
            return mPvrRemoteService.setPvrBookingDuration(pvrBookingInfo);
        } catch(android.os.RemoteException ex) {
            Log.e(TAG, "Remote Exception caught in setPvrBookingDuration():", ex);
            return -1;
        }
    }

    /*  create Pvr player to play recording
     *
     * @param playerType to create, recId
     * @return playerId if success, -1 if fail
     */
    public int createPvrPlayer(int playerType, long recId) {
        // The returned player id is the handle that the start, pause, seek, stop and rate calls
        // expect. A result of -1 means no player was created.
        try {
            if (!checkServiceBound(mPvrRemoteService)) {
                return -1;
            }
            return mPvrRemoteService.createPvrPlayer(playerType, recId);
        } catch(android.os.RemoteException ex) {
            Log.e(TAG, "Remote Exception caught in createPvrPlayer():", ex);
            return -1;
        }
    }

    /*  start playing recording
     *
     * @param playerId to start
     * @return 0 if success, -1 if fail
     */
    public int startPvrPlayer(int playerId) {
        try {
            if (!checkServiceBound(mPvrRemoteService)) {
                return -1;
            }
            return mPvrRemoteService.startPvrPlayer(playerId);
        } catch(android.os.RemoteException ex) {
            Log.e(TAG, "Remote Exception caught in startPvrPlayer():", ex);
            return -1;
        }
    }

    /*  pause playing recording
     *
     * @param playerId to pause
     * @return 0 if success, -1 if fail
     */
    public int pausePvrPlayer(int playerId) {
        try {
            if (!checkServiceBound(mPvrRemoteService)) {
                return -1;
            }
            return mPvrRemoteService.pausePvrPlayer(playerId);
        } catch(android.os.RemoteException ex) {
            Log.e(TAG, "Remote Exception caught in pausePvrPlayer():", ex);
            return -1;
        }
    }

    /*  seek playing recording
     *
     * @param playerId and target second
     * @return 0 if success, -1 if fail
     */
    public int seektoPvrPlayer(int playerId, int second) {
        // second is forwarded as given, with no range check on this side.
        try {
            if (!checkServiceBound(mPvrRemoteService)) {
                return -1;
            }
            return mPvrRemoteService.seektoPvrPlayer(playerId, second);
        } catch(android.os.RemoteException ex) {
            Log.e(TAG, "Remote Exception caught in seektoPvrPlayer():", ex);
            return -1;
        }
    }

    /*  stop playing recording
     *
     * @param playerId to stop
     * @return 0 if success, -1 if fail
     */
    public int stopPvrPlayer(int playerId) {
        try {
            if (!checkServiceBound(mPvrRemoteService)) {
                return -1;
            }
            return mPvrRemoteService.stopPvrPlayer(playerId);
        } catch(android.os.RemoteException ex) {
            Log.e(TAG, "Remote Exception caught in stopPvrPlayer():", ex);
            return -1;
        }
    }

    /*  get pvr player state
     *
     * @param void
     * @return PvrPlayer current state if success, -1 if fail
     */
    public int getCurrentPvrPlayerStatus() {
        // This call takes no player id and reports whatever the service considers the current
        // player.
        try {
            if (!checkServiceBound(mPvrRemoteService)) {
                return -1;
            }
            return mPvrRemoteService.getCurrentPvrPlayerStatus();
        } catch(android.os.RemoteException ex) {
            Log.e(TAG, "Remote Exception caught in getCurrentPvrPlayerStatus():", ex);
            return -1;
        }
    }

    /*  set pvr player rate
     *
     * @return 0 if success, -1 if fail
     */
    public int setPvrPlayerRate(int playerId, int playerRate) {
        try {
            if (!checkServiceBound(mPvrRemoteService)) {
                return -1;
            }
            return mPvrRemoteService.setPvrPlayerRate(playerId, playerRate);
        } catch(android.os.RemoteException ex) {
            Log.e(TAG, "Remote Exception caught in setPvrPlayerRate():", ex);
            return -1;
        }

    }

    /*  set the file path for recording of the target device
     *
     * @param diskPath  path for recording
     * @return 0 if success, -1 if fail
     */
    public int setRecordDiskPath(String diskPath) {
        // diskPath is forwarded unchanged. A null or empty path is handled by the service, not
        // here.
        try {
            if (!checkServiceBound(mPvrRemoteService)) {
                return -1;
            }
            return mPvrRemoteService.setRecordDiskPath(diskPath);
        } catch(android.os.RemoteException ex) {
            Log.e(TAG, "Remote Exception caught in setRecordDiskPath():", ex);
            return -1;
        }

    }

    /**
     * The remote service calls these methods through binder, so they run on a binder thread and
     * not on the thread that added the listeners.
     */
    private class PvrServiceObserver extends IPvrServiceObserver.Stub {

        @Override
        public void notifyRecordStatus(int recSessionId, long recId, int status) throws RemoteException {
            Log.d(TAG, "notifyRecordStatus");
            // Listeners are called in the order they were added.
            for (IPvrListener listener : mListeners) {
                Log.d(TAG, "notifyRecordStatus");
                listener.notifyRecordStatus(recSessionId, recId, status);
            }
        }

        @Override
        public void notifyPlayerStatus(int playerId, int status) throws RemoteException {
            Log.d(TAG, "notifyStartRecord");
            for (IPvrListener listener : mListeners) {
                Log.d(TAG, "notifyStartRecord");
                listener.notifyPlayerStatus(playerId, status);
            }
        }
    }

}
