/*
 * Extends the shared channel delegate with digital-TV behaviour: scramble flags for the current
 * channel, favourite marking, a rescan merge step, and numbered favourite-channel lists kept in
 * shared preferences. The constructor registers the native DTV storage helper. prepare() must then
 * be called with a non-null context, because the inner FavoriteChannelListsManager is created only
 * there. Until then, every public list method returns -1, false or null. Channel deletions and
 * full invalidation are passed on to the manager so stored lists drop those channels. setContext()
 * loads the saved LCN-as-channel-number flag into the base class's static setting.
 */
package com.fenmevik.tv.dtv;

import android.content.Context;
import android.util.Log;

import com.fenmevik.tv.common.AbstractChannelDelegate;
import com.fenmevik.tv.common.ConfigValue;
import com.fenmevik.tv.common.EnumConstants.InputSource;
import com.fenmevik.tv.common.IChannelInfoListStorageHelper;
import com.fenmevik.tv.common.NativeChannelInfoListStorageHelper;
import com.fenmevik.tv.common.SharedPrefConfigStorageHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class DtvChannelDelegate extends AbstractChannelDelegate<DtvChannelInfo>{

	private static final String TAG = DtvChannelDelegate.class.getSimpleName();

	/**
	 * Plain flags set by callers through the setters below; nothing in this class derives them
	 * from the stream.
	 */
	private boolean mIsCurrentChannelAudioScrambled = false;
	private boolean mIsCurrentChannelVideoScrambled = false;

    /**
     * Frequency given by setUpdateScanProperties() and matched in merge(); Integer.MIN_VALUE means
     * no value was set.
     */
    private int mFrequencyPoint = Integer.MIN_VALUE;

	private int mSymbolRate = Integer.MIN_VALUE;

	private int mModulation = Integer.MIN_VALUE;

	/**
	 * Stays null until prepare() runs with a context, so every favourite-list method checks it
	 * first.
	 */
	private FavoriteChannelListsManager mFCListManager = null;

	private SharedPrefConfigStorageHelper mLcnHelper = null;

    private NativeChannelInfoListStorageHelper mDtvNativeChannelListStorageHelper = null;

	private boolean mLcnAsChannelNumber = false;

	protected DtvChannelDelegate(){
        // The native DTV helper is the only storage helper registered, so the base class loads and
        // saves channels through it alone.
        mDtvNativeChannelListStorageHelper = new NativeChannelInfoListStorageHelper(InputSource.TIL_INPUT_SOURCE_TYPE_DTV);
        List<IChannelInfoListStorageHelper> storageHelpers =
	            new ArrayList<IChannelInfoListStorageHelper>();
	    storageHelpers.add(mDtvNativeChannelListStorageHelper);
	    mStorageHelpers = storageHelpers;
	}

	public void prepare(Context context) {
		setContext(context);
		// A second prepare() keeps the existing manager, so lists parsed at creation are not
		// parsed again.
		if(mContext != null && mFCListManager == null) {
			mFCListManager = new FavoriteChannelListsManager();
		}

	}

	public boolean isCurrentChannelAudioScrambled(){
	    return mIsCurrentChannelAudioScrambled;
	}

	public void setIsCurrentChannelAudioScrambled(boolean isCurrentChannelAudioScrambled){
		mIsCurrentChannelAudioScrambled = isCurrentChannelAudioScrambled;
	}

	public boolean isCurrentChannelVideoScrambled(){
	    return mIsCurrentChannelVideoScrambled;
	}

	public void setIsCurrentChannelVideoScrambled(boolean isCurrentChannelVideoScrambled){
		mIsCurrentChannelVideoScrambled = isCurrentChannelVideoScrambled;
	}

    /**
     * Returns the channel's index in the loaded channel list, or -1 when the list is not loaded,
     * the channel is unknown or saving fails.
     */
    public int updateFavourites(int channel, boolean isAdd) {
		ensureChannelInfoLoaded();
		if(mChannelInfoList == null) {
			return -1;
		}

		int index = -1;
		DtvChannelInfo channelInfo = getChannelInfo(channel);
		if(channelInfo != null) {
			index = mChannelInfoList.indexOf(channelInfo);
			if(index != -1){
				channelInfo.setFavorite(isAdd);
				List<DtvChannelInfo> channelInfoList = new ArrayList<DtvChannelInfo>();
				channelInfoList.add(channelInfo);
	            // Only the changed channel is passed to update(), wrapped in a one-element list.
	            if(!update(channelInfoList)){
				    // Restores the in-memory flag when persisting fails, so memory and storage
				    // agree.
				    channelInfo.setFavorite(!isAdd);
				    return -1;
				}
			}
		}
		return index;
	}

	/**
	 * Must be called before merge() for the rescan branch there to match any channel. Only the
	 * frequency is read in this class.
	 */
	public void setUpdateScanProperties(int frequencyPoint, int symbolRate, int modulation){
		mFrequencyPoint = frequencyPoint;
		mSymbolRate = symbolRate;
		mModulation = modulation;
	}

	@Override
	public void merge(int scanInProgressType){
		// The base merge runs first; the revival step below then works on the merged list.
		super.merge(scanInProgressType);

	    // Only scan type 2 revives deleted channels. For other types, only the reset at the end
	    // runs.
	    if((null != mChannelInfoList) && (scanInProgressType == 2)){
			List<Integer> channelsToUndelete = new ArrayList<Integer>();
			for(DtvChannelInfo dtvChannelInfo : mChannelInfoList){
			    // Example: after setUpdateScanProperties(474000, …), a deleted channel on
			    // frequency 474000 is undeleted, and its label, favourite, skip, lock and hidden
			    // marks are cleared.
			    if((dtvChannelInfo.getFrequency() == mFrequencyPoint) && dtvChannelInfo.isDeleted()){
				    dtvChannelInfo.setDeleted(false);
					/** clear properties in deleted channel */
					dtvChannelInfo.setChannelLabel("");
					if(dtvChannelInfo.isFavorite()){
					    dtvChannelInfo.setFavorite(false);
					}
					if(dtvChannelInfo.isSkipped()){
					    dtvChannelInfo.setSkipped(false);
					}
					if(dtvChannelInfo.isLocked()){
					    dtvChannelInfo.setLocked(false);
					}
					if(dtvChannelInfo.isHidden()){
					    dtvChannelInfo.setHidden(false);
					}
					channelsToUndelete.add(dtvChannelInfo.getChannelNumber());
				}
			}
			if(channelsToUndelete.size() > 0){
				/** move the undeleted channels to the end of the channel list */
				for(Integer channelNumber : channelsToUndelete){
					// Each revived channel is moved to the last position in turn, so they end up
					// at the tail in the order they were found.
					moveChannel(channelNumber, getChannelCount(ALL_CHANNELS_FILTER)-1);
				}
			}
		}
        // Resetting the scan properties means a later merge() without a new
        // setUpdateScanProperties() call cannot match this frequency again.
        mFrequencyPoint = Integer.MIN_VALUE;
		mSymbolRate = Integer.MIN_VALUE;
		mModulation = Integer.MIN_VALUE;
	}

	/** Clear the contents of the channel list and remove related setting file
	 * in short, clear all
	 */

	@Override
	public void invalidate(boolean all) {
		super.invalidate(all);
		if(mFCListManager != null) {
			// A full invalidation also removes every favourite list and its stored entry.
			mFCListManager.clearAllLists();
		}
	}


	@Override
	public int deleteChannel(int channelNumber) {
		int ret = super.deleteChannel(channelNumber);
		// A return of -1 from the base deletion means nothing was deleted, so the lists stay as
		// they are.
		if(ret != -1 && mFCListManager != null) {
			mFCListManager.removeChannelFromLists(channelNumber);
		}
		return ret;
	}

	/**
	 * Keeps an index of list IDs under one string preference and stores each list's channel
	 * numbers as an int-array preference. The key of each list is the prefix followed by the hex
	 * ID, for example ID 26 gives "favorite_channel_lists_1a".
	 */
	private class FavoriteChannelListsManager {

		private static final String PREF_FAVORITE_CHANNEL_LISTS = "favorite_channel_lists_";

		private static final String FAVORITE_CHANNEL_LISTS_INFO = "favorite_channel_lists_info";

		private static final String PREF_NUMBER_DELIMITER = "@";

		private static final String PREF_ID_DELIMITER = ":";

		/**
		 * Known list IDs in creation order; getNewList() relies on the last entry being the
		 * largest.
		 */
		private List<Integer> mIDofLists = null;

	    /**
	     * Holds only the list index. The outer mLcnHelper stores the LCN setting.
	     */
	    private SharedPrefConfigStorageHelper mListsInfoHelper = null;

		public FavoriteChannelListsManager() {
			Log.d(TAG, "FCManager: construct FavoriteChannelListsManager");
			// The index string is read once here, filling mIDofLists before any other method runs.
			mListsInfoHelper = new SharedPrefConfigStorageHelper(mContext, FAVORITE_CHANNEL_LISTS_INFO, ConfigValue.ConfigValueType.TYPE_STRING);
			mIDofLists = new ArrayList<Integer>();
			parseListsInfo();
		}


	    /**
	     * Returns the channel's position in the list after the add, also when it was already
	     * present. Returns -1 when the list ID is unknown or saving fails.
	     */
	    public int addChannelToList(int listID, int channelNumber) {
	    	Log.d(TAG, "FCManager: addChannelToList, listID: " + listID + ",channelNumber: " +channelNumber);
	    	if(mIDofLists.contains(listID)) {
	    		List<Integer> list = getChannelsFromList(listID);
	    		if(!list.contains(channelNumber)){
	    			list.add(channelNumber);
	    			boolean ret = saveList(listID, list);
	    			if(!ret){
	    				Log.e(TAG,"Something wrong happens when save list;listID:" + listID+" list:"+list);
	    				return -1;
	    			}
	    		} else {
	    			Log.d(TAG, "The channel is already in this list");
	    		}
	    		// Appending puts a new channel last, so for a fresh add this is list.size()-1.
	    		return list.indexOf(channelNumber);
	    	} else {
	    		Log.d(TAG, "The list doesn't exist");
	    		return -1;
	    	}
	    }

	    /**
	     * Returns the index the channel had before removal. Returns -1 when the list is unknown,
	     * the channel is absent or saving fails.
	     */
	    public int removeChannelFromList(int listID, int channelNumber) {
	    	int index = -1;
	    	Log.d(TAG, "FCManager: removeChannelFromList, listID: " + listID + ",channelNumber: " +channelNumber);
	    	if(mIDofLists.contains(listID)) {
	    		List<Integer> list = getChannelsFromList(listID);
	    		if(list.contains(channelNumber)){
	    			index = list.indexOf(channelNumber);
	    			// Removes by index; remove(Object) would be needed to remove an Integer by
	    			// value, and remove(int) here takes the position.
	    			list.remove(list.indexOf(channelNumber));
	    			boolean ret = saveList(listID, list);
	    			if(!ret){
	    				Log.e(TAG,"Something wrong happens when save list;listID:" + listID+" list:"+list);
	    				return -1;
	    			}
	    		}
	    		Log.d(TAG, "The channel number is not in list");
	    		return index;
	    	} else {
	    		Log.d(TAG, "The list doesn't exist");
	    		return -1;
	    	}
	    }

	    /**
	     * Goes through every list even after a failed save, and returns false if any save failed.
	     */
	    public boolean removeChannelFromLists(int channelNumber){
	    	boolean ret = true;
	    	Log.d(TAG, "FCManager: removeChannelFromLists,channelNumber: " +channelNumber);
	    	for(int listID : mIDofLists) {
	    		List<Integer> list = getChannelsFromList(listID);
	    		if(list.contains(channelNumber)) {
	    			list.remove(list.indexOf(channelNumber));
	    			boolean rv = saveList(listID, list);
	  	    	    if(!rv) {
	  	    	    	ret = false;
	  	    	    }
	    		}
	    	}
	    	return ret;
	    }

	    /**
	     * Reads the stored int array afresh on each call. The returned list is a new copy, so
	     * changes to it count only after saveList().
	     */
	    public List<Integer> getChannelsFromList(int listID) {
			SharedPrefConfigStorageHelper helper = new SharedPrefConfigStorageHelper(mContext, 
					PREF_FAVORITE_CHANNEL_LISTS + Integer.toHexString(listID), ConfigValue.ConfigValueType.TYPE_INT_ARRAY);
			List<Integer> list = new ArrayList<Integer>();
			Log.d(TAG, "FCManager: getChannelsFromList list id is " + listID);
			ConfigValue value = helper.load();
			if(value != null) {
				int[] values = value.getIntArrayValue();
				for (int i : values) {
					list.add(i);
				}
			}
			Log.d(TAG, "list of channel is as " + list.toString());
			return list;
		}

		/**
		 * The new ID is one past the last known ID, or 1 when there are none. For example, IDs [1,
		 * 3] give 4. Returns -1 if a preference for that ID already exists or the index cannot be
		 * saved.
		 */
		public synchronized int getNewList() {
			SharedPrefConfigStorageHelper helper = null;
			int listID = 1;
			Log.d(TAG, "FCManager: getNewList is called");
			if(mIDofLists.size() > 0) {
				listID = mIDofLists.get(mIDofLists.size()-1) + 1;
			}
			helper = new SharedPrefConfigStorageHelper(mContext, PREF_FAVORITE_CHANNEL_LISTS + Integer.toHexString(listID), 8);
			if(helper != null && listID > 0) {
				if(helper.isExist()) {
					Log.d(TAG, "The list ID assigned already exists when create a new list, list ID is " + listID);
					return -1;
				} else {
					// The ID is recorded before the index is saved. On a failed save it stays in
					// memory while -1 is returned.
					mIDofLists.add(listID);
					if(saveListsInfo()) {
			    		return listID;
			    	}
				}
			}
			return -1;
		}

		/**
		 * Returns null rather than an empty list when there are no lists. Otherwise it returns the
		 * manager's own ID list.
		 */
		public List<Integer> getCurrentLists() {
			if(mIDofLists.size() == 0) {
				return null;
			} else {
				return mIDofLists;
			}
		}

		public boolean clearList(int listID) {
			SharedPrefConfigStorageHelper helper = null;
			Log.d(TAG, "FCManager: clearList is called. list id is " + listID);
            if(mIDofLists.contains(listID)) {
            	helper = new SharedPrefConfigStorageHelper(mContext, PREF_FAVORITE_CHANNEL_LISTS + Integer.toHexString(listID), 8);
            	helper.remove();
            	mIDofLists.remove(mIDofLists.indexOf(listID));
            	return saveListsInfo();
            }
            // An unknown ID counts as already cleared.
            return true;
		}


		/**
		 * Deletes each list's preference, then writes an empty index string.
		 */
		public boolean clearAllLists() {
			SharedPrefConfigStorageHelper helper = null;
			Log.d(TAG, "FCManager: clearAllLists is called. Remove lists " + mIDofLists.size());
			for(int i : mIDofLists) {
				helper = new SharedPrefConfigStorageHelper(mContext, PREF_FAVORITE_CHANNEL_LISTS + Integer.toHexString(i), 8);
		    	helper.remove();
			}
			mIDofLists.clear();
			return saveListsInfo();
		}

		/**
		 * The index format is "<count>@<hexId>:<hexId>:". For example, lists 1 and 10 are stored
		 * as "2@1:a:".
		 */
		private boolean parseListsInfo() {
			String[] prefItems = null;
			String[] iDItems = null;
			int numberOfLists = 0;
			Log.d(TAG, "FCManager: parseListsInfo is called");
			ConfigValue cv = mListsInfoHelper.load();
			if(cv == null) {
				Log.d(TAG, "The list info doesn't exist");
				return true;
			} else {
				String pref = String.valueOf(cv.getStringValue());
				if(pref.equalsIgnoreCase("")){
					Log.d(TAG, "the list info is empty");
					return true;
				} else {
					// For "2@1:a:", this split gives ["2", "1:a:"], and splitting the second part
					// on ":" gives ["1", "a"], because String.split drops trailing empty strings.
					prefItems = pref.split(PREF_NUMBER_DELIMITER);
				}
			}
			Log.d(TAG, "prefItems.length " + prefItems.length);

			if(prefItems.length == 2){
				numberOfLists = Integer.parseInt(prefItems[0]);
				iDItems = prefItems[1].split(PREF_ID_DELIMITER);
				for(String iDString : iDItems){
					try {
						// IDs are hex. Malformed or non-positive tokens are skipped.
						int iD = Integer.parseInt(iDString, 16);
						if(iD > 0){
							mIDofLists.add(iD);
						}
					} catch (NumberFormatException e) {
						Log.e(TAG,"There is an wrong fomat ID, omit it");
					}
				}
				// When the stored count does not match the number of ID tokens, lists with no
				// channels are cleared and the index is rewritten from what remains.
				if(numberOfLists != iDItems.length) {
					Log.e(TAG,"The list info is not right and try to fix it");
					List<Integer> list = null;
					// iterate over a copy, clearList() removes entries from mIDofLists
					for(Integer i : new ArrayList<Integer>(mIDofLists)) {
						list = getChannelsFromList(i);
						if(list.size() == 0) {
							clearList(i);
						}
					}
					saveListsInfo();
				}
			} else {
				// Any text without exactly one "@" separator is treated as corrupt: all IDs are
				// dropped and an empty index is saved.
				mIDofLists.clear();
				saveListsInfo();
			}

			Log.d(TAG, "List info: list number is " + mIDofLists.size()
					+ " list info is " + mIDofLists.toString());
			return true;
		}

		private boolean saveListsInfo() {
			int numberOfLists = mIDofLists.size();
			StringBuffer info = new StringBuffer("");
			// With no lists, nothing is appended, so an empty string is saved. parseListsInfo()
			// reads that back as no lists.
			if(numberOfLists > 0) {
				info.append(numberOfLists);
				info.append(PREF_NUMBER_DELIMITER);
			}
			for(int i : mIDofLists) {
				if(i > 0) {
					info.append(Integer.toHexString(i));
					info.append(PREF_ID_DELIMITER);
				}
			}
			Log.d(TAG, "FCManager: saveListsInfo as " + info.toString());
			boolean ret = mListsInfoHelper.save(new ConfigValue(info.toString()));
			if(!ret){
				Log.e(TAG,"Something wrong happens when save list info");
				return false;
			}
			return true;
		}

		/**
		 * Overwrites the list's whole stored array with the given contents. An empty list is saved
		 * as a zero-length array, not removed.
		 */
		private boolean saveList(int listID, List<Integer> list) {
			ConfigValue cv;
			SharedPrefConfigStorageHelper helper = new SharedPrefConfigStorageHelper(
					mContext, PREF_FAVORITE_CHANNEL_LISTS
							+ Integer.toHexString(listID),
					8);
			Log.d(TAG, "FCManager: saveList is called. list ID is " + listID
					+ " list.size is " + list.size());
			if (list.size() == 0) {
				cv = new ConfigValue(new int[0]);
			} else {
				int[] array = new int[list.size()];
				for (int i = 0; i < list.size(); i++) {
					array[i] = list.get(i);
				}
				cv = new ConfigValue(array);
			}
			Log.d(TAG, "save list as config value array " + cv.toString());
			boolean ret = helper.save(cv);
			if (!ret) {
				Log.e(TAG, "Something wrong happens when save list;listID:"
						+ listID + " list:" + list);
				return false;
			}
			return true;
		}
	}

	/** following functions mainly provide external access through a
	 *  FavoriteChannelListsManager class instance
	 */

	public int addChannelToFavoriteChannelList(int favoriteChannelListID,
			int channelNumber) {
		// Channel info must be loaded before getChannelInfo() can find the channel.
		ensureChannelInfoLoaded();

		DtvChannelInfo info = getChannelInfo(channelNumber);
		// Unknown or deleted channels are refused, so lists only take live channels.
		if ((info == null) || info.isDeleted()) {
			return -1;
		}
		return (mFCListManager == null) ? -1 : mFCListManager
				.addChannelToList(favoriteChannelListID, channelNumber);

	}

	public int removeChannelFromFavoriteChannelList(int favoriteChannelListID,
			int channelNumber) {

		return (mFCListManager == null) ? -1 : mFCListManager
				.removeChannelFromList(favoriteChannelListID, channelNumber);
	}

	/** Following part let external modules get and manage FavoriteChannelList
	 * information
	 */

	public List<DtvChannelInfo> getFavoriteChannelList(int favoriteChannelListID) {
		// Returns null without a manager. If a list ID is unknown, the result is an empty list,
		// because getChannelsFromList() then finds no stored array.
		if(mFCListManager == null) {
			return null;
		}
		List<Integer> channelList = mFCListManager.getChannelsFromList(favoriteChannelListID);
		if(channelList == null) {
			return null;
		}
		List<DtvChannelInfo> channelInfoList = new ArrayList<DtvChannelInfo>();
		DtvChannelInfo info = null;
		ensureChannelInfoLoaded();
		// Numbers with no channel info are skipped and left in storage. Deleted channels are left
		// out of the result and removed from every list.
		for(int i : channelList) {
			info = getChannelInfo(i);
			if(info == null) {
				continue;
			}
			if(!info.isDeleted()) {
				channelInfoList.add(info);
			} else {
				Log.d(TAG, "remove channel from favorite lists when found channle is deleted");
				mFCListManager.removeChannelFromLists(i);
			}
		}
		return channelInfoList;
	}

	public int createFavoriteChannelList() {
		return (mFCListManager == null) ? -1 : mFCListManager.getNewList();
	}

	public boolean deleteFavoriteChannelList(int favoriteChannelListID) {
		return (mFCListManager == null) ? false : mFCListManager.clearList(favoriteChannelListID);
	}

	public boolean deleteAllFavoriteChannelLists() {
		return (mFCListManager == null) ? false : mFCListManager.clearAllLists();
	}

	public List<Integer> getAllFavoriteChannelLists() {
		return (mFCListManager == null) ? null : mFCListManager.getCurrentLists();
	}

	@Override
	public void setContext(Context context) {
		// The base context is set first, because the LCN helper is built from mContext.
		super.setContext(context);
		// The flag is loaded only on the first call, so later setContext() calls do not overwrite
		// the static value.
		if (mLcnHelper == null) {
			mLcnHelper = new SharedPrefConfigStorageHelper(mContext,
					"dtv_lcn_as_channel_number", ConfigValue.ConfigValueType.TYPE_INT);
			ConfigValue cv = mLcnHelper.load();
			boolean lcnAsChannelNumber = false;

			// Only a stored 1 turns the flag on. A missing value or any other number leaves it
			// off.
			if (cv != null) {
				int value = cv.getIntValue();
				if (value == 1) {
					lcnAsChannelNumber = true;
				}
			}
			AbstractChannelDelegate.setsLcnAsChannelNumber(lcnAsChannelNumber);

		}
	}

	/**
	 * The static flag changes at once, even if saving then fails, so memory can differ from
	 * storage until the next successful save.
	 */
	public void updateLcnAsChannelNumber(boolean lcnAsChannelNumber) {
		AbstractChannelDelegate.setsLcnAsChannelNumber(lcnAsChannelNumber);
		mLcnHelper = new SharedPrefConfigStorageHelper(mContext,
				"dtv_lcn_as_channel_number", ConfigValue.ConfigValueType.TYPE_INT);
		boolean ret = mLcnHelper.save(new ConfigValue(lcnAsChannelNumber ? 1 : 0));

		if (!ret) {
			Log.e(TAG, "Failed to save dtv_lcn_as_channel_number : "
					+ lcnAsChannelNumber);
		}
	}
}
