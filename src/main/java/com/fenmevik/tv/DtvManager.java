package com.fenmevik.tv;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.format.Time;
import android.util.Log;

import com.fenmevik.tv.common.AudioLang;
import com.fenmevik.tv.common.ChannelFilter;
import com.fenmevik.tv.common.EnumConstants.ErrorCode;
import com.fenmevik.tv.common.IChannelContentProvider;
import com.fenmevik.tv.dtv.DtvAudioInfo;
import com.fenmevik.tv.dtv.DtvChannelInfo;
import com.fenmevik.tv.dtv.DtvChannelsStats;
import com.fenmevik.tv.dtv.DtvScanParameters;
import com.fenmevik.tv.dtv.DtvSubtitleInfo;
import com.fenmevik.tv.dtv.EpgEventInfo;
import com.fenmevik.tv.dtv.IDtvListener;
import com.fenmevik.tv.internal.BaseManager;
import com.fenmevik.tv.service.IDtvRemoteService;
import com.fenmevik.tv.service.IDtvServiceObserver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * DtvManager class is used to access the services offered by Fenmevik TV API
 * for digital tv
 */
public class DtvManager extends BaseManager implements IChannelContentProvider<DtvChannelInfo, DtvScanParameters> {

    /**
     * constant value to identify all event info from event list
     */
    public final static int ALL_EVENT_INFO = -1;
    private final static String TAG = DtvManager.class.getSimpleName();
    /**
     * Positions of the present and following events in the PF event list.
     */
    private static final int CURRENT_EVENT_INDEX = 0;
    private static final int NEXT_EVENT_INDEX = 1;
    /**
     * Not final, so debug logging can be switched at run time.
     */
    private static boolean DEBUG = false;
    /**
     * Listeners in registration order, with no nulls or duplicates.
     */
    private List<IDtvListener> mListeners = new CopyOnWriteArrayList<IDtvListener>();
    private IDtvServiceObserver mServiceObserver;
    private IDtvRemoteService mDtvRemoteService;
    /**
     * EPG events per channel, filled by getEventInfo and used as a cache. Keys are channel info
     * objects, not channel numbers. Values are never null.
     */
    private Map<DtvChannelInfo, ArrayList<EpgEventInfo>> mEventMap = new ConcurrentHashMap<DtvChannelInfo, ArrayList<EpgEventInfo>>();
    /**
     * Channel used by the current/next event lookups; -1 means no successful setPFEpgChannel call
     * yet.
     */
    private int mPFEpgChannelNumber = -1;

    /**
     * Creates the manager and binds to the DTV service.
     */

    DtvManager(Context context) {
        super(context);
        final ServiceConnection sc = new ServiceConnection() {
            public void onServiceConnected(final ComponentName className, final IBinder service) {
                // A new observer is created and registered on every connect. The remote reference
                // is set before onServiceBound so that calls made from that notification reach the
                // service.
                mDtvRemoteService = IDtvRemoteService.Stub.asInterface(service);
                if (DEBUG) {
                    Log.d(TAG, "onServiceConnected... remote service: " + mDtvRemoteService);
                }
                mServiceObserver = new ServiceObserver();
                if (null != mDtvRemoteService) {
                    try {
                        mDtvRemoteService.registerObserver(mServiceObserver);
                    } catch (RemoteException ex) {
                        Log.e(TAG, "registerObserver failed!:", ex);
                    }
                }
                // onServiceBound runs even if observer registration failed; that failure is only
                // logged.
                onServiceBound();
            }

            public void onServiceDisconnected(final ComponentName className) {
                // onServiceUnbound runs while the remote reference is still set; it is cleared
                // only afterwards.
                onServiceUnbound();
                mDtvRemoteService = null;
                if (DEBUG) {
                    Log.d(TAG, "onServiceDisconnected... remote service: " + mDtvRemoteService);
                }
            }
        };
        // A failed bind is only logged. The manager is still constructed, and the remote reference
        // stays null until a connection arrives.
        if (!createServiceBinding(sc, "com.fenmevik.tv.service", "com.fenmevik.tv.service.DtvService")) {
            Log.e(TAG, "Service binding FAILED.");
        }
    }

    /*
     * (non-Javadoc)
     * @see com.fenmevik.tv.internal.BaseManager#checkAllServicesBound()
     */
    @Override
    protected boolean checkAllServicesBound() {
        // All services count as bound as soon as the DTV remote interface is non-null.
        return null != mDtvRemoteService;
    }

    /*
     * (non-Javadoc)
     * @see com.fenmevik.tv.internal.BaseManager#disconnect()
     */
    @Override
    public void disconnect() {
        // The observer is unregistered before super.disconnect, while the remote reference is
        // still usable. With no remote reference, unregistering is skipped.
        if (null != mDtvRemoteService) {
            try {
                mDtvRemoteService.unregisterObserver(mServiceObserver);
            } catch (RemoteException ex) {
                Log.e(TAG, "unregisterObserver failed!:", ex);
            }
        }
        super.disconnect();
    }

    /**
     * Adds the listener for DtvEventChanges.
     * @param listener {@link IDtvListener}
     */
    public void addListener(final IDtvListener listener) {
        // Null listeners and listeners already in the list are ignored, so each listener is
        // notified at most once per event.
        if (null != listener && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    /**
     * Removes the listener for DtvEventChanges
     * @param listener {@link IDtvListener}
     */
    public void removeListener(final IDtvListener listener) {
        if (null != listener && mListeners.contains(listener)) {
            mListeners.remove(listener);
        }
    }

    /**
     * Returns the total number of channels in the DTV channel list based on the
     * selected filter.
     * @param channelFilter {@link ChannelFilter}
     * @return channel count based on the filter, 0 on failure.
     */
    public int getChannelCount(final ChannelFilter channelFilter) {
        int ret = 0;
        ChannelFilter defaultFilter = channelFilter;
        // A null filter is replaced by ChannelFilter(0) before the call; channelUp and channelDown
        // pass their filter through unchanged.
        if (null == defaultFilter) {
            defaultFilter = new ChannelFilter(ChannelFilter.FilterOptions.FILTER_TYPE_NONE);
        }
        try {
            if (checkServiceBound(mDtvRemoteService)) {
                ret = mDtvRemoteService.getChannelCount(defaultFilter);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in getChannelCount():", e);
        }
        return ret;
    }

    /**
     * Returns the number of the current channel
     * @param None
     * @return current channel number, -1 on failure
     */
    public int getCurrentChannelNumber() {
        int ret = -1;
        try {
            if (checkServiceBound(mDtvRemoteService)) {
                ret = mDtvRemoteService.getCurrentChannelNumber();
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in getCurrentChannelNumber():", e);
        }
        return ret;
    }

    /**
     * Changes the TV channel to the previous channel in the selected channel
     * list.
     * @param channelFilter
     * @return true on success, false on failure
     */
    public boolean channelDown(final ChannelFilter channelFilter) {
        try {
            if (checkServiceBound(mDtvRemoteService)) {
                return mDtvRemoteService.channelDown(channelFilter);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught: " + e.getMessage() + "in channelDown()");
        }
        return false;
    }

    /**
     * Changes the TV channel to the next channel in the selected channel list.
     * @param channelFilter
     * @return true on success, false on failure
     */
    public boolean channelUp(final ChannelFilter channelFilter) {
        try {
            if (checkServiceBound(mDtvRemoteService)) {
                return mDtvRemoteService.channelUp(channelFilter);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught: " + e.getMessage() + "in channelUp()");
        }
        return false;
    }

    /**
     * Changes the TV channel to the specified channel number.
     * @param channelNumber
     * @return result from the service, -1 on failure
     */
    public int selectChannel(final int channelNumber) {
        int ret = -1;
        try {
            if (checkServiceBound(mDtvRemoteService)) {
                ret = mDtvRemoteService.selectChannel(channelNumber);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught: " + e.getMessage() + "in selectChannel()");
        }
        return ret;
    }

    /**
     * Changes the TV channel to the TV channel earlier viewed.
     * @param None
     * @return result from the service, -1 on failure.
     */
    public int swapPreviousChannel() {
        int ret = -1;
        try {
            if (checkServiceBound(mDtvRemoteService)) {
                ret = mDtvRemoteService.swapPreviousChannel();
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught: " + e.getMessage() + "in swapPreviousChannel()");
        }
        return ret;
    }

    /**
     * Updates the channel information in the DB.
     * @param dtvChannelInfo
     * @return true on success, false on failure
     */
    public boolean updateChannelInfo(final DtvChannelInfo dtvChannelInfo) {
        if (DEBUG) {
            Log.d(TAG, "updateChannelInfo called");
        }
        try {
            if (checkServiceBound(mDtvRemoteService)) {
                return mDtvRemoteService.updateChannelInfo(dtvChannelInfo);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in updateChannelInfo():", e);
        }
        return false;
    }

    /**
     * Moves a channel to a new position in the main channel list.
     * @param channelNumber - current channel position, position - expected
     *            channel position
     * @return result from the service, -1 on failure.
     */
    public int moveChannel(final int channelNumber, final int position) {
        int ret = -1;
        try {
            if (checkServiceBound(mDtvRemoteService)) {
                ret = mDtvRemoteService.moveChannel(channelNumber, position);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in moveChannel():", e);
        }
        return ret;
    }

    /**
     * Renames the specified channel to the new name.
     * @param channelNumber - channel number, label - new name for the channel
     * @return label returned by the service, null on failure
     */
    public String renameChannel(final int channelNumber, final String label) {
        String ret = null;
        try {
            if (checkServiceBound(mDtvRemoteService)) {
                ret = mDtvRemoteService.renameChannel(channelNumber, label);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in renameChannel():", e);
        }
        return ret;
    }

    /**
     * Sets/Unsets a channel to/from the skip list.
     * @param channelNumber - channel number, isSkip - skip the channel if true
     * @return result from the service, -1 on failure
     */
    public int setSkipChannel(final int channelNumber, final boolean isSkip) {
        int ret = -1;
        try {
            if (checkServiceBound(mDtvRemoteService)) {
                ret = mDtvRemoteService.setSkipChannel(channelNumber, isSkip);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in setSkipChannel():", e);
        }
        return ret;
    }

    /**
     * Adds a channel to the favourites list.
     * @param channelNumber - channel number which needs to be added to
     *            favourites list
     * @return result from the service, -1 in case of failure
     * @see createFavoriteChannelList()
     */
    public int addChannelToFavourites(final int channelNumber) {
        int ret = -1;
        try {
            if (checkServiceBound(mDtvRemoteService)) {
                ret = mDtvRemoteService.addChannelToFavourites(channelNumber);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in addChannelToFavourites():", e);
        }
        return ret;
    }

    /**
     * Removes the channel from the favourites list.
     * @param channelNumber - channel number which needs to be removed from
     *            favourites list
     * @return result from the service, -1 failure.
     */
    public int removeChannelFromFavourites(final int channelNumber) {
        int ret = -1;
        try {
            if (checkServiceBound(mDtvRemoteService)) {
                ret = mDtvRemoteService.removeChannelFromFavourites(channelNumber);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in removeChannelFromFavourites():", e);
        }
        return ret;
    }

    /**
     * Adds a channel to the Favorite Channel List.
     * @param favoriteChannelListID - favorite channel list ID returned by
     *            {@link createFavoriteChannelList()}
     * @param channelNumber - channel number which needs to be added to favorite
     *            channel list
     * @return result from the service, -1 failure.
     * @see createFavoriteChannelList()
     * @see getFavoriteChannelList()
     */
    public int addChannelToFavoriteChannelList(final int favoriteChannelListID, final int channelNumber) {
        int ret = -1;
        try {
            if (checkServiceBound(mDtvRemoteService)) {
                ret = mDtvRemoteService.addChannelToFavoriteChannelList(favoriteChannelListID, channelNumber);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in addChannelToFavoriteChannelList():", e);
        }
        return ret;
    }

    /**
     * Removes a channel from the favorite channel list.
     * @param favoriteChannelListID - favorite channel list ID returned by
     *            {@link createFavoriteChannelList()}
     * @param channelNumber - channel number which needs to be removed from
     *            favorite channel list
     * @return result from the service, -1 failure.
     * @see createFavoriteChannelList()
     * @see getFavoriteChannelList()
     */
    public int removeChannelFromFavoriteChannelList(final int favoriteChannelListID, final int channelNumber) {
        int ret = -1;
        try {
            if (checkServiceBound(mDtvRemoteService)) {
                ret = mDtvRemoteService.removeChannelFromFavoriteChannelList(favoriteChannelListID, channelNumber);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in removeChannelFromFavoriteChannelList():", e);
        }
        return ret;
    }

    /**
     * Gets the list of channel info in the specified favorite channel list ID.
     * @param favoriteChannelListID - favorite channel list ID
     * @return list of {@link DtvChannelInfo} on success, null otherwise.
     */
    public List<DtvChannelInfo> getFavoriteChannelList(final int favoriteChannelListID) {
        List<DtvChannelInfo> ret = null;
        try {
            if (checkServiceBound(mDtvRemoteService)) {
                ret = mDtvRemoteService.getFavoriteChannelList(favoriteChannelListID);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in getFavoriteChannelList():", e);
        }
        return ret;
    }

    /**
     * Creates a new Favorite channel list.
     * @param None
     * @return new favorite channel list's ID, -1 on failure
     */
    public int createFavoriteChannelList() {
        int ret = -1;
        try {
            if (checkServiceBound(mDtvRemoteService)) {
                ret = mDtvRemoteService.createFavoriteChannelList();
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in createFavoriteChannelList():", e);
        }
        return ret;
    }

    /**
     * Deletes the specified favorite channel list.
     * @param favoriteChannelListID - favorite channel list ID
     * @return true on success, false failure.
     */
    public boolean deleteFavoriteChannelList(final int favoriteChannelListID) {
        boolean ret = false;
        try {
            if (checkServiceBound(mDtvRemoteService)) {
                ret = mDtvRemoteService.deleteFavoriteChannelList(favoriteChannelListID);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in deleteFavoriteChannelList():", e);
        }
        return ret;
    }

    /**
     * Deletes the specified channel.
     * @param channelNumber - channel number
     * @return result from the service, -1 failure.
     */
    public int deleteChannel(final int channelNumber) {
        int ret = -1;
        try {
            if (checkServiceBound(mDtvRemoteService)) {
                ret = mDtvRemoteService.deleteChannel(channelNumber);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in deleteChannel():", e);
        }
        return ret;
    }

    /**
     * Gets the channel information for the specified channel.
     * @param channelNumber - channel number
     * @return {@link DtvChannelInfo} for the specified channel number on
     *         success, null otherwise.
     */
    public DtvChannelInfo getChannelInfo(final int channelNumber) {
        DtvChannelInfo ret = null;
        try {
            if (checkServiceBound(mDtvRemoteService)) {
                ret = mDtvRemoteService.getChannelInfo(channelNumber);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in getChannelInfo():", e);
        }
        return ret;
    }

    /**
     * Gets the list of channels based on the specified channel filter.
     * @param channelFilter - {@link ChannelFilter}
     * @return list of {@link DtvChannelInfo} on success, null otherwise.
     * @see ChannelFilter
     */
    public List<DtvChannelInfo> getChannelList(final ChannelFilter channelFilter) {
        List<DtvChannelInfo> ret = null;
        ChannelFilter defaultFilter = channelFilter;
        if (null == channelFilter) {
            defaultFilter = new ChannelFilter(ChannelFilter.FilterOptions.FILTER_TYPE_NONE);
        }
        try {
            if (checkServiceBound(mDtvRemoteService)) {
                ret = mDtvRemoteService.getChannelList(defaultFilter);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in getChannelList():", e);
        }
        return ret;
    }

    /**
     * Performs channel scan within the given parameters .
     * @param scanParameters - {@link DtvScanParameters}
     * @return true on success, false on failure.
     * @see DtvScanParameters
     */
    public boolean autoScan(final DtvScanParameters scanParameters) {
        boolean ret = false;
        if (null != scanParameters) {
            try {
                if (checkServiceBound(mDtvRemoteService)) {
                    // The service returns 0 for a started scan; any other value maps to false. A
                    // null scanParameters returns false without calling the service.
                    final int autoScanRet = mDtvRemoteService.startScan(scanParameters);
                    ret = (0 == autoScanRet) ? true
                            : false;
                }
            } catch (RemoteException e) {
                Log.e(TAG, "Remote Exception caught in autoScan():", e);
            }
        }
        return ret;
    }

    /**
     * Performs Manual scan for the given frequency.
     * @param scanParameters - {@link DtvScanParameters}
     * @return true on success, false on failure.
     * @see DtvScanParameters
     */
    public boolean manualScan(final DtvScanParameters scanParameters) {
        boolean ret = false;
        if (null != scanParameters) {
            try {
                if (checkServiceBound(mDtvRemoteService)) {
                    // This and the other scan methods issue the same startScan call, so the kind
                    // of scan depends only on the contents of scanParameters.
                    final int manualScanRet = mDtvRemoteService.startScan(scanParameters);
                    ret = (0 == manualScanRet) ? true
                            : false;
                }
            } catch (RemoteException e) {
                Log.e(TAG, "Remote Exception caught in manualScan():", e);
            }
        }
        return ret;
    }

    /**
     * Performs scan to clear the channel list and scans for all channels.
     * @param scanParameters - {@link DtvScanParameters}
     * @return true on success, false on failure.
     * @see DtvScanParameters
     */
    public boolean fullScan(final DtvScanParameters scanParameters) {
        boolean ret = false;
        if (null != scanParameters) {
            try {
                if (checkServiceBound(mDtvRemoteService)) {
                    // Same startScan call as autoScan and manualScan; clearing the list and
                    // scanning all channels is selected through scanParameters.
                    final int fullScanRet = mDtvRemoteService.startScan(scanParameters);
                    ret = (0 == fullScanRet) ? true
                            : false;
                }
            } catch (RemoteException e) {
                Log.e(TAG, "Remote Exception caught in fullScan():", e);
            }
        }
        return ret;
    }

    /**
     * Cancels the current scan.
     * @param None
     * @return true if the scan was cancelled, false otherwise
     */
    public boolean cancelScan() {
        boolean ret = false;
        try {
            if (checkServiceBound(mDtvRemoteService)) {
                // 0 from the service means the scan was cancelled.
                final int canceScanRet = mDtvRemoteService.cancelScan();
                ret = (0 == canceScanRet) ? true : false;
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in cancelScan():", e);
        }
        return ret;
    }

    /**
     * This method is used to know whether scaning is in progress or not
     * @param None
     * @return True - if scan is in progress, false otherwise
     */
    public boolean isScanInProgress() {
        boolean ret = false;
        try {
            if (checkServiceBound(mDtvRemoteService)) {
                ret = mDtvRemoteService.isScanInProgress();
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in isScanInProgress():", e);
        }
        return ret;
    }

    /**
     * Returns the Statistics of channels in Digital TV
     * @param None
     * @return DtvChannelsStats {@link DtvChannelsStats} object, filled in by
     *         the service on success.
     */
    public DtvChannelsStats getChannelsStatistics() {
        int ret = -1;
        // The returned object is always the one created here, whether or not the service filled
        // it. Callers cannot tell an unbound service or a remote failure from the object's default
        // contents.
        DtvChannelsStats chStats = new DtvChannelsStats();
        try {
            if (checkServiceBound(mDtvRemoteService)) {
                ret = mDtvRemoteService.getChannelStats(chStats);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in getSubtitleInfo():", e);
        }
        return chStats;
    }

    /**
     * Returns the subtitle information in Digital TV
     * @param None
     * @return DtvSubtitleInfo, filled in by the service on success.
     */
    public DtvSubtitleInfo getSubtitleInfo() {
        int ret = -1;
        // The returned object is always a new one, filled only if the service call went through.
        DtvSubtitleInfo subtitleInfo = new DtvSubtitleInfo();
        try {
            if (checkServiceBound(mDtvRemoteService)) {
                ret = mDtvRemoteService.getSubtitleInfo(subtitleInfo);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in getSubtitleInfo():", e);
        }
        return subtitleInfo;
    }

    /**
     * Sets the subtitle language in Digital TV
     * @param subtitleLang AudioLang#getAudioLang(int index)}
     *
     * @return result from the service, -1 on failure.
     */
    public int setSubtitleLang(final String subtitleLang) {
        int ret = -1;
        try {
            if (checkServiceBound(mDtvRemoteService)) {
                // The service takes a language index, so the string is mapped through
                // AudioLang.getAudioLangIndex first.
                ret = mDtvRemoteService.setSubtitleLang(AudioLang
                        .getAudioLangIndex(subtitleLang));
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in setSubtitleLang():", e);
        }
        return ret;
    }

    /**
     * Gets the current audio information in Digital TV
     * @param None
     * @return {@link DtvAudioInfo}, filled in by the service on success.
     */
    public DtvAudioInfo getCurrentAudioInfo() {
        int ret = -1;
        // Always returns this object, left as constructed if the service is unbound or the call
        // throws.
        DtvAudioInfo audioInfo = new DtvAudioInfo();
        try {
            if (checkServiceBound(mDtvRemoteService)) {
                ret = mDtvRemoteService.getCurrentAudioInfo(audioInfo);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in getCurrentAudioInfo():", e);
        } catch (NullPointerException npe) {
            Log.e(TAG, "NullPointerException Exception caught in getCurrentAudioInfo():", npe);
        }
        return audioInfo;
    }

    /**
     * Gets the audio path of the current channel
     * @param None
     * @return audio path on success, -1 on failure
     */
    public int getCurrentAudioPath() {
        int audioPath = -1;
        try {
            if (checkServiceBound(mDtvRemoteService)) {
                audioPath = mDtvRemoteService.getCurrentAudioPath();
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in getCurrentAudioPath():", e);
        }
        return audioPath;
    }

    /**
     * Sets the audio path for the current channel
     * @param audioPath
     * @return result from the service, -1 on failure
     */
    public int setCurrentAudioPath(final int audioPath) {
        int ret = -1;
        try {
            if (checkServiceBound(mDtvRemoteService)) {
                ret = mDtvRemoteService.setCurrentAudioPath(audioPath);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in setCurrentAudioPath():", e);
        }
        return ret;
    }

    /**
     * Returns the Audio stream type of the current channel
     * @param void
     * @return audio stream type on success, -1 on failure
     */
    public int getCurrentAudioStreamType() {
        int audioStreamType = -1;
        try {
            if (checkServiceBound(mDtvRemoteService)) {
                audioStreamType = mDtvRemoteService.getCurrentAudioStreamType();
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in getCurrentAudioStreamType():", e);
        }

        return audioStreamType;
    }

    /**
     * Returns the Video stream type of the current channel
     * @param void
     * @return video stream type on success, -1 on failure
     */
    public int getCurrentVideoStreamType() {
        int videoStreamType = -1;
        try {
            if (checkServiceBound(mDtvRemoteService)) {
                videoStreamType = mDtvRemoteService.getCurrentVideoStreamType();
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in getCurrentVideoStreamType():", e);
        }
        return videoStreamType;
    }

    /**
     * This method checks whether current channel is audio scrambled or not.
     * @param None
     * @return true if channel is audio scrambled, false otherwise
     */
    public boolean isCurrentChannelAudioScrambled() {
        try {
            if (checkServiceBound(mDtvRemoteService)) {
                return mDtvRemoteService.isCurrentChannelAudioScrambled();
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught: " + e.getMessage()
                    + "in isCurrentChannelAudioScrambled()");
        }
        return false;
    }

    /**
     * This method checks whether current channel is Video scrambled or not.
     * @param None
     * @return true if channel is video scrambled, false otherwise
     */
    public boolean isCurrentChannelVideoScrambled() {
        try {
            if (checkServiceBound(mDtvRemoteService)) {
                return mDtvRemoteService.isCurrentChannelVideoScrambled();
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught: " + e.getMessage()
                    + "in isCurrentChannelVideoScrambled()");
        }
        return false;
    }

    /**
     * Sets the Audio Language of the current channel
     * @param audioLangIndex
     * @return result from the service, -1 on failure
     */
    public int setDtvAudioLangByIndex(final int audioLangIndex) {
        int ret = -1;
        try {
            if (checkServiceBound(mDtvRemoteService)) {
                ret = mDtvRemoteService.setDtvAudioLangByIndex(audioLangIndex);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in setDtvAudioLangByIndex():", e);
        }
        return ret;
    }

    /**
     * Gets the Number of Epg Events (EPG Channel Event count) based on the
     * channel number and event start time.
     * @param channelNumber - channel number,
     * @param baseTime - event start time
     * @return event count, 0 otherwise.
     */
    public int getEventCount(final int channelNumber, final Time baseTime) {
        int ret = 0;
        // The count comes from getEventInfo, so a cache hit counts only events not yet ended at
        // baseTime. ALL_EVENT_INFO asks the service for every event.
        final List<EpgEventInfo> programEventList = getEventInfo(channelNumber, baseTime,
                ALL_EVENT_INFO);
        if (null != programEventList) {
            ret = (null != programEventList) ? programEventList.size() : 0;
        }
        return ret;
    }

    /**
     * Passes the given channel list to the service for EPG event retrieval.
     * @param channelList
     * @return result from the service, -1 on failure.
     */
    public int setEpgChannels(final List<DtvChannelInfo> channelList) {
        int ret = -1;
        try {
            if (checkServiceBound(mDtvRemoteService)) {
                ret = mDtvRemoteService.setEpgChannels(channelList);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in setEpgChannels:", e);
        }
        return ret;
    }

    /**
     * Gets the Epg Event Information for the particular channel. Events are
     * cached per channel; cached events still running at baseTime are returned
     * without querying the service.
     * @param channelNumber
     * @param baseTime
     * @param maxEventInfoCount
     * @return list of {@link EpgEventInfo} on success, null otherwise.
     */
    public List<EpgEventInfo> getEventInfo(final int channelNumber, final Time baseTime,
            final int maxEventInfoCount) {
        List<EpgEventInfo> ret = null;
        try {
            // The channel's info object is the cache key. If it cannot be fetched (unknown number
            // or unbound service), null is returned and neither the cache nor the service is
            // touched.
            final DtvChannelInfo channel = getChannelInfo(channelNumber);
            if (channel != null) {
                if (mEventMap.containsKey(channel)) {
                    ArrayList<EpgEventInfo> channelEpgList = mEventMap.get(channel);
                    int index = 0;
                    for (index = 0; index < channelEpgList.size(); index++) {
                        EpgEventInfo epgEventInfo = channelEpgList.get(index);
                        // Cached end times and the query base are both in whole seconds of DTV
                        // time. baseTime.toMillis(true) / 1000 drops the milliseconds, so
                        // 1,700,000,000,999 ms compares as 1,700,000,000 s. The scan stops at the
                        // first cached event that has not ended by then, which is the one running
                        // at baseTime or the next to start.
                        if (epgEventInfo.getEndTimeOnDtvTime() > (baseTime.toMillis(true) / 1000)) {
                            break;
                        }
                    }
                    // A hit needs at least one cached event still running or still to come. The
                    // tail from that index is copied into a new list, and maxEventInfoCount is not
                    // applied to it. If every cached event has ended, or the cached list is empty,
                    // the service is queried again.
                    if (index < channelEpgList.size()) {
                        ret = new ArrayList<EpgEventInfo>();
                        ret.addAll(channelEpgList.subList(index, channelEpgList.size()));
                        return ret;
                    }
                }
                if (checkServiceBound(mDtvRemoteService)) {
                    ret = mDtvRemoteService.getEventInfo(channelNumber,
                            baseTime.toMillis(true) / 1000, maxEventInfoCount);
                }
                // The cache entry for this channel is replaced by the new result when all events
                // were requested. On such a miss the list returned to the caller is the same object
                // stored in the map, while a hit returns a copy.
                if (ret != null && maxEventInfoCount == ALL_EVENT_INFO) {
                    mEventMap.put(channel, (ArrayList<EpgEventInfo>) ret);
                } else {
                    // ConcurrentHashMap rejects null values, so a null or partial result or an
                    // unbound service is cached as an empty list. An empty entry never counts as a
                    // hit, so the next call queries the service again.
                    mEventMap.put(channel, new ArrayList<EpgEventInfo>());
                }
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in getEventInfo:", e);
        }
        return ret;
    }

    /**
     * Gets the Epg Event Information for the particular channel directly from
     * the service, without using the event cache.
     * @param channelNumber
     * @param baseTime
     * @param maxEventInfoCount
     * @return list of {@link EpgEventInfo} on success, null otherwise.
     */
    public List<EpgEventInfo> getEventInfoEx(final int channelNumber, final Time baseTime,
            final int maxEventInfoCount) {
        List<EpgEventInfo> ret = null;
        try {
            if (checkServiceBound(mDtvRemoteService)) {
                ret = mDtvRemoteService.getEventInfoEx(channelNumber,
                        baseTime.toMillis(true) / 1000, maxEventInfoCount);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in getEventInfoEx:", e);
        }
        return ret;
    }

    /**
     * Gets the Event Description for the specified channel number and event ID.
     * @param channelNumber
     * @param eventId
     * @return event description on success, null otherwise.
     */
    public String getEventDescriptor(final int channelNumber, final int eventId) {
        String ret = null;
        Iterator<EpgEventInfo> iterator = null;
        final Time baseTime = new Time();
        long startTime = getDtvCurrentTime();
        // A non-positive DTV time, including the -1 failure value, falls back first to the current
        // PF event's start time. That time is in seconds and is scaled to milliseconds, so
        // 1,700,000,000 s becomes 1,700,000,000,000 ms. If there is no current event, the system
        // clock is used.
        if (startTime <= 0) {
            final EpgEventInfo e = getCurrentEventInfo();
            startTime = (e != null) ? e.getStartTimeOnDtvTime() * 1000 : System.currentTimeMillis();
        }
        // baseTime is set from milliseconds; getEventInfo converts it back to seconds for
        // comparison.
        baseTime.set(startTime);
        final List<EpgEventInfo> programEventList = getEventInfo(channelNumber, baseTime,
                ALL_EVENT_INFO);
        if (null != programEventList) {
            // Only events returned for the current DTV time are searched, so an eventId that has
            // already ended is not found.
            iterator = programEventList.iterator();
            ret = getEventDescriptorFromMap(iterator, eventId);
        }
        return ret;
    }

    /*
     * Routine to get the Event Descriptor information from the event list
     */
    private String getEventDescriptorFromMap(final Iterator<EpgEventInfo> iterator, final int eventId) {
        String ret = null;
        if (null == iterator) {
            return ret;
        }
        // The first event with a matching id wins; null is returned if none matches.
        while (iterator.hasNext()) {
            final EpgEventInfo info = iterator.next();
            if (info.getEventId() == eventId) {
                ret = info.getDescription();
                break;
            }
        }
        return ret;
    }

    /**
     * Sets the Default Channel for Current and Next Epg Event
     * @param channelNumber, This has to be set in order to use
     *            {@link getCurrentEventInfo()} or {@link getNextEventInfo()}
     * @return 0 is success, -1 on failure
     */
    public int setPFEpgChannel(final int channelNumber) {
        int ret = -1;
        try {
            if (checkServiceBound(mDtvRemoteService)) {
                // The stored channel is cleared before the call, so a non-zero result or a
                // RemoteException leaves -1 rather than the previous channel. Only a result of 0
                // records the new channel.
                mPFEpgChannelNumber = -1;
                ret = mDtvRemoteService.setPFEpgChannel(channelNumber);
                if (ret == 0) {
                    mPFEpgChannelNumber = channelNumber;
                }
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in setPFEpgChannel:", e);
        }
        return ret;
    }

    /**
     * Gets the Epg Event Information for the currently active event of the
     * channel set by {@link setPFEpgChannel()}
     * @param None
     * @return {@link EpgEventInfo} on success, null otherwise.
     * @see DtvManager#setPFEpgChannel()
     */
    public EpgEventInfo getCurrentEventInfo() {
        return getPFEventInfos(CURRENT_EVENT_INDEX);
    }

    /**
     * Gets the Epg Event Information for the next event of the channel set by
     * {@link setPFEpgChannel()}
     * @param None
     * @return {@link EpgEventInfo} on success, null otherwise.
     * @see DtvManager#setPFEpgChannel()
     */
    public EpgEventInfo getNextEventInfo() {
        return getPFEventInfos(NEXT_EVENT_INDEX);
    }

    /*
     * Returns the present/following event at eventIndex for the PF EPG channel.
     * Falls back to the event list from the current DTV time if the service
     * returns no PF events.
     */
    private EpgEventInfo getPFEventInfos(final int eventIndex) {
        EpgEventInfo ret = null;
        List<EpgEventInfo> channelPFEvents = null;
        try {
            if (checkServiceBound(mDtvRemoteService)) {
                // mPFEpgChannelNumber is -1 until setPFEpgChannel has succeeded, and that value is
                // sent to the service as it stands.
                channelPFEvents = mDtvRemoteService.getPFEventInfos(mPFEpgChannelNumber);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in getDefaultSymbolRate:", e);
        }

        // A non-null PF list ends the lookup even when it is too short for eventIndex. Only a null
        // list, from an unbound service or a remote failure, falls through to the schedule cache.
        if (channelPFEvents != null) {
            if (channelPFEvents.size() > eventIndex) {
                ret = channelPFEvents.get(eventIndex);
            }
            return ret;
        }
        // In the fallback, getEventInfo returns events starting from the first one not yet ended
        // at the DTV time. So index 0 is the event running now and index 1 is the one after it. If
        // the DTV time call fails, baseTime is set to -1 ms.
        final Time baseTime = new Time();
        // getDtvCurrentTime returns milliseconds, which is what Time.set expects.
        baseTime.set(getDtvCurrentTime());
        final List<EpgEventInfo> programEventList = getEventInfo(mPFEpgChannelNumber, baseTime,
                ALL_EVENT_INFO);
        if (null != programEventList) {
            if (programEventList.size() > eventIndex) {
                ret = programEventList.get(eventIndex);
            }
        }
        return ret;
    }

    /**
     * Gets the DTV current time in milli sec
     * @param None
     * @return current time on success, -1 for failure
     */
    public long getDtvCurrentTime() {
        long ret = -1;
        try {
            if (checkServiceBound(mDtvRemoteService)) {
                ret = mDtvRemoteService.getDtvCurrentTime();
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in getDtvCurrentTime:", e);
        }
        return ret;
    }

    /**
     * This method is used to set the DTV standard type.
     * Client use this method to change the DTV standard.
     * @param dtvStandardType
     * @return result from the service, -10001 if the service is not bound or
     *         on failure
     */
    public int setDtvStandardType(final int dtvStandardType) {
        try {
            if (checkServiceBound(mDtvRemoteService)) {
                // -10001 is returned both when the service is unbound and when the remote call
                // throws.
                return mDtvRemoteService.setDtvStandardType(dtvStandardType);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in setDtvStandardType:", e);
        }
        return ErrorCode.TIL_FAIL;
    }

    /**
     * Get the built-in DTV type for this DTV instance.
     * @param  None
     * @return DTV standard type from the service, -10001 if the service is not
     *         bound or on failure
     */
    public int getDtvStandardType() {
        int ret = ErrorCode.TIL_FAIL;
        try {
            if (checkServiceBound(mDtvRemoteService)) {
                ret = mDtvRemoteService.getDtvStandardType();
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in getDtvStandardType:", e);
        }
        return ret;
    }

    /**
     * Locks the digital tuner to the provided frequency.
     * @param frequency - frequency to lock to
     * @return result from the service, -100 if the service is not bound,
     *         -101 on remote failure
     */
    public int lockDigitalTuner(final int frequency) {
        // Failure codes differ by cause: -100 when the service is not bound, -101 when the remote
        // call throws. Otherwise the service's value is returned, and it is passed to
        // unlockDigitalTuner as magicID.
        int ret = -101;
        try {
            if (checkServiceBound(mDtvRemoteService)) {
                ret = mDtvRemoteService.lockDigitalTuner(frequency);
            } else {
                ret = -100;
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in lockDigitalTuner():", e);
        }
        return ret;
    }

    /**
     * Unlocks the digital tuner.
     * @param magicID - id returned when the tuner was locked
     * @return result from the service, -100 if the service is not bound,
     *         -101 on remote failure
     */
    public int unlockDigitalTuner(final int magicID) {
        // Same failure codes as lockDigitalTuner: -100 not bound, -101 remote exception.
        int ret = -101;
        try {
            if (checkServiceBound(mDtvRemoteService)) {
                ret = mDtvRemoteService.unlockDigitalTuner(magicID);
            } else {
                ret = -100;
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in unlockDigitalTuner():", e);
        }
        return ret;
    }

    /**
     * Used to Set the Dvbc Exchange Data in DtvService
     * @param length
     * @param exchangeData
     * @return result from the service, -1 on failure
     */
    public int setDvbcExchangeData(final int length, final int[] exchangeData) {
        int result = -1;
        try {
            if (DEBUG) {
                final StringBuffer stringBuffer = new StringBuffer();
                // Debug logging lists each value followed by a comma, for example "3,7,".
                for (int data : exchangeData) {
                    stringBuffer.append(data).append(",");
                }
                Log.d(TAG, "setDvbcExchangeData parameter: " + stringBuffer);
            }
            if (checkServiceBound(mDtvRemoteService)) {
                // length is sent as given and is not checked against exchangeData.length here.
                result = mDtvRemoteService.setDvbcExchangeData(length, exchangeData);
            } else {
                Log.e(TAG, "DtvRemoteService is not ready");
            }
        } catch (RemoteException e) {
            Log.e(TAG, "setDvbcExchangeData error", e);
        }
        return result;
    }

    /**
     * Service Observer class, forwards service notifications to the listeners
     */
    private class ServiceObserver extends IDtvServiceObserver.Stub {

        /**
         * Stub callbacks run on a binder thread, so listeners are called on that thread, not on
         * the main thread.
         */
        public void notifyScanStarted() {
            for (final IDtvListener listener : mListeners) {
                listener.notifyScanStarted();
            }
        }

        public void notifyScanProgress(final DtvChannelInfo dtvChannelInfo) {
            for (final IDtvListener listener : mListeners) {
                listener.notifyScanProgress(dtvChannelInfo);
            }
        }

        public void notifyScanPercentageProgress(final int percentage, final int channels) {
            for (final IDtvListener listener : mListeners) {
                listener.notifyScanPercentageProgress(percentage, channels);
            }
        }

        /**
         * Each notification is forwarded to every listener in registration order.
         */
        @Override
        public void notifyScanFrequency(final int frequency) {
            for (final IDtvListener listener : mListeners) {
                listener.notifyScanFrequency(frequency);
            }
        }

        public void notifyScanCompleted() {
            for (final IDtvListener listener : mListeners) {
                listener.notifyScanCompleted();
            }
        }

        public void notifyScanCanceled() {
            for (final IDtvListener listener : mListeners) {
                listener.notifyScanCanceled();
            }
        }

        public void notifyScanError() {
            for (final IDtvListener listener : mListeners) {
                listener.notifyScanError();
            }
        }

        public void notifyChannelSelect(final int messageType, final int messageData) {
            for (final IDtvListener listener : mListeners) {
                listener.notifyChannelSelect(messageType, messageData);
            }
        }

        public void notifyEventInfoUpdate(int reason, int originalChannelId) {
            // Reason codes sent by the service with an event info update.
            final int EVENT_REASON_PF_UPDATE = 0;
            final int EVENT_REASON_SCHEDULE_UPDATE = 1;

            if (DEBUG) {
                Log.d(TAG, "call notifyEventInfoUpdate reason:" + reason + " originalChannelId:"
                        + originalChannelId);
            }

            switch (reason) {
                // A PF update calls the no-argument listener method first, then the one carrying
                // the channel id.
                case EVENT_REASON_PF_UPDATE:
                    for (final IDtvListener listener : mListeners) {
                        listener.notifyPFEventInfoUpdate();
                        listener.notifyPFEventInfoUpdate(originalChannelId);
                    }
                    break;
                case EVENT_REASON_SCHEDULE_UPDATE:
                    mEventMap.clear();
                    for (final IDtvListener listener : mListeners) {
                        listener.notifyScheduledEventInfoUpdate(originalChannelId);
                    }
                    break;
                // Unknown reasons are dropped without notifying listeners.
                default:
                    break;
            }
        }

        public void notifyDtvStandardChanged(int dtvStandardType) {
            for (final IDtvListener listener : mListeners) {
                listener.notifyDtvStandardChanged(dtvStandardType);
            }
        }
    }

}
