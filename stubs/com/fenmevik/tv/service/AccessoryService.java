package com.fenmevik.tv.service;

import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the TV framework's accessory service (com.fenmevik.tv.service.AccessoryService)
 * and the voice box (soundbox) port of the set, which are not on these machines. The test plugs
 * or unplugs the voice box; each change of its status (EnumConstants.SoundboxStatus) is told to
 * the observers. The accessory settings themselves live in the configuration service.
 */
public class AccessoryService extends IAccessoryRemoteService.Stub {
    private final List<IAccessoryServiceObserver> mObservers = new ArrayList<IAccessoryServiceObserver>();
    private int mVoiceBoxStatus;

    public void setVoiceBoxStatus(int status) throws RemoteException {
        List<IAccessoryServiceObserver> observers;
        synchronized (this) {
            if (status == mVoiceBoxStatus) {
                return;
            }
            mVoiceBoxStatus = status;
            observers = new ArrayList<IAccessoryServiceObserver>(mObservers);
        }
        for (IAccessoryServiceObserver observer : observers) {
            observer.voiceBoxNotification(status);
        }
    }

    @Override
    public synchronized void registerObserver(IAccessoryServiceObserver observer) {
        mObservers.add(observer);
    }

    @Override
    public synchronized void unregisterObserver(IAccessoryServiceObserver observer) {
        mObservers.remove(observer);
    }
}
