package com.fenmevik.tv.internal;

import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageDataObserver;
import android.content.pm.IPackageDeleteObserver;
import android.content.pm.PackageManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.os.RemoteException;
import android.provider.Settings;
import android.util.Log;

import com.fenmevik.tv.common.ConfigValue;
import com.fenmevik.tv.common.EnumConstants.AudioOptions;
import com.fenmevik.tv.common.EnumConstants.ErrorCode;
import com.fenmevik.tv.common.EnumConstants.InputSource;
import com.fenmevik.tv.common.EnumConstants.PictureOptions;
import com.fenmevik.tv.common.EnumConstants.SystemOptions;
import com.fenmevik.tv.service.IAtvRemoteService;
import com.fenmevik.tv.service.IConfigurationRemoteService;
import com.fenmevik.tv.service.IConfigurationServiceObserver;
import com.fenmevik.tv.service.IDtvRemoteService;
import com.fenmevik.tv.service.IFactoryRemoteService;
import com.fenmevik.tv.service.ISourceRemoteService;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Factory-menu front end over five TV service bindings, all in the com.fenmevik.tv.service package.
 * When the service a method needs is not available, the method returns a fixed failure value
 * (false, 0, -1 or null). Callers cannot tell that apart from a stored value that happens to equal
 * it.
 */
public class FactoryManager extends BaseManager {
    private final static String TAG = FactoryManager.class.getSimpleName();
    private static final int MAC_LENGTH = 17;
    private static final int SERIAL_NUMBER_LENGTH = 10;
    private static boolean DEBUG = false;
    public static final String PERFORM_MASTER_CLEAR = "factory_manager_perform_mc";

    public static final int CLEAN_DATA_ERROR = -3;
    public static final String ADVERTISEMENT_BOOTANIMATION_FILE =
            "/data/local/misc/third_party_bootanimation.zip";

    /**
     * Packages whose data the OK reset clears when they exist on the device, whether or not they
     * were ever launched.
     */
    private static final String[] BLACKLIST_PACKAGES = {
        "com.android.settings", "com.android.providers.settings",
        "com.android.browser",
        "com.android.gallery3d",
        "com.android.music",
        "com.fenmevik.tv.vod",
        "com.fenmevik.tv.appcenter",
        "com.hisense.service.ad",
    };

    /**
     * Packages that are never cleared, even when they show up in the blacklist, the usage counts
     * or the launched list. The calling package is excluded the same way.
     */
    private static final String[] WHITELIST_PACKAGES = {
        "android",
        "com.fenmevik.tv.livetv",
        "com.fenmevik.tv.service",
        "com.fenmevik.tv.resources",
        "com.fenmevik.tv.fte",
        "com.android.provision"
    };

    /**
     * Launched-package list from the factory service. It is fetched on the first OK reset only,
     * later resets reuse it, and CleanAppsThread reads it.
     */
    private String [] mLaunchedPackages;
    
    /**
     * Settings.System key that mirrors the aging mode as 1 or 0. Only setAgingMode writes it, and
     * only after the service accepted the change.
     */
    public static final String SETTING_TV_AGING_MODE = "com.fenmevik.setting.TV_AGING_MODE";

    private IConfigurationRemoteService mConfigurationRemoteService;
    private IFactoryRemoteService mFactoryRemoteService;
    private ISourceRemoteService mSourceRemoteService;
    private IDtvRemoteService mDtvRemoteService;
    private IAtvRemoteService mAtvRemoteService;
    private IConfigurationServiceObserver mConfigurationServiceObserver;

	private static FactoryManager mFactoryManager = null;

	/**
	 * Returns the first instance created here; the context passed on later calls is ignored. The
	 * constructor stays public, so other instances with their own bindings can still be made.
	 */
	public static FactoryManager getInstance(Context context) {
	    if (mFactoryManager == null) {
	        mFactoryManager = new FactoryManager(context);
	    }
	    return mFactoryManager;
	}

	/**
	 * Creates a new {@link FactoryManager} instance and binds the TV services.
	 */
	public FactoryManager(Context context) {
		// Each of the five connections below calls onServiceBound on connect and onServiceUnbound
		// on disconnect. checkAllServicesBound needs all five, so readiness waits for the last
		// one. A failed bind is only logged and leaves its field null.
		super(context);
    	// BindService and get connected service
		ServiceConnection sc = new ServiceConnection() {

			@Override
			public void onServiceConnected(ComponentName className, IBinder service) {
				mConfigurationRemoteService =
					IConfigurationRemoteService.Stub.asInterface(service);

				if (DEBUG) {
				    Log.d(TAG,"onServiceConnected... remote service: "
				            + mConfigurationRemoteService);
				}
				// A new observer is created and registered on every connect. disconnect()
				// unregisters whichever observer was registered last.
				mConfigurationServiceObserver = new ConfigurationServiceObserver();
				try {
		            if (null != mConfigurationRemoteService) {
		                mConfigurationRemoteService.registerObserver(mConfigurationServiceObserver);
		                if (DEBUG)
		                    Log.d(TAG,"RegisterObserver Finished.....");
		            }

                } catch (RemoteException e) {
                    Log.e(TAG,"registerObserver failed!:", e);
                }

				// Called after the observer is registered, so the bound notification comes once
				// registration has been attempted.
				onServiceBound();
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
				// onServiceUnbound runs while the field still holds the old binder; the field is
				// cleared afterwards.
				onServiceUnbound();
				if (DEBUG) {
				    Log.d(TAG,"onServiceDisconnected... remote service: "
				            + mConfigurationRemoteService);
				}
				mConfigurationRemoteService = null;
			}
		};

        if (!createServiceBinding(sc, "com.fenmevik.tv.service",
                "com.fenmevik.tv.service.ConfigurationService")) {
            Log.e(TAG, "ConfigurationService binding FAILED.");
        }

		sc = new ServiceConnection() {

			@Override
			public void onServiceConnected(ComponentName className, IBinder service) {
				mFactoryRemoteService = IFactoryRemoteService.Stub.asInterface(service);
				if (DEBUG) {
				    Log.d(TAG,"onServiceConnected... remote service: "
				            + mFactoryRemoteService);
				}
				onServiceBound();
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
				onServiceUnbound();
				if (DEBUG) {
                    Log.d(TAG,"onServiceDisconnected... remote service: "
                            + mFactoryRemoteService);
                }
				mFactoryRemoteService = null;
			}
		};

		if (!createServiceBinding(sc, "com.fenmevik.tv.service",
		        "com.fenmevik.tv.service.FactoryService")) {
		    Log.e(TAG, "FactoryService binding FAILED.");
		}

		sc = new ServiceConnection() {

			@Override
			public void onServiceConnected(ComponentName className, IBinder service) {
				mSourceRemoteService = ISourceRemoteService.Stub.asInterface(service);
				if (DEBUG) {
				    Log.d(TAG,"onServiceConnected... remote service: "
				            + mSourceRemoteService);
				}
				onServiceBound();
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
				onServiceUnbound();
				if (DEBUG) {
                    Log.d(TAG,"onServiceDisconnected... remote service: "
                            + mSourceRemoteService);
                }
				mSourceRemoteService = null;
			}
		};

        if (!createServiceBinding(sc, "com.fenmevik.tv.service",
                "com.fenmevik.tv.service.SourceService")) {
            Log.e(TAG, "SourceService binding FAILED.");
        }

		sc = new ServiceConnection() {

			@Override
			public void onServiceConnected(ComponentName className, IBinder service) {
				mDtvRemoteService = IDtvRemoteService.Stub.asInterface(service);
				if (DEBUG) {
				    Log.d(TAG,"onServiceConnected... remote service: "
				            + mDtvRemoteService);
				}
				onServiceBound();
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
				onServiceUnbound();
				if (DEBUG) {
                    Log.d(TAG,"onServiceDisconnected... remote service: "
                            + mDtvRemoteService);
                }
				mDtvRemoteService = null;
			}
		};

        if (!createServiceBinding(sc, "com.fenmevik.tv.service",
                "com.fenmevik.tv.service.DtvService")) {
            Log.e(TAG, "DtvService binding FAILED.");
        }

		sc = new ServiceConnection() {

			@Override
			public void onServiceConnected(ComponentName className, IBinder service) {
				mAtvRemoteService = IAtvRemoteService.Stub.asInterface(service);
				if (DEBUG) {
				    Log.d(TAG,"onServiceConnected... remote service: "
				            + mAtvRemoteService);
				}
				onServiceBound();
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
				onServiceUnbound();
				if (DEBUG) {
                    Log.d(TAG,"onServiceDisconnected... remote service: "
                            + mAtvRemoteService);
                }
				mAtvRemoteService = null;
			}
		};

        if (!createServiceBinding(sc, "com.fenmevik.tv.service",
                "com.fenmevik.tv.service.AtvService")) {
            Log.e(TAG, "AtvService binding FAILED.");
        }
	}

    /**
     * {@inheritDoc}
     */
    @Override
    public void disconnect() {
        //Unregister observer while disconnect.
        if (null != mConfigurationRemoteService) {
            // The observer is unregistered before the base class disconnects, using the same
            // binder it was registered with.
            try {
                mConfigurationRemoteService.unregisterObserver(mConfigurationServiceObserver);
            } catch (RemoteException e) {
                Log.e(TAG, "unregisterObserver failed!:", e);
            }
        }
        super.disconnect();
    }

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected boolean checkAllServicesBound() {
	    // Only the configuration service is probed through checkServiceBound. The other four count
	    // as bound as soon as their fields are non-null. A RemoteException counts as not bound.
	    boolean isConfigServiceBound = false;
        try {
            isConfigServiceBound = checkServiceBound(mConfigurationRemoteService);
        } catch (RemoteException e) {
            Log.e(TAG, "Exception occured checking ConfigurationRemoteService binding", e);
        }

	    return isConfigServiceBound &&
	           (null != mFactoryRemoteService) &&
	           (null != mSourceRemoteService) &&
	           (null != mDtvRemoteService) &&
	           (null != mAtvRemoteService);
	}

	/**
	 * Returns whether the factory mode is on.
	 *
	 * @return true - the factory mode is enable, otherwise return false.
	 */
	public boolean isFactoryMode() {
        // Option IDs go unchanged to the configuration service, and each getter must use the same
        // ID as its setter. An unreadable value reads as false.
        return getOptionBool(
                SystemOptions.TIL_FACTORY_MODE);
    }

	/**
	 * Set the factory mode.
	 *
	 * @param enable whether to enable factory mode.
	 */
    public boolean setFactoryMode(boolean enable) {
        return setOptionBool(
                SystemOptions.TIL_FACTORY_MODE, enable);
    }

    /**
     * Returns whether the aging mode is on.
     *
     * @return true - the aging mode is enable, otherwise return false.
     */
    public boolean isAgingMode() {
        return getOptionBool(SystemOptions.TIL_AGING_MODE);
    }

    /**
     * Sets aging mode to enable or disable.
     *
     * @param enable whether to enable or disable aging mode
     * @return true - enable/disable aging mode successfully, otherwise failed.
     */
    public boolean setAgingMode(boolean enable) {
        boolean bResult =
            setOptionBool(SystemOptions.TIL_AGING_MODE, enable);
        // The settings mirror is written only on success, so a rejected change leaves the old 1/0
        // value in place.
        if (bResult) {
            // Aging Mode
            int agingModeValue = (enable == true) ? 1 : 0;
            Settings.System.putInt(mContext.getContentResolver(),
                    SETTING_TV_AGING_MODE, agingModeValue);
        }

        return bResult;
    }

    /**
     * Gets the transfer to factory mode
     *
     * @return int the transfer to factory mode value.
     */
    public int getToFacMode() {
        // Returns 0 when the option cannot be read, the same as a stored 0.
        return getOptionInt(SystemOptions.TIL_TOFAC_MODE);
    }

    /**
     * Sets the transfer to factory mode value.
     *
     * @param mode the transfer to factory mode value.
     * @return true - set successfully, otherwise failed.
     */
    public boolean setToFacMode(int mode) {
        return setOptionInt(SystemOptions.TIL_TOFAC_MODE, mode);
    }

    /**
     * Gets the MAC address
     *
     * @return String the MAC address,
     *         <p>a null value: fail to get MAC address.
     */
    public String getMACAddress() {
        // The string is accepted only at exactly 17 characters, the length of six hex pairs with
        // five separators, e.g. "00:1A:2B:3C:4D:5E". A null string comes back as null.
        ConfigValue cv = getConfigOption(SystemOptions.TIL_MAC_ADDRESS,
                32);
        if (cv != null && cv.getType() == ConfigValue.ConfigValueType.TYPE_STRING) {
            String mac = cv.getStringValue();
            if ((mac != null) && (mac.length() != MAC_LENGTH)) {
                Log.e(TAG, "getMACAddress: length error,"
                        + "MAC address = " + mac + " , len = " + mac.length());
                return null;
            }
            return mac;
        }
        return null;
    }

    /**
     * Sets the MAC address
     *
     * @return true - set successfully
     * @return false - failed to set, probably be caused by a wrong value.
     */
    public boolean setMACAddress(String mac) {
        //check input args
        if (mac.length() != MAC_LENGTH) {
            Log.e(TAG, "setMACAddress: length error,"
                    + "MAC address = " + mac + " , len = " + mac.length());
            return false;
        }
        // Past the 17-character check, this pattern allows '-' or ':' at each separator position,
        // mixed freely, and hex in either case. The value is stored as given, e.g.
        // "00-1a:2B-3c:4D-5e" passes unchanged.
        if (!mac.matches("([a-fA-F0-9]{2}[-:]){5}[a-fA-F0-9]{2}")) {
            Log.e(TAG, "format of input MAC address is wrong, input = " + mac);
            return false;
        }

        return setConfigOption(SystemOptions.TIL_MAC_ADDRESS,
                new ConfigValue(mac));
    }

    /**
     * Gets the powermanager
     * @return the powermanager
     * @return 0: Get failed.
     */
    public int getPowerManager() {
        // The documented 0 for failure is getOptionInt's default, so a stored 0 looks the same.
        return getOptionInt(SystemOptions.TIL_POWER_MANAGER);
    }

    /**
     * Sets the powermanager
     * @return true - set successfully
     * @return false - failed to set, probably be caused by a wrong value.
     */
    public boolean setPowerManager(int mode) {
        return setOptionInt(SystemOptions.TIL_POWER_MANAGER, mode);
    }

    /**
     * Gets the Serial Number
     *
     * @return Serial Number
     * @return null Fail to get Serial Number
     */
    public String getSerialNumber() {
        ConfigValue cv =
            getConfigOption(SystemOptions.TIL_SERIAL,
                    32);

        // Only a string of exactly 10 characters is returned; any other length gives null.
        if (cv != null && cv.getType() == ConfigValue.ConfigValueType.TYPE_STRING) {
            String number = cv.getStringValue();
            if ((number != null) && (number.length() != SERIAL_NUMBER_LENGTH)) {
                Log.e(TAG, "getSerialNumber: length error, "
                        + "Serial Number = " + number + " , len = " + number.length());
                return null;
            }
            return number;
        }
        return null;
   }

    /**
     * Sets the serial number
     *
     * @return true - set successfully
     * @return false - failed to set, probably be caused by a wrong value.
     */
    public boolean setSerialNumber(String number) {
        //check input args
        if (number.length() != SERIAL_NUMBER_LENGTH) {
            Log.e(TAG, "setSerialNumbe: length error, "
                    + "Serial Number = " + number + " , len = " + number.length());
            return false;
        }
        // Requires exactly 10 ASCII letters or digits, e.g. "AB12345678". Separators, spaces and
        // other characters are rejected.
        if (!number.matches("[A-Za-z0-9]{" + SERIAL_NUMBER_LENGTH + "}")) {
            Log.e(TAG, "format of input SerialNumber is wrong, input = " + number);
            return false;
        }

        return setConfigOption(SystemOptions.TIL_SERIAL,
                new ConfigValue(number));
    }

    /**
     * Returns whether Descrambling-box is on.
     *
     * @return true - Descrambling-box is on, otherwise return false.
     */
    public boolean isDescrambleBox() {
        return getOptionBool(
                SystemOptions.TIL_DESCRAMBLE_BOX);
    }

    /**
     * Sets Descrambling-box on/off.
     *
     * @return true - set successfully, otherwise return false.
     */
    public boolean setDescrambleBox(boolean enable) {
        return setOptionBool(
                SystemOptions.TIL_DESCRAMBLE_BOX, enable);
    }

    /**
     * Returns whether Descrambling-box plus is on.
     *
     * @return true - Descrambling-box plus is on, otherwise return false.
     */
    public boolean isDescrambleBoxPlus() {
        return getOptionBool(
                SystemOptions.TIL_DESCRAMBLE_BOX_PLUS);
    }

    /**
     * Sets Descrambling-box plus on/off.
     *
     * @return true - set successfully, otherwise return false.
     */
    public boolean setDescrambleBoxPlus(boolean enable) {
        return setOptionBool(
                SystemOptions.TIL_DESCRAMBLE_BOX_PLUS,
                    enable);
    }

    /**
     * Gets the current panel type.
     */
    public int getPanelType() {
        return getOptionInt(
                PictureOptions.TIL_FAC_PANEL_TYPE);
    }

    /**
     * Sets the panel type.
     *
     * @return true - set successfully, otherwise value not correct or other reason.
     */
    public boolean setPanelType(int type) {
        return setOptionInt(
                PictureOptions.TIL_FAC_PANEL_TYPE, type);
    }

    /**
     * Sets backlight curve for current panel.
     * @return true - set operation is successfully; false - others
     */
    public boolean setBacklightCurve(int[] values) {
        return setOptionIntArray(
                PictureOptions.TIL_FAC_CURVE_BACKLIGHT,
                values);
    }

    /**
     * Obtains backlight curve of the current panel.
     * @return backlight curve
     */
    public int[] getBacklightCurve() {
        return getOptionIntArray(
                PictureOptions.TIL_FAC_CURVE_BACKLIGHT);
    }

    /**
     * Sets picture mode defaults.
     * @return true - set operation is successfully; false - others
     */
    public boolean setPictureMode(int[] mode) {
        return setOptionIntArray(
                PictureOptions.TIL_FAC_PICTURE_MODE, mode);
    }

    /**
     * Obtains picture mode defaults.
     * @return An integer array containing picture mode values.
     */
    public int[] getPictureMode() {
        return getOptionIntArray(
                PictureOptions.TIL_FAC_PICTURE_MODE);
    }

    /**
     * Sets colour temperatures gain.
     * @return true - set operation is successfully; false - others
     */
    public boolean setColorTemperatureGain(int[] rgb) {
        return setOptionIntArray(
                PictureOptions.TIL_FAC_TEMP_GAIN,
                rgb);
    }

    /**
     * Obtain colour temperatures gains.
     * @return An integer array containing red, green and blue
     *
     */

    public int[] getColorTemperatureGain() {
        return getOptionIntArray(
                PictureOptions.TIL_FAC_TEMP_GAIN);
    }

    /**
     * Sets colour temperatures offset.
     * @return true - set operation is successfully; false - others
     */
    public boolean setColorTemperatureOffset(int[] rgb) {
        return setOptionIntArray(
                PictureOptions.TIL_FAC_TEMP_OFFSET,
                rgb);
    }

    /**
     * Obtain colour temperatures offsets.
     * @return An integer array containing red, green and blue
     *
     */
    public int[] getColorTemperatureOffset() {
        return getOptionIntArray(
                PictureOptions.TIL_FAC_TEMP_OFFSET);
    }

    /**
     * Sets  sound settings per sound mode
     * @return true - set operation is successfully; false - others
     */
    public boolean setSoundMode(int[] values) {
        return setOptionIntArray(
                AudioOptions.TIL_FAC_SOUND_MODE,
                values);
    }

    /**
     * Obtain sound settings per sound mode
     * @return sound settings
     */
    public int[] getSoundMode() {
        return getOptionIntArray(
                AudioOptions.TIL_FAC_SOUND_MODE);
    }

    /**
     * Sets white balance gain of a source.
     * @return true - set operation is successfully; false - others
     */
    public boolean setWBGain(int source, int[] rgb) {
        // Per-source options are stored under the given source. The global overloads use source 0,
        // so passing 0 here reaches the global value.
        return setOptionIntArray(
                source,
                PictureOptions.TIL_FAC_WB_GAIN,
                rgb);
    }

    /**
     * Obtain white balance gains of a source.
     * @return An integer array containing red, green and blue
     *
     */

    public int[] getWBGain(int source) {
        return getOptionIntArray(
                source,
                PictureOptions.TIL_FAC_WB_GAIN);
    }

    /**
     * Sets white balance offset of a source.
     * @return true - set operation is successfully; false - others
     */
    public boolean setWBOffset(int source, int[] rgb) {
        return setOptionIntArray(
                source,
                PictureOptions.TIL_FAC_WB_OFFSET,
                rgb);
    }

    /**
     * Obtain white balance offsets of a source.
     * @return An integer array containing red, green and blue
     *
     */
    public int[] getWBOffset(int source) {
        return getOptionIntArray(
                source,
                PictureOptions.TIL_FAC_WB_OFFSET);
    }

    /**
     * Sets the given picture curve of a source.
     * @return true - set operation is successfully; false - others
     */
    public boolean setPictureCurve(int source, int curve, int[] values) {
        // curve is an option ID passed straight through, so any array option of the source can be
        // reached this way.
        return setOptionIntArray(
                source,
                curve,
                values);
    }

    /**
     * Obtain the given picture curve of a source.
     * @return picture curve values
     */
    public int[] getPictureCurve(int source, int curve) {
        return getOptionIntArray(
                source,
                curve);
    }

    /**
     * Sets the sound volume curve of a source.
     * @return true - set operation is successfully; false - others
     */
    public boolean setSoundCurve(int source, int[] values) {
        return setOptionIntArray(
                source,
                AudioOptions.TIL_FAC_SOUND_CURVE,
                values);
    }

    /**
     * Obtain the sound volume curve of a source.
     * @return sound curve values
     */
    public int[] getSoundCurve(int source) {
        return getOptionIntArray(
                source,
                AudioOptions.TIL_FAC_SOUND_CURVE);
    }

    /** Sets the overscan value a particular source.
     *
     * @param source
     *            a particular source
     * @param values overscan value
     * @return true - success, false - otherwise
     */
    public boolean setOverscan(int source, int[] values) {
        return setOptionIntArray(
                source,
                PictureOptions.TIL_FAC_OVERSCAN,
                values);
    }

    /**
     * Gets the overscan value of a particular source.
     *
     * @param source
     *            a particular source
     * @return overscan value for current source
     */
    public int[] getOverscan(int source) {
        return getOptionIntArray(
                source,
                PictureOptions.TIL_FAC_OVERSCAN);

    }

    /**
     * Gets audio pre scaler
     *
     * @param source
     *            current source
     * @return pre scaler value
     */
    public int getAudioPreScaler(int source) {
        return getOptionInt(source,
                AudioOptions.TIL_FAC_PRE_SCALE);
    }

    /**
     * Sets audio pre scaler value
     *
     * @param source
     *            current source
     * @param value
     *            pre scaler value
     * @return true success, false otherwise
     */
    public boolean setAudioPreScaler(int source, int value) {
        return setOptionInt(source,
                AudioOptions.TIL_FAC_PRE_SCALE, value);
    }

    /**
     * Sets the channel list by city name.
     *
     * @param cityName the city name
     *
     * @return true if success, otherwise false.
     */
    public boolean setChannelList(String cityName) {
        // Both lists are attempted even if the first fails, and true needs a 0 from each. An
        // unbound service leaves -1 and the result is false.
        int result1 = -1;
        int result2 = -1;

        try {
            if (checkServiceBound(mAtvRemoteService)) {
                result1 = mAtvRemoteService.setChannelList(cityName);
            } else {
                Log.e(TAG, "The AtvRemoteService object is null,");
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Exception occured on AtvRemoteService setChannelList", e);
        }

        try {
            if (checkServiceBound(mDtvRemoteService)) {
                result2 = mDtvRemoteService.setChannelList(cityName);
            } else {
                Log.e(TAG, "The DtvRemoteService object is null,");
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Exception occured on DtvRemoteService setChannelList", e);
        }

        return (result1 == 0) && (result2 == 0);
    }
    
    /**
     * Cleans the analogue channel list and the digital channel lists of
     * all DTV standard types.
     *
     * @return 0 on success, -16 or -10001 otherwise
     */
    public int cleanChannelList() {
        int retAtvClean = -1;
        int retDtvClean = -1;
        boolean retStopOutput = false;
        int retBlueMute = -1;

        try {
            if (checkServiceBound(mAtvRemoteService)) {
                retAtvClean = mAtvRemoteService.cleanChannel();
            } else {
                Log.e(TAG, "The AtvRemoteService object is null,");
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Exception occured on AtvRemoteService cleanChannel", e);
        }

        try {
            if (checkServiceBound(mDtvRemoteService)) {
                // The active standard is saved so it can be restored after the loop switches
                // through the others.
                final int currentdtvStandardType = mDtvRemoteService.getDtvStandardType();

                final Set<Integer> availableChannelSources
                      = new HashSet<Integer>(Arrays.asList(
                              400,
                              600));

                // The active standard is cleaned first and then dropped from the set so it is not
                // cleaned twice. If it is neither 400 nor 600, remove does nothing and both are
                // cleaned after it.
                retDtvClean = mDtvRemoteService.cleanChannel();
                availableChannelSources.remove(currentdtvStandardType);

                // The service must be switched to a standard before its list is cleaned.
                // retDtvClean keeps only the status of the last clean.
                for (Integer channelSource: availableChannelSources) {
                    mDtvRemoteService.setDtvStandardType(channelSource);
                    retDtvClean = mDtvRemoteService.cleanChannel();
                }
                // Restores the active standard. A RemoteException inside the loop jumps past this
                // line.
                mDtvRemoteService.setDtvStandardType(currentdtvStandardType);
            } else {
                Log.e(TAG, "The DtvRemoteService object is null,");
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Exception occured on DtvRemoteService cleanChannel", e);
        }

    //Check current source whether TV or not.
        int src = getCurrentInputSource();
        // Clearing the low byte groups sub-sources, e.g. 0x102 becomes 0x100 = 256 and 0x2FF
        // becomes 0x200 = 512. An unreachable source service gives 0, so output is left running.
        src &= InputSource.TIL_INPUT_SOURCE_TYPE_MASK; //mask off the low byte
        if ((src == InputSource.TIL_INPUT_SOURCE_TYPE_ATV)
             || (src == InputSource.TIL_INPUT_SOURCE_TYPE_DTV)) {
            if (DEBUG) {
                Log.d(TAG, "stop TV output after channel having been deleted");
            }
            // Both steps are attempted regardless of each other's result. Failures are only logged
            // and do not change the return value.
            retStopOutput = stopOutput();
            retBlueMute = setBlueMute(0, true);
            if (!retStopOutput) {
                Log.w(TAG, "stopOutput() failed");
            }
            if(retBlueMute != 0){
		        Log.w(TAG, "setBlueMute() failed");
	        }
        }
        //all channels removed return 0, otherwise -16 or -10001
        if ((retAtvClean == 0) && (retDtvClean == 0)) {
            return 0;
        } else if ((retAtvClean == ErrorCode.TIL_FAIL) || (retDtvClean == ErrorCode.TIL_FAIL)) {
            return ErrorCode.TIL_FAIL;
        } else if ((retAtvClean == ErrorCode.TIL_BUSY) || (retDtvClean == ErrorCode.TIL_BUSY)) {
                    return ErrorCode.TIL_BUSY;
        } else {
            return ErrorCode.TIL_FAIL;
        }
    }

    /**
     * Blue screen mute
     */
    public int setBlueMute(int focusWindowID, boolean blueMute) {
        // Returns the factory service's result, or -1 when the service is unbound or the call
        // fails.
        int result = -1;

        try {
            if (DEBUG) {
                Log.d(TAG, "setBlueMute focusWindowID=" + focusWindowID + ", blueMute=" + blueMute);
            }
            if (checkServiceBound(mFactoryRemoteService)) {
        		result = mFactoryRemoteService.setBlueMute(focusWindowID, blueMute);
            } else {
                Log.e(TAG, "The FactoryRemoteService object for setBlueMute is null,");
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Exception occured on FactoryRemoteService setBlueMute", e);
        }

        return result;
    }

    /**
     * Show snow line as no signal
     */
    public int showSnowAsNoSignal(int focusWindowID, boolean bSnow) {
        int result = -1;

        try {
            if (DEBUG) {
                Log.d(TAG, "showSnowAsNoSignal focusWindowID=" + focusWindowID + ", bSnow=" + bSnow);
            }
            if (checkServiceBound(mFactoryRemoteService)) {
                result = mFactoryRemoteService.showSnowAsNoSignal(focusWindowID, bSnow);
            } else {
                Log.e(TAG, "The FactoryRemoteService object for showSnowAsNoSignal is null,");
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Exception occured on FactoryRemoteService showSnowAsNoSignal", e);
        }

        return result;
    }

    /**
     * Auto ADC color adjustment
     */
    public int autoAdjustColor(int[] data) {
        int result = -1;

        try {
            if (DEBUG) {
                StringBuffer stringBuffer = new StringBuffer();
                for(int temp : data) {
                    stringBuffer.append(temp).append(",");
                }
                Log.d(TAG, "autoAdc data=" + stringBuffer);
            }
            if (checkServiceBound(mFactoryRemoteService)) {
                result = mFactoryRemoteService.autoAdc(data);
            } else {
                Log.e(TAG, "The FactoryRemoteService object for autoAdc is null,");
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Exception occured on FactoryRemoteService autoAdc", e);
        }

        return result;
    }


    /**
     * Sets option whose type is INT.
     *
     * @return true/false as success/ failure
     *
     */
    public boolean setOptionInt(int option, int value) {
        // Global setters and getters go through source 0 via setConfigOption and getConfigOption.
        return setConfigOption(option,
                new ConfigValue(value));
    }

    /**
     * Sets option whose type is BOOL.
     *
     * @return true/false as success/ failure
     *
     */
    public boolean setOptionBool(int option, boolean value) {
        return setConfigOption(option,
                new ConfigValue(value));
    }

    /**
     * Sets option whose type is STRING.
     *
     * @return true/false as success/ failure
     *
     */
    public boolean setOptionString(int option, String value) {
        return setConfigOption(option,
                new ConfigValue(value));
    }

    /**
     * Sets option whose type is INT_ARRAY.
     *
     * @return true/false as success/ failure
     *
     */
    public boolean setOptionIntArray(int option, int[] value) {
        return setConfigOption(option,
                new ConfigValue(value));
    }

    /**
     * Gets int value of specifiled option.
     *
     * @param option option ID
     *
     */
    public int getOptionInt(int option) {
        // The same type code is requested and checked on the reply. A missing or differently typed
        // value yields 0, indistinguishable from a stored 0.
        ConfigValue cv = getConfigOption(option,
                1);
        if (cv != null && cv.getType() == ConfigValue.ConfigValueType.TYPE_INT) {
            return cv.getIntValue();
        }
        return 0;
    }

    /**
     * Gets BOOL value of specifiled option.
     *
     * @param option option ID
     *
     */
    public boolean getOptionBool(int option) {
        // A missing or differently typed value yields false.
        ConfigValue cv = getConfigOption(option,
                64);
        if (cv != null && cv.getType() == ConfigValue.ConfigValueType.TYPE_BOOL) {
            return cv.getBooleanValue();
        }
        return false;
    }

    /**
     * Gets String value of specifiled option.
     *
     * @param option option ID
     *
     */
    public String getOptionString(int option) {
        ConfigValue cv = getConfigOption(option,
                32);
        if (cv != null && cv.getType() == ConfigValue.ConfigValueType.TYPE_STRING) {
            return cv.getStringValue();
        }
        return null;
    }

    /**
     * Gets int[] value of specifiled option.
     *
     * @param option option ID
     *
     */
    public int[] getOptionIntArray(int option) {
        // A missing or differently typed value yields null.
        ConfigValue cv = getConfigOption(option,
                8);
        if (cv != null && cv.getType() == ConfigValue.ConfigValueType.TYPE_INT_ARRAY) {
            return cv.getIntArrayValue();
        }
        return null;
    }

    /**
     * Sets int value of specifiled option.
     *
     * @param option option ID
     *
     */
    public boolean setOptionInt(int source, int option, int value) {
        return setSourceConfigOption(source, option,
                new ConfigValue(value));
    }

    /**
     * Sets BOOL value of specifiled option.
     *
     * @param option option ID
     *
     */
    public boolean setOptionBool(int source, int option, boolean value) {
        return setSourceConfigOption(source, option,
                new ConfigValue(value));
    }

    /**
     * Sets String value of specifiled option.
     *
     * @param option option ID
     *
     */
    public boolean setOptionString(int source, int option, String value) {
        return setSourceConfigOption(source, option,
                new ConfigValue(value));
    }

    /**
     * Sets int[] value of specifiled option.
     *
     * @param option option ID
     *
     */
    public boolean setOptionIntArray(int source, int option, int[] value) {
        return setSourceConfigOption(source, option,
                new ConfigValue(value));
    }

    /**
     * Gets int value of specifiled option.
     *
     * @param option option ID
     * @param source source
     *
     */
    public int getOptionInt(int source, int option) {
        // Same rules as the global getter, but read under the given source.
        ConfigValue cv = getSourceConfigOption(source, option,
                1);
        if (cv != null && cv.getType() == ConfigValue.ConfigValueType.TYPE_INT) {
            return cv.getIntValue();
        }
        return 0;
    }

    /**
     * Gets BOOL value of specifiled option.
     *
     * @param option option ID
     * @param source source
     *
     */
    public boolean getOptionBool(int source, int option) {
        ConfigValue cv = getSourceConfigOption(source, option,
                64);
        if (cv != null && cv.getType() == ConfigValue.ConfigValueType.TYPE_BOOL) {
            return cv.getBooleanValue();
        }
        return false;
    }

    /**
     * Gets String value of specifiled option.
     *
     * @param option option ID
     * @param source source
     *
     */
    public String getOptionString(int source, int option) {
        ConfigValue cv = getSourceConfigOption(source, option,
                32);
        if (cv != null && cv.getType() == ConfigValue.ConfigValueType.TYPE_STRING) {
            return cv.getStringValue();
        }
        return null;
    }

    /**
     * Gets int[] value of specifiled option.
     *
     * @param option option ID
     * @param source source
     *
     */
    public int[] getOptionIntArray(int source, int option) {
        ConfigValue cv = getSourceConfigOption(source, option,
                8);
        if (cv != null && cv.getType() == ConfigValue.ConfigValueType.TYPE_INT_ARRAY) {
            return cv.getIntArrayValue();
        }
        return null;
    }

    /**
    *  Performs a Factory OK reset. This removes APPs, resets APP data,
    *  network configuration and factory configuration data.
    *
    *  @param needUninstallApps true to uninstall 3rd party apps.
    */
    public boolean doFactoryOKReset(boolean needUninstallApps){
        return doFactoryOKReset(needUninstallApps, null);
    }

    /**
    *  Performs a Factory OK reset. This removes APPs, resets APP data,
    *  network configuration and factory configuration data.
    *
    *  @param needUninstallApps true to uninstall 3rd party apps.
    *  @param listener to report OK reset progress.
    */
    public boolean doFactoryOKReset(boolean needUninstallApps, IFactoryCleanAppsListener listener){
        if (DEBUG) Log.i(TAG, "doFactoryOKReset, setting factory configuration with resetType=0");

        // Fetched only when not cached, and before the configuration reset and the service data
        // clear below.
        if (null == mLaunchedPackages) {
            mLaunchedPackages = getLaunchedPackages();
        }

        // This result is all the method reports. App cleanup and network cleanup run on their own
        // threads afterwards.
        boolean result = setFactoryConfiguration(0);

        // Remove any installed 3rd party APK, clean launched packages data
        cleanApps(needUninstallApps, listener);

        // App cleanup was started on its own thread just above. It may still be running while the
        // service package's data is cleared here and when this method returns.
        final ActivityManager am = (ActivityManager) mContext
            .getSystemService(Context.ACTIVITY_SERVICE);
        // The return value only says whether the request was accepted. Completion reaches the
        // observer later, and the observer logs successes only.
        boolean res = am.clearApplicationUserData("com.fenmevik.tv.service",
            new IPackageDataObserver.Stub() {
                public void onRemoveCompleted(final String packageName, final boolean succeeded) {
                        if (succeeded)
                            Log.e(TAG, packageName + " removed " + succeeded);
                    }
            });
        if (!res)
            Log.e(TAG, "Couldnt clear application user data for com.fenmevik.tv.service");

        // On separate thread, cleanup all network configuration
        Thread networkCleanup = new Thread() {

                // Bluetooth, Wi-Fi and Ethernet are handled in sequence on this thread. Each is
                // skipped when its manager or adapter is unavailable.
                public void run() {
                    BluetoothAdapter adpt = BluetoothAdapter.getDefaultAdapter();
                    if (null == adpt) {
                        Log.w(TAG,"Fail to get BluetoothAdapter");
                    } else {
                        Set<BluetoothDevice> bondedDevices = adpt.getBondedDevices();
                        if (null == bondedDevices) {
                            Log.w(TAG,"Fail to get bonded BluetoothDevices");
                        } else {
                            for (BluetoothDevice device : bondedDevices) {
                                // The bond state is read once. A device still bonding is cancelled
                                // first, then any state other than BOND_NONE has its bond removed.
                                int state = device.getBondState();
                                Log.d(TAG, "removing " + device.getName() + "  state = " + state);
                                if (state == BluetoothDevice.BOND_BONDING) {
                                    if (!device.cancelBondProcess()) {
                                        Log.e(TAG,"BluetoothDevice cancelBondProcess failed");
                                    }
                                }
                                if (state != BluetoothDevice.BOND_NONE) {
                                    if (!device.removeBond()) {
                                        Log.e(TAG,"BluetoothDevice removeBond failed");
                                    }
                                }
                            }
                        }
                    }

                    WifiManager wifiManager = (WifiManager)mContext.getSystemService(Context.WIFI_SERVICE);
                    if (null != wifiManager) {
                        Log.d(TAG, "Deleting WiFi configuration");
                        // Wi-Fi is turned on so its saved networks can be listed and removed. The
                        // fixed 5 s sleep gives it time to come up; an interrupt just ends the
                        // wait early.
                        wifiManager.setWifiEnabled(true);
                        try {
                            Thread.sleep(5000);
                        } catch (InterruptedException e) {}

                        List<WifiConfiguration> networks = wifiManager.getConfiguredNetworks();
                        if (null != networks) {
                            for (WifiConfiguration network : networks) {
                                if (DEBUG) {
                                    Log.d(TAG, "Deleting network " + network.BSSID + " id: " + network.networkId);
                                }
                                wifiManager.removeNetwork(network.networkId);
                            }
                        }
                        // Persists the removals, then leaves Wi-Fi off whatever its earlier state.
                        wifiManager.saveConfiguration();
                        wifiManager.setWifiEnabled(false);
                    }

                    // The vendor's android.net.ethernet.EthernetManager, reached by reflection.
                    Object ethernetManager = mContext.getSystemService("ethernet");
                    if (null != ethernetManager) {
                        Log.d(TAG, "Deleting Ethernet configuration");
                        // Ethernet is enabled, given a 1 s wait, then reset to its default
                        // configuration, and stays enabled.
                        try {
                            ethernetManager.getClass().getMethod("setEnabled", boolean.class).invoke(ethernetManager, true);
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {}
                            ethernetManager.getClass().getMethod("setDefaultConf").invoke(ethernetManager);
                        } catch (Exception e) {
                            Log.w(TAG, "Ethernet configuration not reset", e);
                        }
                    }
                }
            };

        // The thread is not joined, so the method returns while network cleanup is still running.
        networkCleanup.start();

        // check if has advertisement animation
        File file = new File(ADVERTISEMENT_BOOTANIMATION_FILE);
        // A failed delete is only logged and does not affect the result.
        if (file.exists()) {
            boolean deleted = file.delete();
            Log.i(TAG, "advertisement animation exist, delete return: " + deleted);
        }

        return result;
    }

    /**
    *  Clear TV system data and restore to factory default value.
    */
    public boolean doFactoryOkClear(){
        if (DEBUG) Log.i(TAG, "doFactoryOkClear, setting factory configuration with resetType=0");
        return setFactoryConfiguration(0);
    }

    /**
    * Cleans app data and, optionally, uninstalls non system apps
    *
    * @param needUninstallApps true to uninstall 3rd party apps in addition
    *        to clean 3rd party app's data, otherwise only clean app's data.
    * @param listener to report progress, may be null
    */
    private void cleanApps(boolean needUninstallApps, IFactoryCleanAppsListener listener) {
        new CleanAppsThread(mContext, needUninstallApps, listener).start();
    }

    /**
     *  Resets configuration with the protected reset type.
     */
    public boolean doProtectedClear(){
        if (DEBUG) Log.i(TAG, "doProtectedClear, setting factory configuration with resetType=2");
        return setFactoryConfiguration(2);
    }

    /**
     * Resets configuration with the unprotected reset type.
     */
    public boolean doUnprotectedClear(){
        if (DEBUG) Log.i(TAG, "doUnprotectedClear, setting factory configuration with resetType=1");
        return setFactoryConfiguration(1);
    }


    /**
     * resetType 0 is used by the OK reset and OK clear, 1 by the unprotected clear and 2 by the
     * protected clear. Returns false when the configuration service is unbound or the call fails.
     */
    private boolean setFactoryConfiguration(final int resetType){
        Log.d(TAG, "setFactoryConfiguration RESET_TYPE: " + resetType);
        boolean result = false;

        try {
            if (checkServiceBound(mConfigurationRemoteService)) {
                result = mConfigurationRemoteService.resetConfig(resetType);
            } else {
                Log.e(TAG, "The ConfigurationRemoteService object for resetConfig is null,");
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Exception occured on ConfigurationRemoteService resetConfig", e);
        }

        return result;
    }

    private boolean setConfigOption(int option, ConfigValue value){
        // Source 0 addresses global, non-per-source options.
        return setConfiguration(mConfigurationRemoteService, 0, option, value);
    }

    private boolean setSourceConfigOption(int source, int option, ConfigValue value){
        return setConfiguration(mConfigurationRemoteService, source, option, value);
    }

    private ConfigValue getConfigOption(int option, int type){
        return getConfiguration(mConfigurationRemoteService, 0, option, type);
    }

    private ConfigValue getSourceConfigOption(int source, int option, int type){
        return getConfiguration(mConfigurationRemoteService, source, option, type);
    }

    private int getCurrentInputSource() {
        try {
            if (checkServiceBound(mSourceRemoteService)) {
                return mSourceRemoteService.getCurrentInputSource();
            } else {
                Log.e(TAG, "The SourceRemoteService object for getCurrentInputSource is null,");
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Exception occured on SourceRemoteService getCurrentInputSource", e);
        }

        // 0 when unavailable, which cleanChannelList treats as a source needing no output stop.
        return 0;
    }

    private boolean stopOutput() {
        boolean result = false;

        try {
            if (DEBUG) {
                Log.d(TAG, "stopOutput");
            }
            if (checkServiceBound(mSourceRemoteService)) {
                result = mSourceRemoteService.stopOutput();
            } else {
                Log.e(TAG, "The SourceRemoteService object for stopOutput is null,");
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Exception occured on SourceRemoteService stopOutput", e);
        }

        return result;
    }

    /**
     * Master Clear
     */
    public boolean doMasterClear() {
        try {
            if (DEBUG) {
                Log.d(TAG, "doMasterClear");
            }
            if (checkServiceBound(mFactoryRemoteService)) {
                mFactoryRemoteService.masterClear();
                // true means the request reached the service, not that the clear has finished.
                return true;
            } else {
                Log.e(TAG, "The FactoryRemoteService object for masterClear is null,");
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Exception occured on FactoryRemoteService masterClear", e);
        }
        return false;
    }

    /**
     * Deletes the given path below /data.
     */

    public boolean clearDataDirectory(String path) {
        // The path is trimmed and prefixed with /data, e.g. " cache/x " becomes "/data/cache/x".
        String pth = File.separator + "data" + File.separator + path.trim();
        File file = new File(pth);
        return deleteFile(file);

    }

    /**
     * Sets LVDS data.
     */

    public boolean setLvdsData(int lvdsControlType, int value) {
	boolean result = false;

	try {
	    if (checkServiceBound(mFactoryRemoteService)) {
		result = mFactoryRemoteService.setLvdsData(lvdsControlType, value);
	    }
        } catch (RemoteException e) {
	    Log.e(TAG, "Exception occured on FactoryRemoteService setLvdsData", e);
	}
	return result;
   }

    /**
     * Gets LVDS data.
     */

    public int getLvdsData(int lvdsControlType) {
	try {
	    if (checkServiceBound(mFactoryRemoteService)) {
		return mFactoryRemoteService.getLvdsData(lvdsControlType);
	    }
        } catch (RemoteException e) {
	    Log.e(TAG, "Exception occured on FactoryRemoteService getLvdsData", e);
	}
	    // -1 when the service is unbound or the call fails.
	    return -1;
    }

    /**
     * Set Ddr Data
     */

    public boolean setDdrData(int ddrControlType, int value) {
	boolean result = false;

	try {
	    if (checkServiceBound(mFactoryRemoteService)) {
		result = mFactoryRemoteService.setDdrData(ddrControlType, value);
	    }
        } catch (RemoteException e) {
	    Log.e(TAG, "Exception occured on FactoryRemoteService setDdrsData", e);
	}
	return result;
   }

    /**
     * Get Ddr Data 
     */

     public int getDdrData(int ddrControlType) {
	try {
	    if (checkServiceBound(mFactoryRemoteService)) {
		return mFactoryRemoteService.getDdrData(ddrControlType);
	    }
        } catch (RemoteException e) {
	    Log.e(TAG, "Exception occured on FactoryRemoteService getDdrData", e);
	}
	    // -1 when the service is unbound or the call fails.
	    return -1;
    }

    /**
     * Recursive delete, children first. A failed child is logged but the directory delete is still
     * attempted, and its result decides the return. A missing path gives false; an existing path
     * that is neither file nor directory gives true; any exception gives false.
     */
    private static  boolean deleteFile(File file) {
        try {
            if (file.exists()) {//to judge whether file exist.
                if (file.isFile()) {
                    return file.delete();
                } else if (file.isDirectory()) { //to judge whether it is dir.
                    File files[] = file.listFiles();
                    for (int i=0; i<files.length; i++){
                        if (!deleteFile(files[i])) {
                            Log.e(TAG, "delete file: " + files[i].getPath() + " failed.");
                        }
                    }
                } else {
                    return true;
                }
                return file.delete();
            } else {
                Log.e(TAG, "File:" + file.getPath() + "is not exisits");
                return false;
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception occurred when deleteing file");
        }
        return false;
    }

    private String [] getLaunchedPackages() {
        try {
            if (checkServiceBound(mFactoryRemoteService)) {
                return mFactoryRemoteService.getLaunchedPackages();
            } else {
                Log.e(TAG, "The FactoryRemoteService object is null,");
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Exception occured on FactoryRemoteService getLaunchedPackages", e);
        }

        return null;
    }

	/**
	 * Sets the amplifier gain
	 * @param type channels' mode, length channel's numbers
	 * @return result code of the factory service, -1 on failure
	 *
	 */
	public int setAmpGain(int type, int length, int[] value) {
		int result = -1;

		try {
			if (DEBUG) {
				Log.d(TAG, "setAmpGain type is "+ type + "length is " + length);
			}
			if (checkServiceBound(mFactoryRemoteService)) {
			    result = mFactoryRemoteService.setAmpGain(type, length, value);
			} else {
			    Log.e(TAG, "FactoryRemoteService is not ready");
			}
		} catch (RemoteException e) {
			Log.e(TAG, "factory setAmpGain error", e);
		}
		return result;
	}
	/**
	 * Gets the amplifier gain
	 * @param type channels' mode, length channel's numbers
	 * @return amplifier gain array value
	 *
	 */
	 public int[] getAmpGain(int type, int length) {
		// Starts as a zero-filled array of the requested length. That array is returned when the
		// service is unbound or fails, so a failure looks like all-zero gains.
		int[] value = new int[length];

		try {
			if (DEBUG) {
				Log.d(TAG, "getAmpGain type is "+ type + "length is " + length);
			}
			if (checkServiceBound(mFactoryRemoteService)) {
			    value = mFactoryRemoteService.getAmpGain(type, length);
			} else {
			    Log.e(TAG, "FactoryRemoteService is not ready");
			}
		} catch (RemoteException e) {
			Log.e(TAG, "factory getAmpGain error", e);
		}
		return value;

    }

    /**
     * This is for UART switch option; the stored value is the inverse of the switch state.
     *
     */
    public boolean setUARTSwitch(boolean isUARTOn) {
        // The stored flag is inverted: stored true means the switch is off.
        return setConfigOption(SystemOptions.TIL_UART_SWITCH,
                new ConfigValue(!isUARTOn));
    }

    public boolean isUARTSwitchOn() {
        ConfigValue cv = getConfigOption(
                SystemOptions.TIL_UART_SWITCH,
                64);
        if (null != cv && cv.getType() == ConfigValue.ConfigValueType.TYPE_BOOL) {
            return !cv.getBooleanValue();
        }
        // An unreadable value is reported as on.
        return true;
    }

    /**
     * Builds the list of packages whose data is cleared, requests those clears and optionally
     * uninstalls non-system apps. Progress and completion come from package manager callbacks,
     * possibly after run() has returned.
     */
    private class CleanAppsThread extends Thread {
        private Context mContext;
        private boolean mNeedUninstallNonSystemPackage;
        private IFactoryCleanAppsListener mListener;
        /**
         * Both counters are written from the binder callbacks as well as from this thread.
         */
        private volatile int mUninstalledCount = 0;
        private volatile int mCleanedCount = 0;
        private List<String> mCleanList;

        public CleanAppsThread(Context context, boolean uninstallFlag,
        		IFactoryCleanAppsListener listener) {
            super("CleanApps");
            mContext = context;
            mNeedUninstallNonSystemPackage = uninstallFlag;
            mListener = listener;
            mCleanList = new ArrayList<String>();
        }

        @Override
        public void run() {
            super.run();
            final ActivityManager am = (ActivityManager) mContext
                .getSystemService(Context.ACTIVITY_SERVICE);
            final PackageManager pm = mContext.getPackageManager();
            if ((null == am) || (null == pm)) {
                Log.w(TAG, "stop cleaning due to null android manager");
                return;
            }
            List<ApplicationInfo> installedAppList =
                pm.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
            if (null == installedAppList) {
                // nothing to clean without the app list
                Log.w(TAG, "stop cleaning due to null app list");
                return;
            }

            // Counts every listed app, system or not. System apps are counted as uninstalled right
            // away below so the two totals can meet.
            final int totalPackagesNumber = installedAppList.size();

            for (final String packageName : BLACKLIST_PACKAGES) {
                try{
                    // Only blacklist entries present on the device are added.
                    pm.getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
                } catch (PackageManager.NameNotFoundException e) {
                    Log.w(TAG, "package:" + packageName + "not exist");
                    continue;
                }
                mCleanList.add(packageName);
            }

            Map<String, Integer> usageMap = null;
            try{
                // Needs the usage-stats permission. Without it the list rests on the blacklist and
                // the launched packages alone.
                // Vendor-only member, reached by reflection.
                usageMap = (Map<String, Integer>) ActivityManager.class
                        .getMethod("getAllPackageLaunchCounts").invoke(am);
            } catch (ReflectiveOperationException e) {
                Log.w(TAG, "no package launch counts", e);
            } catch (SecurityException e) {
                Log.w(TAG, "no permission " + android.Manifest.permission.PACKAGE_USAGE_STATS, e);
            }
            if (null != usageMap) {
                for (ApplicationInfo info : installedAppList) {
                    String packageName = info.packageName;
                    if (usageMap.containsKey(packageName) && !mCleanList.contains(packageName)) {
                        mCleanList.add(packageName);
                    }
                }
            }
            if (null != mLaunchedPackages) {
                for (String packageName : mLaunchedPackages) {
                    // Launched packages are added only when not already in the list.
                    if (!mCleanList.contains(packageName)) {
                        mCleanList.add(packageName);
                    }
                }
            }

            for (final String packageName : WHITELIST_PACKAGES) {
                if (mCleanList.contains(packageName)) {
                    mCleanList.remove(packageName);
                }
            }
            // The package running this code never has its own data cleared.
            final String thisPackage = mContext.getPackageName();
            if (mCleanList.contains(thisPackage)) {
                mCleanList.remove(thisPackage);
            }
            if (DEBUG) {
                for (final String packageName : mCleanList) {
                    Log.d(TAG, "clean list contains: " + packageName);
                }
            }
            // Fixed here; the callbacks compare against this total to detect completion.
            final int totalPackagesNumberNeedClean = mCleanList.size();

                    for (final String currentPackage : mCleanList) {
                try{
                    am.clearApplicationUserData(currentPackage,
                        new IPackageDataObserver.Stub() {
                            public void onRemoveCompleted(final String packageName,
                                final boolean succeeded) throws RemoteException {
                                synchronized (CleanAppsThread.this) {
                                    mCleanedCount ++;
                                }
                                if (null != mListener) {
                                    if (succeeded) {
                                        // Progress spans clears and uninstalls together, e.g. 3 to
                                        // clean and 20 listed apps: 2 cleared plus 20 counted
                                        // gives 2200 / 23 = 95, and all done gives 100. Integer
                                        // division rounds down.
                                        int progress = (mUninstalledCount + mCleanedCount)
                                            * 100 / (totalPackagesNumberNeedClean
                                                    + totalPackagesNumber);
                                        if (progress < 0) {
                                            progress = 0;
                                        }
                                        mListener.notifyProgress(progress);
                                    } else {
                                        mListener.notifyError(packageName, CLEAN_DATA_ERROR);
                                    }
                                    // Completion is checked in every callback and once more at the
                                    // end of run(), so whichever event brings both counts to their
                                    // totals raises notifyCompleted.
                                    if ((mCleanedCount == totalPackagesNumberNeedClean)
                                            && (mUninstalledCount == totalPackagesNumber)) {
                                        Log.i(TAG, "clean app completed");
                                        mListener.notifyCompleted();
                                    }
                                }

                                Log.i(TAG, "clean data of package: " + packageName +
                                        " return " + succeeded);
                        }
                    });
                } catch (Exception e) {
                    Log.e(TAG, "Exception occurred when clean app "
                            + currentPackage + ", e = " + e);
                }
            }

            if (mNeedUninstallNonSystemPackage) {
                for (ApplicationInfo info : installedAppList) {
                    // Only apps without FLAG_SYSTEM are uninstalled.
                    if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                        // only non-system apps are uninstalled
                    } else {
                        synchronized (CleanAppsThread.this) {
                            mUninstalledCount ++;
                        }
                        continue;
                    }
                    final String currentPackage = info.packageName;
                    try {
                        pm.deletePackage(currentPackage,
                            new IPackageDeleteObserver.Stub() {
                                public void packageDeleted(String packageName,
                                        int returnCode) throws RemoteException {
                                    if (null != mListener) {
                                        // The uninstall count advances here only when a listener
                                        // is set, while the clean count always advances.
                                        synchronized (CleanAppsThread.this) {
                                            mUninstalledCount ++;
                                        }
                                        if (PackageManager.DELETE_SUCCEEDED == returnCode) {
                                            int progress = (mUninstalledCount + mCleanedCount)
                                                * 100 / (totalPackagesNumberNeedClean
                                                        + totalPackagesNumber);
                                            if (progress < 0) {
                                                progress = 0;
                                            }
                                            mListener.notifyProgress(progress);
                                        } else {
                                            mListener.notifyError(packageName, returnCode);
                                        }

                                        if ((mCleanedCount == totalPackagesNumberNeedClean)
                                           && (mUninstalledCount == totalPackagesNumber)) {
                                            Log.i(TAG, "clean app completed");
                                            mListener.notifyCompleted();
                                        }
                                    }
                                    Log.i(TAG, "uninstall non-system package " + packageName
                                            + " return " + returnCode);
                                }
                            }, 0);
                    } catch (Exception e) {
                        Log.e(TAG, "Exception occurred when uninstall app "
                                + currentPackage + ", e = " + e);
                    }
                }
            } else {
                // Without uninstalling, the counter is set to the full total so completion depends
                // only on the data clears.
                mUninstalledCount = totalPackagesNumber;
            }
            // Catches the case where every callback already arrived, or nothing was queued, e.g.
            // an empty clean list with no uninstall completes here.
            if ((mCleanedCount == totalPackagesNumberNeedClean)
                    && (mUninstalledCount == totalPackagesNumber)) {
                Log.i(TAG, "clean app completed");
                if (null != mListener) {
                    mListener.notifyCompleted();
                }
            }
        }
    }

}
