package com.fenmevik.tv;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.SystemProperties;
import android.util.Log;

import com.fenmevik.tv.common.ConfigValue;
import com.fenmevik.tv.common.EnumConstants.AudioOptions;
import com.fenmevik.tv.common.EnumConstants.SerialGlobalAction;
import com.fenmevik.tv.common.EnumConstants.SystemOptions;
import com.fenmevik.tv.internal.BaseManager;
import com.fenmevik.tv.service.IConfigurationRemoteService;
import com.fenmevik.tv.service.IConfigurationServiceObserver;
import com.fenmevik.tv.service.IFactoryRemoteService;
import com.fenmevik.tv.service.ISystemRemoteService;
import com.fenmevik.tv.service.ISystemServiceObserver;
import com.fenmevik.tv.system.IExternalCommandListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The SystemManager is used to manage system properties on the device including
 * BlueMute, market mode, boot music, software version and sleep timer.
 */
public class SystemManager extends BaseManager {
    private static final String TAG = SystemManager.class.getSimpleName();

    private static final int MAC_LENGTH = 17;

    private static boolean DEBUG = false;
    private ISystemRemoteService mSystemRemoteService;
    private IConfigurationRemoteService mConfigurationRemoteService;
    private IFactoryRemoteService mFactoryRemoteService;
    private ISystemServiceObserver mServiceObserver;
    private IConfigurationServiceObserver mConfigurationServiceObserver;

    private OnSleepTimerExpirationWarningListener mOnSleepTimerExpirationWarningListener = null;
    private List<IExternalCommandListener> mOnReadFromExternalControlListeners = new CopyOnWriteArrayList<IExternalCommandListener>();

    /**
     * Interface definition for a callback to be invoked when sleep timer
     * expiration.
     */
    public interface OnSleepTimerExpirationWarningListener {
        /**
         * Called when sleep timer goes to expiration.
         *
         * @param manager the SystemManager object
         */
        void onSleepTimerExpirationWarning(SystemManager manager);
    }

    SystemManager(Context context) {
        super(context);

        // Initialize system service asynchronously
        ServiceConnection sc = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName className, IBinder service) {
                mSystemRemoteService = ISystemRemoteService.Stub.asInterface(service);

                if (DEBUG) {
                    Log.d(TAG, "onServiceConnected... remote service: " + mSystemRemoteService);
                }

                // Register observer and defend the method with try/catch block
                mServiceObserver = new ServiceObserver();
                try {
                    mSystemRemoteService.registerObserver(mServiceObserver);
                } catch (RemoteException e) {
                    Log.e(TAG, "registerObserver failed!:", e);
                }

                // Notify current binder is ready
                onServiceBound();
            }

            @Override
            public void onServiceDisconnected(ComponentName className) {
                onServiceUnbound();
                mSystemRemoteService = null;

                if (DEBUG) {
                    Log.d(TAG, "onServiceDisconnected... remote service: " + mSystemRemoteService);
                }
            }
        };

        if (!createServiceBinding(sc, "com.fenmevik.tv.service", "com.fenmevik.tv.service.SystemService")) {
            Log.e(TAG, "Service binding (SystemService) FAILED.");
        }

        // Initialize configuration service asynchronously
        sc = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName className, IBinder service) {
                mConfigurationRemoteService = IConfigurationRemoteService.Stub.asInterface(service);

                if (DEBUG) {
                    Log.d(TAG, "onServiceConnected... remote service: " + mConfigurationRemoteService);
                }

                // Register observer and defend the method with try/catch block
                mConfigurationServiceObserver = new ConfigurationServiceObserver();
                try {
                    if (mConfigurationRemoteService != null) {
                        mConfigurationRemoteService.registerObserver(mConfigurationServiceObserver);
                        if(DEBUG) {
                            Log.d(TAG, "RegisterObserver Finished.....");
                        }
                    }
                } catch (RemoteException e) {
                    Log.e(TAG, "registerObserver failed!:", e);
                }

                // Notify current binder is ready
                onServiceBound();
            }

            @Override
            public void onServiceDisconnected(ComponentName className) {
                onServiceUnbound();
                mConfigurationRemoteService = null;

                if (DEBUG) {
                    Log.d(TAG, "onServiceDisonnected... remote service: " + mConfigurationRemoteService);
                }
            }
        };

        if (!createServiceBinding(sc, "com.fenmevik.tv.service", "com.fenmevik.tv.service.ConfigurationService")) {
            Log.e(TAG, "Service binding (ConfigurationService) FAILED.");
        }

        // Initialize factory service asynchronously
        sc = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName className, IBinder service) {
                mFactoryRemoteService = IFactoryRemoteService.Stub.asInterface(service);

                if (DEBUG) {
                    Log.d(TAG, "onServiceConnected... remote service: " + mFactoryRemoteService);
                }

                // Notify current binder is ready
                onServiceBound();
            }

            @Override
            public void onServiceDisconnected(ComponentName className) {
                onServiceUnbound();
                mFactoryRemoteService = null;

                if (DEBUG) {
                    Log.d(TAG, "onServiceDisonnected... remote service: " + mFactoryRemoteService);
                }
            }
        };

        if (!createServiceBinding(sc, "com.fenmevik.tv.service", "com.fenmevik.tv.service.FactoryService")) {
            Log.e(TAG, "Service binding FactoryService FAILED.");
        }
    }

    /**
     * This method checks if all service(SystemService, ConfigurationService and
     * FactoryService) are bound and ready for use.
     *
     * @return true if all service binder are ready; false if one of service is
     *         not yet ready
     */
    @Override
    protected boolean checkAllServicesBound() {
        boolean isConfigServiceBound = false;
        try {
            isConfigServiceBound = checkServiceBound(mConfigurationRemoteService);
        } catch (RemoteException e) {
            Log.e(TAG, "Exception occured checking ConfigurationRemoteService binding", e);
        }

        return isConfigServiceBound
                && (null != mSystemRemoteService)
                && (null != mFactoryRemoteService);
    }

    /**
     * Disconnect any existing connections. Typically used when the application
     * process is about to be terminated.
     */
    @Override
    public void disconnect() {
        if (null != mSystemRemoteService) {
            try {
                mSystemRemoteService.unregisterObserver(mServiceObserver);
            } catch (RemoteException e) {
                Log.e(TAG, "unregisterObserver failed!:", e);
            }
        }

        if (null != mConfigurationRemoteService) {
            try {
                mConfigurationRemoteService.unregisterObserver(mConfigurationServiceObserver);
            } catch (RemoteException e) {
                Log.e(TAG, "unregisterObserver failed!:", e);
            }
        }

        super.disconnect();
    }

    /**
     * This method sends a system command through the system service.
     *
     * @param command a String that contains command
     * @param response a mutable String array. The actual response value should
     *            be filled by the service
     *
     * @return the service's result, or -10001 if the call could not be made
     */
    public final int oemCommandInterface(String command, String[] response) {
        final String OEM_CMD_TAG = "OEM_CMD";
        final int SDK_ERROR_OCCURED = -10001;
        int result = SDK_ERROR_OCCURED;

        if (null == response) {
            throw new IllegalArgumentException("String[] for response must be initialized");
        } else if (!isOemCommandAllowed(command)) {
            throw new IllegalArgumentException("Command not permitted: " + command);
        }

        try {
            if (checkServiceBound(mSystemRemoteService)) {
                Log.d(OEM_CMD_TAG, " >> " + command);
                result = mSystemRemoteService.oemCommandInterface(command, response);
                for (int i = 0; i < response.length; ++i) {
                    Log.d(OEM_CMD_TAG, " << " + response[i]);
                }
            } else {
                Log.e(TAG, "The SystemRemoteService for oemCommandInterface is null");
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Exception occured during oemCommandInterface execution", e);
        }

        return result;
    }

    private boolean isOemCommandAllowed(String command) {
        // Every command is currently allowed
        return true;
    }

    /**
     * Property for setting blue mute mode.
     */
    public boolean setBlueMuteMode(boolean enable) {
        return setConfigurationBooleanValue(mConfigurationRemoteService,
                0,
                SystemOptions.TIL_BLUE_MUTE,
                enable);
    }

    /**
     * Property for getting blue mute mode.
     */
    public boolean isBlueMuteModeEnabled() {
        return getConfigurationBooleanValue(mConfigurationRemoteService,
                0,
                SystemOptions.TIL_BLUE_MUTE);
    }

    /**
     * Property to set the device in "Market" mode.
     * </p>DIFFERENT FROM: BOOT MUSIC.
     */
    public boolean setMarketMode(boolean enable) {
        return setConfigurationBooleanValue(mConfigurationRemoteService,
                0,
                SystemOptions.TIL_MARKET_MODE,
                enable);
    }

    /**
     * Property to get whether the device is in "Market" mode.
     *
     * @return boolean
     *         returns true if Market Mode is enabled, false if not
     */
    public boolean isMarketModeEnabled() {
        return getConfigurationBooleanValue(mConfigurationRemoteService,
                0,
                SystemOptions.TIL_MARKET_MODE);
    }

    /**
     * Property to turn boot music on or off.
     * </p>DIFFERENT FROM: MARKET MODE.
     */
    public boolean setBootMusicMode(boolean enable) {
        return setConfigurationBooleanValue(mConfigurationRemoteService,
                0,
                SystemOptions.TIL_STARTUP_MUSIC,
                enable);
    }

    /**
     * Property to get boot music mode.
     */
    public boolean isBootMusicModeEnabled() {
        return getConfigurationBooleanValue(mConfigurationRemoteService,
                0,
                SystemOptions.TIL_STARTUP_MUSIC);
    }

    /**
     * Set MEMC on or off.
     */
    public boolean setMEMCModule(boolean enable) {
        Log.d(TAG, "Turn MEMC " + (enable ? "ON" : "OFF"));

        // Both MEMC flags are set; only the result of the second one is returned
        setConfigurationBooleanValue(mConfigurationRemoteService,
                0,
                SystemOptions.TIL_SAVED_MEMC, enable);

        return setConfigurationBooleanValue(mConfigurationRemoteService,
                0,
                SystemOptions.TIL_MEMC, enable);
    }

    /**
     * Get MEMC on or off.
     */
    public boolean isMEMCModuleEnabled() {
        return getConfigurationBooleanValue(mConfigurationRemoteService,
                0, SystemOptions.TIL_MEMC) ;
    }

    /**
     * Property for saving the custom MEMC mode.
     *
     * @return true if success, false if failed.
     */
    public boolean saveMemcMode(int mode) {
        try {
            if (checkServiceBound(mSystemRemoteService)) {
                return mSystemRemoteService.saveMemcMode(mode);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in saveMemcMode():", e);
            return false;
        }
        return false;
    }

    /**
     * Property for reading the MEMC mode.
     *
     * </p>Returns -1 if the service is not bound or the call fails.
     */
    public int loadMemcMode(boolean isCustomSource) {
        try {
            if (checkServiceBound(mSystemRemoteService)) {
                return mSystemRemoteService.loadMemcMode(isCustomSource);
            } else {
                Log.e(TAG, "Remote service is not bound in loadMemcMode()");
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in loadMemcMode():", e);
        }
        return -1;
    }

    /**
     * Get First Time Power On status.
     *
     * @return the status reported by the configuration service; false if the call failed.
     */
    public boolean isFirstTimePowerOn() {
        try {
            if (checkServiceBound(mConfigurationRemoteService)) {
                return mConfigurationRemoteService.isFirstTimePowerOn();
            } else {
                Log.e(TAG, "Remote service is not bound in isFirstTimePowerOn()");
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in isFirstTimePowerOn():", e);
        }
        /* return false when remote service call is failed*/
        return false;
    }

    /**
     * Get ota upgrade status.
     *
     * @return true if upgrade succeed; false if upgrade failed or the call failed.
     */
    public boolean isOtaUpgradeSucceed() {
        try {
            if (checkServiceBound(mConfigurationRemoteService)) {
                return mConfigurationRemoteService.isOtaUpgradeSucceed();
            } else {
                Log.e(TAG, "Remote service is not bound in isOtaUpgradeSucceed()");
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in isOtaUpgradeSucceed():", e);
        }
        return false;
    }

    /**
     * This method gets the isFirstTimeExperienceEnabled.
     *
     * @return true means FTE open, false means FTE closed
     */
    public boolean isFirstTimeExperienceEnabled() {
        return getConfigurationBooleanValue(mConfigurationRemoteService,
                0, SystemOptions.TIL_RUN_FIRST_TIME_EXPERIENCE);
    }

    /**
     * Enables or disables First Time Experience.
     *
     * @param enable Set true to enable First Time Experience, false to disable
     */
    public boolean setFirstTimeExperience(boolean enable) {
        Log.d(TAG, "setFirstTimeExperience, enable=" + enable);
        return setConfigurationBooleanValue(mConfigurationRemoteService,
                0, SystemOptions.TIL_RUN_FIRST_TIME_EXPERIENCE, enable);
    }

    /**
     * This method gets a system property string value.
     *
     * @param property a String of system property
     * @param defValue the default value if the property can not be read
     *
     * @return a String of present system property
     */
    public static String getSystemProperty(String property, String defValue) {
        String result = defValue;
        try {
            result = SystemProperties.get(property, defValue);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, " IllegalArgumentException when getting property: " + property);
        }

        return result;
    }

    /**
     * This method checks if current system is under Factory mode.
     *
     * @return true (Yes); false (No)
     */
    public boolean isFactoryMode() {
        return getConfigurationBooleanValue(mConfigurationRemoteService,
                0, SystemOptions.TIL_FACTORY_MODE);
    }

    /**
     * Gets the "to factory" mode status.
     */
    public int getToFacMode() {
        return getConfigurationIntValue(mConfigurationRemoteService,
                0, SystemOptions.TIL_TOFAC_MODE);
    }

    /**
     * This method gets the MAC address.
     *
     * @return a String of current MAC address. NULL if the returned MAC
     *         address doesn't satisfy the definition
     */
    public String getMACAddress() {
        String mac = getConfigurationStringValue(mConfigurationRemoteService,
                0, SystemOptions.TIL_MAC_ADDRESS);

        if (DEBUG) {
            Log.d(TAG, "got MAC address: " + mac);
        }

        if (mac != null && mac.length() != MAC_LENGTH) {
            Log.e(TAG, "getMACAddress: length error,MAC address = " + mac + " , len = " + mac.length());
            return null;
        }

        return mac;
    }

    /**
     * This method gets the product name.
     *
     * @return a String of product name
     */
    public String getProductName() {
        String productName = getConfigurationStringValue(mConfigurationRemoteService,
                0, SystemOptions.TIL_PRODUCT_NAME);

        if (DEBUG) {
            Log.d(TAG, "got product name:" + productName);
        }

        return productName;
    }

    /**
     * This method checks if this device supports 3D.
     *
     * @return boolean
     *
     *         returns true if it does, false if not
     */
    public boolean is3DSupported() {
        return getConfigurationBooleanValue(mConfigurationRemoteService,
                0, SystemOptions.TIL_3D_SUPPORTED);
    }

    /**
     * This method gets software version.
     *
     * @return a String of software version
     */
    public String getSoftwareVersion() {
        String softwareVersion = getConfigurationStringValue(mConfigurationRemoteService,
                0, SystemOptions.TIL_SW_VERSION);

        if (DEBUG) {
            Log.d(TAG, "got product name:" + softwareVersion);
        }

        return softwareVersion;
    }

    /**
     * This method gets PLMNumber.
     *
     * @return a String of the PLMNumber
     */
    public String getPLMNumber() {
        String plmNumber = getConfigurationStringValue(mConfigurationRemoteService,
                0, SystemOptions.TIL_PLM_NUMBER);

        if (DEBUG) {
            Log.d(TAG, "got product name:" + plmNumber);
        }

        return plmNumber;
    }

    /**
     * Gets the startup mode.
     *
     * @return StartupMode
     */
    public int getStartupMode() {
        return getConfigurationIntValue(mConfigurationRemoteService,
                0,
                SystemOptions.TIL_STARTUP_MODE
        );
    }

    /**
     * Sets the startup mode.
     *
     * @param mode the startup mode
     * @return true if success, false if failed.
     */
    public boolean setStartupMode(int mode) {
        return setConfigurationIntValue(mConfigurationRemoteService,
                0,
                SystemOptions.TIL_STARTUP_MODE,
                mode);
    }

    /**
     * Gets the selected boot logo.
     *
     * @return index of the boot logo
     */
    public int getStartupLogo() {
        return getConfigurationIntValue(mConfigurationRemoteService,
                0,
                SystemOptions.TIL_STARTUP_LOGO);
    }

    /**
     * Sets the boot logo.
     *
     * @param index to select boot logo.
     * @return true if success, false if failed.
     */
    public boolean setStartupLogo(int index) {
        return setConfigurationIntValue(mConfigurationRemoteService,
                0,
                SystemOptions.TIL_STARTUP_LOGO,
                index);
    }

    /**
     * Property to get the software version of MEMC module.
     */
    public String getMEMCSoftwareVersion() {
        String memcSoftwareVersion = getConfigurationStringValue(mConfigurationRemoteService,
                0, SystemOptions.TIL_MEMC_VERSION);

        if (DEBUG) {
            Log.d(TAG, "MEMC software version:" + memcSoftwareVersion);
        }

        return memcSoftwareVersion;
    }

    /**
     * Read Front Panel LED active mode.
     *
     * @return the active mode value
     */
    public int getFrontPanelLedActiveMode() {
        return getConfigurationIntValue(mConfigurationRemoteService,
                0, SystemOptions.TIL_FRONT_PANEL_LED_ACTIVE_MODE);
    }

    /**
     * Set Front Panel LED active mode.
     *
     * @param mode the active mode value
     *
     * @return true if success, false if failed.
     */
    public boolean setFrontPanelLedActiveMode(int mode) {
        return setConfigurationIntValue(mConfigurationRemoteService,
                0,
                SystemOptions.TIL_FRONT_PANEL_LED_ACTIVE_MODE,
                mode);
    }

    /**
     * Read Front Panel LED standby mode.
     *
     * @return the standby mode value
     */
    public int getFrontPanelLedStandbyMode() {
        return getConfigurationIntValue(mConfigurationRemoteService,
                0, SystemOptions.TIL_FRONT_PANEL_LED_STANDBY_MODE);
    }

    /**
     * Set Front Panel LED standby mode.
     *
     * @param mode the standby mode value
     *
     * @return true if success, false if failed.
     */
    public boolean setFrontPanelLedStandbyMode(int mode) {
        return setConfigurationIntValue(mConfigurationRemoteService,
                0, SystemOptions.TIL_FRONT_PANEL_LED_STANDBY_MODE, mode);
    }

    /**
     * Set Bluetooth 3d Delay value.
     *
     * @return true if success, false if failed.
     */
    public boolean setBluetooth3dDelay(int value) {
        return setConfigurationIntValue(mConfigurationRemoteService,
                0,
                SystemOptions.TIL_BLUETOOTH_3D_DELAY,
                value);
    }

    /**
     * Read Bluetooth 3d Delay value.
     */
    public int getBluetooth3dDelay() {
        return getConfigurationIntValue(mConfigurationRemoteService,
                0, SystemOptions.TIL_BLUETOOTH_3D_DELAY);
    }

    /**
     * set Force Upgrade OTA.
     *
     * @return true if success, false if failed.
     */
    public boolean setForceUpgrade(boolean enable) {
        return setConfigurationBooleanValue(mConfigurationRemoteService,
                0, SystemOptions.TIL_FORCE_UPGRADE_TV, enable);
    }

    /**
     * Sets the current screen/audio state for shutdown purposes, along with the
     * power flag.
     *
     * @param screenOn screen state
     * @param audioOn audio state
     * @param powerFlag power flag passed to the system service
     *
     * @return true if success, false if failed.
     */
    public boolean setScreenShutdownState(boolean screenOn, boolean audioOn, int powerFlag) {
        try {
            if (checkServiceBound(mSystemRemoteService)) {
                return mSystemRemoteService.setScreenShutdownState(screenOn, audioOn,
                                                                   powerFlag);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in getLeftSleepTime():", e);
            return false;
        }
        return false;
    }

    /**
     * Property that enables or disables the sleep timer mode.
     *
     * @param enable configures the sleep timer mode.
     *
     * @param waitTime the wait time before sleeping
     * @return true if success, false if failed. If enabling with a negative wait time, return false.
     *
     */

    public boolean setSleepTimerMode(boolean enable, int waitTime) {
        if (enable && waitTime < 0) {
            return false;
        }

        try {
            if (checkServiceBound(mSystemRemoteService)) {
                return mSystemRemoteService.setSleepTimerMode(enable, waitTime);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in setSleepTimerMode():", e);
            return false;
        }
        return false;
    }

    /**
     * Read-only property for reading the remaining time to sleep mode.
     *
     * @return the left time for sleeping; -1 if the call failed.
     */
    public int getLeftTimeToSleepMode() {
        try {
            if (checkServiceBound(mSystemRemoteService)) {
                return mSystemRemoteService.getLeftTimeToSleepMode();
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in getLeftSleepTime():", e);
            return -1;
        }
        return -1;
    }

    /**
     * Read-only property that reports if the sleep timer mode is engaged.
     *
     * @return true if sleep timer is enabled, false otherwise.
     */
    public boolean isSleepTimerModeEnabled() {
        try {
            if (checkServiceBound(mSystemRemoteService)) {
                return mSystemRemoteService.isSleepTimerModeEnabled();
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in isSleepTimerModeEnabled():", e);
            return false;
        }
        return false;
    }

    /**
     * Registers a callback to be invoked when sleep timer triggers an expiration warning.
     *
     * @param listener The callback that will be run
     */
    public void setOnSleepTimerExpirationWarningListener(OnSleepTimerExpirationWarningListener listener) {
        mOnSleepTimerExpirationWarningListener = listener;
    }

    /**
     * This class is inherited from ISystemServiceObserver and will listen to SystemService events.
     */
    private class ServiceObserver extends ISystemServiceObserver.Stub {
        @Override
        public void onSleepTimerExpirationWarning() {
            if (null != mOnSleepTimerExpirationWarningListener) {
                mOnSleepTimerExpirationWarningListener.onSleepTimerExpirationWarning(SystemManager.this);
            }
        }

        @Override
        public void onReadFromExternalControl(int action, ConfigValue data) {
            boolean ret = false;
            byte []value = data.getByteArrayValue();
            byte []errorType = new byte[1];
            if(DEBUG)
                Log.d(TAG, "OnReadFromExternalControl SystemManager: action=" + action + "data" + data.getByteArrayValue());
            switch(action) {
                    case SerialGlobalAction.TIL_GLOBAL_TV_FAC:
                        if(value[0] == 6) {
                            ret = doUserReset();
                            if (ret) {
                                errorType[0] = (byte)1;
                                writeToExternalControl(action, errorType, 1);
                            }
                            else {
                                errorType[0] = (byte)0;
                                writeToExternalControl(action, errorType, 1);
                            }

                            return;
                        }
                        break;
                    case SerialGlobalAction.TIL_GLOBAL_TV_VOL:
                        ret = setConfigurationIntValue(mConfigurationRemoteService,
                                                       0,
                                                       AudioOptions.TIL_VOLUME, value[0]);
                         if (ret) {
                            errorType[0] = (byte)1;
                            writeToExternalControl(action, errorType, 1);
                         }
                         else {
                            errorType[0] = (byte)0;
                            writeToExternalControl(action, errorType, 1);
                         }

                         return;
                    default:
                            break;
            }
            for (IExternalCommandListener listener : mOnReadFromExternalControlListeners) {
                Log.w(TAG, "The action can not be recognized");
                listener.onReadFromExternalControl(action, data);
            }
        }
    }

    public boolean doUserReset() {
        if (DEBUG) {
            Log.i(TAG, "doUserReset, setting user configuration with resetType=3");
        }

        boolean result = true;

        result &= setUserConfiguration(3);
        result &= doUserMasterClear();

        return result;
    }

    private boolean setUserConfiguration(int resetType) {
        Log.d(TAG, "setUserConfiguration RESET_TYPE: " + resetType);
        boolean result = false;
        try{
            if(checkServiceBound(mConfigurationRemoteService)) {
                result = mConfigurationRemoteService.resetConfig(resetType);
            }
            else {
                Log.e(TAG, "The ConfigurationRemoteService object for resetConfig is null," );
            }
           }catch(RemoteException e) {
               Log.e(TAG, "Exception occured on ConfigurationRemoteService resetConfig",e);
           }

        return result;
    }

    private boolean doUserMasterClear() {
        try {
            if (DEBUG) {
                Log.d(TAG, "doUserMasterClear");
            }

            if (checkServiceBound(mFactoryRemoteService)) {
                mFactoryRemoteService.masterClear();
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
     * This method triggers updating frc.
     *
     */
    public void updateFrc() {
        try {
            if (checkServiceBound(mSystemRemoteService)) {
                mSystemRemoteService.updateFrc();
            }
        } catch (RemoteException e) {
            Log.e(TAG, "RemoteException caught in updateFrc...", e);
            return;
        }
    }


    /**
     * This method gets the FRC version
     *
     */
    public String getFrcVersion() {
        return getConfigurationStringValue(mConfigurationRemoteService,
                0, SystemOptions.TIL_FRC_VERSION);
    }

    /**
     * This method triggers updating the special peripheral device.
     *
     */
    public boolean upgradePeripheralDevice(String path, int deviceType, String tvName) {
        try {
            if (checkServiceBound(mSystemRemoteService)) {
                if (mSystemRemoteService.upgradePeripheralDevice(path, deviceType, tvName)) {
                    return true;
                }
            } else {
                Log.e(TAG, "The SystemRemoteService object for upgradePeripheralDevice is null,");
            }
        } catch (RemoteException e) {
            Log.e(TAG, "RemoteException caught in upgradePeripheralDevice...", e);
            return false;
        }

        return false;
    }

    /**
     * This method gets the special peripheral device version.
     *
     */
    public String getPeripheralDeviceVersion(int deviceType) {
        String peripheralDeviceVersion = null;
        try {
            if (checkServiceBound(mSystemRemoteService)) {
                peripheralDeviceVersion = mSystemRemoteService.getPeripheralDeviceVersion(deviceType);
            } else {
                Log.e(TAG, "The SystemRemoteService object for getPeripheralDeviceVersion is null,");
            }
        } catch (RemoteException e) {
            Log.e(TAG, "RemoteException caught in getPeripheralDeviceVersion...", e);
            return null;
        }

        return peripheralDeviceVersion;
    }

     /**
     * This method triggers updating the Backlight Driver.
     *
     */
    public void updateBacklightDriver() {
        try {
            if (checkServiceBound(mSystemRemoteService)) {
                mSystemRemoteService.updateBacklightDriver();
            }
        } catch (RemoteException e) {
            Log.e(TAG, "RemoteException caught in updateBacklightDriver...", e);
            return;
        }
    }

    /**
     * This method gets the config value about backlight driver version.
     *
     */
    public String getBacklightDriverVersion() {
        return getConfigurationStringValue(mConfigurationRemoteService,
                0, SystemOptions.TIL_BACKLIGHT_DRIVER_VERSION);
    }

    public int getLCMRunningStatus() {
        return getConfigurationIntValue(mConfigurationRemoteService,
                0,
                SystemOptions.TIL_LCM_RUNNING_STATUS);
    }

    /**
     * This method gets value of isSTRModeEnabled flag.
     *
     * @return a boolean variables: true:if STR mode enabled
     *                              false:if STR mode disabled.
     */
    public boolean isSTRModeEnabled() {
        return getConfigurationBooleanValue(mConfigurationRemoteService,
                0, SystemOptions.TIL_STR_MODE);
    }

    /**
     * This method sets value of STR mode flag.
     *
     * @param enable true value means STR mode enabled,
     *                false means STR mode disabled
     */
    public boolean setSTRMode(boolean enable) {
        return setConfigurationBooleanValue(mConfigurationRemoteService,
                0, SystemOptions.TIL_STR_MODE, enable);
    }

    public boolean getWifiWakeupModeStatus() {
        return getConfigurationBooleanValue(mConfigurationRemoteService,
                0, SystemOptions.TIL_WIFI_WAKEUP_MODE);
    }

    public boolean setWifiWakeupModeStatus(boolean enable) {
        return setConfigurationBooleanValue(mConfigurationRemoteService,
                0, SystemOptions.TIL_WIFI_WAKEUP_MODE, enable);
    }

    /**
     * Adds a listener for data received from external control.
     *
     * @return false if the listener is null or already added
     */
    public boolean addExternalCommandListener(IExternalCommandListener listener) {
        if(null == listener || mOnReadFromExternalControlListeners.contains(listener)) {
            return false;
        }
        mOnReadFromExternalControlListeners.add(listener);
        return true;
    }

    public boolean removeExternalCommandListener(IExternalCommandListener listener) {
        if(null == listener || !mOnReadFromExternalControlListeners.contains(listener)) {
            return false;
        }
        mOnReadFromExternalControlListeners.remove(listener);
        return true;
    }

    public boolean getExternalControlStatus() {
        try {
            if (checkServiceBound(mSystemRemoteService)) {
                    return mSystemRemoteService.getExternalControlStatus();
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Exception caught in getExternalControlStatus():", e);
            return false;
        }

        return false;
    }

    public boolean turnOffExternalControl() {
        try {
            if (checkServiceBound(mSystemRemoteService)) {
                    return mSystemRemoteService.turnOffExternalControl();
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Exception caught in turnOffExternalControl():", e);
            return false;
        }

        return false;
    }

    /**
     * Writes data to the external control.
     *
     * @param action the action id
     * @param data   the data to transmit to the external control
     * @param len    the length of the data
     */
    public boolean writeToExternalControl(int action, byte[] data, int len) {
        try {
            if (!checkServiceBound(mSystemRemoteService)) {
                return false;
            }

            return mSystemRemoteService.writeToExternalControl(action, data, len);
        } catch (RemoteException e) {
            Log.e(TAG, "Exception caught in writeToExternalControl():", e);
            return false;
        }
    }

    public boolean initExternalControl() {
        try {
            if (!checkServiceBound(mSystemRemoteService)) {
                return false;
            }

            return mSystemRemoteService.initExternalControl();
        } catch (RemoteException e) {
            Log.e(TAG, "Exception caught in initExternalCommandControl():", e);
            return false;
        }
    }

    public int getStandbyTime(){
        int standbyTime = getConfigurationIntValue(mConfigurationRemoteService,
                0, SystemOptions.TIL_NOSIGNAL_STANDBY_TIME);
        Log.d(TAG, "getStandbyTime, result:"+ standbyTime);

        return standbyTime;
    }
}
