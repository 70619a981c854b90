package com.fenmevik.tv.service;

import android.graphics.Rect;
import android.os.RemoteException;

import com.fenmevik.tv.common.EnumConstants.InputSource;
import com.fenmevik.tv.common.EnumConstants.InputSourceStatus;
import com.fenmevik.tv.common.VideoInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the TV framework's source service (com.fenmevik.tv.service.SourceService), which
 * drives the set's input switch and is not on these machines. The test or example adds the sources
 * and sets their signal; switching, PIP and output state are kept in memory, and the observers are
 * called back on a source switch, a signal change and PIP changes.
 */
public class SourceService extends ISourceRemoteService.Stub {
    private static final class Source {
        String name;
        boolean connected;
        int signalLevel;
        int signalQuality;
        int mode3d;
        VideoInfo videoInfo;
    }

    private final Map<Integer, Source> mSources = new LinkedHashMap<Integer, Source>();
    private final List<ISourceServiceObserver> mObservers = new ArrayList<ISourceServiceObserver>();
    private int mCurrentSource = InputSource.TIL_INPUT_SOURCE_NONE;
    private int mStartupSource = InputSource.TIL_INPUT_SOURCE_NONE;
    private int mLastTunerSource = InputSource.TIL_INPUT_SOURCE_NONE;
    private int[] mSupported3DModes = new int[0];
    private boolean mOutputOn = true;
    private Rect mScreenRect = new Rect(0, 0, 1920, 1080);
    private final Rect mFullScreen = new Rect(0, 0, 1920, 1080);
    private boolean mPipEnabled;
    private int mPipSource = InputSource.TIL_INPUT_SOURCE_NONE;
    private Rect mPipRect = new Rect();
    private int mPipWindowState;
    private int[] mLockedSources;

    /** Adds an input source with its display name, without signal. */
    public synchronized void addSource(int source, String name) {
        Source s = new Source();
        s.name = name;
        mSources.put(source, s);
    }

    /** Sets a source's signal and video, then tells the observers that it was detected or lost. */
    public void setSignal(int source, boolean connected, int level, int quality, VideoInfo videoInfo)
            throws RemoteException {
        synchronized (this) {
            Source s = mSources.get(source);
            s.connected = connected;
            s.signalLevel = level;
            s.signalQuality = quality;
            s.videoInfo = videoInfo;
        }
        for (ISourceServiceObserver observer : observers()) {
            observer.onInputSourceSignalDetected(source, connected);
        }
    }

    public synchronized void setSupported3DModes(int[] modes, int source, int mode) {
        mSupported3DModes = modes;
        mSources.get(source).mode3d = mode;
    }

    public synchronized boolean isOutputOn() {
        return mOutputOn;
    }

    public synchronized int[] getLockedSources() {
        return mLockedSources;
    }

    private synchronized List<ISourceServiceObserver> observers() {
        return new ArrayList<ISourceServiceObserver>(mObservers);
    }

    private static boolean isTuner(int source) {
        int type = source & InputSource.TIL_INPUT_SOURCE_TYPE_MASK;
        return type == InputSource.TIL_INPUT_SOURCE_TYPE_ATV || type == InputSource.TIL_INPUT_SOURCE_TYPE_DTV;
    }

    private int statusOf(int source) {
        Source s = mSources.get(source);
        if (s == null) {
            return InputSourceStatus.TIL_INPUT_SOURCE_STATUS_UNKNOWN;
        }
        return s.connected ? InputSourceStatus.TIL_INPUT_SOURCE_STATUS_CONNECTED
                : InputSourceStatus.TIL_INPUT_SOURCE_STATUS_NO_SIGNAL;
    }

    @Override
    public synchronized void registerObserver(ISourceServiceObserver observer) {
        mObservers.add(observer);
    }

    @Override
    public synchronized void unregisterObserver(ISourceServiceObserver observer) {
        mObservers.remove(observer);
    }

    /** Switches to a known source and tells the observers, first of the switch, then of its status. */
    @Override
    public boolean setCurrentInputSource(int source) throws RemoteException {
        int status;
        synchronized (this) {
            if (!mSources.containsKey(source)) {
                return false;
            }
            mCurrentSource = source;
            if (isTuner(source)) {
                mLastTunerSource = source;
            }
            mOutputOn = true;
            status = statusOf(source);
        }
        for (ISourceServiceObserver observer : observers()) {
            observer.onCurrentInputSourceChanged(source);
            observer.onCurrentInputSourceStatusChanged(source, status);
        }
        return true;
    }

    @Override
    public synchronized boolean setStartupInputSource(int source) {
        if (!mSources.containsKey(source)) {
            return false;
        }
        mStartupSource = source;
        return true;
    }

    @Override
    public synchronized int getStartupInputSource() {
        return mStartupSource;
    }

    @Override
    public synchronized int getCurrentInputSource() {
        return mCurrentSource;
    }

    @Override
    public synchronized int getLastTunerInputSource() {
        return mLastTunerSource;
    }

    @Override
    public synchronized int getInputSourceStatus(int source) {
        return statusOf(source);
    }

    @Override
    public synchronized int getPipSourceStatus() {
        return statusOf(mPipSource);
    }

    @Override
    public synchronized int getSignalLevel(int source) {
        Source s = mSources.get(source);
        return s == null ? 0 : s.signalLevel;
    }

    @Override
    public synchronized boolean setOutputFullscreen() {
        mScreenRect = new Rect(mFullScreen);
        return true;
    }

    @Override
    public synchronized int getSignalQuality(int source) {
        Source s = mSources.get(source);
        return s == null ? 0 : s.signalQuality;
    }

    @Override
    public synchronized boolean is3DManualSwitchSupported() {
        return mSupported3DModes.length > 0;
    }

    @Override
    public synchronized boolean isInCustomSource() {
        return (mCurrentSource & InputSource.TIL_INPUT_SOURCE_TYPE_MASK) == InputSource.TIL_INPUT_SOURCE_TYPE_CUSTOM;
    }

    @Override
    public synchronized int[] getSupported3DModeList() {
        return mSupported3DModes;
    }

    @Override
    public synchronized int get3DMode(int source) {
        Source s = mSources.get(source);
        return s == null ? -1 : s.mode3d;
    }

    @Override
    public synchronized String getInputSourceName(int source) {
        Source s = mSources.get(source);
        return s == null ? null : s.name;
    }

    @Override
    public synchronized int[] getInputSourceArray() {
        int[] sources = new int[mSources.size()];
        int i = 0;
        for (int source : mSources.keySet()) {
            sources[i++] = source;
        }
        return sources;
    }

    @Override
    public synchronized VideoInfo getCurrentVideoInfo() {
        Source s = mSources.get(mCurrentSource);
        return s == null || !s.connected ? null : s.videoInfo;
    }

    @Override
    public synchronized VideoInfo getPipVideoInfo() {
        Source s = mSources.get(mPipSource);
        return !mPipEnabled || s == null || !s.connected ? null : s.videoInfo;
    }

    @Override
    public synchronized Rect getScreenOutputRect() {
        return new Rect(mScreenRect);
    }

    @Override
    public synchronized boolean setScreenOutputRect(Rect rect) {
        if (rect == null || rect.isEmpty()) {
            return false;
        }
        mScreenRect = new Rect(rect);
        return true;
    }

    @Override
    public synchronized boolean stopOutput() {
        mOutputOn = false;
        return true;
    }

    @Override
    public boolean setPipStatus(boolean enable) throws RemoteException {
        int status;
        synchronized (this) {
            mPipEnabled = enable;
            status = statusOf(mPipSource);
        }
        for (ISourceServiceObserver observer : observers()) {
            observer.onPIPSourceStatusChanged(status);
        }
        return true;
    }

    @Override
    public synchronized boolean isPipEnabled() {
        return mPipEnabled;
    }

    @Override
    public synchronized boolean setPipSource(int source) {
        if (!mSources.containsKey(source) || source == mCurrentSource) {
            return false;
        }
        mPipSource = source;
        return true;
    }

    @Override
    public synchronized int getPipSource() {
        return mPipSource;
    }

    @Override
    public synchronized boolean setPipScreenOutputRect(Rect rect) {
        if (rect == null || rect.isEmpty()) {
            return false;
        }
        mPipRect = new Rect(rect);
        return true;
    }

    @Override
    public synchronized Rect getPipScreenOutputRect() {
        return new Rect(mPipRect);
    }

    @Override
    public void savePipWindowState(int pipWindowState) throws RemoteException {
        synchronized (this) {
            mPipWindowState = pipWindowState;
        }
        for (ISourceServiceObserver observer : observers()) {
            observer.onPipWindowStateChanged(pipWindowState);
        }
    }

    @Override
    public synchronized int getPipWindowState() {
        return mPipWindowState;
    }

    @Override
    public synchronized boolean lockAvailableSources(int[] sourceTypes) {
        mLockedSources = sourceTypes;
        return true;
    }

    @Override
    public synchronized int[] getConectedSourcesArray() {
        List<Integer> connected = new ArrayList<Integer>();
        for (Map.Entry<Integer, Source> e : mSources.entrySet()) {
            if (e.getValue().connected) {
                connected.add(e.getKey());
            }
        }
        int[] sources = new int[connected.size()];
        for (int i = 0; i < sources.length; i++) {
            sources[i] = connected.get(i);
        }
        return sources;
    }
}
