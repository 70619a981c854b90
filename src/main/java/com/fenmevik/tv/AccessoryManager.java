package com.fenmevik.tv;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.fenmevik.tv.common.EnumConstants.AccessoryOptions;
import com.fenmevik.tv.common.IAccessoryListener;
import com.fenmevik.tv.internal.BaseManager;
import com.fenmevik.tv.service.IAccessoryRemoteService;
import com.fenmevik.tv.service.IAccessoryServiceObserver;
import com.fenmevik.tv.service.IConfigurationRemoteService;
import com.fenmevik.tv.service.IConfigurationServiceObserver;
import com.fenmevik.tv.service.ISourceRemoteService;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The {@code AccessoryManager} provides access to accessory-related
 * functionality on the TV. Access to the {@code AccessoryManager} is
 * provided by {@link AccessoryManager#getInstance(Context)}.
 * <p/>
 * The {@code AccessoryManager} binds to the {@code ConfigurationService},
 * the {@code AccessoryService} and the {@code SourceService}. You can use
 * the methods in this class to read or set accessory configuration values.
 * You can add and remove an {@link IAccessoryListener} to be notified of
 * voice box notifications from the {@code AccessoryService}.
 * <p/>
 * Use code similar to the following to send requests into the
 * {@code AccessoryManager}:
 * 
 * <pre>
 *     mManager = AccessoryManager.getInstance(mContext);
 *     mManager.setXXX() or mManager.getXXX();
 * </pre>
 * <p/>
 * <i>Note:</i> Multiple calls to {@link AccessoryManager#getInstance(Context)}
 * will return the same instantiated {@code AccessoryManager} with each called.
 * So if you need to call to get the {@code AccessoryManager}, just store an
 * instance of the {@code AccessoryManager} in your Activity.
 * <p/>
 * 
 * @see AccessoryManager
 */
public class AccessoryManager extends BaseManager {
	private static final String TAG = "AccessoryManager";

	private static boolean DEBUG = false;

	private IConfigurationRemoteService mConfigurationRemoteService;

	private IConfigurationServiceObserver mConfigurationServiceObserver;

	private IAccessoryServiceObserver mServiceObserver;

	private IAccessoryRemoteService mAccessoryRemoteService;

	private ISourceRemoteService mSourceRemoteService;
	
	private List<IAccessoryListener> mListeners = new CopyOnWriteArrayList<IAccessoryListener>();

	private static AccessoryManager mAccessoryManager = null;

	/**
	 * Returns an instance of a {@code AccessoryManager}.
	 * 
	 * <p>
	 * For use in obtaining an instance of an object of the
	 * {@code AccessoryManager} class.
	 * <p>
	 * <i>Note:</i> Multiple calls to {@link AccessoryManager#getInstance(Context)}
	 * will return the same instantiated {@code AccessoryManager} with each called.
	 * So if you need to call to get the {@code AccessoryManager}, just store an
	 * instance of the {@code AccessoryManager} in your Activity.
	 * <p/>
	 * 
	 * @param context
	 *            application's {@code Context}
	 * @return {@code AccessoryManager} instance
	 */
	public static AccessoryManager getInstance(Context context) {
		// The check and assignment are not synchronized, so this is only a single instance when
		// first called from one thread. Only the first caller's context is used; later contexts
		// are ignored.
		if (mAccessoryManager == null) {
			mAccessoryManager = new AccessoryManager(context);
		}

		return mAccessoryManager;
	}

	/**
	 * Constructor; binds to the ConfigurationService, the AccessoryService
	 * and the SourceService.
	 * 
	 * @param context
	 *            the context to bind the service to
	 * @hide
	 */
	AccessoryManager(Context context) {
		// Each of the three connections below calls onServiceBound() on connect and
		// onServiceUnbound() on disconnect, so the base class is told about every bind and unbind.
		super(context);
		/**
		 * Configuration Service Connection. Used to monitor when a connection to
		 * the ConfigurationService is connected or disconnected. When a connection
		 * is made, register the <code>IConfigurationServiceObserver</code>
		 * with the <code>ConfigurationService</code>.
		 */
		ServiceConnection sc = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName className, IBinder service) {
				mConfigurationRemoteService = IConfigurationRemoteService.Stub.asInterface(service);

				if (DEBUG)
					Log.d(TAG, "onServiceConnected... remote service: " + mConfigurationRemoteService);

				// A new observer is made on every connect. disconnect() unregisters whichever one
				// was made last.
				mConfigurationServiceObserver = new ConfigurationServiceObserver();

				try {
					if (null != mConfigurationRemoteService) {
						// A failed registration is only logged. onServiceBound() is still
						// reported, so the manager can count as bound without receiving
						// configuration callbacks.
						mConfigurationRemoteService.registerObserver(mConfigurationServiceObserver);
						if (DEBUG)
							Log.d(TAG, "RegisterObserver Finished.....");
					}
				} catch (RemoteException e) {
					Log.e(TAG, "registerObserver failed!:", e);
				}

				/**
				 * Let the Service Monitor know that the
				 * <code>ConfigurationService</code> has been bound to.
				 */
				onServiceBound();
			}

			@Override
			public void onServiceDisconnected(ComponentName className) {
				// The base class is notified before the reference is cleared.
				onServiceUnbound();
				mConfigurationRemoteService = null;
				if (DEBUG)
					Log.d(TAG,
							"onServiceDisonnected... remote service: " + mConfigurationRemoteService);
			}
		};

		// A failed bind is logged and construction goes on. The field stays null and
		// checkAllServicesBound() keeps returning false.
		if (false == createServiceBinding(sc, "com.fenmevik.tv.service",
				"com.fenmevik.tv.service.ConfigurationService")) {
			Log.e(TAG, "Service binding (ConfigurationService) FAILED.");
		}

		/**
		 * Setup a connection between the Service Provider and the AccessoryService.
		 * Report back to the Service Provider when this is completed
		 */
		sc = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName className, IBinder service) {
				mAccessoryRemoteService = IAccessoryRemoteService.Stub.asInterface(service);
				if (DEBUG)
					Log.d(TAG, "onServiceConnected... remote service: "
							+ mAccessoryRemoteService);

				// Registration lets the service push voice box events into ServiceObserver. Those
				// events reach the listeners in mListeners.
				mServiceObserver = new ServiceObserver();
				try {
					mAccessoryRemoteService.registerObserver(mServiceObserver);
				} catch (RemoteException e) {
					Log.e(TAG, "registerObserver failed!:", e);
				}
				onServiceBound();
			}

			@Override
			public void onServiceDisconnected(ComponentName className) {
				onServiceUnbound();
				mAccessoryRemoteService = null;
				if (DEBUG)
					Log.d(TAG, "onServiceDisconnected... accessory service");
			}
		};

		if (false == createServiceBinding(sc, "com.fenmevik.tv.service",
				"com.fenmevik.tv.service.AccessoryService")) {
			Log.e(TAG, "AccessoryService binding FAILED.");
		}
		
		sc = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName className, IBinder service) {
				// No observer is registered with the source service. This connection only supplies
				// the reference passed to the two-service configuration calls below.
				mSourceRemoteService = ISourceRemoteService.Stub.asInterface(service);
				if (DEBUG)
					Log.d(TAG, "onServiceConnected... remote service: "
							+ mSourceRemoteService);
				
				onServiceBound();
			}
			
			@Override
			public void onServiceDisconnected(ComponentName className) {
				onServiceUnbound();
				mSourceRemoteService = null;
				if (DEBUG)
					Log.d(TAG, "onServiceDisonnected... mSourceRemoteService");
			}
		};
		
		if (false == createServiceBinding(sc, "com.fenmevik.tv.service",
				"com.fenmevik.tv.service.SourceService")) {
			Log.e(TAG, "AccessoryService binding FAILED.");
		}
	}

	/**
	 * Reports if ALL services are bound:
	 * <p>
	 * ConfigurationService, AccessoryService, SourceService
	 * <p>
	 * @return True when all services are bound
	 */
	@Override
	protected boolean checkAllServicesBound() {
		// This holds the result for the configuration service, whatever its name says. A
		// RemoteException from the check leaves it false, so all services count as not bound.
		boolean isConfigServiceBound = false;
		try {
			isConfigServiceBound = checkServiceBound(mConfigurationRemoteService);
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		// The accessory and source services count as bound as soon as their references are set.
		return (isConfigServiceBound && mAccessoryRemoteService != null
				&& mSourceRemoteService != null);
	}

	/*
	 * Disconnect disconnects from all observers and services
	 * 
	 * @see com.fenmevik.tv.internal.BaseManager#disconnect()
	 */
	@Override
	public void disconnect() {
		// Observers are unregistered before super.disconnect(), while the service references are
		// still set. A RemoteException is only logged, so the other unregister and the base
		// disconnect still run.
		if (null != mConfigurationRemoteService) {
			try {
				mConfigurationRemoteService.unregisterObserver(mConfigurationServiceObserver);
			} catch (RemoteException e) {
				Log.e(TAG, "error disconnect");
			}
		}
		if (null != mAccessoryRemoteService) {
			try {
				mAccessoryRemoteService.unregisterObserver(mServiceObserver);
			} catch (RemoteException e) {
				Log.e(TAG, "error disconnect");
			}
		}

		super.disconnect();
	}
	
	/**
	 * Adds the provided {@link IAccessoryListener} object to the list. If the
	 * object is already in the list, then the object is ignored.
	 * <p>
	 * The <code>IAccessoryListener</code> will receive events from the
	 * AccessoryService when the <code>AccessoryManager</code> is connected.
	 * <p>
	 * 
	 * @param listener
	 *            <code>IAccessoryListener</code> object to track
	 * 
	 * @hide
	 */
	public void addListener(IAccessoryListener listener) {
		// Null and duplicate listeners are ignored, so each listener gets at most one callback per
		// event.
		if (listener != null && !this.mListeners.contains(listener)) {
			this.mListeners.add(listener);
		}
	}

	/**
	 * Removes the provided {@link IAccessoryListener} object from the
	 * list.
	 * 
	 * @param listener
	 *            {@link IAccessoryListener} object
	 * 
	 * @hide
	 */
	public void removeListener(IAccessoryListener listener) {
		// Removing null or a listener that was never added does nothing.
		if (listener != null && this.mListeners.contains(listener)) {
			this.mListeners.remove(listener);
		}
	}
	
	/**
	 * Implementation of the IAccessoryServiceObserver:
	 * <p>
	 * <li>ServiceObserver</li>
	 * <p>
	 */
	private class ServiceObserver extends IAccessoryServiceObserver.Stub {

		/**
		 * Binder callbacks arrive on a binder thread, not the main thread, which is why the thread
		 * name is logged. Listeners run on that thread.
		 */
		@Override
		public void voiceBoxNotification(int notification) {
			Log.d(TAG, "Notifying (" + mListeners.size() + ") Accessory observers on "
					+ Thread.currentThread().getName());
			// The list is copy-on-write, so adding or removing a listener while this loop runs,
			// including a listener removing itself from inside the callback, does not disturb
			// the iteration.
			for (IAccessoryListener listener : mListeners) {
				listener.voiceBoxNotification(notification);
			}
		}
	}

	/**
	 * A private module to set projection mode.
	 * 
	 * @param projectionMode PROJECT_XXX_MODE
	 * @return true or false
	 * 
	 */
	public boolean setProjectionMode(int projectionMode) {
		// Each setter and its getter must use the same key; here both use 83886086. Changing one
		// without the other splits where the value is written and read.
		return setConfigurationIntValue(mConfigurationRemoteService, 0, AccessoryOptions.TIL_PROJECTION_MODE, projectionMode);
	}

	/**
	 * A private module to get projection mode.
	 * 
	 * @return PROJECT_XXX_MODE
	 * 
	 */
	public int getProjectionMode() {
		return getConfigurationIntValue(mConfigurationRemoteService, 0, AccessoryOptions.TIL_PROJECTION_MODE);
	}

	/**
	 * A private module to set the geometric correction.
	 * 
	 * @param correctionValue geometric correction value
	 * @return true or false
	 * 
	 */
	public boolean setGeometricCorrection(int correctionValue) {
		return setConfigurationIntValue(mConfigurationRemoteService, 0, AccessoryOptions.TIL_GEOMETRIC_CORRECTION_MODE, correctionValue);
	}

	/**
	 * A private module to get the geometric correction.
	 * 
	 * @return correctionValue
	 * 
	 */
	public int getGeometricCorrection() {
		return getConfigurationIntValue(mConfigurationRemoteService, 0, AccessoryOptions.TIL_GEOMETRIC_CORRECTION_MODE);
	}
	
	/**
     * This will set the custom energy saving value.
     * 
     * @param value The custom energy saving value.
     * @return {@code true} if the value was set, {@code false} otherwise
     * <p>
     */
	public boolean setCustomEnergySavingValue(int value) {
		return setConfigurationIntValue(mConfigurationRemoteService, 0, AccessoryOptions.TIL_ENERGY_SAVING_CUSTOM_VALUE, value);
	}
	
	/**
     * This will return the custom energy saving value.
     * 
     * @return Returns the custom energy saving value.
     * <p>
     */
	public int getCustomEnergySavingValue() {
		return getConfigurationIntValue(mConfigurationRemoteService, 0, AccessoryOptions.TIL_ENERGY_SAVING_CUSTOM_VALUE);
	}

	/**
	 * A private module to set the energy saving mode.
	 * 
	 * @param energyMode SAVE_XXX_MODE
	 * @return true or false
	 * 
	 */
	public boolean setEnergySavingMode(int energyMode) {
		return setConfigurationIntValue(mConfigurationRemoteService, 0, AccessoryOptions.TIL_ENERGY_SAVING_MODE, energyMode);
	}

	/**
	 * A private module to get energy saving mode.
	 * 
	 * @return SAVE_XXX_MODE
	 * 
	 */
	public int getEnergySavingMode() {
		return getConfigurationIntValue(mConfigurationRemoteService, 0, AccessoryOptions.TIL_ENERGY_SAVING_MODE);
	}

	/**
	 * A private module to set sound effect mode.
	 * 
	 * @param soundEffect SPEAKER_XXX_MODE
	 * @return true or false
	 * 
	 */
	public boolean setSoundEffect(int soundEffect) {
		return setConfigurationIntValue(mConfigurationRemoteService, 0, AccessoryOptions.TIL_SOUND_EFFECT_MODE, soundEffect);
	}

	/**
	 * A private module to get sound effect mode.
	 * 
	 * @return SPEAKER_XXX_MODE
	 * 
	 */
	public int getSoundEffect() {
		return getConfigurationIntValue(mConfigurationRemoteService, 0, AccessoryOptions.TIL_SOUND_EFFECT_MODE);
	}

    /**
     * A private module to set effector configuration.
     * @hide
     * @return true or false
     */
    public boolean setEffector(int value) {
        return setConfigurationIntValue(mConfigurationRemoteService, 0, AccessoryOptions.TIL_EFFECTOR, value);
    }

    /**
     * A private module to get effector configuration.
     * @hide
     * @return effector configuration
     */
    public int getEffector() {
        return getConfigurationIntValue(mConfigurationRemoteService, 0, AccessoryOptions.TIL_EFFECTOR);
    }

    /**
     * A private module to set MIC volume.
     * 
     * @return true or false
     * 
     */
    public boolean setMICVolume(int volume) {
        return setConfigurationIntValue(mConfigurationRemoteService, 0, AccessoryOptions.TIL_MIC_VOLUME, volume);
    }

    /**
     * A private module to get MIC volume.
     * 
     * @return int (MIC volume)
     * 
     */
    public int getMICVolume() {
        return getConfigurationIntValue(mConfigurationRemoteService, 0, AccessoryOptions.TIL_MIC_VOLUME);
    }

    /**
     * A private module to set MUSIC volume.
     * 
     * @return true or false
     * 
     */
    public boolean setMusicVolume(int volume) {
        return setConfigurationIntValue(mConfigurationRemoteService, 0, AccessoryOptions.TIL_MUSIC_VOLUME, volume);
    }

    /**
     * A private module to get MUSIC volume.
     * 
     * @return int (MUSIC volume)
     * 
     */
    public int getMusicVolume() {
        return getConfigurationIntValue(mConfigurationRemoteService, 0, AccessoryOptions.TIL_MUSIC_VOLUME);
    }

    /**
     * A private module to set sing mode.
     * 
     * @param singMode SING_XXX_MODE
     * @return true or false
     * 
     */
    public boolean setSingMode(int singMode) {
        return setConfigurationIntValue(mConfigurationRemoteService, 0, AccessoryOptions.TIL_SING_MODE, singMode);
    }

    /**
     * A private module to get sing mode.
     * 
     * @return SING_XXX_MODE
     * 
     */
    public int getSingMode() {
        return getConfigurationIntValue(mConfigurationRemoteService, 0, AccessoryOptions.TIL_SING_MODE);
    }

    /**
     * A private module to set Karaoke Tone value.
     * 
     * @return true or false
     * 
     */
    public boolean setToneValue(int value) {
        return setConfigurationIntValue(mConfigurationRemoteService, 0, AccessoryOptions.TIL_TONE_VALUE, value);
    }

    /**
     * A private module to get Karaoke Tone value.
     * 
     * @return int (Tone value)
     * 
     */
    public int getToneValue() {
        return getConfigurationIntValue(mConfigurationRemoteService, 0, AccessoryOptions.TIL_TONE_VALUE);
    }

    /**
     * A private module to set karaoke audio effect value.
     * 
     * @return true or false
     * 
     */
    public boolean setAudioEffect(int volume) {
        return setConfigurationIntValue(mConfigurationRemoteService, 0, AccessoryOptions.TIL_AUDIO_EFFECT, volume);
    }

    /**
     * A private module to get karaoke audio effect value.
     * 
     * @return int (karaoke audio effect value)
     * 
     */
    public int getAudioEffect() {
        return getConfigurationIntValue(mConfigurationRemoteService, 0, AccessoryOptions.TIL_AUDIO_EFFECT);
    }

	/**
	 * A private module to get BASS volume.
	 * <p>
	 * @return int BASS volume
	 * <p>
	 */
	public int getBassVolume() {
		// Unlike the karaoke, projection and energy settings, which pass 0, the sound settings
		// from here on pass the source service as the second argument.
		return getConfigurationIntValue(mConfigurationRemoteService, mSourceRemoteService,
				AccessoryOptions.TIL_SOUNDBOX_BASS_VOLUME);
	}

	/**
	 * A private module to set BASS volume.
	 * 
	 * @param volume
	 *            BASS volume
	 * @return true or false
	 */
	public boolean setBassVolume(int volume) {
		return setConfigurationIntValue(mConfigurationRemoteService, mSourceRemoteService,
				AccessoryOptions.TIL_SOUNDBOX_BASS_VOLUME, volume);
	}

	/**
	 * A private module to get SURROUND volume.
	 * <p>
	 * 
	 * @return int SURROUND volume
	 * <p>
	 */
	public int getSurroundVolume() {
		return getConfigurationIntValue(mConfigurationRemoteService, mSourceRemoteService,
				AccessoryOptions.TIL_SOUNDBOX_SURROUND_VOLUME);
	}

	/**
	 * A private module to set SURROUND volume.
	 * 
	 * @param volume
	 *            SURROUND volume
	 * @return true or false
	 */
	public boolean setSurroundVolume(int volume) {
		return setConfigurationIntValue(mConfigurationRemoteService, mSourceRemoteService,
				AccessoryOptions.TIL_SOUNDBOX_SURROUND_VOLUME, volume);
	}

	/**
	 * A private module to get SPEAKER LAYOUT.
	 * <p>
	 * 
	 * This method is used to get speaker layout
	 * </p>
	 * <p>
	 * 
	 * @return int speaker layout
	 * <p>
	 * @hide
	 */
	public int getSoundboxLayout() {
		return getConfigurationIntValue(mConfigurationRemoteService, mSourceRemoteService,
				AccessoryOptions.TIL_SOUNDBOX_LAYOUT);
	}

	/**
	 * A private module to set SPEAKER LAYOUT.
	 * <p>
	 * 
	 * This method is used to set speaker layout
	 * </p>
	 * <p>
	 * 
	 * @param layout
	 *            speaker layout
	 * @return true or false
	 * @hide
	 */
	public boolean setSoundboxLayout(int layout) {
		return setConfigurationIntValue(mConfigurationRemoteService, mSourceRemoteService,
				AccessoryOptions.TIL_SOUNDBOX_LAYOUT, layout);
	}

	/**
	 * A private module to get EQUALIZER values.
	 * <p>
	 * 
	 * @return int[] equalizer values
	 * <p>
	 */
	public int[] getEqualizerValue() {
		// The whole equalizer is read and written as one int array under a single key.
		return getConfigurationIntArrayValue(mConfigurationRemoteService, mSourceRemoteService,
				AccessoryOptions.TIL_SOUNDBOX_EQ);
	}

	/**
	 * A private module to set EQUALIZER values.
	 * 
	 * @param values
	 *            equalizer values
	 * @return true or false
	 */
	public boolean setEqualizerValue(int[] values) {
		return setConfigurationIntArrayValue(mConfigurationRemoteService, mSourceRemoteService, AccessoryOptions.TIL_SOUNDBOX_EQ, values);
	}

	/**
	 * A private module to get SOUND FIELD mode.
	 * 
	 * @return SOUND_FIELD_XXX_MODE
	 * 
	 */
	public int getSoundField() {
		return getConfigurationIntValue(mConfigurationRemoteService, mSourceRemoteService,
				AccessoryOptions.TIL_SOUDBOX_SOUND_FIELD);
	}

	/**
	 * A private module to set SOUND FIELD mode.
	 * 
	 * @param mode
	 *            SOUND_FIELD_XXX
	 * @return true or false
	 */
	public boolean setSoundField(int mode) {		
		return setConfigurationIntValue(mConfigurationRemoteService, mSourceRemoteService,
				AccessoryOptions.TIL_SOUDBOX_SOUND_FIELD, mode);
	}

	/**
	 * A private module to enable/disable child protect mode.
	 * 
	 * @param mode
	 *            1 to enable, any other value to disable
	 * @return true or false
	 */
	public boolean setChildProtect(int mode) {
		// Only 1 enables; any other value, such as 2 or -1, disables. For example,
		// setChildProtect(2) followed by getChildProtect() returns 0.
		return setConfigurationBooleanValue(mConfigurationRemoteService, mSourceRemoteService,
				AccessoryOptions.TIL_CHILD_PROTECTION, (mode == 1));
	}

	/**
	 * A private module to get child protect mode.
	 * 
	 * @return 1 if child protect mode enabled, 0 otherwise.
	 * 
	 */
	public int getChildProtect() {
		// The boolean is mapped back to 1 or 0 to match the int taken by setChildProtect.
		return (getConfigurationBooleanValue(mConfigurationRemoteService, mSourceRemoteService,
				AccessoryOptions.TIL_CHILD_PROTECTION)) ? 1 : 0;
	}

	/**
	 * A private module to get child protect mode status.
	 * <p>
	 * 
	 * This method is used to read child protect status.
	 * </p>
	 * <p>
	 * 
	 * @return boolean child protect mode status.
	 * <p>
	 */
	public boolean getChildProtectStatus() {
		// This reads TIL_CHILD_PROTECTION_STATUS, not the key written by setChildProtect, so it can
		// differ from getChildProtect().
		return getConfigurationBooleanValue(mConfigurationRemoteService, mSourceRemoteService,
				AccessoryOptions.TIL_CHILD_PROTECTION_STATUS);
	}

	/**
	 * Set child protect block mode.
	 * @param mode child protect block mode
	 * @return true or false
	 */
	public boolean setChildProtectMode(int mode) {
		// This stores the int as given. It uses a different key from the on/off switch in
		// setChildProtect.
		return setConfigurationIntValue(mConfigurationRemoteService, mSourceRemoteService,
				AccessoryOptions.TIL_CHILD_PROTECTION_MODE, mode);
	}

    /**
     * A private module to set upgrade mode.
     * 
     * @param mode 1 to switch on, any other value to switch off
     * @return true or false
     * 
     */
    public boolean setMcuUpdateSwitch(int mode) {
		// Only 1 switches upgrade mode on. getDisplayPanelUpgradeMode reads back this same key,
		// 83886097.
		return setConfigurationBooleanValue(mConfigurationRemoteService, mSourceRemoteService,
				AccessoryOptions.TIL_MCU_UPDATE, (mode == 1));
    }

    /**
     * A private module to get display panel's upgrade mode status.
     * 
     * @return boolean if in upgrade mode.
     * 
     */
    public boolean getDisplayPanelUpgradeMode() {
		return getConfigurationBooleanValue(mConfigurationRemoteService, mSourceRemoteService,
				AccessoryOptions.TIL_MCU_UPDATE);
    }

	/**
	 * This is read-only; no setter for key AccessoryOptions.TIL_SOUNDBOX_STATUS is present.
	 */
	public int getSoundboxStatus() {
		return getConfigurationIntValue(mConfigurationRemoteService, mSourceRemoteService,
				AccessoryOptions.TIL_SOUNDBOX_STATUS);
	}

	/**
	 * A private module to set LED ALARM mode.
	 * <p>
	 * 
	 * This method is used to set whether the alarm LED should be turned on.
	 * </p>
	 * <p>
	 * @param enabled
	 *            boolean
	 * @return true or false
	 * <p>
	 * @hide
	 */
	public boolean setLEDAlarm(boolean enabled) {
		return setConfigurationBooleanValue(mConfigurationRemoteService, mSourceRemoteService,
				AccessoryOptions.TIL_LED_ALARM, enabled);
	}

	/**
	 * A private module to get LED ALARM mode.
	 * <p>
	 * 
	 * This method is used to read whether the alarm LED should be turned on.
	 * </p>
	 * <p>
	 * 
	 * @hide
	 * @return boolean if LED alarm enabled.
	 * <p>
	 */
	public boolean isLEDAlarmEnabled() {
		return getConfigurationBooleanValue(mConfigurationRemoteService, mSourceRemoteService,
				AccessoryOptions.TIL_LED_ALARM);
	}

	/**
	 * A private module to get light sensor value.
	 * <p>
	 * 
	 * @hide
	 * @return int (light sensor value)
	 * <p>
	 */
	public int getLightSensor() {
		// This is read-only; no setter is present for key 83886100.
		return getConfigurationIntValue(mConfigurationRemoteService, mSourceRemoteService,
				AccessoryOptions.TIL_LIGHT_SENSOR);
	}

    /**
     * A private module to set karaoke Reverberation Level value.
     * 
     * @return true or false
     * 
     */
    public boolean setKaraokeReverb(int value) {
        // This passes 0 as the second argument, like the other karaoke settings, not the source
        // service.
        return setConfigurationIntValue(mConfigurationRemoteService, 0, AccessoryOptions.TIL_KARAOKE_REVERB, value);
    }

    /**
     * A private module to get karaoke Reverberation Level value.
     * 
     * @return int (karaoke Reverberation Level value)
     * 
     */
    public int getKaraokeReverb() {
        return getConfigurationIntValue(mConfigurationRemoteService, 0, AccessoryOptions.TIL_KARAOKE_REVERB);
    }
    
}
