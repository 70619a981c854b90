/*
 * Carries digital TV operations between a client and the DTV service as Binder transactions:
 * channel lists, favourites, scanning, audio and subtitle selection, EPG queries, tuner locking
 * and standard selection. A caller gets an IDtvRemoteService from Stub.asInterface, which returns
 * the implementation itself within the service's process and a Proxy elsewhere. Each Proxy method
 * writes the interface token and its arguments in a fixed order, calls transact, and reads an
 * exception header followed by the result. Stub.onTransact checks the token, reads the same values
 * in the same order, calls the abstract method, and writes the header and result. Single
 * parcelables carry a 1/0 presence flag, lists and arrays carry their own length, and booleans
 * travel as 1/0 ints.
 */
package com.fenmevik.tv.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.fenmevik.tv.common.ChannelFilter;
import com.fenmevik.tv.dtv.DtvAudioInfo;
import com.fenmevik.tv.dtv.DtvChannelInfo;
import com.fenmevik.tv.dtv.DtvChannelsStats;
import com.fenmevik.tv.dtv.DtvScanParameters;
import com.fenmevik.tv.dtv.DtvSubtitleInfo;
import com.fenmevik.tv.dtv.EpgEventInfo;

import java.util.List;

/**
 * Service for digital TV: channels, favourites, scanning, audio and subtitles, EPG events and the
 * DTV standard. Every call blocks until the service replies. The info objects passed to
 * getChannelStats, getSubtitleInfo and getCurrentAudioInfo are out parameters: the service fills
 * them and the proxy reads the filled values back into the caller's object.
 */
public interface IDtvRemoteService extends IInterface {
    void registerObserver(IDtvServiceObserver observer) throws RemoteException;

    void unregisterObserver(IDtvServiceObserver observer) throws RemoteException;

    int getChannelCount(ChannelFilter channelFilter) throws RemoteException;

    int getCurrentChannelNumber() throws RemoteException;

    boolean channelDown(ChannelFilter channelFilter) throws RemoteException;

    boolean channelUp(ChannelFilter channelFilter) throws RemoteException;

    int selectChannel(int channelNumber) throws RemoteException;

    int swapPreviousChannel() throws RemoteException;

    boolean updateChannelInfo(DtvChannelInfo dtvChannelInfo) throws RemoteException;

    int moveChannel(int channelNumber, int position) throws RemoteException;

    String renameChannel(int channelNumber, String label) throws RemoteException;

    int setSkipChannel(int channelNumber, boolean isSkip) throws RemoteException;

    int addChannelToFavourites(int channelNumber) throws RemoteException;

    int removeChannelFromFavourites(int channelNumber) throws RemoteException;

    int addChannelToFavoriteChannelList(int favoriteChannelListID, int channelNumber)
            throws RemoteException;

    int removeChannelFromFavoriteChannelList(int favoriteChannelListID, int channelNumber)
            throws RemoteException;

    List<DtvChannelInfo> getFavoriteChannelList(int favoriteChannelListID) throws RemoteException;

    int createFavoriteChannelList() throws RemoteException;

    boolean deleteFavoriteChannelList(int favoriteChannelListID) throws RemoteException;

    int deleteChannel(int channelNumber) throws RemoteException;

    DtvChannelInfo getChannelInfo(int channelNumber) throws RemoteException;

    List<DtvChannelInfo> getChannelList(ChannelFilter channelFilter) throws RemoteException;

    int startScan(DtvScanParameters scanParameters) throws RemoteException;

    int cancelScan() throws RemoteException;

    boolean isScanInProgress() throws RemoteException;

    /** Fills the given object with the channel counts (an out parameter). */
    int getChannelStats(DtvChannelsStats channelsStats) throws RemoteException;

    /** Fills the given object with the current subtitle information (an out parameter). */
    int getSubtitleInfo(DtvSubtitleInfo subtitleInfo) throws RemoteException;

    int setSubtitleLang(int subtitleLangIndex) throws RemoteException;

    /** Fills the given object with the current audio information (an out parameter). */
    int getCurrentAudioInfo(DtvAudioInfo audioInfo) throws RemoteException;

    int getCurrentAudioPath() throws RemoteException;

    int setCurrentAudioPath(int audioPath) throws RemoteException;

    int getCurrentAudioStreamType() throws RemoteException;

    int getCurrentVideoStreamType() throws RemoteException;

    boolean isCurrentChannelAudioScrambled() throws RemoteException;

    boolean isCurrentChannelVideoScrambled() throws RemoteException;

    int setDtvAudioLangByIndex(int audioLangIndex) throws RemoteException;

    int setEpgChannels(List<DtvChannelInfo> channelList) throws RemoteException;

    /** baseTime is in seconds of DTV time. */
    List<EpgEventInfo> getEventInfo(int channelNumber, long baseTime, int maxEventInfoCount)
            throws RemoteException;

    /** As getEventInfo; baseTime is in seconds of DTV time. */
    List<EpgEventInfo> getEventInfoEx(int channelNumber, long baseTime, int maxEventInfoCount)
            throws RemoteException;

    int setPFEpgChannel(int channelNumber) throws RemoteException;

    List<EpgEventInfo> getPFEventInfos(int channelNumber) throws RemoteException;

    /** Returns the DTV time in milliseconds. */
    long getDtvCurrentTime() throws RemoteException;

    int setDtvStandardType(int dtvStandardType) throws RemoteException;

    int getDtvStandardType() throws RemoteException;

    int lockDigitalTuner(int frequency) throws RemoteException;

    int unlockDigitalTuner(int magicID) throws RemoteException;

    int setDvbcExchangeData(int length, int[] exchangeData) throws RemoteException;

    int setChannelList(String cityName) throws RemoteException;

    int cleanChannel() throws RemoteException;

    static abstract class Stub extends Binder implements IDtvRemoteService {
        /**
         * Interface token written first in every request and checked by enforceInterface in each
         * case. The client and the service must use the same string, and queryLocalInterface looks
         * the implementation up by it.
         */
        private static final String DESCRIPTOR = "com.fenmevik.tv.service.IDtvRemoteService";
        /**
         * Codes 1 to 49, one per method in declaration order. Both sides must be built with the
         * same numbers: inserting a method in the middle would shift every later code, so an older
         * peer would run the wrong method with misread arguments.
         */
        static final int TRANSACTION_registerObserver = 1;
        static final int TRANSACTION_unregisterObserver = 2;
        static final int TRANSACTION_getChannelCount = 3;
        static final int TRANSACTION_getCurrentChannelNumber = 4;
        static final int TRANSACTION_channelDown = 5;
        static final int TRANSACTION_channelUp = 6;
        static final int TRANSACTION_selectChannel = 7;
        static final int TRANSACTION_swapPreviousChannel = 8;
        static final int TRANSACTION_updateChannelInfo = 9;
        static final int TRANSACTION_moveChannel = 10;
        static final int TRANSACTION_renameChannel = 11;
        static final int TRANSACTION_setSkipChannel = 12;
        static final int TRANSACTION_addChannelToFavourites = 13;
        static final int TRANSACTION_removeChannelFromFavourites = 14;
        static final int TRANSACTION_addChannelToFavoriteChannelList = 15;
        static final int TRANSACTION_removeChannelFromFavoriteChannelList = 16;
        static final int TRANSACTION_getFavoriteChannelList = 17;
        static final int TRANSACTION_createFavoriteChannelList = 18;
        static final int TRANSACTION_deleteFavoriteChannelList = 19;
        static final int TRANSACTION_deleteChannel = 20;
        static final int TRANSACTION_getChannelInfo = 21;
        static final int TRANSACTION_getChannelList = 22;
        static final int TRANSACTION_startScan = 23;
        static final int TRANSACTION_cancelScan = 24;
        static final int TRANSACTION_isScanInProgress = 25;
        static final int TRANSACTION_getChannelStats = 26;
        static final int TRANSACTION_getSubtitleInfo = 27;
        static final int TRANSACTION_setSubtitleLang = 28;
        static final int TRANSACTION_getCurrentAudioInfo = 29;
        static final int TRANSACTION_getCurrentAudioPath = 30;
        static final int TRANSACTION_setCurrentAudioPath = 31;
        static final int TRANSACTION_getCurrentAudioStreamType = 32;
        static final int TRANSACTION_getCurrentVideoStreamType = 33;
        static final int TRANSACTION_isCurrentChannelAudioScrambled = 34;
        static final int TRANSACTION_isCurrentChannelVideoScrambled = 35;
        static final int TRANSACTION_setDtvAudioLangByIndex = 36;
        static final int TRANSACTION_setEpgChannels = 37;
        static final int TRANSACTION_getEventInfo = 38;
        static final int TRANSACTION_getEventInfoEx = 39;
        static final int TRANSACTION_setPFEpgChannel = 40;
        static final int TRANSACTION_getPFEventInfos = 41;
        static final int TRANSACTION_getDtvCurrentTime = 42;
        static final int TRANSACTION_setDtvStandardType = 43;
        static final int TRANSACTION_getDtvStandardType = 44;
        static final int TRANSACTION_lockDigitalTuner = 45;
        static final int TRANSACTION_unlockDigitalTuner = 46;
        static final int TRANSACTION_setDvbcExchangeData = 47;
        static final int TRANSACTION_setChannelList = 48;
        static final int TRANSACTION_cleanChannel = 49;

        /**
         * Registers this object under DESCRIPTOR, so that asInterface called in the same process
         * gets the implementation back from queryLocalInterface.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the implementation itself when the binder's local
         * interface is an IDtvRemoteService, and otherwise a new Proxy. In-process callers
         * therefore skip parcelling, and their argument objects reach the implementation directly.
         */
        public static IDtvRemoteService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if ((iin != null) && (iin instanceof IDtvRemoteService)) {
                return (IDtvRemoteService) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply,
                int flags) throws RemoteException {
            // Every case follows the same steps: enforceInterface, read the arguments in the order
            // the proxy wrote them, call the method, writeNoException, then the result. The header
            // must precede the result because the proxy's readException reads it first.
            switch (code) {
                // Answers Binder's descriptor query; no token is read for it.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_registerObserver: {
                    // Throws SecurityException when the request does not start with DESCRIPTOR,
                    // before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    // An observer the client passed as null arrives as a null binder.
                    IDtvServiceObserver _arg0 = IDtvServiceObserver.Stub
                            .asInterface(data.readStrongBinder());
                    registerObserver(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterObserver: {
                    data.enforceInterface(DESCRIPTOR);
                    IDtvServiceObserver _arg0 = IDtvServiceObserver.Stub
                            .asInterface(data.readStrongBinder());
                    unregisterObserver(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getChannelCount: {
                    data.enforceInterface(DESCRIPTOR);
                    ChannelFilter _arg0;
                    // A flag of 0 means the proxy sent a null filter and no filter data follows,
                    // so getChannelCount receives null. Only a nonzero flag lets
                    // ChannelFilter.CREATOR read the filter.
                    if (0 != data.readInt()) {
                        _arg0 = ChannelFilter.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    int _result = getChannelCount(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getCurrentChannelNumber: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = getCurrentChannelNumber();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_channelDown: {
                    data.enforceInterface(DESCRIPTOR);
                    ChannelFilter _arg0;
                    if (0 != data.readInt()) {
                        _arg0 = ChannelFilter.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    // The boolean result is written as 1 or 0 after the header.
                    boolean _result = channelDown(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_channelUp: {
                    data.enforceInterface(DESCRIPTOR);
                    ChannelFilter _arg0;
                    if (0 != data.readInt()) {
                        _arg0 = ChannelFilter.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    boolean _result = channelUp(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_selectChannel: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _result = selectChannel(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_swapPreviousChannel: {
                    data.enforceInterface(DESCRIPTOR);
                    // No arguments: only the token precedes the call.
                    int _result = swapPreviousChannel();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_updateChannelInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    DtvChannelInfo _arg0;
                    // The channel info is read only when the presence flag is nonzero; a null sent
                    // by the client reaches updateChannelInfo as null.
                    if (0 != data.readInt()) {
                        _arg0 = DtvChannelInfo.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    boolean _result = updateChannelInfo(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_moveChannel: {
                    data.enforceInterface(DESCRIPTOR);
                    // channelNumber is read before position, matching the proxy. Because both are
                    // ints, a mismatch in order would not fail; it would move a different channel
                    // to a different place.
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    int _result = moveChannel(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_renameChannel: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    // The label may be null: readString returns null for a null string written by
                    // the proxy.
                    String _arg1 = data.readString();
                    String _result = renameChannel(_arg0, _arg1);
                    reply.writeNoException();
                    // The returned label string is written as it is, including null.
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_setSkipChannel: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    // The skip flag travels as an int; any nonzero value means true.
                    boolean _arg1 = (0 != data.readInt());
                    int _result = setSkipChannel(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_addChannelToFavourites: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _result = addChannelToFavourites(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_removeChannelFromFavourites: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _result = removeChannelFromFavourites(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_addChannelToFavoriteChannelList: {
                    data.enforceInterface(DESCRIPTOR);
                    // List id first, then channel number, the order in which both favourite-list
                    // methods write them.
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    int _result = addChannelToFavoriteChannelList(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_removeChannelFromFavoriteChannelList: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    int _result = removeChannelFromFavoriteChannelList(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getFavoriteChannelList: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    List<DtvChannelInfo> _result = getFavoriteChannelList(_arg0);
                    reply.writeNoException();
                    // writeTypedList writes the element count (or -1 for a null list), then each
                    // element behind its own presence flag; the proxy rebuilds the list with
                    // createTypedArrayList.
                    reply.writeTypedList(_result);
                    return true;
                }
                case TRANSACTION_createFavoriteChannelList: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = createFavoriteChannelList();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_deleteFavoriteChannelList: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    // The deletion result returns as 1 or 0.
                    boolean _result = deleteFavoriteChannelList(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_deleteChannel: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _result = deleteChannel(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getChannelInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    DtvChannelInfo _result = getChannelInfo(_arg0);
                    reply.writeNoException();
                    // Writes flag 1 and then the channel info as a return value, or flag 0 alone
                    // when no info was returned; the proxy returns null for flag 0.
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_getChannelList: {
                    data.enforceInterface(DESCRIPTOR);
                    ChannelFilter _arg0;
                    // Same filter handling as getChannelCount: flag first, and the filter only
                    // when the flag is nonzero.
                    if (0 != data.readInt()) {
                        _arg0 = ChannelFilter.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    List<DtvChannelInfo> _result = getChannelList(_arg0);
                    reply.writeNoException();
                    // A null channel list goes back as count -1 and the proxy returns null; an
                    // empty list goes back as count 0 and arrives as an empty list.
                    reply.writeTypedList(_result);
                    return true;
                }
                case TRANSACTION_startScan: {
                    data.enforceInterface(DESCRIPTOR);
                    DtvScanParameters _arg0;
                    // The scan parameters follow a presence flag; with flag 0, startScan receives
                    // null.
                    if (0 != data.readInt()) {
                        _arg0 = DtvScanParameters.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    int _result = startScan(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_cancelScan: {
                    data.enforceInterface(DESCRIPTOR);
                    // cancelScan and isScanInProgress send only the token, so nothing is read
                    // before the call.
                    int _result = cancelScan();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_isScanInProgress: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = isScanInProgress();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getChannelStats: {
                    data.enforceInterface(DESCRIPTOR);
                    // Out parameter: nothing was sent; the service fills a new object, which is
                    // written back after the result.
                    DtvChannelsStats _arg0 = new DtvChannelsStats();
                    int _result = getChannelStats(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    // No presence flag precedes the filled object, so the proxy reads it
                    // unconditionally; both sides must therefore always write and read it.
                    _arg0.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_getSubtitleInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    // Out parameter: nothing was sent; the service fills a new object, which is
                    // written back after the result.
                    DtvSubtitleInfo _arg0 = new DtvSubtitleInfo();
                    int _result = getSubtitleInfo(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    // As with the stats, the subtitle info is written whatever the result int
                    // says, so the reply has the same layout on success and on error.
                    _arg0.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_setSubtitleLang: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _result = setSubtitleLang(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getCurrentAudioInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    // Out parameter: nothing was sent; the service fills a new object, which is
                    // written back after the result.
                    DtvAudioInfo _arg0 = new DtvAudioInfo();
                    int _result = getCurrentAudioInfo(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    // The audio info is always written after the result, even when the result
                    // reports an error, because the proxy always reads it.
                    _arg0.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_getCurrentAudioPath: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = getCurrentAudioPath();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setCurrentAudioPath: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _result = setCurrentAudioPath(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getCurrentAudioStreamType: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = getCurrentAudioStreamType();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getCurrentVideoStreamType: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = getCurrentVideoStreamType();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_isCurrentChannelAudioScrambled: {
                    data.enforceInterface(DESCRIPTOR);
                    // The scrambling state returns as 1 or 0.
                    boolean _result = isCurrentChannelAudioScrambled();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_isCurrentChannelVideoScrambled: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = isCurrentChannelVideoScrambled();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setDtvAudioLangByIndex: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _result = setDtvAudioLangByIndex(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setEpgChannels: {
                    data.enforceInterface(DESCRIPTOR);
                    // createTypedArrayList returns null when the proxy wrote a null list (count
                    // -1), so setEpgChannels can receive null. Each element is rebuilt by
                    // DtvChannelInfo.CREATOR, and null elements stay null.
                    List<DtvChannelInfo> _arg0 = data.createTypedArrayList(DtvChannelInfo.CREATOR);
                    int _result = setEpgChannels(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getEventInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    // baseTime is read as a long between the two ints, matching the proxy's
                    // writeLong; reading it as an int would shift maxEventInfoCount and every
                    // later value.
                    long _arg1 = data.readLong();
                    int _arg2 = data.readInt();
                    List<EpgEventInfo> _result = getEventInfo(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    // The events go back as a typed list: the count (or -1 for null), then each
                    // EpgEventInfo behind a presence flag.
                    reply.writeTypedList(_result);
                    return true;
                }
                case TRANSACTION_getEventInfoEx: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    // Same argument layout as getEventInfo (int, long, int) under its own code.
                    long _arg1 = data.readLong();
                    int _arg2 = data.readInt();
                    List<EpgEventInfo> _result = getEventInfoEx(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeTypedList(_result);
                    return true;
                }
                case TRANSACTION_setPFEpgChannel: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _result = setPFEpgChannel(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getPFEventInfos: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    // The list from getPFEventInfos goes back as a typed list, like the other EPG
                    // replies.
                    List<EpgEventInfo> _result = getPFEventInfos(_arg0);
                    reply.writeNoException();
                    reply.writeTypedList(_result);
                    return true;
                }
                case TRANSACTION_getDtvCurrentTime: {
                    data.enforceInterface(DESCRIPTOR);
                    long _result = getDtvCurrentTime();
                    reply.writeNoException();
                    // The time result is written as a long, so the proxy must read it with
                    // readLong.
                    reply.writeLong(_result);
                    return true;
                }
                case TRANSACTION_setDtvStandardType: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _result = setDtvStandardType(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getDtvStandardType: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = getDtvStandardType();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_lockDigitalTuner: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    // The frequency arrives as one int; the int result follows the header.
                    int _result = lockDigitalTuner(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_unlockDigitalTuner: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    // magicID arrives as one int; nothing here relates it to the result of
                    // lockDigitalTuner.
                    int _result = unlockDigitalTuner(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setDvbcExchangeData: {
                    data.enforceInterface(DESCRIPTOR);
                    // length is read as its own int before the array. createIntArray reads the
                    // array's own count, so the two arrive as separate values and nothing here
                    // compares them.
                    int _arg0 = data.readInt();
                    // createIntArray returns null when the proxy wrote a null array (count -1).
                    int[] _arg1 = data.createIntArray();
                    int _result = setDvbcExchangeData(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setChannelList: {
                    data.enforceInterface(DESCRIPTOR);
                    // The city name may be null; readString returns null for a null string.
                    String _arg0 = data.readString();
                    int _result = setChannelList(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_cleanChannel: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = cleanChannel();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
            }
            // Codes not handled above go to Binder's default handling and run no method of this
            // interface.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client side for a binder in another process. Every method obtains two pooled parcels,
         * writes the token and arguments, and calls transact with flags 0 so the thread waits for
         * the reply. It then reads the exception header and the result, and recycles both parcels
         * in finally.
         */
        private static class Proxy implements IDtvRemoteService {
            /**
             * The remote binder; set once by the constructor and used by every call.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder, not this proxy, so passing asBinder() on refers to
                // the service itself.
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            /**
             * Request: the token and the observer's binder, or null. Reply: only the exception
             * header, so an exception recorded by the service surfaces here through readException.
             */
            @Override
            public void registerObserver(IDtvServiceObserver observer) throws RemoteException {
                // Taken from Parcel's pool; the finally block returns both even when transact or
                // readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A null observer travels as a null binder; otherwise its binder goes across,
                    // and the service side converts it back to an IDtvServiceObserver.
                    data.writeStrongBinder(observer != null ? observer.asBinder() : null);
                    mRemote.transact(TRANSACTION_registerObserver, data, reply, 0);
                    // Rethrows the exception the service reported, if any; otherwise it consumes
                    // the no-exception header.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Laid out as registerObserver under the unregister code; only the binder identifies
             * the observer to the service.
             */
            @Override
            public void unregisterObserver(IDtvServiceObserver observer) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(observer != null ? observer.asBinder() : null);
                    mRemote.transact(TRANSACTION_unregisterObserver, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Request: the token, a filter flag and, if present, the filter. Reply: the header and
             * the count as an int.
             */
            @Override
            public int getChannelCount(ChannelFilter channelFilter) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Writes flag 1 and the filter (with write flag 0, as for an argument), or
                    // flag 0 alone when the filter is null; onTransact reads the flag before
                    // deciding whether to read a filter.
                    if (channelFilter != null) {
                        data.writeInt(1);
                        channelFilter.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Blocks until onTransact has written the reply.
                    mRemote.transact(TRANSACTION_getChannelCount, data, reply, 0);
                    reply.readException();
                    // The count is read only after readException, because it follows the header.
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            /**
             * Request: the token only. Reply: the header and the current channel number as an int.
             */
            @Override
            public int getCurrentChannelNumber() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getCurrentChannelNumber, data, reply, 0);
                    reply.readException();
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            /**
             * Request: the token and a flagged filter, as in getChannelCount. Reply: the header
             * and a 1/0 int for the boolean result.
             */
            @Override
            public boolean channelDown(ChannelFilter channelFilter) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (channelFilter != null) {
                        data.writeInt(1);
                        channelFilter.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_channelDown, data, reply, 0);
                    reply.readException();
                    // Any nonzero int is true; onTransact writes 1 or 0.
                    _result = (0 != reply.readInt());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            /**
             * Same layout as channelDown, under the channelUp code.
             */
            @Override
            public boolean channelUp(ChannelFilter channelFilter) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (channelFilter != null) {
                        data.writeInt(1);
                        channelFilter.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_channelUp, data, reply, 0);
                    reply.readException();
                    _result = (0 != reply.readInt());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            /**
             * Request: the token and channelNumber. Reply: the header and an int result.
             */
            @Override
            public int selectChannel(int channelNumber) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(channelNumber);
                    mRemote.transact(TRANSACTION_selectChannel, data, reply, 0);
                    reply.readException();
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            /**
             * Request: the token only. Reply: the header and an int result.
             */
            @Override
            public int swapPreviousChannel() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_swapPreviousChannel, data, reply, 0);
                    reply.readException();
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            /**
             * Request: the token and a flagged DtvChannelInfo. Reply: the header and a 1/0 int.
             */
            @Override
            public boolean updateChannelInfo(DtvChannelInfo dtvChannelInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Same presence-flag scheme as the filter: 1 and the channel info, or 0 alone
                    // for null.
                    if (dtvChannelInfo != null) {
                        data.writeInt(1);
                        dtvChannelInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_updateChannelInfo, data, reply, 0);
                    reply.readException();
                    _result = (0 != reply.readInt());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            /**
             * Request: the token, channelNumber and position. Reply: the header and an int result.
             */
            @Override
            public int moveChannel(int channelNumber, int position) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The order channelNumber, position must match onTransact: moveChannel(12, 3)
                    // sends 12 then 3, and the service reads channel 12 and position 3.
                    data.writeInt(channelNumber);
                    data.writeInt(position);
                    mRemote.transact(TRANSACTION_moveChannel, data, reply, 0);
                    reply.readException();
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            /**
             * Request: the token, channelNumber and label. Reply: the header and a string, which
             * may be null.
             */
            @Override
            public String renameChannel(int channelNumber, String label) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(channelNumber);
                    // writeString accepts null, which the service reads back as null.
                    data.writeString(label);
                    mRemote.transact(TRANSACTION_renameChannel, data, reply, 0);
                    reply.readException();
                    _result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            /**
             * Request: the token, channelNumber, and isSkip as a 1/0 int. Reply: the header and an
             * int.
             */
            @Override
            public int setSkipChannel(int channelNumber, boolean isSkip) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(channelNumber);
                    // true is sent as 1, false as 0.
                    data.writeInt(isSkip ? 1 : 0);
                    mRemote.transact(TRANSACTION_setSkipChannel, data, reply, 0);
                    reply.readException();
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            /**
             * Request: the token and channelNumber. Reply: the header and an int;
             * removeChannelFromFavourites below uses the same layout under its own code.
             */
            @Override
            public int addChannelToFavourites(int channelNumber) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(channelNumber);
                    mRemote.transact(TRANSACTION_addChannelToFavourites, data, reply, 0);
                    reply.readException();
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public int removeChannelFromFavourites(int channelNumber) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(channelNumber);
                    mRemote.transact(TRANSACTION_removeChannelFromFavourites, data, reply, 0);
                    reply.readException();
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            /**
             * Request: the token, favoriteChannelListID and channelNumber. Reply: the header and
             * an int.
             */
            @Override
            public int addChannelToFavoriteChannelList(int favoriteChannelListID, int channelNumber)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // List id before channel number: addChannelToFavoriteChannelList(2, 15) sends
                    // 2 then 15, and the service reads list 2 and channel 15.
                    data.writeInt(favoriteChannelListID);
                    data.writeInt(channelNumber);
                    mRemote.transact(TRANSACTION_addChannelToFavoriteChannelList, data, reply, 0);
                    reply.readException();
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            /**
             * Same request layout as addChannelToFavoriteChannelList, with the remove code.
             */
            @Override
            public int removeChannelFromFavoriteChannelList(int favoriteChannelListID,
                    int channelNumber) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(favoriteChannelListID);
                    data.writeInt(channelNumber);
                    mRemote.transact(TRANSACTION_removeChannelFromFavoriteChannelList, data,
                            reply, 0);
                    reply.readException();
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            /**
             * Request: the token and favoriteChannelListID. Reply: the header and a typed list of
             * DtvChannelInfo.
             */
            @Override
            public List<DtvChannelInfo> getFavoriteChannelList(int favoriteChannelListID)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                List<DtvChannelInfo> _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(favoriteChannelListID);
                    mRemote.transact(TRANSACTION_getFavoriteChannelList, data, reply, 0);
                    reply.readException();
                    // createTypedArrayList returns null when the service returned a null list
                    // (count -1); otherwise it returns a new ArrayList whose elements are built by
                    // DtvChannelInfo.CREATOR.
                    _result = reply.createTypedArrayList(DtvChannelInfo.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            /**
             * Request: the token only. Reply: the header and an int.
             */
            @Override
            public int createFavoriteChannelList() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_createFavoriteChannelList, data, reply, 0);
                    reply.readException();
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            /**
             * Request: the token and favoriteChannelListID. Reply: the header and a 1/0 int.
             */
            @Override
            public boolean deleteFavoriteChannelList(int favoriteChannelListID)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(favoriteChannelListID);
                    mRemote.transact(TRANSACTION_deleteFavoriteChannelList, data, reply, 0);
                    reply.readException();
                    // The service writes 1 or 0; any nonzero int is taken as true.
                    _result = (0 != reply.readInt());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            /**
             * Request: the token and channelNumber. Reply: the header and an int.
             */
            @Override
            public int deleteChannel(int channelNumber) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(channelNumber);
                    mRemote.transact(TRANSACTION_deleteChannel, data, reply, 0);
                    reply.readException();
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            /**
             * Request: the token and channelNumber. Reply: the header, a presence flag and, if the
             * flag is nonzero, a DtvChannelInfo.
             */
            @Override
            public DtvChannelInfo getChannelInfo(int channelNumber) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                DtvChannelInfo _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(channelNumber);
                    mRemote.transact(TRANSACTION_getChannelInfo, data, reply, 0);
                    reply.readException();
                    // A flag of 0 from the service yields null without reading more; a nonzero
                    // flag means a DtvChannelInfo follows.
                    if (0 != reply.readInt()) {
                        _result = DtvChannelInfo.CREATOR.createFromParcel(reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            /**
             * Request: the token and a flagged filter. Reply: the header and a typed list of
             * DtvChannelInfo.
             */
            @Override
            public List<DtvChannelInfo> getChannelList(ChannelFilter channelFilter)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                List<DtvChannelInfo> _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A null filter is sent as flag 0 alone, as in getChannelCount.
                    if (channelFilter != null) {
                        data.writeInt(1);
                        channelFilter.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_getChannelList, data, reply, 0);
                    reply.readException();
                    // A null list from the service comes back as null, and an empty one as an
                    // empty list.
                    _result = reply.createTypedArrayList(DtvChannelInfo.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            /**
             * Request: the token and flagged DtvScanParameters. Reply: the header and an int.
             */
            @Override
            public int startScan(DtvScanParameters scanParameters) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Writes the scan parameters, or flag 0 alone for null, which startScan then
                    // receives on the service side.
                    if (scanParameters != null) {
                        data.writeInt(1);
                        scanParameters.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_startScan, data, reply, 0);
                    reply.readException();
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            /**
             * Request: the token only. Reply: the header and an int.
             */
            @Override
            public int cancelScan() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_cancelScan, data, reply, 0);
                    reply.readException();
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            /**
             * Request: the token only. Reply: the header and a 1/0 int.
             */
            @Override
            public boolean isScanInProgress() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_isScanInProgress, data, reply, 0);
                    reply.readException();
                    _result = (0 != reply.readInt());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            /**
             * Request: the token only. Reply: the header, the int result, then the stats written
             * by the service.
             */
            @Override
            public int getChannelStats(DtvChannelsStats channelsStats) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Whatever channelsStats holds before the call has no effect on the service's
                    // answer, because none of it is sent.
                    mRemote.transact(TRANSACTION_getChannelStats, data, reply, 0);
                    reply.readException();
                    // The result int must be read before the stats, because onTransact writes it
                    // first. channelsStats must not be null, since the stats are read into it once
                    // the reply arrives.
                    _result = reply.readInt();
                    // The filled object follows the result; it is read into the caller's object.
                    channelsStats.readFromParcel(reply);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            /**
             * Request: the token only. Reply: the header, the int result, then the subtitle info.
             */
            @Override
            public int getSubtitleInfo(DtvSubtitleInfo subtitleInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getSubtitleInfo, data, reply, 0);
                    reply.readException();
                    // The result int precedes the subtitle info in the reply and must be read
                    // first; subtitleInfo must not be null.
                    _result = reply.readInt();
                    // The filled object follows the result; it is read into the caller's object.
                    subtitleInfo.readFromParcel(reply);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            /**
             * Request: the token and subtitleLangIndex. Reply: the header and an int.
             */
            @Override
            public int setSubtitleLang(int subtitleLangIndex) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(subtitleLangIndex);
                    mRemote.transact(TRANSACTION_setSubtitleLang, data, reply, 0);
                    reply.readException();
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            /**
             * Request: the token only. Reply: the header, the int result, then the audio info.
             */
            @Override
            public int getCurrentAudioInfo(DtvAudioInfo audioInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getCurrentAudioInfo, data, reply, 0);
                    reply.readException();
                    // The result int is read first, then the audio info into audioInfo, which must
                    // not be null.
                    _result = reply.readInt();
                    // The filled object follows the result; it is read into the caller's object.
                    audioInfo.readFromParcel(reply);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            /**
             * Request: the token only. Reply: the header and the path as an int.
             */
            @Override
            public int getCurrentAudioPath() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getCurrentAudioPath, data, reply, 0);
                    reply.readException();
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            /**
             * Request: the token and audioPath. Reply: the header and an int.
             */
            @Override
            public int setCurrentAudioPath(int audioPath) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(audioPath);
                    mRemote.transact(TRANSACTION_setCurrentAudioPath, data, reply, 0);
                    reply.readException();
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            /**
             * Request: the token only. Reply: the header and the stream type as an int;
             * getCurrentVideoStreamType below is laid out the same way.
             */
            @Override
            public int getCurrentAudioStreamType() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getCurrentAudioStreamType, data, reply, 0);
                    reply.readException();
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public int getCurrentVideoStreamType() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getCurrentVideoStreamType, data, reply, 0);
                    reply.readException();
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            /**
             * Request: the token only. Reply: the header and a 1/0 int; the video variant below
             * matches it under its own code.
             */
            @Override
            public boolean isCurrentChannelAudioScrambled() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_isCurrentChannelAudioScrambled, data, reply, 0);
                    reply.readException();
                    _result = (0 != reply.readInt());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isCurrentChannelVideoScrambled() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_isCurrentChannelVideoScrambled, data, reply, 0);
                    reply.readException();
                    _result = (0 != reply.readInt());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            /**
             * Request: the token and audioLangIndex. Reply: the header and an int.
             */
            @Override
            public int setDtvAudioLangByIndex(int audioLangIndex) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(audioLangIndex);
                    mRemote.transact(TRANSACTION_setDtvAudioLangByIndex, data, reply, 0);
                    reply.readException();
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            /**
             * Request: the token and a typed list of DtvChannelInfo. Reply: the header and an int.
             */
            @Override
            public int setEpgChannels(List<DtvChannelInfo> channelList) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // writeTypedList accepts a null list and writes count -1; each element goes
                    // behind a presence flag, so null elements arrive as null.
                    data.writeTypedList(channelList);
                    mRemote.transact(TRANSACTION_setEpgChannels, data, reply, 0);
                    reply.readException();
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            /**
             * Request: the token, channelNumber as an int, baseTime as a long, and
             * maxEventInfoCount as an int. Reply: the header and a typed list of EpgEventInfo.
             */
            @Override
            public List<EpgEventInfo> getEventInfo(int channelNumber,
                    long baseTime, int maxEventInfoCount) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                List<EpgEventInfo> _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(channelNumber);
                    // baseTime goes as a long between two ints: getEventInfo(5, 1000L, 10) writes
                    // int 5, long 1000, int 10, and onTransact reads them back in that order.
                    data.writeLong(baseTime);
                    data.writeInt(maxEventInfoCount);
                    mRemote.transact(TRANSACTION_getEventInfo, data, reply, 0);
                    reply.readException();
                    // A null event list from the service comes back as null; otherwise
                    // EpgEventInfo.CREATOR builds each element.
                    _result = reply.createTypedArrayList(EpgEventInfo.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public List<EpgEventInfo> getEventInfoEx(int channelNumber,
                    long baseTime, int maxEventInfoCount) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                List<EpgEventInfo> _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(channelNumber);
                    // Same int, long, int layout as getEventInfo, under its own code.
                    data.writeLong(baseTime);
                    data.writeInt(maxEventInfoCount);
                    mRemote.transact(TRANSACTION_getEventInfoEx, data, reply, 0);
                    reply.readException();
                    _result = reply.createTypedArrayList(EpgEventInfo.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            /**
             * Request: the token and channelNumber. Reply: the header and an int.
             */
            @Override
            public int setPFEpgChannel(int channelNumber) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(channelNumber);
                    mRemote.transact(TRANSACTION_setPFEpgChannel, data, reply, 0);
                    reply.readException();
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            /**
             * Request: the token and channelNumber. Reply: the header and a typed list of
             * EpgEventInfo.
             */
            @Override
            public List<EpgEventInfo> getPFEventInfos(int channelNumber) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                List<EpgEventInfo> _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(channelNumber);
                    mRemote.transact(TRANSACTION_getPFEventInfos, data, reply, 0);
                    reply.readException();
                    _result = reply.createTypedArrayList(EpgEventInfo.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            /**
             * Request: the token only. Reply: the header and a long.
             */
            @Override
            public long getDtvCurrentTime() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                long _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getDtvCurrentTime, data, reply, 0);
                    reply.readException();
                    // The time comes back as a long, matching the service's writeLong.
                    _result = reply.readLong();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            /**
             * Request: the token and dtvStandardType. Reply: the header and an int.
             */
            @Override
            public int setDtvStandardType(int dtvStandardType) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(dtvStandardType);
                    mRemote.transact(TRANSACTION_setDtvStandardType, data, reply, 0);
                    reply.readException();
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            /**
             * Request: the token only. Reply: the header and the standard type as an int.
             */
            @Override
            public int getDtvStandardType() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getDtvStandardType, data, reply, 0);
                    reply.readException();
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            /**
             * Request: the token and frequency. Reply: the header and an int.
             */
            @Override
            public int lockDigitalTuner(int frequency) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(frequency);
                    mRemote.transact(TRANSACTION_lockDigitalTuner, data, reply, 0);
                    reply.readException();
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            /**
             * Request: the token and magicID. Reply: the header and an int.
             */
            @Override
            public int unlockDigitalTuner(int magicID) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(magicID);
                    mRemote.transact(TRANSACTION_unlockDigitalTuner, data, reply, 0);
                    reply.readException();
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            /**
             * Request: the token, length, then the int array with its own count. Reply: the header
             * and an int.
             */
            @Override
            public int setDvbcExchangeData(int length, int[] exchangeData) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // length and the array travel as separate values, and writeIntArray adds its
                    // own count (-1 for null): setDvbcExchangeData(3, new int[] {7, 8, 9}) sends
                    // 3, then 3, 7, 8, 9.
                    data.writeInt(length);
                    data.writeIntArray(exchangeData);
                    mRemote.transact(TRANSACTION_setDvbcExchangeData, data, reply, 0);
                    reply.readException();
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            /**
             * Request: the token and cityName. Reply: the header and an int.
             */
            @Override
            public int setChannelList(String cityName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A null city name is written as null and reaches setChannelList as null.
                    data.writeString(cityName);
                    mRemote.transact(TRANSACTION_setChannelList, data, reply, 0);
                    reply.readException();
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            /**
             * Request: the token only. Reply: the header and an int.
             */
            @Override
            public int cleanChannel() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_cleanChannel, data, reply, 0);
                    reply.readException();
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }
        }
    }
}
