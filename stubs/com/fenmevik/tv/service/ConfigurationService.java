package com.fenmevik.tv.service;

import com.fenmevik.tv.common.ConfigValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the TV framework's configuration service (com.fenmevik.tv.service.ConfigurationService),
 * which runs on the set and is not on these machines. Settings are kept in memory by source and
 * option and read back as they were set; a reset drops them and tells the observers that the
 * options were loaded again.
 */
public class ConfigurationService extends IConfigurationRemoteService.Stub {
    private final Map<String, ConfigValue> mValues = new HashMap<String, ConfigValue>();
    private final List<IConfigurationServiceObserver> mObservers = new ArrayList<IConfigurationServiceObserver>();
    private boolean mFirstTimePowerOn = true;
    private boolean mOtaUpgradeSucceed;
    private int mLastResetType = -1;

    @Override
    public synchronized void registerObserver(IConfigurationServiceObserver observer) {
        mObservers.add(observer);
    }

    @Override
    public synchronized void unregisterObserver(IConfigurationServiceObserver observer) {
        mObservers.remove(observer);
    }

    /** Returns the value stored for the source and option, or null when none was set. */
    @Override
    public synchronized ConfigValue getConfigValue(int inputSource, int option, int valueType) {
        return mValues.get(inputSource + ":" + option);
    }

    @Override
    public synchronized int setConfigValue(int inputSource, int option, ConfigValue value) {
        if (value == null) {
            return -22;
        }
        mValues.put(inputSource + ":" + option, value);
        return 0;
    }

    @Override
    public synchronized boolean isFirstTimePowerOn() {
        return mFirstTimePowerOn;
    }

    @Override
    public synchronized boolean isOtaUpgradeSucceed() {
        return mOtaUpgradeSucceed;
    }

    @Override
    public boolean resetConfig(int resetType) throws android.os.RemoteException {
        List<IConfigurationServiceObserver> observers;
        synchronized (this) {
            mValues.clear();
            mLastResetType = resetType;
            observers = new ArrayList<IConfigurationServiceObserver>(mObservers);
        }
        for (IConfigurationServiceObserver observer : observers) {
            observer.notifyConfigOptionsLoaded();
        }
        return true;
    }

    /** The set's state after power-on, as the test or example wants it. */
    public synchronized void setPowerOnState(boolean firstTimePowerOn, boolean otaUpgradeSucceed) {
        mFirstTimePowerOn = firstTimePowerOn;
        mOtaUpgradeSucceed = otaUpgradeSucceed;
    }

    /** The type of the last reset, -1 before any. */
    public synchronized int getLastResetType() {
        return mLastResetType;
    }
}
