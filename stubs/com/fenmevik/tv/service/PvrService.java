package com.fenmevik.tv.service;

import android.os.RemoteException;

import com.fenmevik.tv.common.EnumConstants.ListType;
import com.fenmevik.tv.common.EnumConstants.PvrPlayerRate;
import com.fenmevik.tv.common.EnumConstants.PvrPlayerType;
import com.fenmevik.tv.common.EnumConstants.RecordStatus;
import com.fenmevik.tv.pvr.PvrBookingInfo;
import com.fenmevik.tv.pvr.PvrRecordInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the TV framework's PVR service (com.fenmevik.tv.service.PvrService) with the set's
 * recorder and player, which are not on these machines. Bookings and records are kept in memory
 * under the ids the service gives them; a recording needs the disk path and is listed as a record
 * from its start; players of a record (or of live pause) keep their state and position.
 * Record starts and stops and player state changes are told to the observers.
 */
public class PvrService extends IPvrRemoteService.Stub {
    /** Player states, as getCurrentPvrPlayerStatus and notifyPlayerStatus give them. */
    public static final int PLAYER_CREATED = 0;
    public static final int PLAYER_PLAYING = 1;
    public static final int PLAYER_PAUSED = 2;
    public static final int PLAYER_STOPPED = 3;

    private static final class Player {
        int state = PLAYER_CREATED;
        int position;
    }

    private final List<IPvrServiceObserver> mObservers = new ArrayList<IPvrServiceObserver>();
    private final Map<Long, PvrBookingInfo> mBookings = new LinkedHashMap<Long, PvrBookingInfo>();
    private final Map<Long, PvrRecordInfo> mRecords = new LinkedHashMap<Long, PvrRecordInfo>();
    /** Record id of each running recording session. */
    private final Map<Integer, Long> mSessions = new HashMap<Integer, Long>();
    private final Map<Integer, Player> mPlayers = new HashMap<Integer, Player>();
    private int mCurrentPlayer;
    private long mLastId;
    private int mLastSessionId;
    private int mLastPlayerId;
    private String mDiskPath;

    /** Position in seconds of the player, -1 when there is no such player. */
    public synchronized int getPlayerPosition(int playerId) {
        Player p = mPlayers.get(playerId);
        return p == null ? -1 : p.position;
    }

    @Override
    public synchronized void registerObserver(IPvrServiceObserver observer) {
        mObservers.add(observer);
    }

    @Override
    public synchronized void unregisterObserver(IPvrServiceObserver observer) {
        mObservers.remove(observer);
    }

    /** Returns the recording session id, -1 without a disk path. */
    @Override
    public int startRecord(PvrBookingInfo booking) throws RemoteException {
        int session;
        long recordId;
        synchronized (this) {
            if (mDiskPath == null || booking == null) {
                return -1;
            }
            PvrRecordInfo record = new PvrRecordInfo();
            recordId = ++mLastId;
            record.setRecordId(recordId);
            record.setChannelNum(booking.getChannelNum());
            record.setChannelName(booking.getChannelName());
            record.setProgramName(booking.getProgramName());
            record.setStartTime(booking.getStartTime());
            record.setDuration(booking.getDuration());
            record.setWeekly(booking.getWeekly());
            record.setFileName(mDiskPath + "/" + recordId + ".ts");
            mRecords.put(recordId, record);
            session = ++mLastSessionId;
            mSessions.put(session, recordId);
        }
        for (IPvrServiceObserver observer : observers()) {
            observer.notifyRecordStatus(session, recordId, RecordStatus.TIL_RECORD_NTFY_START);
        }
        return session;
    }

    @Override
    public int stopRecord(int recSessionId) throws RemoteException {
        Long recordId;
        synchronized (this) {
            recordId = mSessions.remove(recSessionId);
        }
        if (recordId == null) {
            return -1;
        }
        for (IPvrServiceObserver observer : observers()) {
            observer.notifyRecordStatus(recSessionId, recordId, RecordStatus.TIL_RECORD_NTFY_STOP);
        }
        return 0;
    }

    @Override
    public synchronized List<PvrBookingInfo> getPvrBookingList() {
        return new ArrayList<PvrBookingInfo>(mBookings.values());
    }

    @Override
    public synchronized List<PvrRecordInfo> getPvrRecordList() {
        return new ArrayList<PvrRecordInfo>(mRecords.values());
    }

    @Override
    public synchronized int deletePvrBookingListItem(long recId) {
        return mBookings.remove(recId) != null ? 0 : -1;
    }

    @Override
    public synchronized int deletePvrRecordListItem(long recId) {
        return mRecords.remove(recId) != null ? 0 : -1;
    }

    @Override
    public synchronized int deleteAllList(int listType) {
        if (listType == ListType.TIL_RECORD_LIST) {
            mRecords.clear();
        } else if (listType == ListType.TIL_BOOKING_LIST) {
            mBookings.clear();
        } else {
            return -1;
        }
        return 0;
    }

    /** Keeps the booking and gives it the next id. */
    @Override
    public synchronized int pvrBooking(PvrBookingInfo booking) {
        if (booking == null) {
            return -1;
        }
        booking.setBookingId(++mLastId);
        mBookings.put(booking.getBookingId(), booking);
        return 0;
    }

    /** The changes below apply to the kept booking of the given booking's id. */
    @Override
    public synchronized int setPvrBookingStartTime(PvrBookingInfo booking, long startTime) {
        PvrBookingInfo kept = mBookings.get(booking.getBookingId());
        if (kept == null) {
            return -1;
        }
        kept.setStartTime(startTime);
        return 0;
    }

    @Override
    public synchronized int setPvrBookingRepeatType(PvrBookingInfo booking) {
        PvrBookingInfo kept = mBookings.get(booking.getBookingId());
        if (kept == null) {
            return -1;
        }
        kept.setRepeatType(booking.getRepeatType());
        kept.setWeekly(booking.getWeekly());
        return 0;
    }

    @Override
    public synchronized int setPvrBookingDuration(PvrBookingInfo booking) {
        PvrBookingInfo kept = mBookings.get(booking.getBookingId());
        if (kept == null) {
            return -1;
        }
        kept.setDuration(booking.getDuration());
        return 0;
    }

    /** A record player needs a listed record; a live pause player needs none. */
    @Override
    public synchronized int createPvrPlayer(int playerType, long recId) {
        if (playerType == PvrPlayerType.TIL_PVR_PLAYER_TYPE_REC ? !mRecords.containsKey(recId)
                : playerType != PvrPlayerType.TIL_PVR_PLAYER_TYPE_LIVEPAUSE) {
            return -1;
        }
        mCurrentPlayer = ++mLastPlayerId;
        mPlayers.put(mCurrentPlayer, new Player());
        return mCurrentPlayer;
    }

    @Override
    public int startPvrPlayer(int playerId) throws RemoteException {
        return setPlayer(playerId, PLAYER_PLAYING);
    }

    @Override
    public int pausePvrPlayer(int playerId) throws RemoteException {
        return setPlayer(playerId, PLAYER_PAUSED);
    }

    /** Rates from SLOW5 to FAST5 play, PAUSE pauses. */
    @Override
    public int setPvrPlayerRate(int playerId, int playerRate) throws RemoteException {
        if (playerRate < PvrPlayerRate.TIL_PVR_PLAY_RATE_SLOW5 || playerRate > PvrPlayerRate.TIL_PVR_PLAY_RATE_PAUSE) {
            return -1;
        }
        return setPlayer(playerId, playerRate == PvrPlayerRate.TIL_PVR_PLAY_RATE_PAUSE ? PLAYER_PAUSED
                : PLAYER_PLAYING);
    }

    @Override
    public synchronized int seektoPvrPlayer(int playerId, int second) {
        Player p = mPlayers.get(playerId);
        if (p == null || second < 0) {
            return -1;
        }
        p.position = second;
        return 0;
    }

    @Override
    public int stopPvrPlayer(int playerId) throws RemoteException {
        synchronized (this) {
            if (mPlayers.remove(playerId) == null) {
                return -1;
            }
        }
        for (IPvrServiceObserver observer : observers()) {
            observer.notifyPlayerStatus(playerId, PLAYER_STOPPED);
        }
        return 0;
    }

    /** The state of the player created last, PLAYER_STOPPED once it is stopped. */
    @Override
    public synchronized int getCurrentPvrPlayerStatus() {
        Player p = mPlayers.get(mCurrentPlayer);
        return p == null ? PLAYER_STOPPED : p.state;
    }

    @Override
    public synchronized int setRecordDiskPath(String diskPath) {
        if (diskPath == null || diskPath.isEmpty()) {
            return -1;
        }
        mDiskPath = diskPath;
        return 0;
    }

    private int setPlayer(int playerId, int state) throws RemoteException {
        synchronized (this) {
            Player p = mPlayers.get(playerId);
            if (p == null) {
                return -1;
            }
            p.state = state;
        }
        for (IPvrServiceObserver observer : observers()) {
            observer.notifyPlayerStatus(playerId, state);
        }
        return 0;
    }

    private synchronized List<IPvrServiceObserver> observers() {
        return new ArrayList<IPvrServiceObserver>(mObservers);
    }
}
