package com.fenmevik.tv.service;

import android.os.RemoteException;

import com.fenmevik.tv.cas.CasInfo;
import com.fenmevik.tv.common.EnumConstants.CasEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the TV framework's CAS service (com.fenmevik.tv.service.CasService) and the
 * conditional access smart card behind it, which are not on these machines. The test inserts the
 * card and delivers the mails; queries return them in new CasInfo objects, a mail status command
 * (type 16: mail id, group id, status) changes the stored mail, and each change is told to the
 * observers as a text notification ("card status=..", "mail new id=.. group=..",
 * "mail status id=.. group=.. status=..").
 */
public class CasService extends ICasRemoteService.Stub {
    /** Command type of a mail status change, as CasManager sends it. */
    private static final int COMMAND_SET_MAIL_STATUS = 16;

    private static final class Mail {
        int id;
        int groupId;
        String title;
        String data;
        int status;
        int[] arrival;
    }

    private final List<ICasServiceObserver> mObservers = new ArrayList<ICasServiceObserver>();
    private int mCardStatus = CasEnum.TIL_CAS_SMARTCARD_STATUS_UNKNOW;
    private String mCardIdentifier = "";
    private String mCardId = "";
    private String[] mGroupIds = new String[0];
    private final List<Mail> mMails = new ArrayList<Mail>();

    /** The card in the reader: its status, identifier, displayed id and group ids. */
    public void setSmartcard(int status, String identifier, String cardId, String... groupIds)
            throws RemoteException {
        synchronized (this) {
            mCardStatus = status;
            mCardIdentifier = identifier;
            mCardId = cardId;
            mGroupIds = groupIds;
        }
        notifyObservers("card status=" + status);
    }

    /** A mail arrives, unread, at the given time (year, month, day, hour, minute, second). */
    public void addMail(int id, int groupId, String title, String data, int... arrival)
            throws RemoteException {
        Mail m = new Mail();
        m.id = id;
        m.groupId = groupId;
        m.title = title;
        m.data = data;
        m.status = CasEnum.TIL_MAIL_STATUS_UNREAD;
        m.arrival = arrival;
        synchronized (this) {
            mMails.add(m);
        }
        notifyObservers("mail new id=" + id + " group=" + groupId);
    }

    @Override
    public synchronized void registerObserver(ICasServiceObserver observer) {
        mObservers.add(observer);
    }

    @Override
    public synchronized void unregisterObserver(ICasServiceObserver observer) {
        mObservers.remove(observer);
    }

    @Override
    public synchronized int getSmartcardStatus() {
        return mCardStatus;
    }

    @Override
    public synchronized CasInfo getSmartcardInfo() {
        CasInfo info = new CasInfo();
        info.setSmartCardStatus(mCardStatus);
        info.setSmartcardDisplayedCardIdentifier(mCardIdentifier);
        info.setSmartcardDisplayedCardId(mCardId);
        info.setSmartcardDisplayedNumofGroupId(mGroupIds.length);
        for (int i = 0; i < mGroupIds.length; i++) {
            info.setSmartcardDisplayedGroupId(mGroupIds[i], i);
        }
        return info;
    }

    @Override
    public synchronized CasInfo getMailInfo() {
        CasInfo info = new CasInfo();
        info.setMailNum(mMails.size());
        for (int i = 0; i < mMails.size(); i++) {
            Mail m = mMails.get(i);
            int[] t = m.arrival;
            info.setMailInfo(i, m.id, m.groupId, m.status, t[0], t[1], t[2], t[3], t[4], t[5]);
            info.setMailTitle(i, m.title);
            info.setMailData(i, m.data);
            info.setMailCardId(i, mCardId);
        }
        return info;
    }

    /** Returns 0 when the mail of that id and group took the status, -1 otherwise. */
    @Override
    public int setMailStatus(CasInfo command) throws RemoteException {
        Mail found = null;
        synchronized (this) {
            if (command == null || command.getCommandType() != COMMAND_SET_MAIL_STATUS) {
                return -1;
            }
            for (Mail m : mMails) {
                if (m.id == command.getCommandPara1() && m.groupId == command.getCommandPara2()) {
                    m.status = command.getCommandPara3();
                    found = m;
                }
            }
        }
        if (found == null) {
            return -1;
        }
        notifyObservers("mail status id=" + found.id + " group=" + found.groupId + " status=" + found.status);
        return 0;
    }

    private void notifyObservers(String notification) throws RemoteException {
        List<ICasServiceObserver> observers;
        synchronized (this) {
            observers = new ArrayList<ICasServiceObserver>(mObservers);
        }
        for (ICasServiceObserver observer : observers) {
            observer.casNotification(notification);
        }
    }
}
