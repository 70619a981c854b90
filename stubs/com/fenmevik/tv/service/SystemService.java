/*
 * Every call runs under the object's lock, the list getters hand out copies of what was recorded,
 * and observers are called on a snapshot taken under that lock, so an observer may unregister
 * itself from inside its own callback.
 */
package com.fenmevik.tv.service;

import android.os.RemoteException;

import com.fenmevik.tv.common.ConfigValue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the TV framework's system service (com.fenmevik.tv.service.SystemService), which
 * runs on the set and is not on these machines. OEM commands answer what the test configured;
 * MEMC mode, sleep timer, screen shutdown state, firmware updates and the external control port
 * are kept in memory. The observers are called when the test triggers a sleep-timer warning or
 * a read from the external control.
 */
public class SystemService extends ISystemRemoteService.Stub {
    private final List<ISystemServiceObserver> mObservers = new ArrayList<ISystemServiceObserver>();
    private final Map<String, String[]> mOemAnswers = new HashMap<String, String[]>();
    private final Map<String, Integer> mOemResults = new HashMap<String, Integer>();
    private final Map<Integer, String> mPeripheralVersions = new HashMap<Integer, String>();
    private final List<byte[]> mExternalWrites = new ArrayList<byte[]>();
    private final List<Integer> mExternalWriteActions = new ArrayList<Integer>();
    private int mMemcMode;
    private boolean mSleepTimerEnabled;
    private int mLeftTimeToSleep;
    private boolean[] mScreenShutdownState;
    private int mPowerFlag;
    private int mFrcUpdates;
    private int mBacklightDriverUpdates;
    private boolean mExternalControlOn;

    /** Sets the result and the response lines that the OEM command gives. */
    public synchronized void setOemAnswer(String command, int result, String... response) {
        mOemResults.put(command, result);
        mOemAnswers.put(command, response);
    }

    /** Tells the observers that the sleep timer is about to expire. */
    public void warnSleepTimerExpiration() throws RemoteException {
        for (ISystemServiceObserver observer : observers()) {
            observer.onSleepTimerExpirationWarning();
        }
    }

    /** Tells the observers that the external control sent the action with its data. */
    public void readFromExternalControl(int action, byte[] data) throws RemoteException {
        for (ISystemServiceObserver observer : observers()) {
            observer.onReadFromExternalControl(action, new ConfigValue(data));
        }
    }

    /** The actions written to the external control, in order. */
    public synchronized List<Integer> getExternalWriteActions() {
        return new ArrayList<Integer>(mExternalWriteActions);
    }

    /** The data written to the external control, in order. */
    public synchronized List<byte[]> getExternalWrites() {
        return new ArrayList<byte[]>(mExternalWrites);
    }

    /** {screenOn, audioOn} as last set, or null before any call. */
    public synchronized boolean[] getScreenShutdownState() {
        return mScreenShutdownState;
    }

    public synchronized int getPowerFlag() {
        return mPowerFlag;
    }

    public synchronized int getFrcUpdateCount() {
        return mFrcUpdates;
    }

    public synchronized int getBacklightDriverUpdateCount() {
        return mBacklightDriverUpdates;
    }

    private synchronized List<ISystemServiceObserver> observers() {
        return new ArrayList<ISystemServiceObserver>(mObservers);
    }

    @Override
    public synchronized void registerObserver(ISystemServiceObserver observer) {
        mObservers.add(observer);
    }

    @Override
    public synchronized void unregisterObserver(ISystemServiceObserver observer) {
        mObservers.remove(observer);
    }

    /** Fills the response with the configured lines; -1 for a command that has no answer. */
    @Override
    public synchronized int oemCommandInterface(String command, String[] response) {
        String[] answer = mOemAnswers.get(command);
        if (answer == null) {
            return -1;
        }
        System.arraycopy(answer, 0, response, 0, Math.min(answer.length, response.length));
        return mOemResults.get(command);
    }

    @Override
    public synchronized boolean saveMemcMode(int mode) {
        mMemcMode = mode;
        return true;
    }

    /** The saved mode, whatever the source. */
    @Override
    public synchronized int loadMemcMode(boolean isCustomSource) {
        return mMemcMode;
    }

    @Override
    public synchronized boolean setScreenShutdownState(boolean screenOn, boolean audioOn, int powerFlag) {
        mScreenShutdownState = new boolean[] {screenOn, audioOn};
        mPowerFlag = powerFlag;
        return true;
    }

    @Override
    public synchronized boolean setSleepTimerMode(boolean enable, int waitTime) {
        mSleepTimerEnabled = enable;
        mLeftTimeToSleep = enable ? waitTime : 0;
        return true;
    }

    @Override
    public synchronized int getLeftTimeToSleepMode() {
        return mLeftTimeToSleep;
    }

    @Override
    public synchronized boolean isSleepTimerModeEnabled() {
        return mSleepTimerEnabled;
    }

    @Override
    public synchronized void updateFrc() {
        mFrcUpdates++;
    }

    /** Takes the firmware file's text as the device's new version; false when it cannot be read. */
    @Override
    public synchronized boolean upgradePeripheralDevice(String path, int deviceType, String tvName) {
        try {
            mPeripheralVersions.put(deviceType,
                    new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8).trim());
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public synchronized String getPeripheralDeviceVersion(int deviceType) {
        return mPeripheralVersions.get(deviceType);
    }

    @Override
    public synchronized void updateBacklightDriver() {
        mBacklightDriverUpdates++;
    }

    @Override
    public synchronized boolean getExternalControlStatus() {
        return mExternalControlOn;
    }

    @Override
    public synchronized boolean turnOffExternalControl() {
        mExternalControlOn = false;
        return true;
    }

    /** Records the first len bytes; false while the control is off. */
    @Override
    public synchronized boolean writeToExternalControl(int action, byte[] buffer, int len) {
        if (!mExternalControlOn) {
            return false;
        }
        mExternalWriteActions.add(action);
        mExternalWrites.add(Arrays.copyOf(buffer, len));
        return true;
    }

    @Override
    public synchronized boolean initExternalControl() {
        mExternalControlOn = true;
        return true;
    }
}
