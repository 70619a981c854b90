package com.fenmevik.tv.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import com.fenmevik.tv.common.AudioLang;
import com.fenmevik.tv.common.ChannelFilter;
import com.fenmevik.tv.common.EnumConstants.ChannelServiceType;
import com.fenmevik.tv.common.EnumConstants.ErrorCode;
import com.fenmevik.tv.common.EnumConstants.EventNfyMsgData;
import com.fenmevik.tv.common.EnumConstants.ScanType;
import com.fenmevik.tv.common.EnumConstants.SelectChannelNfyMsgData;
import com.fenmevik.tv.common.EnumConstants.SelectChannelNfyMsgType;
import com.fenmevik.tv.dtv.DtvAudioInfo;
import com.fenmevik.tv.dtv.DtvChannelInfo;
import com.fenmevik.tv.dtv.DtvChannelsStats;
import com.fenmevik.tv.dtv.DtvScanParameters;
import com.fenmevik.tv.dtv.DtvSubtitleInfo;
import com.fenmevik.tv.dtv.EpgEventInfo;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the TV framework's DTV service (com.fenmevik.tv.service.DtvService), which drives
 * the set's digital tuner and is not on these machines. The test or example puts services "on air"
 * (several may share a frequency); a scan finds them frequency by frequency, one step per
 * main-looper message, and tells the observers. Each DTV standard has its own channel table,
 * numbered by position (1 first); favourites, the current programme's streams, EPG events per
 * channel, the DTV time and the tuner lock are kept in memory. Callers get parcelled copies, as
 * across a binder.
 */
public class DtvService extends IDtvRemoteService.Stub {
    private interface Call {
        void to(IDtvServiceObserver observer) throws RemoteException;
    }

    private final List<IDtvServiceObserver> mObservers = new ArrayList<IDtvServiceObserver>();
    private final TreeMap<Integer, List<DtvChannelInfo>> mOnAir = new TreeMap<Integer, List<DtvChannelInfo>>();
    private final Map<Integer, List<DtvChannelInfo>> mTables = new HashMap<Integer, List<DtvChannelInfo>>();
    private final Map<String, List<DtvChannelInfo>> mCityLists = new HashMap<String, List<DtvChannelInfo>>();
    private final Map<Integer, List<Integer>> mFavoriteLists = new LinkedHashMap<Integer, List<Integer>>();
    private final Map<Integer, List<EpgEventInfo>> mEvents = new HashMap<Integer, List<EpgEventInfo>>();
    private final List<Integer> mEpgChannelIds = new ArrayList<Integer>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final ArrayDeque<Integer> mPending = new ArrayDeque<Integer>();
    private final Runnable mScanStep = this::scanStep;
    private int mStandard;
    private int mNextId = 1;
    private int mNextFavoriteListId = 1;
    private int mCurrentId = -1;
    private int mPreviousId = -1;
    private int mPFChannelId = -1;
    private boolean mScanning;
    private int mFrequencies;
    private int mFound;
    private int[] mAudioLangs = new int[0];
    private int mAudioLang = AudioLang.UNKNOWN_INDEX;
    private int mDigitalMts;
    private int mAudioStreamType = -1;
    private boolean mAudioScrambled;
    private int mVideoStreamType = -1;
    private boolean mVideoScrambled;
    private int[] mSubtitleLangs = new int[0];
    private int mSubtitleLang = AudioLang.UNKNOWN_INDEX;
    private int mAudioPath;
    private long mDtvTime;
    private int mLockId;
    private int mNextLockId = 1;
    private int[] mDvbcExchangeData = new int[0];

    /** Puts a service on air at the channel's frequency. */
    public synchronized void putOnAir(DtvChannelInfo service) {
        List<DtvChannelInfo> mux = mOnAir.get(service.getFrequency());
        if (mux == null) {
            mux = new ArrayList<DtvChannelInfo>();
            mOnAir.put(service.getFrequency(), mux);
        }
        mux.add(AtvService.copy(service, DtvChannelInfo.CREATOR));
    }

    /** Gives the preset channel list that setChannelList loads for a city. */
    public synchronized void setCityChannels(String cityName, List<DtvChannelInfo> channels) {
        mCityLists.put(cityName, new ArrayList<DtvChannelInfo>(channels));
    }

    /** Sets the current programme's audio: language codes (AudioLang), MTS and stream type. */
    public synchronized void setAudio(int[] langCodes, int digitalMts, int streamType, boolean scrambled) {
        mAudioLangs = langCodes.clone();
        mAudioLang = (langCodes.length > 0) ? langCodes[0] : AudioLang.UNKNOWN_INDEX;
        mDigitalMts = digitalMts;
        mAudioStreamType = streamType;
        mAudioScrambled = scrambled;
    }

    /** Sets the current programme's video stream. */
    public synchronized void setVideo(int streamType, boolean scrambled) {
        mVideoStreamType = streamType;
        mVideoScrambled = scrambled;
    }

    /** Sets the current programme's subtitle language codes (AudioLang); none is shown yet. */
    public synchronized void setSubtitles(int[] langCodes) {
        mSubtitleLangs = langCodes.clone();
        mSubtitleLang = AudioLang.UNKNOWN_INDEX;
    }

    /** Sets the DTV time, in milliseconds, as the stream's time tables would. */
    public synchronized void setDtvTime(long millis) {
        mDtvTime = millis;
    }

    /**
     * Adds an EPG event to the channel of that number. The observers hear of a schedule update
     * when the channel is an EPG channel, and of a PF update when it is the PF channel.
     */
    public void addEvent(int channelNumber, EpgEventInfo event) {
        final int originalId;
        final boolean schedule;
        final boolean pf;
        synchronized (this) {
            DtvChannelInfo c = byNumber(channelNumber);
            List<EpgEventInfo> events = mEvents.get(c.getChannelId());
            if (events == null) {
                events = new ArrayList<EpgEventInfo>();
                mEvents.put(c.getChannelId(), events);
            }
            events.add(AtvService.copy(event, EpgEventInfo.CREATOR));
            originalId = c.getOriginalChannelId();
            schedule = mEpgChannelIds.contains(c.getChannelId());
            pf = c.getChannelId() == mPFChannelId;
        }
        if (schedule) {
            notifyObservers(o -> o.notifyEventInfoUpdate(
                    EventNfyMsgData.TIL_EVENT_NFY_TYPE_SCH_COMPLETE_SERVICE, originalId));
        }
        if (pf) {
            notifyObservers(o -> o.notifyEventInfoUpdate(
                    EventNfyMsgData.TIL_EVENT_NFY_TYPE_PF_COMPLETE_SERVICE, originalId));
        }
    }

    /** @return the DVB-C exchange data last set. */
    public synchronized int[] getDvbcExchangeData() {
        return mDvbcExchangeData.clone();
    }

    @Override
    public synchronized void registerObserver(IDtvServiceObserver observer) {
        mObservers.add(observer);
    }

    @Override
    public synchronized void unregisterObserver(IDtvServiceObserver observer) {
        mObservers.remove(observer);
    }

    @Override
    public synchronized int getChannelCount(ChannelFilter channelFilter) {
        return filtered(channelFilter).size();
    }

    @Override
    public synchronized int getCurrentChannelNumber() {
        DtvChannelInfo c = byId(mCurrentId);
        return (c == null) ? -1 : c.getChannelNumber();
    }

    @Override
    public boolean channelDown(ChannelFilter channelFilter) {
        return step(channelFilter, -1);
    }

    @Override
    public boolean channelUp(ChannelFilter channelFilter) {
        return step(channelFilter, 1);
    }

    @Override
    public int selectChannel(int channelNumber) {
        DtvChannelInfo c;
        synchronized (this) {
            c = byNumber(channelNumber);
        }
        return (c == null) ? -1 : select(c);
    }

    @Override
    public int swapPreviousChannel() {
        DtvChannelInfo c;
        synchronized (this) {
            c = byId(mPreviousId);
        }
        return (c == null) ? -1 : select(c);
    }

    /** Replaces the channel of the same channel id; its position stays. */
    @Override
    public synchronized boolean updateChannelInfo(DtvChannelInfo dtvChannelInfo) {
        DtvChannelInfo c = byId(dtvChannelInfo.getChannelId());
        if (c == null) {
            return false;
        }
        table().set(table().indexOf(c), AtvService.copy(dtvChannelInfo, DtvChannelInfo.CREATOR));
        renumber();
        return true;
    }

    /** Moves the channel so that it gets number position; the channels between shift by one. */
    @Override
    public synchronized int moveChannel(int channelNumber, int position) {
        DtvChannelInfo c = byNumber(channelNumber);
        if (c == null || byNumber(position) == null) {
            return -1;
        }
        table().remove(c);
        table().add(position - 1, c);
        renumber();
        return 0;
    }

    @Override
    public synchronized String renameChannel(int channelNumber, String label) {
        DtvChannelInfo c = byNumber(channelNumber);
        if (c == null) {
            return null;
        }
        c.setChannelLabel(label);
        return label;
    }

    @Override
    public synchronized int setSkipChannel(int channelNumber, boolean isSkip) {
        DtvChannelInfo c = byNumber(channelNumber);
        if (c == null) {
            return -1;
        }
        c.setSkipped(isSkip);
        return 0;
    }

    @Override
    public synchronized int addChannelToFavourites(int channelNumber) {
        DtvChannelInfo c = byNumber(channelNumber);
        if (c == null) {
            return -1;
        }
        c.setFavorite(true);
        return 0;
    }

    @Override
    public synchronized int removeChannelFromFavourites(int channelNumber) {
        DtvChannelInfo c = byNumber(channelNumber);
        if (c == null) {
            return -1;
        }
        c.setFavorite(false);
        return 0;
    }

    @Override
    public synchronized int addChannelToFavoriteChannelList(int favoriteChannelListID, int channelNumber) {
        List<Integer> ids = mFavoriteLists.get(favoriteChannelListID);
        DtvChannelInfo c = byNumber(channelNumber);
        if (ids == null || c == null) {
            return -1;
        }
        if (!ids.contains(c.getChannelId())) {
            ids.add(c.getChannelId());
        }
        return 0;
    }

    @Override
    public synchronized int removeChannelFromFavoriteChannelList(int favoriteChannelListID,
            int channelNumber) {
        List<Integer> ids = mFavoriteLists.get(favoriteChannelListID);
        DtvChannelInfo c = byNumber(channelNumber);
        if (ids == null || c == null || !ids.remove(Integer.valueOf(c.getChannelId()))) {
            return -1;
        }
        return 0;
    }

    /** The list's channels in the order they were added; deleted channels are left out. */
    @Override
    public synchronized List<DtvChannelInfo> getFavoriteChannelList(int favoriteChannelListID) {
        List<Integer> ids = mFavoriteLists.get(favoriteChannelListID);
        if (ids == null) {
            return null;
        }
        List<DtvChannelInfo> ret = new ArrayList<DtvChannelInfo>();
        for (int id : ids) {
            DtvChannelInfo c = byId(id);
            if (c != null) {
                ret.add(AtvService.copy(c, DtvChannelInfo.CREATOR));
            }
        }
        return ret;
    }

    @Override
    public synchronized int createFavoriteChannelList() {
        int id = mNextFavoriteListId++;
        mFavoriteLists.put(id, new ArrayList<Integer>());
        return id;
    }

    @Override
    public synchronized boolean deleteFavoriteChannelList(int favoriteChannelListID) {
        return mFavoriteLists.remove(favoriteChannelListID) != null;
    }

    /** Removes the channel; the later channels move up one number. */
    @Override
    public synchronized int deleteChannel(int channelNumber) {
        DtvChannelInfo c = byNumber(channelNumber);
        if (c == null) {
            return -1;
        }
        table().remove(c);
        renumber();
        return 0;
    }

    @Override
    public synchronized DtvChannelInfo getChannelInfo(int channelNumber) {
        DtvChannelInfo c = byNumber(channelNumber);
        return (c == null) ? null : AtvService.copy(c, DtvChannelInfo.CREATOR);
    }

    @Override
    public synchronized List<DtvChannelInfo> getChannelList(ChannelFilter channelFilter) {
        List<DtvChannelInfo> ret = new ArrayList<DtvChannelInfo>();
        for (DtvChannelInfo c : filtered(channelFilter)) {
            ret.add(AtvService.copy(c, DtvChannelInfo.CREATOR));
        }
        return ret;
    }

    /**
     * A full scan (ScanType FULL, the parameters' default) clears the current standard's table
     * and scans every frequency on air; update and auto scans add the services not yet in the
     * table; a manual scan scans only the given frequency and keeps the rest of the table.
     */
    @Override
    public int startScan(DtvScanParameters scanParameters) {
        // The frequency has no getter: read it as the service reads the parcel.
        Parcel p = Parcel.obtain();
        scanParameters.writeToParcel(p, 0);
        p.setDataPosition(0);
        int scanType = p.readInt();
        int frequency = p.readInt();
        p.recycle();
        synchronized (this) {
            if (mScanning) {
                return ErrorCode.TIL_BUSY;
            }
            if (scanType == ScanType.TIL_SCAN_TYPE_FULL) {
                table().clear();
            }
            mPending.clear();
            if (scanType != ScanType.TIL_SCAN_TYPE_MANUAL) {
                mPending.addAll(mOnAir.keySet());
            } else if (mOnAir.containsKey(frequency)) {
                mPending.add(frequency);
            }
            mFrequencies = mPending.size();
            mFound = 0;
            mScanning = true;
            mHandler.post(mScanStep);
        }
        notifyObservers(o -> o.notifyScanStarted());
        return 0;
    }

    @Override
    public int cancelScan() {
        synchronized (this) {
            if (!mScanning) {
                return -1;
            }
            endScan();
        }
        notifyObservers(o -> o.notifyScanCanceled());
        return 0;
    }

    @Override
    public synchronized boolean isScanInProgress() {
        return mScanning;
    }

    /** Counts the current standard's channels by service type: TV, data (app) and radio. */
    @Override
    public synchronized int getChannelStats(DtvChannelsStats channelsStats) {
        int tv = 0;
        int app = 0;
        int radio = 0;
        for (DtvChannelInfo c : table()) {
            if (c.getServiceType() == ChannelServiceType.TIL_SERVICE_TYPE_TV) {
                tv++;
            } else if (c.getServiceType() == ChannelServiceType.TIL_SERVICE_TYPE_DATA) {
                app++;
            } else if (c.getServiceType() == ChannelServiceType.TIL_SERVICE_TYPE_RADIO) {
                radio++;
            }
        }
        channelsStats.setTvChannelsCount(tv);
        channelsStats.setAppChannelsCount(app);
        channelsStats.setRadioChannelsCount(radio);
        return 0;
    }

    @Override
    public synchronized int getSubtitleInfo(DtvSubtitleInfo subtitleInfo) {
        subtitleInfo.setSubtitleLang(mSubtitleLangs);
        subtitleInfo.setCurrentSubtitleLang(mSubtitleLang);
        return 0;
    }

    /** Shows the subtitle of that language code, if the programme carries it. */
    @Override
    public synchronized int setSubtitleLang(int subtitleLangIndex) {
        if (!contains(mSubtitleLangs, subtitleLangIndex)) {
            return -1;
        }
        mSubtitleLang = subtitleLangIndex;
        return 0;
    }

    @Override
    public synchronized int getCurrentAudioInfo(DtvAudioInfo audioInfo) {
        audioInfo.setAudioLanguage(mAudioLangs);
        audioInfo.setTotalNumber(mAudioLangs.length);
        audioInfo.setCurrentAudioLangIndex(mAudioLang);
        audioInfo.setCurrentLanguage(mAudioLang);
        audioInfo.setDigitalMts(mDigitalMts);
        return 0;
    }

    @Override
    public synchronized int getCurrentAudioPath() {
        return mAudioPath;
    }

    @Override
    public synchronized int setCurrentAudioPath(int audioPath) {
        mAudioPath = audioPath;
        return 0;
    }

    @Override
    public synchronized int getCurrentAudioStreamType() {
        return mAudioStreamType;
    }

    @Override
    public synchronized int getCurrentVideoStreamType() {
        return mVideoStreamType;
    }

    @Override
    public synchronized boolean isCurrentChannelAudioScrambled() {
        return mAudioScrambled;
    }

    @Override
    public synchronized boolean isCurrentChannelVideoScrambled() {
        return mVideoScrambled;
    }

    /** Plays the audio of that language code, if the programme carries it. */
    @Override
    public synchronized int setDtvAudioLangByIndex(int audioLangIndex) {
        if (!contains(mAudioLangs, audioLangIndex)) {
            return -1;
        }
        mAudioLang = audioLangIndex;
        return 0;
    }

    /** Sets the channels whose schedule updates are reported. */
    @Override
    public synchronized int setEpgChannels(List<DtvChannelInfo> channelList) {
        mEpgChannelIds.clear();
        for (DtvChannelInfo c : channelList) {
            mEpgChannelIds.add(c.getChannelId());
        }
        return 0;
    }

    /**
     * The channel's events not ended at baseTime (seconds of DTV time), by start time, at most
     * maxEventInfoCount of them unless it is negative; null for an unknown channel.
     */
    @Override
    public synchronized List<EpgEventInfo> getEventInfo(int channelNumber, long baseTime,
            int maxEventInfoCount) {
        DtvChannelInfo c = byNumber(channelNumber);
        if (c == null) {
            return null;
        }
        List<EpgEventInfo> events = new ArrayList<EpgEventInfo>();
        List<EpgEventInfo> all = mEvents.get(c.getChannelId());
        if (all != null) {
            for (EpgEventInfo e : all) {
                if (e.getEndTimeOnDtvTime() > baseTime) {
                    events.add(AtvService.copy(e, EpgEventInfo.CREATOR));
                }
            }
        }
        events.sort((a, b) -> Long.compare(a.getStartTimeOnDtvTime(), b.getStartTimeOnDtvTime()));
        if (maxEventInfoCount >= 0 && events.size() > maxEventInfoCount) {
            return new ArrayList<EpgEventInfo>(events.subList(0, maxEventInfoCount));
        }
        return events;
    }

    @Override
    public List<EpgEventInfo> getEventInfoEx(int channelNumber, long baseTime, int maxEventInfoCount) {
        return getEventInfo(channelNumber, baseTime, maxEventInfoCount);
    }

    @Override
    public synchronized int setPFEpgChannel(int channelNumber) {
        DtvChannelInfo c = byNumber(channelNumber);
        if (c == null) {
            return -1;
        }
        mPFChannelId = c.getChannelId();
        return 0;
    }

    /** The present and following events at the DTV time; null for an unknown channel. */
    @Override
    public synchronized List<EpgEventInfo> getPFEventInfos(int channelNumber) {
        return getEventInfo(channelNumber, mDtvTime / 1000, 2);
    }

    @Override
    public synchronized long getDtvCurrentTime() {
        return mDtvTime;
    }

    @Override
    public int setDtvStandardType(int dtvStandardType) {
        synchronized (this) {
            if (mStandard == dtvStandardType) {
                return 0;
            }
            mStandard = dtvStandardType;
        }
        notifyObservers(o -> o.notifyDtvStandardChanged(dtvStandardType));
        return 0;
    }

    @Override
    public synchronized int getDtvStandardType() {
        return mStandard;
    }

    /** Locks the tuner on the frequency; returns the id that unlocks it, or busy while locked. */
    @Override
    public synchronized int lockDigitalTuner(int frequency) {
        if (mLockId != 0) {
            return ErrorCode.TIL_BUSY;
        }
        mLockId = mNextLockId++;
        return mLockId;
    }

    @Override
    public synchronized int unlockDigitalTuner(int magicID) {
        if (mLockId == 0 || magicID != mLockId) {
            return -1;
        }
        mLockId = 0;
        return 0;
    }

    @Override
    public synchronized int setDvbcExchangeData(int length, int[] exchangeData) {
        mDvbcExchangeData = Arrays.copyOf(exchangeData, length);
        return 0;
    }

    @Override
    public synchronized int setChannelList(String cityName) {
        List<DtvChannelInfo> preset = mCityLists.get(cityName);
        if (preset == null) {
            return -1;
        }
        table().clear();
        for (DtvChannelInfo c : preset) {
            add(c);
        }
        return 0;
    }

    /** Clears the current standard's table. */
    @Override
    public synchronized int cleanChannel() {
        table().clear();
        return 0;
    }

    /** Finds the services of the next pending frequency, or completes the scan. */
    private void scanStep() {
        final int frequency;
        final List<DtvChannelInfo> found = new ArrayList<DtvChannelInfo>();
        final int percent;
        final int count;
        synchronized (this) {
            if (!mScanning) {
                return;
            }
            Integer next = mPending.poll();
            if (next == null) {
                endScan();
                frequency = -1;
                percent = 100;
            } else {
                frequency = next;
                List<DtvChannelInfo> fresh = new ArrayList<DtvChannelInfo>();
                for (DtvChannelInfo service : mOnAir.get(frequency)) {
                    if (byService(frequency, service.getServiceId()) == null) {
                        fresh.add(service);
                    }
                }
                for (DtvChannelInfo service : fresh) {
                    found.add(AtvService.copy(add(service), DtvChannelInfo.CREATOR));
                }
                mFound += found.size();
                percent = (mFrequencies - mPending.size()) * 100 / mFrequencies;
                mHandler.post(mScanStep);
            }
            count = mFound;
        }
        if (frequency < 0) {
            notifyObservers(o -> o.notifyScanPercentageProgress(100, count));
            notifyObservers(o -> o.notifyScanCompleted());
            return;
        }
        notifyObservers(o -> o.notifyScanFrequency(frequency));
        for (DtvChannelInfo info : found) {
            notifyObservers(o -> o.notifyScanProgress(info));
        }
        notifyObservers(o -> o.notifyScanPercentageProgress(percent, count));
    }

    private void endScan() {
        mHandler.removeCallbacks(mScanStep);
        mPending.clear();
        mScanning = false;
    }

    private boolean step(ChannelFilter channelFilter, int direction) {
        DtvChannelInfo next;
        synchronized (this) {
            List<DtvChannelInfo> list = filtered(channelFilter);
            if (list.isEmpty()) {
                return false;
            }
            int index = list.indexOf(byId(mCurrentId));
            if (index < 0) {
                index = (direction > 0) ? -1 : 0;
            }
            next = list.get((index + direction + list.size()) % list.size());
        }
        return select(next) == 0;
    }

    /** Tunes the channel and tells the observers whether its service is on air. */
    private int select(DtvChannelInfo c) {
        final boolean onAir;
        synchronized (this) {
            if (c.getChannelId() != mCurrentId) {
                mPreviousId = mCurrentId;
                mCurrentId = c.getChannelId();
            }
            onAir = mOnAir.containsKey(c.getFrequency());
        }
        notifyObservers(o -> o.notifyChannelSelect(
                onAir ? SelectChannelNfyMsgType.TIL_SELECT_CHANNEL_NFY_TYPE_WITH_SIGNAL
                        : SelectChannelNfyMsgType.TIL_SELECT_CHANNEL_NFY_TYPE_NO_SIGNAL,
                onAir ? SelectChannelNfyMsgData.TIL_SELECT_CHANNEL_NFY_DATA_UNDEFINED
                        : SelectChannelNfyMsgData.TIL_SELECT_CHANNEL_NFY_DATA_NO_SIGNAL));
        return 0;
    }

    /** The channel table of the current DTV standard. */
    private List<DtvChannelInfo> table() {
        List<DtvChannelInfo> table = mTables.get(mStandard);
        if (table == null) {
            table = new ArrayList<DtvChannelInfo>();
            mTables.put(mStandard, table);
        }
        return table;
    }

    /** Appends a copy of the channel with a new channel id; returns the stored channel. */
    private DtvChannelInfo add(DtvChannelInfo channel) {
        DtvChannelInfo c = AtvService.copy(channel, DtvChannelInfo.CREATOR);
        c.setChannelId(mNextId++);
        table().add(c);
        renumber();
        return c;
    }

    private void renumber() {
        for (int i = 0; i < table().size(); i++) {
            table().get(i).setChannelNumber(i + 1);
        }
    }

    private List<DtvChannelInfo> filtered(ChannelFilter channelFilter) {
        List<DtvChannelInfo> ret = new ArrayList<DtvChannelInfo>();
        for (DtvChannelInfo c : table()) {
            if (channelFilter == null || channelFilter.filter(c)) {
                ret.add(c);
            }
        }
        return ret;
    }

    private DtvChannelInfo byNumber(int channelNumber) {
        return (channelNumber >= 1 && channelNumber <= table().size())
                ? table().get(channelNumber - 1) : null;
    }

    private DtvChannelInfo byId(int channelId) {
        for (DtvChannelInfo c : table()) {
            if (c.getChannelId() == channelId) {
                return c;
            }
        }
        return null;
    }

    private DtvChannelInfo byService(int frequency, int serviceId) {
        for (DtvChannelInfo c : table()) {
            if (c.getFrequency() == frequency && c.getServiceId() == serviceId) {
                return c;
            }
        }
        return null;
    }

    private static boolean contains(int[] values, int value) {
        for (int v : values) {
            if (v == value) {
                return true;
            }
        }
        return false;
    }

    private void notifyObservers(Call call) {
        List<IDtvServiceObserver> observers;
        synchronized (this) {
            observers = new ArrayList<IDtvServiceObserver>(mObservers);
        }
        for (IDtvServiceObserver observer : observers) {
            try {
                call.to(observer);
            } catch (RemoteException e) {
                Log.w("DtvService", "Observer call failed", e);
            }
        }
    }
}
