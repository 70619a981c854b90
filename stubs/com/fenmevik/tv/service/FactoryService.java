package com.fenmevik.tv.service;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the TV framework's factory service (com.fenmevik.tv.service.FactoryService), which
 * drives the set's panel, ADC and amplifier and is not on these machines. Blue mute, snow, the
 * ADC input, LVDS/DDR data and amplifier gains are kept in memory and read back as set; master
 * clears are counted; the launched packages are those the test sets.
 */
public class FactoryService extends IFactoryRemoteService.Stub {
    private final Map<Integer, Boolean> mBlueMute = new HashMap<Integer, Boolean>();
    private final Map<Integer, Boolean> mSnow = new HashMap<Integer, Boolean>();
    private final Map<Integer, Integer> mLvds = new HashMap<Integer, Integer>();
    private final Map<Integer, Integer> mDdr = new HashMap<Integer, Integer>();
    private final Map<Integer, int[]> mAmpGains = new HashMap<Integer, int[]>();
    private int[] mAdcValues;
    private int mMasterClears;
    private String[] mLaunchedPackages;

    public synchronized void setLaunchedPackages(String... packages) {
        mLaunchedPackages = packages;
    }

    /** Whether the window is blue-muted, null when never set. */
    public synchronized Boolean getBlueMute(int focusWindowId) {
        return mBlueMute.get(focusWindowId);
    }

    /** Whether the window shows snow for no signal, null when never set. */
    public synchronized Boolean getSnow(int focusWindowId) {
        return mSnow.get(focusWindowId);
    }

    public synchronized int[] getAdcValues() {
        return mAdcValues;
    }

    public synchronized int getMasterClearCount() {
        return mMasterClears;
    }

    @Override
    public synchronized int setBlueMute(int focusWindowId, boolean blueMute) {
        mBlueMute.put(focusWindowId, blueMute);
        return 0;
    }

    @Override
    public synchronized int showSnowAsNoSignal(int focusWindowId, boolean snow) {
        mSnow.put(focusWindowId, snow);
        return 0;
    }

    @Override
    public synchronized int autoAdc(int[] values) {
        mAdcValues = values;
        return 0;
    }

    @Override
    public synchronized void masterClear() {
        mMasterClears++;
    }

    @Override
    public synchronized boolean setLvdsData(int lvdsControlType, int value) {
        mLvds.put(lvdsControlType, value);
        return true;
    }

    /** The value set for the type, -1 when none. */
    @Override
    public synchronized int getLvdsData(int lvdsControlType) {
        Integer value = mLvds.get(lvdsControlType);
        return value == null ? -1 : value;
    }

    @Override
    public synchronized boolean setDdrData(int ddrControlType, int value) {
        mDdr.put(ddrControlType, value);
        return true;
    }

    /** The value set for the type, -1 when none. */
    @Override
    public synchronized int getDdrData(int ddrControlType) {
        Integer value = mDdr.get(ddrControlType);
        return value == null ? -1 : value;
    }

    @Override
    public synchronized String[] getLaunchedPackages() {
        return mLaunchedPackages;
    }

    /** Keeps the first length gains of the type. */
    @Override
    public synchronized int setAmpGain(int type, int length, int[] value) {
        mAmpGains.put(type, Arrays.copyOf(value, length));
        return 0;
    }

    /** The gains set for the type, cut or padded with zeros to length. */
    @Override
    public synchronized int[] getAmpGain(int type, int length) {
        int[] gains = mAmpGains.get(type);
        return gains == null ? new int[length] : Arrays.copyOf(gains, length);
    }
}
