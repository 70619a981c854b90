/*
 * Wraps a CiManager taken from TvManager: it sends text commands, parses their "OK"/"ERR" text
 * replies, and turns incoming CI notification strings into listener callbacks. Each notification
 * reaches an ICiListener registered in the constructor. Notification splits it into words, and
 * handleNotification dispatches on the first word to the mmi, card, systemid or host handlers,
 * which call the three listener lists. The current MMI menu or enquiry is kept until it is
 * answered, and the answer goes back to the module through ciCommand. Command replies live in
 * shared mLast* fields, so each response helper must be read right after its own ciCommand call.
 */
package com.fenmevik.tv;

import android.content.Context;
import android.util.Log;

import com.fenmevik.tv.common.AbstractChannelInfo;
import com.fenmevik.tv.dtv.ICiListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;

/**
 * Provides APIs to communication between a Common Interface(CI) module, and upper layer application (e.g. CamMenu)
 * <p>
 * Note: The first argument starts 0 in CAMMenu and CAMEnquiry class thru the interface of this class, 
 * 	   but may starts 1 in some other class or doc, don't confuse with that.
 */
public final class CamManager {
	private final static String TAG = CamManager.class.getSimpleName();
	
	private Context mContext = null;
	private CiManager mCiManager = null;
	/**
	 * Every ciCommand call overwrites these fields, and ciStringResponse/ciIntResponse read them,
	 * so the parsers only ever see the reply to the most recent command.
	 */
	private String mLastCiError;
	private String mLastCiCommand;
	private String mLastCiResponse;
	private boolean mLastCiResult;

	/**
	 * Registration adds to these lists under synchronized(this), rejects null and skips
	 * duplicates; removal, clearing and the dispatch loops use no lock.
	 */
	private List<CamStatusUpdateListener> mCamStatusUpdateListeners = new ArrayList<CamStatusUpdateListener>();
	private List<MenuEnqUpdateListener> mMenuEnqUpdateListeners = new ArrayList<MenuEnqUpdateListener>();
	private List<CamHostControlListener> mCamHostControlListeners = new ArrayList<CamHostControlListener>();
	
	/**
	 * Each mmi menu/list or enquiry notification replaces these. They go back to null only when
	 * that same object sends its answer, so a newer menu is never wiped by an older one.
	 */
	private CAMMenu mCamMenu;
	private CAMEnquiry mCamEnquiry;
	
	/**
	 * The queue object doubles as the lock for setting the flag, cancelling and draining.
	 */
	private boolean mDelayNotifications;
	private ArrayList<Notification> mDelayedNotifications = new ArrayList<Notification>();

	/**
	 * Status codes passed as bytes to camSystemIDStatusUpdated, mapped from the systemid sub-words
	 * wait, ready, matched and unmatched.
	 */
	public static final int CA_SYSTEM_ID_WAIT = 1;
	public static final int CA_SYSTEM_ID_READY = 2;
	public static final int CA_SYSTEM_ID_MATCH = 3;
	public static final int CA_SYSTEM_ID_NOT_MATCH = 4;
	
	/**
	 * Every incoming string is handled as delayable, so while delay is on it is queued instead of
	 * dispatched, unless it is a systemid notification.
	 */
	CamManager(Context ctx) {
		mContext = ctx;
		mCiManager = TvManager.getInstance().getCiManager(mContext);
		mCiManager.addListener(new ICiListener() {
			@Override
			public void ciNotification(String notification) {
				Log.v(TAG, "CI notification: " + notification);
				handleNotification(new Notification(notification), true);
			}
		});
	}

	/**
	 * Always throws, so an instance can only be made with a Context.
	 */
	CamManager() {
		throw new IllegalStateException("Cannot instantiate using the default c-tor, use the parametrized one instead!");
	}
	
	public void disconnect() {
		Log.d(TAG, "Disconnecting from CiManager");
		mCiManager.disconnect();
	}

	public boolean isConnected() {
		Log.d(TAG, "isConnected from CiManager");
		return mCiManager.isConnected();
	}

	/**
	 * Passes straight through to CiManager and returns its result unchanged.
	 */
	public boolean addManagerStateListener(IManagerStateListener listener) {
		Log.d(TAG, "addManagerStateListener: " + listener);
		return mCiManager.addManagerStateListener(listener);
	}

	public boolean removeManagerStateListener(IManagerStateListener listener) {
		Log.d(TAG, "removeManagerStateListener: " + listener);
		return mCiManager.removeManagerStateListener(listener);
	}

	/**
	 * Only affects notifications that arrive later; ones already queued stay until they are run or
	 * cancelled.
	 */
	public void setDelayNotifications(boolean delayNotifications) {
		synchronized (mDelayedNotifications) {
			mDelayNotifications = delayNotifications;
		}
	}

	/**
	 * Discards queued notifications without calling any listener.
	 */
	public void cancelDelayedNotifications() {
		synchronized (mDelayedNotifications) {
			mDelayedNotifications.clear();
		}
	}

	/**
	 * Copies and empties the queue under the lock, then dispatches outside it with delayable
	 * false. This means nothing is re-queued, and listeners can call back into this manager
	 * without the lock held.
	 */
	public void runDelayedNotifications() {
		ArrayList<Notification> temp;
		
		synchronized (mDelayedNotifications) {
			temp = new ArrayList<Notification>(mDelayedNotifications);
			mDelayedNotifications.clear();
		}
		for (Notification n : temp) {
			handleNotification(n, false);
		}
	}
	
	/**
	 * Snapshot of one "mmi menu" or "mmi list" notification. Titles are read lazily from its named
	 * arguments, while the item texts are copied once here.
	 */
	public static class CAMMenu {
		private final CamManager mCamManager;

		private final Notification mNotification;
		private final String[] mItemList;
		
		CAMMenu(CamManager camManager, Notification n) {
			mCamManager = camManager;
			mNotification = n;
			// The item count comes from choice_nb, and only 1 to 254 is accepted; a missing or
			// out-of-range count gives an empty list. For example, choice_nb=3 reads menu[0],
			// menu[1] and menu[2], and any missing item becomes "".
			int numItems = n.getNamedIntArg("choice_nb", -1);
			if ((numItems > 0) && (numItems < 255)) {
				mItemList = new String[numItems];
				for (int i = 0; i < numItems; ++i) {
					mItemList[i] = n.getNamedStringArg("menu[" + i + "]", "");
				}
			} else {
				mItemList = new String[0];
			}
		}
		public String getTitle() {
			return mNotification.getNamedStringArg("title", "");
		}
		
		public String getSubtitle() {
			return mNotification.getNamedStringArg("subtitle", "");
		}
		
		public String getBottom() {
			return mNotification.getNamedStringArg("bottom", "");
		}
		
		public String[] getItemList() {
			return mItemList;
		}
		/**
		 * num is 0-based here but is sent 1-based, so item 0 goes out as 1. The id defaults to 0
		 * when the notification lacks it.
		 */
		public void selectMenuItem(int num) {
			mCamManager.ciCommand("mmi menu answer " + mNotification.getNamedIntArg("id", 0) + " " + (num + 1));
			if (mCamManager.mCamMenu == this) {
				mCamManager.mCamMenu = null;
			}
		}
		/**
		 * Cancelling answers with index -1, which goes out as 0 after the +1 in selectMenuItem.
		 */
		public void cancelCurrMenu() {
			selectMenuItem(-1);
		}
	}
	
	/**
	 * Snapshot of one "mmi enquiry" notification; its text, answer length and blind flag are read
	 * from named arguments on demand.
	 */
	public static class CAMEnquiry {
		private final CamManager mCamManager;

		private final Notification mNotification;
		
		CAMEnquiry(CamManager camManager, Notification n) {
			mCamManager = camManager;
			mNotification = n;
		}

		public String getText() {
			return mNotification.getNamedStringArg("text", "");
		}
		
		/**
		 * A missing ans_txt_len reads as 0. Values above 127 wrap after the byte cast, so 200
		 * becomes -56.
		 */
		public byte getAnsTextLen() {
			return (byte) mNotification.getNamedIntArg("ans_txt_len");
		}
		
		/**
		 * A missing or non-numeric blind_ans reads as 0, which gives false.
		 */
		public boolean isBlindAns() {
			return (mNotification.getNamedIntArg("blind_ans") != 0);
		}
		
		public void answerEnquiry(boolean isAns, String pwd) {
			mCamManager.ciCommand("mmi enquiry answer " + mNotification.getNamedIntArg("id", 0) + " " + (isAns ? 1 : 0) + " \"" + escape(pwd) + "\"");
			if (mCamManager.mCamEnquiry == this) {
				mCamManager.mCamEnquiry = null;
			}
		}
	}
	
	/**
	 * Throws IllegalArgumentException for null. Adding a listener that is already present does
	 * nothing.
	 */
	public void registerCamStatusListener(CamStatusUpdateListener listener) {
		Log.d(TAG, "registerCamStatusListener: " + listener);
		if (listener != null) {
			synchronized (this) {
				if (!mCamStatusUpdateListeners.contains(listener)) {
					mCamStatusUpdateListeners.add(listener);
				}
			}
		} else {
			throw new IllegalArgumentException();
		}
	}

	public void removeCamStatusListener(CamStatusUpdateListener listener) {
		Log.d(TAG, "removeCamStatusListener: " + listener);
		mCamStatusUpdateListeners.remove(listener);
	}

	public void clearCamStatusListeners() {
		Log.d(TAG, "clearCamStatusListeners");
		mCamStatusUpdateListeners.clear();
	}
	
	public void registerMenuEnqUpdateListener(MenuEnqUpdateListener listener) {
		Log.d(TAG, "registerMenuEnqUpdateListener: " + listener);
		if (listener != null) {
			synchronized (this) {
				if (!mMenuEnqUpdateListeners.contains(listener)) {
					mMenuEnqUpdateListeners.add(listener);
				}
			}
		} else {
			throw new IllegalArgumentException();
		}
	}

	public void removeMenuEnqUpdateListener(MenuEnqUpdateListener listener) {
		Log.d(TAG, "removeMenuEnqUpdateListener: " + listener);
		mMenuEnqUpdateListeners.remove(listener);
	}

	public void clearMenuEnqUpdateListeners() {
		Log.d(TAG, "clearMenuEnqUpdateListeners");
		mMenuEnqUpdateListeners.clear();
	}

	public void registerCamHostControlListener(CamHostControlListener listener) {
		Log.d(TAG, "registerCamHostControlListener: " + listener);
		if (listener != null) {
			synchronized (this) {
				if (!mCamHostControlListeners.contains(listener)) {
					mCamHostControlListeners.add(listener);
				}
			}
		} else {
			throw new IllegalArgumentException();
		}
	}

	public void removeCamHostControlListener(CamHostControlListener listener) {
		Log.d(TAG, "removeCamHostControlListener: " + listener);
		mCamHostControlListeners.remove(listener);
	}

	public void clearCamHostControlListeners() {
		Log.d(TAG, "clearCamHostControlListeners");
		mCamHostControlListeners.clear();
	}

	/**
	 * Returns 0 if the command fails or if its first reply word is not a decimal integer.
	 */
	public int getCISlotNum() {
		if (!ciCommand("get slot count")) {
			return 0;
		}
		return ciIntResponse(0, 0);
	}

	/**
	 * Falls back to "Unknown" when the command fails, and also when the reply has no first word.
	 */
	private String getCamName(int slotId) {
		String name = "Unknown";
		if (ciCommand("get appname " + slotId)) {
			name = ciStringResponse(0, name);
		}
		return name;
	}

	public String getCamName() {
		return getCamName(0);
	}

	/**
	 * Closes the MMI of slot 0.
	 */
	public void closeCurrentMMI() {
		int slotId = 0;
		// The reply is not checked; a failure is only logged by ciCommand.
		ciCommand("mmi close " + slotId);
	}
	
	public CAMMenu getCamMenu(){
		return mCamMenu;
	}
	
	public CAMEnquiry getCamEnquiry(){
		return mCamEnquiry;
	}

	/**
	 * The reply has the form OK <present> <status>. Only a non-zero present value makes the slot
	 * active; the status word is read and its value is not used.
	 */
	private boolean isSlotActive(int slotId) {
		boolean slotActive = false;

		// "get slot info <slot_id>" --> OK <present> <status>
		if (ciCommand("get slot info " + slotId)) {
			slotActive = ciIntResponse(0, 0) != 0;
			ciIntResponse(1, 0);
		}
		return slotActive;
	}

	public boolean isSlotActive() {
		return isSlotActive(0);
	}

	/**
	 * Enters the CAM main menu of slot 0.
	 */
	public void enterCAMMainMenu() {
		// The menu command is sent whatever the slot query returns.
		isSlotActive();
		int slotId = 0;
		ciCommand("mmi enter menu " + slotId);
	}

	/**
	 * Forwards to the current menu, and does nothing when no menu is pending.
	 */
	public void selectMenuItem(int num) {
		if (mCamMenu != null) {
			mCamMenu.selectMenuItem(num);
		}
	}

	public void cancelCurrMenu() {
		if (mCamMenu != null) {
			mCamMenu.cancelCurrMenu();
		}
	}

	/**
	 * Forwards to the current enquiry, and does nothing when none is pending.
	 */
	public void answerEnquiry(boolean isAns, String pwd) {
		if (mCamEnquiry != null) {
			mCamEnquiry.answerEnquiry(isAns, pwd);
		}
	}

	/**
	 * Not implemented for now
	 */
	public void enableNotifications(boolean enabled) {
	}

	/**
	 * Classifies the reply by its prefix. OK means success; ERR stores the rest as error text;
	 * null or anything else records INVALID_RESPONSE. For example, "ERR busy" sets mLastCiError to
	 * "busy" and returns false.
	 */
	private boolean ciCommand(String command) {
		mLastCiError = "";
		mLastCiCommand = command;
		mLastCiResponse = mCiManager.ciCommand(command);
		if ((mLastCiResponse != null) && mLastCiResponse.startsWith("OK")) {
			mLastCiResult = true;
		} else if ((mLastCiResponse != null) && mLastCiResponse.startsWith("ERR")) {
			mLastCiError = mLastCiResponse.substring(3).trim();
			mLastCiResult = false;
		} else {
			mLastCiError = "INVALID_RESPONSE";
			mLastCiResult = false;
		}
		if (mLastCiResult) {
			Log.d(TAG, "Command: " + mLastCiCommand + " -> " + mLastCiResponse);
		} else {
			Log.e(TAG, "Command: " + mLastCiCommand + " -> " + mLastCiError);
		}
		return mLastCiResult;
	}

	/**
	 * Returns the index-th word of the last OK reply after dropping "OK". A quoted word may hold
	 * spaces and ends at its closing quote, and a backslash takes the next character literally.
	 * For example, for the reply OK 2 "My CAM", index 0 gives "2" and index 1 gives "My CAM".
	 * After a failed command the default is returned.
	 */
	private String ciStringResponse(int index, String defaultValue) {
		if (!mLastCiResult) {
			return defaultValue;
		}
		String resp = mLastCiResponse.substring(2).trim();
		int argNum = 0;
		boolean inString = false;
		StringBuilder arg = new StringBuilder();
		
		// The loop stops once it has passed the wanted word. A final word with no terminator is
		// returned after the loop.
		for (int i = 0; (i < resp.length()) && (argNum <= index); ++i) {
			char c = resp.charAt(i);
			if (c == ' ') {
				if (inString) {
					arg.append(c);
				} else if (arg.length() > 0) {
					if (argNum == index) {
						return arg.toString();
					}
					++argNum;
					arg.setLength(0);
				}
			} else if (c == '"' && !inString) {
				inString = true;
			} else if (c == '"' && inString) {
				if (argNum == index) {
					return arg.toString();
				}
				++argNum;
				arg.setLength(0);
			} else if (c == '\\' && i < (resp.length() - 1)) {
				char nextChar = resp.charAt(++i);
				// "\\uXXXX": the four hex digits follow the 'u'
				if (inString && (nextChar == 'u') && (i <= (resp.length() - 5))) {
					String hex = resp.substring(i + 1, i + 5);
					try {
						arg.append((char) Integer.parseInt(hex, 16));
						i += 4;
					} catch (NumberFormatException e) {
						// The four characters are not hex, so only the 'u' is kept, and the four
						// characters are then read as ordinary text.
						arg.append(nextChar);
					}
				} else {
					arg.append(nextChar);
				}
			} else {
				arg.append(c);
			}
		}
		// Reached when index lies past the last word, so the caller's default is used.
		if (arg.length() == 0) {
			return defaultValue;
		}
		return arg.toString();
	}

	/**
	 * A missing word yields the default through its string form, and non-numeric text also falls
	 * back to the default.
	 */
	private int ciIntResponse(int index, int defaultValue) {
		try {
			return Integer.parseInt(ciStringResponse(index, "" + defaultValue));
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	/**
	 * Splits a notification into words on unquoted spaces, keeping the quote characters inside
	 * each word. It then indexes every name=value word whose = comes before any quote. For
	 * example, mmi menu id=5 title="A B" gives the words mmi, menu, id=5 and title="A B", with
	 * named id→5 and title→A B.
	 */
	private class Notification {
		private final String mSourceNotification;
		private final List<String> mArgs = new ArrayList<String>();
		private final HashMap<String, String> mNamedArgs = new HashMap<String, String>();
		
		public Notification(String notification) {
			mSourceNotification = notification;
			StringBuilder arg = new StringBuilder();
			boolean betweenQuotes = false;
			
			for (int i = 0; i < notification.length(); ) {
				char c = notification.charAt(i);
				if (c == ' ') {
					++i;
					continue;
				} else {
					// Consumes one word. On an unquoted space the word is stored, and i already
					// points past that space.
					for (/* Already initialized */; i < notification.length(); /* */) {
						c = notification.charAt(i++);
						if (!betweenQuotes && (c == ' ')) {
							mArgs.add(arg.toString());
							arg.setLength(0);
							break;
						} else if (c == '"') {
							betweenQuotes = !betweenQuotes;
						} 
						arg.append(c);
					}
				} // End else
			}
			// The last word has no trailing space, so it is flushed here.
			if (arg.length() > 0) {
				mArgs.add(arg.toString());
			}
			ListIterator<String> lit = mArgs.listIterator();
			while (lit.hasNext()) {
				String thisArg = lit.next();
				int eqIndex = thisArg.indexOf('=');
				if (eqIndex < 0) {
					continue;
				} else {
					int quoteIndex = thisArg.indexOf('"');
					// An = that appears after a quote belongs to a quoted plain word, not to a
					// name.
					if ((quoteIndex >= 0) && (quoteIndex < eqIndex)) {
						continue;
					}
				}
				String name = thisArg.substring(0, eqIndex);
				String value = thisArg.substring(eqIndex + 1);
				if ((value.length() >= 2) && (value.charAt(0) == '"') && (value.charAt(value.length() - 1) == '"')) {
					value = unescape(value.substring(1, value.length() - 1));
				}
				mNamedArgs.put(name, value);
			}
		}
		
		
		public int getNumArgs() {
			return mArgs.size();
		}

		/**
		 * Returns null for an index out of range, so handlers comparing with "x".equals(sub) treat
		 * a missing word as unknown.
		 */
		public String getArg(int n) {
			if ((n >= 0) && (n < mArgs.size())) {
				return mArgs.get(n);
			}
			return null;
		}
		
		public String getNamedStringArg(String name) {
			return getNamedStringArg(name, null);
		}
		public String getNamedStringArg(String name, String defaultValue) {
			String arg = mNamedArgs.get(name);
			if (arg == null) {
				arg = defaultValue;
			}
			return arg;
		}
		
		public int getNamedIntArg(String name) {
			return getNamedIntArg(name, 0);
		}
		/**
		 * A non-numeric value keeps the default; for example, slot=abc returns defaultValue.
		 */
		public int getNamedIntArg(String name, int defaultValue) {
			String arg = mNamedArgs.get(name);
			if (arg != null) {
				try {
					defaultValue = Integer.parseInt(arg);
				} catch (NumberFormatException e) {}
			}
			return defaultValue;
		}
		
		@Override
		public String toString() {
			return mSourceNotification;
		}
	}
	
	private static String unescape(String in) {
		StringBuilder sb = new StringBuilder(in.length());
		for (int i = 0; i < in.length(); ++i) {
			char c = in.charAt(i);
			if ((c != '\\') || (in.length() - i < 6) || (in.charAt(i + 1) != 'u')) {
				sb.append(c);
				continue;
			}
			try {
				c = (char) Integer.parseInt(in.substring(i + 2, i + 6), 16);
				i += 5;
			} catch (NumberFormatException e) {
				// do nothing
			}
			sb.append(c);
		}
		return sb.toString();
	}
	private static String escape(String in) {
		StringBuilder sb = new StringBuilder(in.length() * 6);
		for (int i = 0; i < in.length(); ++i) {
			char c = in.charAt(i);
			if ((c > 127) || (c == '"') || (c == '\\')) {
				sb.append("\\u");
				sb.append(String.format("%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
	/**
	 * delayable holds only when the caller allows it and delay is on. Known types run at once
	 * unless delayable, in which case they are queued after the type check, and systemid always
	 * runs at once. Unknown types, and IllegalArgumentException thrown by a handler, are logged
	 * and dropped.
	 */
	private void handleNotification(Notification n, boolean delayable) {
		String type;

		delayable &= mDelayNotifications;
		try {
			// An empty notification gives null here, which ends up logged as an unknown type.
			type = n.getArg(0);
			if ("mmi".equals(type)) {
				if (!delayable) {
					handleMmiNotification(n);
				}
			} else if ("card".equals(type)) {
				if (!delayable) {
					handleCardNotification(n);
				}
			} else if ("systemid".equals(type)) {
				delayable = false; // These notifications are never delayed, even if asked to be.
				handleSystemidNotification(n);
			} else if ("host".equals(type)) {
				if (!delayable) {
					handleHostNotification(n);
				}
			} else {
				throw new IllegalArgumentException("Unknown notification type: " + type);
			}
			if (delayable) {
				Log.d(TAG, "Delaying notification: " + n);
				mDelayedNotifications.add(n);
			}
		} catch (IllegalArgumentException e) {
			Log.e(TAG, "Invalid notification: '" + n + "'", e);
		} 
	}

	/**
	 * On close, each listener gets close_delay cast to byte, or 0 if it is absent. Enquiry, menu
	 * and list replace the current object before notifying, so getCamMenu/getCamEnquiry already
	 * return the new one inside the callbacks.
	 */
	private void handleMmiNotification(Notification n) {
		Log.d(TAG, "handleMmiNotification: " + n);
		String sub = n.getArg(1);
		if ("close".equals(sub)) {
			int ciSlotId = n.getNamedIntArg("slot");
			byte mmiCloseDelay = (byte) n.getNamedIntArg("close_delay");
			Log.d(TAG, "Notifying 'close' to (" + mMenuEnqUpdateListeners.size() + ") MenuEnqUpdateListeners");
			for (MenuEnqUpdateListener l : mMenuEnqUpdateListeners) {
				l.menuEnqClosed(mmiCloseDelay);
			}
		} else if ("enquiry".equals(sub)) {
			mCamEnquiry = new CAMEnquiry(this, n);
			Log.d(TAG, "Notifying 'enquiry' to (" + mMenuEnqUpdateListeners.size() + ") MenuEnqUpdateListeners");
			for (MenuEnqUpdateListener l : mMenuEnqUpdateListeners) {
				l.enqReceived(mCamEnquiry);
			}
		} else if ("menu".equals(sub) || "list".equals(sub)) {
			mCamMenu = new CAMMenu(this, n);
			Log.d(TAG, "Notifying '" + sub + "' to (" + mMenuEnqUpdateListeners.size() + ") MenuEnqUpdateListeners");
			for (MenuEnqUpdateListener l : mMenuEnqUpdateListeners) {
				l.menuReceived(mCamMenu);
			}
		} else {
			throw new IllegalArgumentException("Invalid 'mmi' notification");
		}
	}

	/**
	 * On named, a get appname command is sent for slot 0 from inside the handler, and its result,
	 * or "Unknown", goes to each listener. Inserted and removed only notify.
	 */
	private void handleCardNotification(Notification n) {
		Log.d(TAG, "handleCardNotification: " + n);
		String sub = n.getArg(1);
		int ciSlotId = n.getNamedIntArg("slot");
		if ("inserted".equals(sub)) {
			for (CamStatusUpdateListener l : mCamStatusUpdateListeners) {
				l.camInsertUpdated();
			}
		} else if ("named".equals(sub)) {
			String name = getCamName();
			for (CamStatusUpdateListener l : mCamStatusUpdateListeners) {
				l.camNameUpdated(name);
			}
		} else if ("removed".equals(sub)) {
			for (CamStatusUpdateListener l : mCamStatusUpdateListeners) {
				l.camRemoveUpdated();
			}
		} else {
			throw new IllegalArgumentException("Invalid 'card' notification");
		}
	}

	/**
	 * Maps the sub-word to a CA_SYSTEM_ID_* code; any other sub-word throws and the notification
	 * is dropped by handleNotification.
	 */
	private void handleSystemidNotification(Notification n) {
		Log.d(TAG, "handleSystemidNotification: " + n);
		String sub = n.getArg(1);
		int ciSlotId = n.getNamedIntArg("slot");
		byte sysIdStatus;
		if ("wait".equals(sub)) {
			sysIdStatus = CA_SYSTEM_ID_WAIT;
		} else if ("ready".equals(sub)) {
			sysIdStatus = CA_SYSTEM_ID_READY;
		} else if ("matched".equals(sub)) {
			sysIdStatus = CA_SYSTEM_ID_MATCH;
		} else if ("unmatched".equals(sub)) {
			sysIdStatus = CA_SYSTEM_ID_NOT_MATCH;
		} else {
			throw new IllegalArgumentException("Invalid 'card' notification");
		}
		for (CamStatusUpdateListener l : mCamStatusUpdateListeners) {
			l.camSystemIDStatusUpdated(sysIdStatus);
		}
	}

	/**
	 * Tune only logs, so camHostControlTune is never called from this handler. Replace and
	 * clear-replace go to every host-control listener.
	 */
	private void handleHostNotification(Notification n) {
		Log.d(TAG, "handleHostNotification: " + n);
		String sub = n.getArg(1);
		int ciSlotId = n.getNamedIntArg("slot");
		if ("tune".equals(sub)) {
			Log.e(TAG, "host tune notification UNIMPLEMENTED");
		} else if ("replace".equals(sub)) {
			for (CamHostControlListener l : mCamHostControlListeners) {
				l.camHostControlReplace();
			}
		} else if ("clear-replace".equals(sub)) {
			for (CamHostControlListener l : mCamHostControlListeners) {
				l.camHostControlClearReplace();
			}
		} else {
			throw new IllegalArgumentException("Invalid 'host' notification");
		}
	}
	/**
	 * Interface, methods of which will be called asynchronously
	 */
	public interface CamStatusUpdateListener {

		/**
		 * called if CAM is inserted
		 */
		abstract void camInsertUpdated();

		/**
		 * called if CAM is removed
		 */
		abstract void camRemoveUpdated();

		/**
		 * called when CAM name is updated
		 * 
		 * @param name
		 *            cam name
		 */
		abstract void camNameUpdated(String name);

		/**
		 * called when CAM System ID status is updated
		 * 
		 * @param status
		 *            CAM System ID status
		 */
		abstract void camSystemIDStatusUpdated(byte status);

		
	}

	/**
	 * Interface, methods of which will be called asynchronously
	 */
	public interface MenuEnqUpdateListener {

		/**
		 * called when CAM Menu is closed
		 */
		abstract void menuEnqClosed(byte closeDelay);
		
		/**
		 * called when CAM Menu or list is received
		 * 
		 * @param info
		 *            CAM Menu object
		 */
		abstract void menuReceived(CAMMenu info);

		/**
		 * called when CAM received Enquiry
		 * 
		 * @param enquiry
		 *            CAM Enquiry object
		 */
		abstract void enqReceived(CAMEnquiry enquiry);
	}

	/**
	 * Receives host-control events raised by host notifications; in the handler shown, only
	 * replace and clear-replace reach it.
	 */
	public interface CamHostControlListener {

		/**
		 * called when CAM received Host Control Tune
		 * 
		 * @param channelInfo
		 *            channel to tune to
		 */
		abstract void camHostControlTune(AbstractChannelInfo channelInfo);
		

		/**
		 * called when CAM received Host Control Replace
		 */
		abstract void camHostControlReplace();
		

		/**
		 * called when CAM received Host Control Clear Replace
		 */
		abstract void camHostControlClearReplace();

	}
}
