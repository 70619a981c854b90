package com.fenmevik.tv.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.util.Log;

import com.fenmevik.tv.atv.AtvChannelInfo;
import com.fenmevik.tv.atv.AtvScanParameters;
import com.fenmevik.tv.common.ChannelFilter;
import com.fenmevik.tv.common.EnumConstants.ErrorCode;
import com.fenmevik.tv.common.EnumConstants.ScanType;
import com.fenmevik.tv.common.EnumConstants.SelectChannelNfyMsgData;
import com.fenmevik.tv.common.EnumConstants.SelectChannelNfyMsgType;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the TV framework's ATV service (com.fenmevik.tv.service.AtvService), which drives
 * the set's analog tuner and is not on these machines. The test or example puts stations "on air"
 * by frequency; a scan finds those inside its range, one step per main-looper message, and tells
 * the observers. The channel table is in memory and numbered by position (1 first); callers get
 * parcelled copies, as across a binder.
 */
public class AtvService extends IAtvRemoteService.Stub {
    private interface Call {
        void to(IAtvServiceObserver observer) throws RemoteException;
    }

    private final List<IAtvServiceObserver> mObservers = new ArrayList<IAtvServiceObserver>();
    private final TreeMap<Integer, AtvChannelInfo> mOnAir = new TreeMap<Integer, AtvChannelInfo>();
    private final List<AtvChannelInfo> mChannels = new ArrayList<AtvChannelInfo>();
    private final Map<String, List<AtvChannelInfo>> mCityLists = new HashMap<String, List<AtvChannelInfo>>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final ArrayDeque<AtvChannelInfo> mPending = new ArrayDeque<AtvChannelInfo>();
    private final Runnable mScanStep = this::scanStep;
    private int mNextId = 1;
    private int mCurrentId = -1;
    private int mPreviousId = -1;
    private boolean mScanning;
    private boolean mWaitingForUser;
    private boolean mUserIntervention;
    private int mScanStart;
    private int mScanEnd;
    private int mFound;

    /** Puts a station on air at the channel's frequency. */
    public synchronized void putOnAir(AtvChannelInfo station) {
        mOnAir.put(station.getFrequency(), copy(station, AtvChannelInfo.CREATOR));
    }

    /** Gives the preset channel list that setChannelList loads for a city. */
    public synchronized void setCityChannels(String cityName, List<AtvChannelInfo> channels) {
        mCityLists.put(cityName, new ArrayList<AtvChannelInfo>(channels));
    }

    @Override
    public synchronized void registerObserver(IAtvServiceObserver observer) {
        mObservers.add(observer);
    }

    @Override
    public synchronized void unregisterObserver(IAtvServiceObserver observer) {
        mObservers.remove(observer);
    }

    @Override
    public synchronized int getChannelCount(ChannelFilter channelFilter) {
        return filtered(channelFilter).size();
    }

    @Override
    public synchronized int getCurrentChannelNumber() {
        AtvChannelInfo c = byId(mCurrentId);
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
        AtvChannelInfo c;
        synchronized (this) {
            c = byNumber(channelNumber);
        }
        return (c == null) ? -1 : select(c);
    }

    @Override
    public int swapPreviousChannel() {
        AtvChannelInfo c;
        synchronized (this) {
            c = byId(mPreviousId);
        }
        return (c == null) ? -1 : select(c);
    }

    @Override
    public synchronized boolean enableAutoFineTune(int channelNumber, boolean isEnable) {
        AtvChannelInfo c = byNumber(channelNumber);
        if (c == null) {
            return false;
        }
        c.setAutoFineTuneEnabled(isEnable);
        return true;
    }

    /** Tunes the channel with the fine tune value; only setFineTuneAdjustSave stores it. */
    @Override
    public synchronized int setFineTuneAdjust(int channelNumber, int finetune) {
        return (byNumber(channelNumber) == null) ? -1 : 0;
    }

    @Override
    public synchronized int setFineTuneAdjustSave(int channelNumber, int finetune) {
        AtvChannelInfo c = byNumber(channelNumber);
        if (c == null) {
            return -1;
        }
        c.setFineTune(finetune);
        return 0;
    }

    /** Replaces the channel of the same channel id; its position stays. */
    @Override
    public synchronized boolean updateChannelInfo(AtvChannelInfo atvChannelInfo) {
        AtvChannelInfo c = byId(atvChannelInfo.getChannelId());
        if (c == null) {
            return false;
        }
        mChannels.set(mChannels.indexOf(c), copy(atvChannelInfo, AtvChannelInfo.CREATOR));
        renumber();
        return true;
    }

    /** Moves the channel so that it gets number position; the channels between shift by one. */
    @Override
    public synchronized int moveChannel(int channelNumber, int position) {
        AtvChannelInfo c = byNumber(channelNumber);
        if (c == null || byNumber(position) == null) {
            return -1;
        }
        mChannels.remove(c);
        mChannels.add(position - 1, c);
        renumber();
        return 0;
    }

    @Override
    public synchronized String renameChannel(int channelNumber, String newName) {
        AtvChannelInfo c = byNumber(channelNumber);
        if (c == null) {
            return null;
        }
        c.setChannelLabel(newName);
        return newName;
    }

    @Override
    public synchronized int setSkipChannel(int channelNumber, boolean isSkip) {
        AtvChannelInfo c = byNumber(channelNumber);
        if (c == null) {
            return -1;
        }
        c.setSkipped(isSkip);
        return 0;
    }

    /** Removes the channel; the later channels move up one number. */
    @Override
    public synchronized int deleteChannel(int channelNumber) {
        AtvChannelInfo c = byNumber(channelNumber);
        if (c == null) {
            return -1;
        }
        mChannels.remove(c);
        renumber();
        return 0;
    }

    @Override
    public synchronized AtvChannelInfo getChannelInfo(int channelNumber) {
        AtvChannelInfo c = byNumber(channelNumber);
        return (c == null) ? null : copy(c, AtvChannelInfo.CREATOR);
    }

    @Override
    public synchronized List<AtvChannelInfo> getChannelList(ChannelFilter channelFilter) {
        List<AtvChannelInfo> ret = new ArrayList<AtvChannelInfo>();
        for (AtvChannelInfo c : filtered(channelFilter)) {
            ret.add(copy(c, AtvChannelInfo.CREATOR));
        }
        return ret;
    }

    @Override
    public int autoScan(AtvScanParameters scanParams) {
        return startScan(scanParams);
    }

    @Override
    public int manualScan(AtvScanParameters scanParams) {
        return startScan(scanParams);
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

    /**
     * Answers a scan paused for the user: finishData 0 goes on scanning, any other value ends the
     * scan as completed.
     */
    @Override
    public int manualScanContinue(int finishData) {
        synchronized (this) {
            if (!mWaitingForUser) {
                return -1;
            }
            mWaitingForUser = false;
            if (finishData == 0) {
                mHandler.post(mScanStep);
                return 0;
            }
            mPending.clear();
        }
        scanStep();
        return 0;
    }

    @Override
    public synchronized int setChannelList(String cityName) {
        List<AtvChannelInfo> preset = mCityLists.get(cityName);
        if (preset == null) {
            return -1;
        }
        mChannels.clear();
        for (AtvChannelInfo c : preset) {
            add(c);
        }
        return 0;
    }

    @Override
    public synchronized int cleanChannel() {
        mChannels.clear();
        mCurrentId = -1;
        mPreviousId = -1;
        return 0;
    }

    /**
     * A full scan (ScanType FULL) clears the table and covers the whole ATV band; any other type
     * covers startFreq to endFreq, in that direction, and adds the stations not yet in the table.
     */
    private int startScan(AtvScanParameters scanParams) {
        // The parameters' getters are protected: read them as the service reads the parcel.
        Parcel p = Parcel.obtain();
        scanParams.writeToParcel(p, 0);
        p.setDataPosition(0);
        int scanType = p.readInt();
        p.readInt();
        p.readInt();
        p.readInt();
        int start = p.readInt();
        int end = p.readInt();
        boolean userIntervention = p.readInt() == 1;
        p.recycle();
        synchronized (this) {
            if (mScanning) {
                return ErrorCode.TIL_BUSY;
            }
            if (scanType == ScanType.TIL_SCAN_TYPE_FULL) {
                cleanChannel();
                start = AtvScanParameters.ATV_SCAN_FREQ_RANGE_START;
                end = AtvScanParameters.ATV_SCAN_FREQ_RANGE_END;
            }
            Map<Integer, AtvChannelInfo> range = mOnAir.subMap(Math.min(start, end), true,
                    Math.max(start, end), true);
            List<AtvChannelInfo> found = new ArrayList<AtvChannelInfo>(range.values());
            if (start > end) {
                Collections.reverse(found);
            }
            mPending.clear();
            for (AtvChannelInfo station : found) {
                if (byFrequency(station.getFrequency()) == null) {
                    mPending.add(station);
                }
            }
            mScanning = true;
            mUserIntervention = userIntervention;
            mScanStart = start;
            mScanEnd = end;
            mFound = 0;
            mHandler.post(mScanStep);
        }
        notifyObservers(o -> o.notifyScanStarted());
        return 0;
    }

    /** Finds the next pending station, or completes the scan when none is left. */
    private void scanStep() {
        final AtvChannelInfo info;
        final int percent;
        final int count;
        final boolean pause;
        synchronized (this) {
            if (!mScanning || mWaitingForUser) {
                return;
            }
            AtvChannelInfo station = mPending.poll();
            if (station == null) {
                endScan();
                info = null;
                percent = 100;
                pause = false;
            } else {
                info = copy(add(station), AtvChannelInfo.CREATOR);
                mFound++;
                long span = Math.abs((long) mScanEnd - mScanStart);
                percent = (span == 0) ? 100
                        : (int) (Math.abs((long) station.getFrequency() - mScanStart) * 100 / span);
                pause = mUserIntervention;
                mWaitingForUser = pause;
                if (!pause) {
                    mHandler.post(mScanStep);
                }
            }
            count = mFound;
        }
        if (info == null) {
            notifyObservers(o -> o.notifyScanPercentageProgress(100, count));
            notifyObservers(o -> o.notifyScanCompleted());
            return;
        }
        notifyObservers(o -> o.notifyScanFrequency(info.getFrequency()));
        notifyObservers(o -> o.notifyScanProgress(info));
        notifyObservers(o -> o.notifyScanPercentageProgress(percent, count));
        if (pause) {
            notifyObservers(o -> o.notifyScanUserIntervention(info.getFrequency(), count, 0));
        }
    }

    private void endScan() {
        mHandler.removeCallbacks(mScanStep);
        mPending.clear();
        mScanning = false;
        mWaitingForUser = false;
    }

    private boolean step(ChannelFilter channelFilter, int direction) {
        AtvChannelInfo next;
        synchronized (this) {
            List<AtvChannelInfo> list = filtered(channelFilter);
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

    /** Tunes the channel and tells the observers whether its station is on air. */
    private int select(AtvChannelInfo c) {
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

    /** Appends a copy of the channel with a new channel id; returns the stored channel. */
    private AtvChannelInfo add(AtvChannelInfo channel) {
        AtvChannelInfo c = copy(channel, AtvChannelInfo.CREATOR);
        c.setChannelId(mNextId++);
        mChannels.add(c);
        renumber();
        return c;
    }

    private void renumber() {
        for (int i = 0; i < mChannels.size(); i++) {
            mChannels.get(i).setChannelNumber(i + 1);
        }
    }

    private List<AtvChannelInfo> filtered(ChannelFilter channelFilter) {
        List<AtvChannelInfo> ret = new ArrayList<AtvChannelInfo>();
        for (AtvChannelInfo c : mChannels) {
            if (channelFilter == null || channelFilter.filter(c)) {
                ret.add(c);
            }
        }
        return ret;
    }

    private AtvChannelInfo byNumber(int channelNumber) {
        return (channelNumber >= 1 && channelNumber <= mChannels.size())
                ? mChannels.get(channelNumber - 1) : null;
    }

    private AtvChannelInfo byId(int channelId) {
        for (AtvChannelInfo c : mChannels) {
            if (c.getChannelId() == channelId) {
                return c;
            }
        }
        return null;
    }

    private AtvChannelInfo byFrequency(int frequency) {
        for (AtvChannelInfo c : mChannels) {
            if (c.getFrequency() == frequency) {
                return c;
            }
        }
        return null;
    }

    private void notifyObservers(Call call) {
        List<IAtvServiceObserver> observers;
        synchronized (this) {
            observers = new ArrayList<IAtvServiceObserver>(mObservers);
        }
        for (IAtvServiceObserver observer : observers) {
            try {
                call.to(observer);
            } catch (RemoteException e) {
                Log.w("AtvService", "Observer call failed", e);
            }
        }
    }

    /** Copies a parcelable through a parcel, as a binder call does. */
    static <T> T copy(Parcelable source, Parcelable.Creator<T> creator) {
        Parcel p = Parcel.obtain();
        try {
            source.writeToParcel(p, 0);
            p.setDataPosition(0);
            return creator.createFromParcel(p);
        } finally {
            p.recycle();
        }
    }
}
