/*
 * Keeps a lazily loaded, in-memory list of channels of type T and layers per-user edits on top of
 * it. The list comes from the first helper in mStorageHelpers. Custom labels, last subtitle and
 * audio-track indexes, and an int array of (id, option mask, position) triples are then read from
 * SharedPreferences and applied to it. Edits such as move, rename, skip, delete, append and update
 * write those back through saveChannelListUserData. Deletion only sets a flag, so filtered views
 * and up/down navigation go through getChannelList, which drops deleted entries. The previous
 * channel number, LCN flag and DTV standard are static, so every delegate instance shares them.
 */
package com.fenmevik.tv.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract Channel Delegate
 *
 * Delegate class to access to channel related info.
 *
 * <pre>
 * It handles channel list from various storage sources by abstracting channel list access source storage type.
 * The {@link IChannelInfoListStorageHelper} instances in mStorageHelpers choose which storage system to use.
 * </pre>
 *
 * @see IChannelInfoListStorageHelper
 */
public abstract class AbstractChannelDelegate<T extends AbstractChannelInfo> {

    private static final String TAG = AbstractChannelDelegate.class.getSimpleName();

    /**
     * Per-instance constant fixed at false.
     */
    protected final boolean DEBUG = false;

    /**
     * -1 doubles as "no channel" for channel numbers and as the failure result of the
     * position-returning methods below.
     */
    public static final int UNKNOWN_VALUE = -1;

    public static final int NO_SCAN_IN_PROGRESS = -1;
    /**
     * Static, so the value is shared by every delegate; the getter and setter only store and
     * return it.
     */
    private static boolean sLcnAsChannelNumber = false;
    private static int sDtvStandardType = UNKNOWN_VALUE;

    public static final String PREF_KEY_CURR_ATV_CHANNEL = "current_atv_channel";
    public static final String PREF_KEY_CURR_DTV_CHANNEL = "current_dtv_channel";

    public static final String PREF_KEY_CURR_DTV_DTMB_CHANNEL = "current_dtv_dtmb_channel";
    public static final String PREF_KEY_CHANNELS_USERDATA_ATV = "atv_channels_userdata";

    public static final String PREF_KEY_CHANNELS_USERDATA_DTV = "dtv_channels_userdata";

    public static final String PREF_KEY_CHANNELS_USERDATA_DTV_DTMB = "dtv_dtmb_channels_userdata";

    /**
     * This class does not read these prefix constants itself; it builds per-channel keys from the
     * m* key fields by appending the channel id.
     */
    public static final String PREF_KEY_CHANNEL_LABEL_PREFIX_ATV = "atv_custom_channel_label_";

    public static final String PREF_KEY_CHANNEL_LABEL_PREFIX_DTV = "dtv_custom_channel_label_";
    public static final String PREF_KEY_CHANNEL_LABEL_PREFIX_DTV_DTMB = "dtv_dtmb_custom_channel_label_";
    public static final String PREF_KEY_DTV_LCN_AS_CHANNEL_NUMBER = "dtv_lcn_as_channel_number";

    public static final String PREF_KEY_CHANNEL_LAST_SUBTITLE_PREFIX_DTV = "dtv_dvbc_channel_last_subtitle_";
    public static final String PREF_KEY_CHANNEL_LAST_SUBTITLE_PREFIX_DTV_DTMB = "dtv_dtmb_channel_last_subtitle_";

    public static final String PREF_KEY_CHANNEL_LAST_AUDIOTRACK_PREFIX_DTV = "dtv_dvbc_channel_last_audiotrack_";
    public static final String PREF_KEY_CHANNEL_LAST_AUDIOTRACK_PREFIX_DTV_DTMB = "dtv_dtmb_channel_last_audiotrack_";

    /**
     * Shared filter built with FILTER_TYPE_NONE; used for the first-channel lookup and for the
     * count check in moveChannel.
     */
    public static final ChannelFilter ALL_CHANNELS_FILTER = new ChannelFilter(ChannelFilter.FilterOptions.FILTER_TYPE_NONE);

    /**
     * Raw channel order, including entries flagged deleted; its order is persisted as the third
     * value of each userdata triple. Null or empty counts as not loaded, and
     * ensureChannelInfoLoaded reloads in either case.
     */
    protected List<T> mChannelInfoList;
    /**
     * Guards only the reload in ensureChannelInfoLoaded; reads and edits elsewhere do not take it.
     */
    private Object mChannelInfoListLock = new Object();
    int mCurrentChannelNumber = UNKNOWN_VALUE;
    /**
     * Static, so every instance sees the same previous channel; it is updated only when
     * setCurrentChannelNumber sees a real change.
     */
    private static int sPreviousChannelNumber = UNKNOWN_VALUE;
    protected Context mContext = null;

    /**
     * Key of the int array of (channel id, option mask, list index) triples.
     */
    protected String mPrefKeyChannelsUserdata;
    /**
     * Prefix for the custom label keys; the full key is prefix plus channel id.
     */
    protected String mPrefKeyPrefixChannelCustomLabel;
    /**
     * Used both as the SharedPreferences file name and as the key prefix for last subtitle
     * indexes.
     */
    protected String mPrefKeyPrefixChannelLastSubtitle;

    /**
     * Cached on first use by getChannelSubtitleSharedPreference.
     */
    protected SharedPreferences mChannelLastSubtitleSharedPreferences;

    /**
     * Same double role as the subtitle prefix, for last audio-track indexes.
     */
    protected String mPrefKeyPrefixChannelLastAudioTrack;

    protected SharedPreferences mChannelLastAudioTrackSharedPreferences;

    /**
     * Scan state is held only in memory; invalidate(true) resets both fields.
     */
    private int mScanInProgressType = NO_SCAN_IN_PROGRESS;
    private boolean mScanInProgressChannelsFound = false;

    /**
     * The first non-null context wins; later calls are ignored.
     */
    public void setContext(Context context) {
        if (mContext == null) mContext = context;
    }

    public static boolean getLcnAsChannelNumber() {
        return sLcnAsChannelNumber;
    }

    public static void setsLcnAsChannelNumber(boolean lcnAsChannelNumber) {
        sLcnAsChannelNumber = lcnAsChannelNumber;
    }

    public static int getDtvStandardType() {
        return sDtvStandardType;
    }

    public static void setDtvStandardType(int dtvStandardType) {
        AbstractChannelDelegate.sDtvStandardType = dtvStandardType;
    }

    /**
     * Clearing before nulling also empties the list object that get() returned earlier. Passing
     * true also forgets the current and the shared previous channel and the scan state.
     */
    public void invalidate(boolean all) {
        if (mChannelInfoList != null) {
            mChannelInfoList.clear();
            mChannelInfoList = null;
        }

        if (all) {
            mCurrentChannelNumber = UNKNOWN_VALUE;
            sPreviousChannelNumber = UNKNOWN_VALUE;
            mScanInProgressType = NO_SCAN_IN_PROGRESS;
            mScanInProgressChannelsFound = false;
        }
    }

    /**
     * Returns the number of the first non-deleted channel in the stored order, or -1 when there is
     * none.
     */
    public int getFirstChannelNumber() {
        int ret = UNKNOWN_VALUE;
        ensureChannelInfoLoaded();
        List<T> channelList = getChannelList(ALL_CHANNELS_FILTER);
        if (channelList.size() > 0) {
            ret = channelList.get(0).getChannelNumber();
        }

        return ret;
    }

    public int getChannelCount(ChannelFilter channelFilter) {
        ensureChannelInfoLoaded();
        if (mChannelInfoList != null) {
            return getChannelList(channelFilter).size();
        }
        return 0;
    }

    /**
     * Moves a channel so that it appears at the given position among non-deleted channels and
     * returns its old raw index, or -1. Example: raw [A, D(deleted), B, C], move C to 1. The count
     * of non-deleted channels is 3 and the old index is 3. The loop stops at A with offset 0, so
     * the target is 1. Index 1 is deleted, so the target moves to 2. Removing C gives [A, D, B],
     * and inserting at 2 gives [A, D, C, B]; the visible order is A, C, B.
     */
    public int moveChannel(int channelNumber, int position) {
        ensureChannelInfoLoaded();
        if (mChannelInfoList == null) return UNKNOWN_VALUE;

        int channelCount = getChannelCount(ALL_CHANNELS_FILTER);
        int previousPosition = UNKNOWN_VALUE;

        // Position is checked against the count of non-deleted channels, not the raw list size.
        if (position < 0 || position >= channelCount) {
            return previousPosition;
        }

        T channelInfo = getChannelInfo(channelNumber);
        if (channelInfo == null) return previousPosition;

        // Raw index, counting deleted entries.
        previousPosition = mChannelInfoList.indexOf(channelInfo);
        if (previousPosition == -1) {
            return previousPosition;
        }

        /* Fill the offset according to deleted channel count */
        int offset = 0;
        int returnPosition = 0;
        for (T ch : mChannelInfoList) {
            if (ch.isDeleted()) {
                offset++;
            } else {
                returnPosition++;
                if (returnPosition >= position) break;
            }
        }

        /*
         * Fill the returnPosition according to deleted channel count around
         * intersected position
         */
        returnPosition = position + offset;
        while (returnPosition < mChannelInfoList.size() && mChannelInfoList.get(returnPosition).isDeleted()) {
            returnPosition++;
        }

        mChannelInfoList.remove(previousPosition);
        mChannelInfoList.add(returnPosition, channelInfo);

        // Only the preference user data records the new order; the storage helpers are not called.
        saveChannelListUserData(mChannelInfoList, false);

        return previousPosition;
    }

    /**
     * Returns the old label on success, or null when the channel is missing or any storage helper
     * fails. A null label is stored as an empty string.
     */
    public String renameChannel(int channelNumber, String label) {
        String prevLabel = null;
        if (label == null) label = "";
        ensureChannelInfoLoaded();
        if (mChannelInfoList == null) return prevLabel;

        T channelInfo = getChannelInfo(channelNumber);
        if (channelInfo != null) {
            int index = mChannelInfoList.indexOf(channelInfo);
            if (index != -1) {
                prevLabel = channelInfo.getChannelLabel();
                channelInfo.setChannelLabel(label);
                // update takes a list, so the single channel is wrapped. On success update also
                // rewrites all user data, including this label's preference entry.
                List<T> channelInfoList = new ArrayList<T>();
                channelInfoList.add(channelInfo);
                if (!update(channelInfoList)) {
                    // The label was changed in place before saving, so a failed save must undo it
                    // to keep memory and storage in step.
                    channelInfo.setChannelLabel(prevLabel); // rollback to old
                    prevLabel = null; // null means failed
                }
            }
        }

        return prevLabel;
    }

    /**
     * Returns the channel's raw index on success. It returns -1 when the channel is missing,
     * already in the requested state (nothing is saved then) or any helper fails to save.
     */
    public int setSkipChannel(int channelNumber, boolean isSkip) {
        ensureChannelInfoLoaded();
        if (mChannelInfoList == null) return UNKNOWN_VALUE;

        int index = UNKNOWN_VALUE;
        T channelInfo = getChannelInfo(channelNumber);
        if (channelInfo != null) {
            index = mChannelInfoList.indexOf(channelInfo);
            if (index != -1) {
                if (channelInfo.isSkipped() == isSkip) return UNKNOWN_VALUE;  // invalid state

                channelInfo.setSkipped(isSkip);
                List<T> channelInfoList = new ArrayList<T>();
                channelInfoList.add(channelInfo);
                if (!update(channelInfoList)) {
                    channelInfo.setSkipped(!isSkip); // rollback to old
                    index = UNKNOWN_VALUE; // -1 value means failed
                }
            }
        }

        return index;
    }

    /**
     * Refuses to delete the current channel. Otherwise it flags the channel deleted and keeps it
     * in the list, so raw indexes stay stable, and returns its raw index. Only the preference user
     * data is rewritten.
     */
    public int deleteChannel(int channelNumber) {
        ensureChannelInfoLoaded();
        if (mChannelInfoList == null) return UNKNOWN_VALUE;

        if (mCurrentChannelNumber == channelNumber) return UNKNOWN_VALUE; // return invalid if we try to delete current channel

        int index = UNKNOWN_VALUE;
        T channelInfo = getChannelInfo(channelNumber);
        if (channelInfo != null) {
            index = mChannelInfoList.indexOf(channelInfo);
            channelInfo.setDeleted(true); // instead of actually deleting, we make a deleted flag as true here.
            saveChannelListUserData(mChannelInfoList, false);

            // Keeps the shared previous channel from pointing at a channel that navigation can no
            // longer reach.
            if (sPreviousChannelNumber == channelNumber) {
                sPreviousChannelNumber = UNKNOWN_VALUE; // reset previous channel number value for the channel which will be deleted.
            }
        }

        return index;
    }

    /**
     * Builds a new list on each call, so changing it does not reorder the cache, but its elements
     * are the cached objects. Returns null when loading produced no list.
     */
    public List<T> getChannelList(ChannelFilter channelFilter) {

        ensureChannelInfoLoaded();

        List<T> filteredChannelInfoList = null;
        if (mChannelInfoList != null) {
            filteredChannelInfoList = new ArrayList<T>();

            for (T channelInfo : mChannelInfoList) {
                // ignore deleted channel info object
                if (channelInfo.isDeleted() == false && channelFilter.filter(channelInfo)) {
                    filteredChannelInfoList.add(channelInfo);
                }
            }
        }

        return filteredChannelInfoList;
    }

    /**
     * Linear search over the raw list, deleted entries included, returning the first match by
     * number; callers such as selectChannel check the deleted flag themselves.
     */
    public T getChannelInfo(int channelNumber) {
        ensureChannelInfoLoaded();

        if (mChannelInfoList == null) return null;

        T channelInfo;
        for (int i = 0; i < mChannelInfoList.size(); i++) {
            channelInfo = mChannelInfoList.get(i);
            if (channelInfo.getChannelNumber() == channelNumber) return channelInfo;
        }

        return null;
    }

    /**
     * Loads from the first helper only, applies the saved user data, which can reorder the list,
     * and replaces the cache. Returns null when there are no helpers.
     */
    public List<T> get() {
        // only the first storage helper is used for loading
        for (IChannelInfoListStorageHelper s : mStorageHelpers) {
            mChannelInfoList = (List<T>) s.load();
            loadChannelListUserData(mChannelInfoList);
            return mChannelInfoList;
        }
        return null;
    }

    /**
     * Each helper gets operator 0, which update replaces with 1, before saving. Results are ANDed,
     * so every helper is tried even after one fails. The cached list is extended and user data
     * rewritten only if all helpers succeed.
     */
    public boolean append(List<? extends AbstractChannelInfo> list) {
        boolean result = true;
        ensureChannelInfoLoaded();

        for (IChannelInfoListStorageHelper s : mStorageHelpers) {
            s.setOperator(0);
            result &= s.save(list);
        }
        if (result) {
            for (AbstractChannelInfo newChannelInfo : list) {
                mChannelInfoList.add((T) newChannelInfo);
            }
            saveChannelListUserData(mChannelInfoList, false);
        }

        return result;
    }

    /**
     * After all helpers save, each cached entry with a matching channel number is replaced, at the
     * same raw index, by the passed object.
     */
    public boolean update(List<? extends AbstractChannelInfo> list) {
        boolean result = true;
        ensureChannelInfoLoaded();

        for (IChannelInfoListStorageHelper s : mStorageHelpers) {
            s.setOperator(1);
            result &= s.save(list);
        }
        if (result) {
            for (AbstractChannelInfo updatedChannelInfo : list) {
                T channelInfo = getChannelInfo(updatedChannelInfo.getChannelNumber());
                if (channelInfo != null) {
                    int index = mChannelInfoList.indexOf(channelInfo);
                    if (index != -1) {
                        mChannelInfoList.set(index, (T) updatedChannelInfo);
                    }
                }
            }
            saveChannelListUserData(mChannelInfoList, false);
        }

        return result;
    }

    /**
     * Cleans every helper, then writes reset user data: empty labels, -1 track indexes and an
     * empty triple array. It then drops all cached state. The reset happens even if a helper
     * fails; the result reflects only the helper cleans.
     */
    public boolean clean() {
        boolean result = true;
        ensureChannelInfoLoaded();

        for (IChannelInfoListStorageHelper s : mStorageHelpers) {
            result &= s.clean();
        }

        saveChannelListUserData(mChannelInfoList, true);
        invalidate(true);

        return result;
    }

    public int getCurrentChannelNumber() {
        return mCurrentChannelNumber;
    }

    public int getPreviousChannelNumber() {
        return sPreviousChannelNumber;
    }

    /**
     * Returns -1 when nothing is stored under the key.
     */
    public int loadCurrentChannel(Context context, String key) {
        SharedPrefConfigStorageHelper helper = new SharedPrefConfigStorageHelper(context, key, ConfigValue.ConfigValueType.TYPE_INT);
        ConfigValue cv = helper.load();

        return (cv == null) ? UNKNOWN_VALUE : cv.getIntValue();
    }

    /**
     * A failed save is only logged; the caller is not told.
     */
    public void saveCurrentChannel(Context context, String key, int channel) {
        SharedPrefConfigStorageHelper helper = new SharedPrefConfigStorageHelper(context, key, ConfigValue.ConfigValueType.TYPE_INT);
        ConfigValue cv = new ConfigValue(channel);

        if (!helper.save(cv)) {
            Log.d(TAG, "Failed to save " + key + " : " + channel);
        }
    }

    /**
     * Only a real change shifts current into previous. Example: current 5, set 7 gives previous 5
     * and current 7; setting 7 again leaves previous at 5.
     */
    public void setCurrentChannelNumber(int currentChannelNumber) {
        if (currentChannelNumber != mCurrentChannelNumber) {
            sPreviousChannelNumber = mCurrentChannelNumber;
            mCurrentChannelNumber = currentChannelNumber;
        }
    }

    public static void resetPreviousChannelNumber() {
        sPreviousChannelNumber = UNKNOWN_VALUE;
    }

    /**
     * Returns null both for an unknown number and for a hidden or deleted channel; neither case
     * changes the current channel. Only a successful selection is persisted under the given key.
     */
    public T selectChannel(Context context, String key, int channelNumber) {
        ensureChannelInfoLoaded();

        T newChannel = getChannelInfo(channelNumber);
        if (newChannel != null) {
            if (newChannel.isHidden() || newChannel.isDeleted()) { // invalid case
                return null; // tune fails for hidden or deleted channel
            } else { // normal case
                setCurrentChannelNumber(channelNumber);
                saveCurrentChannel(context, key, mCurrentChannelNumber);
            }
        }

        return newChannel;
    }

    /**
     * Walks the filtered list forward, wrapping from last to first, past skipped and hidden
     * channels. Example: filtered [A, B, C] with current C at position 2 wraps to A; if A is
     * skipped, the walk goes on to B. If the current channel fails the filter, its position is -1
     * and the walk starts at position 0.
     */
    public T nextChannelUp(ChannelFilter channelFilter) {
        T nextChannel = null;
        T currentChannel = null;
        int currentPosition = UNKNOWN_VALUE;
        int channelCount = 0;
        int visited = 0;

        ensureChannelInfoLoaded();

        currentChannel = getChannelInfo(getCurrentChannelNumber());
        if (currentChannel == null) return nextChannel;

        channelCount = getChannelCount(channelFilter);
        if (channelCount <= 0) return nextChannel;

        // The position is looked up again after each step so that the next step continues from the
        // channel just visited.
        currentPosition = getPositionForChannelInfo(channelFilter, currentChannel);
        do {
            if (currentPosition < channelCount - 1) {
                nextChannel = getChannelInfoByPosition(channelFilter, currentPosition + 1);
            } else {
                nextChannel = getChannelInfoByPosition(channelFilter, 0);
            }
            currentPosition = getPositionForChannelInfo(channelFilter, nextChannel);
            // Caps the walk at channelCount + 1 fetches. If no channel was playable by then, the
            // result is null. If the current channel is the only playable one, the walk comes back
            // to it and returns it.
            if (visited++ == channelCount) {
                if (nextChannel.isSkipped() || nextChannel.isHidden()) {
                    nextChannel = null;
                }
                break;
            }
        } while (nextChannel.isSkipped() || nextChannel.isHidden());

        return nextChannel;
    }

    /**
     * Mirror of nextChannelUp: it walks backward, wrapping from position 0 to the last filtered
     * channel, with the same cap and null result.
     */
    public T nextChannelDown(ChannelFilter channelFilter) {
        T previousChannel = null;
        T currentChannel = null;
        int currentPosition = UNKNOWN_VALUE;
        int channelCount = 0;
        int visited = 0;

        ensureChannelInfoLoaded();

        currentChannel = getChannelInfo(getCurrentChannelNumber());
        if (currentChannel == null) return previousChannel;

        channelCount = getChannelCount(channelFilter);
        if (channelCount <= 0) return previousChannel;

        currentPosition = getPositionForChannelInfo(channelFilter, currentChannel);
        do {
            if (currentPosition > 0) {
                previousChannel = getChannelInfoByPosition(channelFilter, currentPosition - 1);
            } else {
                previousChannel = getChannelInfoByPosition(channelFilter, channelCount - 1);
            }
            currentPosition = getPositionForChannelInfo(channelFilter, previousChannel);
            if (visited++ == channelCount) {
                if (previousChannel.isSkipped() || previousChannel.isHidden()) {
                    previousChannel = null;
                }
                break;
            }
        } while (previousChannel.isSkipped() || previousChannel.isHidden());

        return previousChannel;
    }

    public boolean isScanInProgress() {
        return mScanInProgressType != NO_SCAN_IN_PROGRESS;
    }

    public int getScanInProgressType() {
        return mScanInProgressType;
    }

    public void setScanInProgressType(int scanInProgressType) {
        if (mScanInProgressType != scanInProgressType) {
            mScanInProgressType = scanInProgressType;
        }
    }

    public void setScanInProgressChannelsFound(boolean channelsFound) {
        mScanInProgressChannelsFound = channelsFound;
    }

    public boolean isScanInProgressChannelsFound() {
        return mScanInProgressChannelsFound;
    }

    /**
     * Same reset as clean, without calling the storage helpers.
     */
    public void clearChannelListUserDataAndInvalidate() {
        saveChannelListUserData(mChannelInfoList, true);
        invalidate(true);
    }

    /**
     * Subclasses fill this list. get uses only the first entry, while append, update and clean use
     * every entry; loading needs it to be non-null.
     */
    protected List<IChannelInfoListStorageHelper> mStorageHelpers;

    /**
     * Index in a freshly built filtered list, so each navigation step rebuilds the list. Returns
     * -1 when the channel is null or filtered out.
     */
    private int getPositionForChannelInfo(ChannelFilter channelFilter, T channelInfo) {
        if (mChannelInfoList == null) return UNKNOWN_VALUE;

        List<T> filteredChannelInfoList = getChannelList(channelFilter);
        int pos = UNKNOWN_VALUE;
        if (channelInfo != null) {
            pos = filteredChannelInfoList.indexOf(channelInfo);
        }

        return pos;
    }

    /**
     * Returns null for positions outside the filtered list rather than throwing.
     */
    private T getChannelInfoByPosition(ChannelFilter channelFilter, int position) {
        if (mChannelInfoList == null) return null;

        List<T> filteredChannelInfoList = getChannelList(channelFilter);
        if (0 <= position && position < filteredChannelInfoList.size()) {
            return filteredChannelInfoList.get(position);
        }

        return null;
    }

    /**
     * An empty list counts as unloaded, so every access reloads from the first helper until it
     * returns channels. The check is repeated inside the lock so that a caller that waited for
     * another thread's load does not load again.
     */
    protected void ensureChannelInfoLoaded() {
        if (mChannelInfoList == null || mChannelInfoList.size() == 0) {
            synchronized (mChannelInfoListLock) {
                if (mChannelInfoList == null || mChannelInfoList.size() == 0) {
                    mChannelInfoList = getAllChannels();
                }
            }
        }
    }

    /**
     * get() itself assigns the field, so this also refreshes the cache, not only the return value.
     */
    private List<T> getAllChannels() {
        if (mChannelInfoList == null || mChannelInfoList.size() == 0) {
            mChannelInfoList = get();
        }

        return mChannelInfoList;
    }

    /**
     * Writes labels, last subtitle indexes, last audio-track indexes and finally the triple array.
     * Example: ids 10 (mask 4) and 12 (mask 0) in that order give {10, 4, 0, 12, 0, 1}. With
     * reset, labels become "", indexes -1 and the array is empty.
     */
    protected void saveChannelListUserData(List<? extends AbstractChannelInfo> channelList,
                                           boolean reset) {
        int[] userdataMasks = new int[0];
        int index = 0;
        SharedPrefConfigStorageHelper helper = null;
        ConfigValue cv = null;
        // A null or empty list skips the per-channel passes but still stores the empty triple
        // array below.
        if (channelList != null && channelList.size() > 0) {
            if (reset == false) userdataMasks = new int[3 * channelList.size()];

            for (AbstractChannelInfo channel : channelList) {
                int channelId = channel.getChannelId();

                if (reset == false) {
                    userdataMasks[index++] = channelId;
                    userdataMasks[index++] = channel.getOptionMask();
                    // indexOf returns the first element equal to this channel, which is its raw
                    // position when no two entries are equal.
                    userdataMasks[index++] = channelList.indexOf(channel);
                }

                String channelLabel = channel.getChannelLabel();

                if (reset) { // clear and initialize the custom name
                    channelLabel = "";
                }

                // An entry is written when there is a value or when one was saved before, so
                // clearing a label stores "" over the old one instead of leaving it behind.
                if ((channelLabel.length() > 0) || doesChannelHaveSavedCustomLabel(channelId)) {
                    helper = new SharedPrefConfigStorageHelper(mContext,
                            (mPrefKeyPrefixChannelCustomLabel + channelId), ConfigValue.ConfigValueType.TYPE_STRING);
                    cv = new ConfigValue(channelLabel);

                    if (!helper.save(cv)) {
                        Log.e(TAG, "Failed to save the channel's custom label: '"
                                + channelLabel + "' for channel with id: " + channelId);
                    }
                }

            }

            for (AbstractChannelInfo channel : channelList) {
                int channelId = channel.getChannelId();
                int lastSubtitleIndex = channel.getLastSubtitleIndex();

                if (reset) { // clear and initialize the last subtitle track index
                    lastSubtitleIndex = -1;
                }

                // A -1 is written only over an existing entry. Load then applies that -1 because
                // it checks only that the key exists.
                if ((lastSubtitleIndex >= 0) || doesChannelHaveSavedLastSubtitleIndex(channelId)) {
                    SharedPreferences sp = getChannelSubtitleSharedPreference();
                    Editor editor = sp.edit();
                    editor.putInt((mPrefKeyPrefixChannelLastSubtitle + channelId), lastSubtitleIndex);

                    if (!editor.commit()) {
                        Log.e(TAG, "Failed to save the channel's last subtitle index: '"
                                + lastSubtitleIndex + "' for channel with id: " + channelId);
                    }
                }
            }

            for (AbstractChannelInfo channel : channelList) {
                int channelId = channel.getChannelId();
                int lastAudioTrackIndex = channel.getLastAudioTrackIndex();

                if (reset) { // clear and initialize the last audio track index
                    lastAudioTrackIndex = -1;
                }

                if ((lastAudioTrackIndex >= 0) || doesChannelHaveSavedLastAudioTrackIndex(channelId)) {
                    SharedPreferences sp = getChannelAudioTrackSharedPreference();
                    Editor editor = sp.edit();
                    editor.putInt((mPrefKeyPrefixChannelLastAudioTrack + channelId), lastAudioTrackIndex);

                    if (!editor.commit()) {
                        Log.e(TAG, "Failed to save the channel's last audio track index: '"
                                + lastAudioTrackIndex + "' for channel with id: " + channelId);
                    }
                }
            }
        }

        helper = new SharedPrefConfigStorageHelper(mContext, mPrefKeyChannelsUserdata, ConfigValue.ConfigValueType.TYPE_INT_ARRAY);
        cv = new ConfigValue(userdataMasks);
        if (!helper.save(cv)) {
            Log.e(TAG, "Failed to save the channel list user defined data.");
        }
    }

    /**
     * Opens the file in mode 0, private to the app, and caches it; mContext must already be set.
     */
    private SharedPreferences getChannelSubtitleSharedPreference() {
        if (mChannelLastSubtitleSharedPreferences != null) return mChannelLastSubtitleSharedPreferences;
        mChannelLastSubtitleSharedPreferences = mContext.getSharedPreferences(mPrefKeyPrefixChannelLastSubtitle, 0);
        return mChannelLastSubtitleSharedPreferences;
    }

    private SharedPreferences getChannelAudioTrackSharedPreference() {
        if (mChannelLastAudioTrackSharedPreferences != null) return mChannelLastAudioTrackSharedPreferences;
        mChannelLastAudioTrackSharedPreferences = mContext.getSharedPreferences(mPrefKeyPrefixChannelLastAudioTrack, 0);
        return mChannelLastAudioTrackSharedPreferences;
    }

    /**
     * Applies labels and track indexes per channel id. It then replays the triples in stored
     * order, moving each channel to its saved index and setting its option mask. Example: loaded
     * [X(1), Y(2), Z(3)] with triples for ids 3, 1, 2 at indexes 0, 1, 2. The first triple moves Z
     * to the front, giving [Z, X, Y]; X and Y are already in place.
     */
    private void loadChannelListUserData(List<T> channelList) {
        if (channelList == null || channelList.size() == 0) return;

        SharedPrefConfigStorageHelper helper = null;
        ConfigValue cv = null;

        int channelId = 0;
        String customLabel = null;

        for (AbstractChannelInfo channel : channelList) {
            channelId = channel.getChannelId();

            helper = new SharedPrefConfigStorageHelper(mContext,
                    mPrefKeyPrefixChannelCustomLabel + channelId, ConfigValue.ConfigValueType.TYPE_STRING);

            cv = helper.load();
            // A stored empty string is still applied, so a reset label replaces the label that
            // came from storage.
            if (cv != null) {
                customLabel = cv.getStringValue();
                channel.setChannelLabel(customLabel);
            }
        }

        int lastSubtitleIndex = -1;
        SharedPreferences sp = getChannelSubtitleSharedPreference();
        for (AbstractChannelInfo channel : channelList) {
            channelId = channel.getChannelId();
            if (sp.contains(mPrefKeyPrefixChannelLastSubtitle + channelId)) {
                lastSubtitleIndex = sp.getInt((mPrefKeyPrefixChannelLastSubtitle + channelId), lastSubtitleIndex);
                channel.setLastSubtitleIndex(lastSubtitleIndex);
            }
        }

        int lastAudioTrackIndex = -1;
        sp = getChannelAudioTrackSharedPreference();
        for (AbstractChannelInfo channel : channelList) {
            channelId = channel.getChannelId();
            if (sp.contains(mPrefKeyPrefixChannelLastAudioTrack + channelId)) {
                lastAudioTrackIndex = sp.getInt((mPrefKeyPrefixChannelLastAudioTrack + channelId), lastAudioTrackIndex);
                channel.setLastAudioTrackIndex(lastAudioTrackIndex);
            }
        }

        helper = new SharedPrefConfigStorageHelper(mContext, mPrefKeyChannelsUserdata, ConfigValue.ConfigValueType.TYPE_INT_ARRAY);
        cv = helper.load();
        if (cv == null) return;

        int[] userdata = cv.getIntArrayValue();

        // userdata is stored as triples: channel id, option mask, list index
        if (userdata == null || userdata.length == 0 || userdata.length % 3 != 0) {
            return;
        }

        int optionMask = -1;
        int index = -1;
        int currentIndex = -1;
        boolean isFoundAndStored = false;
        for (int i = 0; i < userdata.length; i += 3) {
            channelId = userdata[i];
            optionMask = userdata[i + 1];
            index = userdata[i + 2];
            isFoundAndStored = false;
            for (AbstractChannelInfo channel : channelList) {
                if (channel.getChannelId() == channelId) {
                    isFoundAndStored = true;
                    currentIndex = channelList.indexOf(channel);

                    if (currentIndex != -1 && index != currentIndex) {
                        // An index outside the list is only logged. The channel keeps its place,
                        // but its option mask is still set.
                        if (index > -1 && index < channelList.size()) {
                            channelList.remove(currentIndex);
                            channelList.add(index, (T) channel);
                        } else {
                            Log.e(TAG, "IndexOutOfBoundsException!! index: " + index + " channelList.size(): " + channelList.size());
                        }
                    }

                    channel.setOptionMask(optionMask);
                    break;
                }
            }

            // Saved entries for channels that storage no longer returns are logged and skipped.
            if (isFoundAndStored == false) {
                Log.w(TAG, "loadChannelListUserData - Channel could not found in the list, id: " + channelId);
            }
        }
    }

    private boolean doesChannelHaveSavedCustomLabel(int channelId) {
        SharedPrefConfigStorageHelper helper = new SharedPrefConfigStorageHelper(mContext,
                (mPrefKeyPrefixChannelCustomLabel + channelId), ConfigValue.ConfigValueType.TYPE_STRING);

        ConfigValue cv = helper.load();
        return (cv != null);
    }

    private boolean doesChannelHaveSavedLastSubtitleIndex(int channelId) {
        SharedPreferences sp = getChannelSubtitleSharedPreference();

        if (sp.contains(mPrefKeyPrefixChannelLastSubtitle + channelId)) {
            return true;
        }

        return false;
    }

    /**
     * Writes straight to preferences; the cached channel object keeps its old index until the next
     * load.
     */
    public void updateIndexOfLastSubtitile(int channelId, int lastSubtitleIndex) {
        SharedPreferences sp = getChannelSubtitleSharedPreference();
        Editor editor = sp.edit();
        editor.putInt((mPrefKeyPrefixChannelLastSubtitle + channelId), lastSubtitleIndex);

        if (!editor.commit()) {
            Log.e(TAG, "Failed to save the channel's last subtitle index: '"
                    + lastSubtitleIndex + "' for channel with id: " + channelId);
        }
    }

    /**
     * Returns -1 when no index was saved for this channel.
     */
    public int getIndexOfLastSubtitle(int channelId) {
        SharedPreferences sp = getChannelSubtitleSharedPreference();

        if (sp.contains(mPrefKeyPrefixChannelLastSubtitle + channelId)) {
            return sp.getInt((mPrefKeyPrefixChannelLastSubtitle + channelId), -1);
        }

        return -1;
    }

    private boolean doesChannelHaveSavedLastAudioTrackIndex(int channelId) {
        SharedPreferences sp = getChannelAudioTrackSharedPreference();

        if (sp.contains(mPrefKeyPrefixChannelLastAudioTrack + channelId)) {
            return true;
        }

        return false;
    }

    /**
     * Like the subtitle variant, this updates only preferences, not the cached channel.
     */
    public void updateIndexOfLastAudioTrack(int channelId, int lastAudioTrackIndex) {
        SharedPreferences sp = getChannelAudioTrackSharedPreference();
        Editor editor = sp.edit();
        editor.putInt((mPrefKeyPrefixChannelLastAudioTrack + channelId), lastAudioTrackIndex);

        if (!editor.commit()) {
            Log.e(TAG, "Failed to save the channel's last audio track index: '"
                    + lastAudioTrackIndex + "' for channel with id: " + channelId);
        }
    }

    /**
     * Returns -1 when no index was saved for this channel.
     */
    public int getIndexOfLastAudioTrack(int channelId) {
        SharedPreferences sp = getChannelAudioTrackSharedPreference();

        if (sp.contains(mPrefKeyPrefixChannelLastAudioTrack + channelId)) {
            return sp.getInt((mPrefKeyPrefixChannelLastAudioTrack + channelId), -1);
        }

        return -1;
    }

    /**
     * Reloads from storage, which reapplies the saved user data. Then every earlier cached object
     * that the new list matches by equals is put back at its new position, so in-memory edits win
     * for channels still present. Channels only in the new load are kept, and old ones missing
     * from it are dropped. Nothing happens if no list was loaded.
     */
    public void merge(int scanInProgressType) {
        if (null != mChannelInfoList) {
            List<T> tmpList = new ArrayList<>(mChannelInfoList);
            mChannelInfoList = get();
            for (T item : tmpList) {
                if (mChannelInfoList.contains(item)) {
                    int index = mChannelInfoList.indexOf(item);
                    mChannelInfoList.set(index, item);
                }
            }
        }
    }
}
