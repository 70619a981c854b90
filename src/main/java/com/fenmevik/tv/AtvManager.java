package com.fenmevik.tv;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.fenmevik.tv.atv.AtvChannelInfo;
import com.fenmevik.tv.atv.AtvScanParameters;
import com.fenmevik.tv.atv.IAtvListener;
import com.fenmevik.tv.common.ChannelFilter;
import com.fenmevik.tv.common.IChannelContentProvider;
import com.fenmevik.tv.internal.BaseManager;
import com.fenmevik.tv.service.IAtvRemoteService;
import com.fenmevik.tv.service.IAtvServiceObserver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Client proxy for the ATV remote service. When the service is unbound or a RemoteException
 * occurs, a method never throws: it logs and returns a fallback value (false, -1, 0 or null).
 */
public final class AtvManager extends BaseManager implements IChannelContentProvider<AtvChannelInfo, AtvScanParameters> {

    private static final String TAG = AtvManager.class.getSimpleName();
    private static boolean DEBUG = false;

    /** @hide */
    AtvManager(Context context) {
        // Binding starts here but finishes later. Until onServiceConnected runs, every call
        // returns its fallback value.
        super(context);

        // Declare an instance of the Service Connection
        final ServiceConnection sc = new ServiceConnection() {

            /**
             * Called to notify that the client is successfully bound to the service object.
             */
            public void onServiceConnected(ComponentName className, IBinder service) {
               mAtvRemoteService = IAtvRemoteService.Stub.asInterface(service);
               if (DEBUG) {
                   Log.d(TAG, "onServiceConnected... remote service: " + mAtvRemoteService);
               }

               // register as client with remote service
               mServiceObserver = new ServiceObserver();
               try {
                   mAtvRemoteService.registerObserver(mServiceObserver);
               } catch (RemoteException e) {
                   Log.e(TAG, "registerObserver failed!:", e);
               }

               onServiceBound();
            }

            /**
             * Called to notify that the client is disconnected from the service object
             */
            public void onServiceDisconnected(ComponentName className) {
                // After the field is cleared, checkAllServicesBound returns false and every call
                // falls back again until the next connect.
                onServiceUnbound();
                mAtvRemoteService = null;

                if (DEBUG) {
                    Log.d(TAG, "onServiceDisconnected... remote service: " + mAtvRemoteService);
                }
            }
        };

        // Try establish binding to the ATV Service on the TV Framework
        if (!createServiceBinding(sc, "com.fenmevik.tv.service", "com.fenmevik.tv.service.AtvService")) {
            // Only logged. The manager can still be used, but no call reaches the service.
            Log.e(TAG, "Service binding FAILED.");
        }
    }

    /**
     * Receives callbacks from the remote service. Each one is passed to every registered listener
     * in the order they were added.
     */
    private class ServiceObserver extends IAtvServiceObserver.Stub {

        public void notifyScanStarted() {
            for(IAtvListener listener: mListeners) {
                listener.notifyScanStarted();
            }
        }

        public void notifyScanProgress(AtvChannelInfo atvChannelInfo) {
            if (DEBUG) {
                Log.d(TAG, "notifyScanProgress called:");
                // A null channel info is only skipped in the log. It is still passed to listeners
                // as null, so listeners must accept null.
                if (atvChannelInfo != null) {
                    Log.d(TAG, "channelNumber: " + atvChannelInfo.getChannelNumber());
                    Log.d(TAG, "channelId: " + atvChannelInfo.getChannelId());
                    Log.d(TAG, "channelFreq: " + atvChannelInfo.getFrequency());
                }
            }
            for(IAtvListener listener: mListeners) {
                listener.notifyScanProgress(atvChannelInfo);
            }
        }

        public void notifyScanPercentageProgress(int percent, int channels) {
            if (DEBUG) {
                Log.d(TAG, "notifyScanPercentageProgress called: percent: " + percent + ", channels: " + channels);
            }
            for(IAtvListener listener: mListeners) {
                listener.notifyScanPercentageProgress(percent, channels);
            }
        }

        public void notifyScanFrequency(int freq) {
            if (DEBUG) {
                Log.d(TAG, "notifyScanFrequency called: freq: " + freq);
            }
            for(IAtvListener listener: mListeners) {
                listener.notifyScanFrequency(freq);
            }
        }

        public void notifyScanCompleted() {
            if (DEBUG) {
                Log.d(TAG, "notifyScanCompleted called");
            }
            for(IAtvListener listener: mListeners) {
                listener.notifyScanCompleted();
            }
        }

        public void notifyScanCanceled() {
            if (DEBUG) {
                Log.d(TAG, "notifyScanCanceled called");
            }
            for(IAtvListener listener: mListeners) {
                listener.notifyScanCanceled();
            }
        }

        public void notifyScanError() {
            if (DEBUG) {
                Log.d(TAG, "notifyScanError called");
            }
            for(IAtvListener listener: mListeners) {
                listener.notifyScanError();
            }
        }

        public void notifyScanUserIntervention(int freq, int channels, int data) {
            if (DEBUG) {
                Log.d(TAG, "notifyScanUserIntervention called: frequency: " + freq + ", channels: " + channels + ", data: " + data);
            }
            for(IAtvListener listener: mListeners) {
                listener.notifyScanUserIntervention(freq, channels, data);
            }
        }

        public void notifyChannelSelect(int messageType, int messageData) {
            for(IAtvListener listener: mListeners) {
                listener.notifyChannelSelect(messageType, messageData);
            }
        }
    }

    @Override
    protected boolean checkAllServicesBound() {
        // Only the remote interface counts toward "bound"; a failed observer registration does not
        // affect it.
        return (null != mAtvRemoteService);
    }

    @Override
    public void disconnect() {
        // Unregisters only while still connected. super.disconnect() runs even if unregistering
        // throws.
        if (null != mAtvRemoteService) {
            try {
                mAtvRemoteService.unregisterObserver(mServiceObserver);
            } catch (RemoteException e) {
                Log.e(TAG, "unregisterObserver failed!:", e);
            }
        }
        // call super
        super.disconnect();
    }

    private IAtvRemoteService mAtvRemoteService;

    private IAtvServiceObserver mServiceObserver;

    private List<IAtvListener> mListeners = new CopyOnWriteArrayList<IAtvListener>();

    public void addListener(IAtvListener listener) {
        // Null and duplicate listeners are ignored, so each listener gets each notification once.
        if ((null != listener) && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeListener(IAtvListener listener) {
        // Removing a null or unregistered listener does nothing.
        if ((null != listener) && mListeners.contains(listener)) {
            mListeners.remove(listener);
        }
    }

    /**
     * Get channel count
     * @param channelFilter the channelFilter
     * @return the count of channels
     */
    public int getChannelCount(ChannelFilter channelFilter) {
        // Returns 0 when unbound or on failure, the same value as an empty result.
        int ret = 0;
        // A null filter is replaced with ChannelFilter(0). This method and getChannelList are the
        // only ones that do this; channelUp and channelDown pass the filter on unchanged.
        if (channelFilter == null) {
            channelFilter = new ChannelFilter(ChannelFilter.FilterOptions.FILTER_TYPE_NONE);
        }
        try {
            if (checkServiceBound(mAtvRemoteService)) {
                ret = mAtvRemoteService.getChannelCount(channelFilter);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in getChannelCount():", e);
        }
        return ret;
    }

    /**
     * Get current channel number
     * @return the current channel number
     */
    public int getCurrentChannelNumber() {
        try {
            if (!checkServiceBound(mAtvRemoteService)) {
                // -1 means unbound or failed, not a channel number.
                return -1;
            }

            return mAtvRemoteService.getCurrentChannelNumber();
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in getCurrentChannelNumber():", e);
            return -1;
        }
    }

    /**
     * Change to previous channel
     * @param channelFilter the channel filter
     * @return true if successful, false if fails
     */
    public boolean channelDown(ChannelFilter channelFilter) {
        try {
            if (!checkServiceBound(mAtvRemoteService)) {
                return false;
            }

            return mAtvRemoteService.channelDown(channelFilter);
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in channelDown():", e);
            return false;
        }
    }

    /**
     * Change to next channel
     * @param channelFilter the channel filter
     * @return true if successful, false if fails
     */
    public boolean channelUp(ChannelFilter channelFilter) {
        try {
            if (!checkServiceBound(mAtvRemoteService)) {
                return false;
            }

            return mAtvRemoteService.channelUp(channelFilter);
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in channelUp():", e);
            return false;
        }
    }

    /**
     * Select channel by channel number
     * @param channelNumber the user channel number
     * @return 0 - successful, -1 - fails
     */
    public int selectChannel(int channelNumber) {
        try {
            if (!checkServiceBound(mAtvRemoteService)) {
                return -1;
            }

            return mAtvRemoteService.selectChannel(channelNumber);
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in selectChannel():", e);
            return -1;
        }
    }

    /**
     * Toggle channels by only selecting most last two channels switched between either by channelUp, channelDown or selectChannel(int)
     * @return 0 - successful, -1 - fails
     */
    public int swapPreviousChannel() {
        try {
            if (!checkServiceBound(mAtvRemoteService)) {
                return -1;
            }

            return mAtvRemoteService.swapPreviousChannel();
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in swapPreviousChannel():", e);
            return -1;
        }
    }

    /**
     * Enable/disable automatic fine tuning
     * @param channelNumber the user channel number.
     * @param isEnable is enable auto fine tune
     * @return true is successful, false if fails
     */
    public boolean enableAutoFineTune(int channelNumber, boolean isEnable) {
        if (DEBUG) {
            Log.d(TAG, "enableAutoFineTune called: channel[" + channelNumber + "] " + isEnable);
        }
        try {
            if (!checkServiceBound(mAtvRemoteService)) {
                return false;
            } else {
                return mAtvRemoteService.enableAutoFineTune(channelNumber, isEnable);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in enableAutoFineTune():", e);
            return false;
        }

    }

    /**
     * Set fine tune adjust
     * @param channelNumber the user channel number
     * @param finetune the value used to change
     * @return true is successful, false if fails
     */
    public boolean setFineTuneAdjust(int channelNumber, int finetune) {
        if (DEBUG) {
            Log.d(TAG, "setFineTuneAdjust called: channel[" + channelNumber + "] " + finetune);
        }
        try {
            if (!checkServiceBound(mAtvRemoteService)) {
                return false;
            } else {
                int ret = mAtvRemoteService.setFineTuneAdjust(channelNumber, finetune);
                // Any result of 0 or more counts as success; only a negative result is false.
                return ret >= 0;
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in setFineTuneAdjust():", e);
            return false;
        }
    }

    /**
     * Set fine tune adjust and save it.
     * @param channelNumber the user channel number
     * @param finetune the value used to change
     * @return true is successful, false is fails
     */
    public boolean setFineTuneAdjustSave(int channelNumber, int finetune) {
        if (DEBUG) {
            Log.d(TAG, "setFineTuneAdjustSave called: channel[" + channelNumber + "] " + finetune);
        }
        try {
            if (!checkServiceBound(mAtvRemoteService)) {
                return false;
            } else {
                // Same rule as setFineTuneAdjust: only a negative result counts as failure.
                int ret = mAtvRemoteService.setFineTuneAdjustSave(channelNumber, finetune);
                return ret >= 0;
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in setFineTuneAdjust():", e);
            return false;
        }
    }

    /**
     * Update channel information for the specified channel
     * @param atvChannelInfo the new channel object
     * @return true is successful, false if fails
     */
    public boolean updateChannelInfo(AtvChannelInfo atvChannelInfo) {
        if (DEBUG) {
            Log.d(TAG, "updateChannelInfo called");
        }
        try {
            if (!checkServiceBound(mAtvRemoteService)) {
                return false;
            }

            return mAtvRemoteService.updateChannelInfo(atvChannelInfo);
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in updateChannelInfo():", e);
            return false;
        }
    }

    /**
     * Move channel
     * @param channelNumber the user channel number
     * @param position the position you want to move to
     * @return the service result, -1 if fails
     */
    public int moveChannel(int channelNumber, int position) {
        // -1 when unbound or on failure. Otherwise the service result is returned unchanged.
        int ret = -1;
        try {
            if (checkServiceBound(mAtvRemoteService)) {
                ret = mAtvRemoteService.moveChannel(channelNumber, position);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in moveChannel():", e);
        }
        return ret;
    }

    /**
     * Rename channel
     * @param channelNumber the user channel number
     * @param newName the new name you want to rename
     * @return the name after rename
     */
    public String renameChannel(int channelNumber, String newName) {
        // Returns null when unbound or on failure. Callers must check for null before using the
        // name.
        String ret = null;
        try {
            if (checkServiceBound(mAtvRemoteService)) {
                ret = mAtvRemoteService.renameChannel(channelNumber, newName);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in renameChannel():", e);
        }
        return ret;
    }

    /**
     * Set channel up to represent if the channel is skipped
     * @param channelNumber the user channel number
     * @param isSkip the value you want to change
     * @return 0 if successful -1 if fails.
     */
    public int setSkipChannel(int channelNumber, boolean isSkip) {
        int ret = -1;
        try {
            if (checkServiceBound(mAtvRemoteService)) {
                ret = mAtvRemoteService.setSkipChannel(channelNumber, isSkip);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in setSkipChannel():", e);
        }
        return ret;
    }

    /**
     * Add channel to favourites (not supported)
     * @param channelNumber the user channel number
     * @return always -1
     */
    public int addChannelToFavourites(int channelNumber) {
        // Never contacts the service; the result is always -1.
        return -1;
    }

    /**
     * Remove channel from favourites (not supported)
     * @param channelNumber the user channel number
     * @return always -1
     */
    public int removeChannelFromFavourites(int channelNumber) {
        return -1;
    }

    /**
     * Delete channel
     * @param channelNumber the user channel number
     * @return 0 if successful -1 if  fails
     */
    public int deleteChannel(int channelNumber) {
        int ret = -1;
        try {
            if (checkServiceBound(mAtvRemoteService)) {
                ret = mAtvRemoteService.deleteChannel(channelNumber);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in deleteChannel():", e);
        }
        return ret;
    }

    /**
     * Get channel information object for user channel number
     * @param channelNumber the user channel number
     * @return channel information object
     */
    public AtvChannelInfo getChannelInfo(int channelNumber) {
        // Returns null when unbound, when the call fails, or when the service has nothing for that
        // number.
        AtvChannelInfo ret = null;
        try {
            if (checkServiceBound(mAtvRemoteService)) {
                ret = mAtvRemoteService.getChannelInfo(channelNumber);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in getChannelInfo():", e);
        }
        return ret;
    }

    /**
     * Get all the channels information as a list
     * @param channelFilter the channel filter
     * @return list of channel information
     */
    public List<AtvChannelInfo> getChannelList(ChannelFilter channelFilter) {
        // Returns null, not an empty list, when unbound or on failure.
        List<AtvChannelInfo> ret = null;
        if (channelFilter == null) {
            channelFilter = new ChannelFilter(ChannelFilter.FilterOptions.FILTER_TYPE_NONE);
        }
        try {
            if (checkServiceBound(mAtvRemoteService)) {
                ret = mAtvRemoteService.getChannelList(channelFilter);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in getChannelList():", e);
        }
        return ret;
    }

    /**
     * Start to auto scan for all channels.
     *
     * @param scanParams See {@link AtvScanParameters} for scan parameters
     * @return true is successful, false if fails
     */
    public boolean autoScan(AtvScanParameters scanParams) {
        // A null parameter throws before the binding is checked, while other failures return
        // false.
        if (scanParams == null) {
            throw new IllegalArgumentException("AtvScanParameters cannot be null for automatic scan");
        }
        try {
            if (!checkServiceBound(mAtvRemoteService)) {
                return false;
            }

            int ret = mAtvRemoteService.autoScan(scanParams);
            // Only 0 counts as success. Any other code becomes false and the code itself is lost.
            return (ret == 0);
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in autoScan():", e);
            return false;
        }
    }


    /**
     * Manual scan for channels.
     *
     * @param scanParams The scan parameters
     * @return true is successful, false if fails
     */
    public boolean manualScan(AtvScanParameters scanParams) {
        if (scanParams == null) {
            // Same null rule as autoScan: this throws instead of returning false.
            throw new IllegalArgumentException("AtvScanParameters cannot be null for manual scan");
        }
        try {
            if (!checkServiceBound(mAtvRemoteService)) {
                return false;
            }

            int ret = mAtvRemoteService.manualScan(scanParams);

            return (ret == 0);
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in manualScan():", e);
            return false;
        }
    }

    /**
     * Cancel the scan which is in progress.
     * @return true is successful, false if fails
     */
    public boolean cancelScan() {
        try {
            if (!checkServiceBound(mAtvRemoteService)) {
                return false;
            }

            // Only 0 counts as success; any other code becomes false.
            int ret = mAtvRemoteService.cancelScan();
            return (ret == 0);
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in cancelScan():", e);
            return false;
        }
    }

    /**
     * Return if the scan is in progress
     * @return true is in progress, false if not
     */
    public boolean isScanInProgress() {
        try {
            if (!checkServiceBound(mAtvRemoteService)) {
                return false;
            }
            return mAtvRemoteService.isScanInProgress();
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in isScanInProgress():", e);
            return false;
        }
    }

    /**
     * Builds scan parameters from a start frequency and a direction instead of taking them from
     * the caller.
     */
    public boolean manualScanStart(int frequency, boolean direction) {
        if (DEBUG) {
            Log.d(TAG, "manualScanStart called, freq="
                    + frequency + ", ascending=" + direction);
        }
        try {
            if (!checkServiceBound(mAtvRemoteService)) {
                return false;
            }

            // The scan runs up to the top of the ATV band when direction is true and down to its
            // bottom otherwise.
            int endFreq = (direction) ? AtvScanParameters.ATV_SCAN_FREQ_RANGE_END
                    : AtvScanParameters.ATV_SCAN_FREQ_RANGE_START;
            // The start frequency is passed on unchanged, so it must use the same units as the end.
            final AtvScanParameters scanParams = new AtvScanParameters(frequency, endFreq, true);
            int ret = mAtvRemoteService.manualScan(scanParams);
            return (ret == 0);
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in manualScan():", e);
            return false;
        }
    }

    public boolean manualScanContinue(int finishData) {
        if (DEBUG) {
            Log.d(TAG, "manualScanContinue called");
        }
        try {
            if (!checkServiceBound(mAtvRemoteService)) {
                return false;
            }
            // finishData is passed through unchanged, and only a result of 0 counts as success.
            int ret = mAtvRemoteService.manualScanContinue(finishData);
            return (ret == 0);
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in manualScanContinue():", e);
            return false;
        }
    }
}
