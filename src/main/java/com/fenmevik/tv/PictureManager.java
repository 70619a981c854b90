package com.fenmevik.tv;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.fenmevik.tv.common.EnumConstants.InputSource;
import com.fenmevik.tv.common.EnumConstants.PictureOptions;
import com.fenmevik.tv.common.ICaptureScreenShotStatusListener;
import com.fenmevik.tv.common.VideoInfo;
import com.fenmevik.tv.internal.BaseManager;
import com.fenmevik.tv.service.IConfigurationRemoteService;
import com.fenmevik.tv.service.IConfigurationServiceObserver;
import com.fenmevik.tv.service.IPictureRemoteService;
import com.fenmevik.tv.service.IPictureServiceObserver;
import com.fenmevik.tv.service.ISourceRemoteService;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Picture settings for the active input, backed by three remote services: configuration, picture
 * and source. Most getters and setters pass one integer option id to the shared configuration
 * helpers. A getter and its setter must use the same id, or a value written by one is never read
 * back by the other.
 */
public class PictureManager extends BaseManager {

    private static final String TAG = PictureManager.class.getSimpleName();

    /**
     * Not final and false by default, so every log guarded by it stays silent unless this is
     * changed at runtime.
     */
    private static boolean DEBUG = false;

    /**
     * 15 * 1000 = 15000. It is public, so callers outside this class may depend on both the value
     * and the spelling of the name.
     */
    public static final long EXTIRATIONTIME = 15 * 1000;

    private IPictureRemoteService mPictureRemoteService;
    private ISourceRemoteService mSourceRemoteService;
    private IConfigurationRemoteService mConfigurationRemoteService;
    /**
     * Created anew on each configuration-service connection. disconnect() unregisters whichever
     * instance was created most recently.
     */
    private IConfigurationServiceObserver mConfigurationServiceObserver;
    /**
     * Created once in the constructor and reused on every picture-service connection, so register
     * and unregister always pass the same instance.
     */
    private IPictureServiceObserver mServiceObserver;

    /**
     * Receives the screenshot status that ServiceObserver relays from the picture service.
     * addListener and removeListener keep at most one entry per listener.
     */
    private List<ICaptureScreenShotStatusListener> mCpatureScreenShotStatueListeners = new CopyOnWriteArrayList<ICaptureScreenShotStatusListener>();

    /**
     * Starts three separate bindings. Each connection calls onServiceBound(), and
     * checkAllServicesBound() reports ready only when all three are present, so the order in which
     * they connect does not matter.
     */
    PictureManager(Context context) {
        super(context);

        // Must exist before the picture-service connection below registers it.
        mServiceObserver = new ServiceObserver();

        ServiceConnection sc = new ServiceConnection() {
            public void onServiceConnected(ComponentName className,
                    IBinder service) {
                mConfigurationRemoteService = IConfigurationRemoteService.Stub
                        .asInterface(service);
                if (DEBUG) {
                    Log.d(TAG, "onServiceConnected... remote service: "
                            + mConfigurationRemoteService);
                }

                // The observer is created before the null check, so a later disconnect() can
                // always pass a non-null observer to unregisterObserver.
                mConfigurationServiceObserver = new ConfigurationServiceObserver();
                try {
                    // asInterface returns null for a null binder. The guard skips registration but
                    // still counts the connection as bound.
                    if (null != mConfigurationRemoteService) {
                        mConfigurationRemoteService
                                .registerObserver(mConfigurationServiceObserver);
                        if (DEBUG) {
                            Log.d(TAG, "RegisterObserver Finished.....");
                        }
                    }
                } catch (RemoteException e) {
                    Log.e(TAG, "registerObserver failed!:", e);
                }

                // Runs even when registerObserver threw, so a failed registration does not block
                // readiness. Configuration change callbacks are simply lost in that case.
                onServiceBound();
            }

            public void onServiceDisconnected(ComponentName className) {
                // Called while the field still holds the old reference. The field is cleared only
                // afterwards.
                onServiceUnbound();
                mConfigurationRemoteService = null;
                if (DEBUG) {
                    Log.d(TAG, "onServiceDisconnected... remote service: "
                            + mConfigurationRemoteService);
                }
            }
        };

        // A failed binding is only logged. The constructor does not throw, and the manager then
        // never reports all services bound.
        if (!createServiceBinding(sc, "com.fenmevik.tv.service",
                "com.fenmevik.tv.service.ConfigurationService")) {
            Log.e(TAG, "ConfigurationService binding FAILED.");
        }

        sc = new ServiceConnection() {
            public void onServiceConnected(ComponentName className,
                    IBinder service) {
                mPictureRemoteService = IPictureRemoteService.Stub
                        .asInterface(service);
                if (DEBUG) {
                    Log.d(TAG, "onServiceConnected... remote service: "
                            + mPictureRemoteService);
                }

                try {
                    mPictureRemoteService.registerObserver(mServiceObserver);
                } catch (RemoteException e) {
                    Log.e(TAG, "Failed to register source observer:", e);
                }

                // As with the configuration service, a failed observer registration still counts
                // as bound. Screenshot status callbacks will not arrive in that case.
                onServiceBound();
            }

            public void onServiceDisconnected(ComponentName className) {
                onServiceUnbound();
                mPictureRemoteService = null;
                if (DEBUG) {
                    Log.d(TAG, "onServiceDisconnected... remote service: "
                            + mPictureRemoteService);
                }
            }
        };

        if (!createServiceBinding(sc, "com.fenmevik.tv.service",
                "com.fenmevik.tv.service.PictureService")) {
            Log.e(TAG, "PictureService binding FAILED.");
        }

        sc = new ServiceConnection() {
            public void onServiceConnected(ComponentName className,
                    IBinder service) {
                mSourceRemoteService = ISourceRemoteService.Stub
                        .asInterface(service);
                if (DEBUG) {
                    Log.d(TAG, "onServiceConnected... remote service: "
                            + mSourceRemoteService);
                }

                // No observer is registered with the source service. Callers query it only on
                // demand, for input source and video info.
                onServiceBound();
            }

            public void onServiceDisconnected(ComponentName className) {
                onServiceUnbound();
                mSourceRemoteService = null;
                if (DEBUG) {
                    Log.d(TAG, "onServiceDisconnected... remote service: "
                            + mSourceRemoteService);
                }
            }
        };

        if (!createServiceBinding(sc, "com.fenmevik.tv.service",
                "com.fenmevik.tv.service.SourceService")) {
            Log.e(TAG, "SourceService binding FAILED.");
        }
    }

    /**
     * The configuration service goes through checkServiceBound, which can throw RemoteException.
     * That case is treated as not bound. The other two services are checked only for null.
     */
    @Override
    protected boolean checkAllServicesBound() {
        boolean isConfigServiceBound = false;
        try {
            isConfigServiceBound = checkServiceBound(mConfigurationRemoteService);
        } catch (RemoteException e) {
            Log.e(TAG,
                    "Exception occured checking ConfigurationRemoteService binding",
                    e);
        }
        return (isConfigServiceBound) && (null != mPictureRemoteService)
                && (null != mSourceRemoteService);
    }

    @Override
    public void disconnect() {
        // Observers are unregistered before super.disconnect(), while the service references may
        // still be non-null. A null service is skipped without an error.
        if (null != mPictureRemoteService) {
            try {
                mPictureRemoteService.unregisterObserver(mServiceObserver);
            } catch (RemoteException e) {
                Log.e(TAG, "Failed to unregister picture observer:", e);
            }
        }

        if (null != mConfigurationRemoteService) {
            try {
                mConfigurationRemoteService
                        .unregisterObserver(mConfigurationServiceObserver);
            } catch (RemoteException e) {
                Log.e(TAG, "unregisterObserver failed!:", e);
            }
        }
        // Runs even if either unregister call threw, because both exceptions are caught above.
        super.disconnect();
    }

    /**
     * Gets the current picture mode.
     * 
     * @return the current picture mode.
     */
    public int getPictureMode() {
        return getConfigurationIntValue(mConfigurationRemoteService,
                mSourceRemoteService, PictureOptions.TIL_PICTURE_MODE);
    }

    /**
     * Sets the current picture mode.
     * 
     * @param mode the picture mode to set.
     * @return true if setting was successful, false otherwise.
     */
    public boolean setPictureMode(int mode) {
        return setConfigurationIntValue(mConfigurationRemoteService,
                mSourceRemoteService, PictureOptions.TIL_PICTURE_MODE, mode);
    }

    /**
     * Gets the current video zoom mode.
     * 
     * @return the current video zoom mode.
     */
    public int getZoomMode() {
        return getConfigurationIntValue(mConfigurationRemoteService,
                mSourceRemoteService, PictureOptions.TIL_ZOOM_MODE);
    }

    /**
     * Sets the current video zoom mode.
     * 
     * @param mode the video zoom mode to set.
     * @return true if setting was successful, false otherwise.
     */
    public boolean setZoomMode(int mode) {
        return setConfigurationIntValue(mConfigurationRemoteService,
                mSourceRemoteService, PictureOptions.TIL_ZOOM_MODE, mode);
    }

    /**
     * Gets the current brightness level.
     * 
     * @return the current brightness level for the active input source.
     */
    public int getBrightness() {
        return getConfigurationIntValue(mConfigurationRemoteService,
                mSourceRemoteService, PictureOptions.TIL_BRIGHTNESS);
    }

    /**
     * Sets the current brightness level.
     * 
     * @param value the brightness level to set.
     * @return true if setting was successful, false otherwise.
     */
    public boolean setBrightness(int value) {
        return setConfigurationIntValue(mConfigurationRemoteService,
                mSourceRemoteService, PictureOptions.TIL_BRIGHTNESS, value);
    }

    /**
     * Gets the current contrast level.
     * 
     * @return the current contrast level for the active input source.
     */
    public int getContrast() {
        return getConfigurationIntValue(mConfigurationRemoteService,
                mSourceRemoteService, PictureOptions.TIL_CONTRAST);
    }

    /**
     * Sets the current contrast level.
     * 
     * @param value the contrast level to set
     * @return true if setting was successful, false otherwise.
     */
    public boolean setContrast(int value) {
        return setConfigurationIntValue(mConfigurationRemoteService,
                mSourceRemoteService, PictureOptions.TIL_CONTRAST, value);
    }

    /**
     * Gets the current saturation level.
     * 
     * @return the current saturation level for the active input source.
     */
    public int getSaturation() {
        return getConfigurationIntValue(mConfigurationRemoteService,
                mSourceRemoteService, PictureOptions.TIL_SATURATION);
    }

    /**
     * Sets the current saturation level.
     * 
     * @param value the saturation level to set.
     * @return true if setting was successful, false otherwise.
     */
    public boolean setSaturation(int value) {
        return setConfigurationIntValue(mConfigurationRemoteService,
                mSourceRemoteService, PictureOptions.TIL_SATURATION, value);
    }

    /**
     * Gets the current sharpness level.
     * 
     * @return the current sharpness level for the active input source.
     */
    public int getSharpness() {
        return getConfigurationIntValue(mConfigurationRemoteService,
                mSourceRemoteService, PictureOptions.TIL_SHARPNESS);
    }

    /**
     * Sets the current sharpness level.
     * 
     * @param value the sharpness level to set.
     * @return true if setting was successful, false otherwise.
     */
    public boolean setSharpness(int value) {
        return setConfigurationIntValue(mConfigurationRemoteService,
                mSourceRemoteService, PictureOptions.TIL_SHARPNESS, value);
    }

    /**
     * Gets the current hue level.
     * 
     * @return the current hue level for the active input source.
     */
    public int getHue() {
        return getConfigurationIntValue(mConfigurationRemoteService,
                mSourceRemoteService, PictureOptions.TIL_HUE);
    }

    /**
     * Sets the current hue level.
     * 
     * @param value the hue level to set.
     * @return true if setting was successful, false otherwise.
     */
    public boolean setHue(int value) {
        return setConfigurationIntValue(mConfigurationRemoteService,
                mSourceRemoteService, PictureOptions.TIL_HUE, value);
    }

    /**
     * Gets the custom backlight value.
     * 
     * @return the current custom backlight value.
     */
    public int getCustomBacklight() {
        return getConfigurationIntValue(mConfigurationRemoteService,
                mSourceRemoteService, PictureOptions.TIL_BACK_LIGHT_CUSTOM);
    }

    /**
     * Sets the custom backlight value
     * 
     * @param value the value to set
     * @return true if setting is successful, false otherwise.
     */
    public boolean setCustomBacklight(int value) {
        return setConfigurationIntValue(mConfigurationRemoteService,
                mSourceRemoteService, PictureOptions.TIL_BACK_LIGHT_CUSTOM, value);
    }

    /**
     * Gets the current backlight mode.
     * 
     * @return the current backlight mode.
     */
    public int getBacklightMode() {
        return getConfigurationIntValue(mConfigurationRemoteService,
                mSourceRemoteService, PictureOptions.TIL_BACK_LIGHT_MODE);
    }

    /**
     * Sets the current backlight mode.
     * 
     * @param mode the backlight mode to set.
     * @return true if setting was successful, false otherwise.
     */
    public boolean setBacklightMode(int mode) {
        return setConfigurationIntValue(mConfigurationRemoteService,
                mSourceRemoteService, PictureOptions.TIL_BACK_LIGHT_MODE, mode);
    }

    /**
     * Gets the current color temperature.
     * 
     * @return the current color temperature
     */
    public int getColorTemperature() {
        return getConfigurationIntValue(mConfigurationRemoteService,
                mSourceRemoteService, PictureOptions.TIL_COLOR_TEMPERATURE);
    }

    /**
     * Sets the color temperature
     * 
     * @param temperature the temperature mode to set.
     * @return true if setting is successful, false otherwise.
     */
    public boolean setColorTemperature(int temperature) {
        return setConfigurationIntValue(mConfigurationRemoteService,
                mSourceRemoteService, PictureOptions.TIL_COLOR_TEMPERATURE, temperature);
    }

    /**
     * Gets the current noise reduction mode.
     * 
     * @return the current noise reduction mode.
     */
    public int getNoiseReduction() {
        return getConfigurationIntValue(mConfigurationRemoteService,
                mSourceRemoteService, PictureOptions.TIL_NOISE_REDUCTION);
    }

    /**
     * Sets the noise reduction mode.
     * 
     * @param mode the noise reduction mode to set.
     * @return true if setting was successful, false otherwise.
     */
    public boolean setNoiseReduction(int mode) {
        return setConfigurationIntValue(mConfigurationRemoteService,
                mSourceRemoteService, PictureOptions.TIL_NOISE_REDUCTION, mode);
    }

    /**
     * Gets the current MWE mode.
     * 
     * @return the current MWE mode.
     */
    public int getMweMode() {
        return getConfigurationIntValue(mConfigurationRemoteService,
                mSourceRemoteService, PictureOptions.TIL_MWE_MODE);
    }

    /**
     * Sets the current MWE mode.
     * 
     * @param mode the MWE mode to set
     * @return true if setting is successful, false otherwise.
     */
    public boolean setMweMode(int mode) {
        return setConfigurationIntValue(mConfigurationRemoteService,
                mSourceRemoteService, PictureOptions.TIL_MWE_MODE, mode);
    }

    /**
     * Gets the current horizontal position.
     * 
     * @return the current horizontal position.
     */
    public int getHorizontalPosition() {
        // The geometry helpers go through the same configuration path as every other integer
        // option. They exist only as named wrappers.
        return getGeomConfiguration(PictureOptions.TIL_H_POSITION);
    }

    /**
     * Sets the current horizontal position.
     * 
     * @param pos the horizontal position to set.
     * @return true if setting was successful, false otherwise.
     */
    public boolean setHorizontalPosition(int pos) {
        return setGeomConfiguration(PictureOptions.TIL_H_POSITION, pos);
    }

    /**
     * Sets the vertical position.
     * 
     * @param pos the vertical position to set.
     * @return true if setting was successful, false otherwise.
     */
    public boolean setVerticalPosition(int pos) {
        return setGeomConfiguration(PictureOptions.TIL_V_POSITION, pos);
    }

    /**
     * Gets the current vertical position.
     * 
     * @return the current vertical position.
     */
    public int getVerticalPosition() {
        return getGeomConfiguration(PictureOptions.TIL_V_POSITION);
    }

    /**
     * Gets the current vga horizontal position.
     * 
     * @return the current vga horizontal position.
     */
    public int getVgaModeHorizontalPosition() {
        return getConfigurationIntValue(mConfigurationRemoteService,
                mSourceRemoteService, PictureOptions.TIL_VGA_H_POSITION);
    }

    /**
     * Sets the vga horizontal position.
     * 
     * @param pos the vga horizontal position to set.
     * @return true if setting was successful, false otherwise.
     */
    public boolean setVgaModeHorizontalPosition(int pos) {
        return setConfigurationIntValue(mConfigurationRemoteService,
                mSourceRemoteService, PictureOptions.TIL_VGA_H_POSITION,
                pos);
    }

    /**
     * Sets the current vga vertical position.
     * 
     * @param pos the vga vertical position to set.
     * @return true if setting was successful, false otherwise.
     */
    public boolean setVgaModeVerticalPosition(int pos) {
        return setConfigurationIntValue(mConfigurationRemoteService,
                mSourceRemoteService, PictureOptions.TIL_VGA_V_POSITION,
                pos);
    }

    /**
     * Gets the current vga vertical position.
     * 
     * @return the current vga vertical position.
     */
    public int getVgaModeVerticalPosition() {
        return getConfigurationIntValue(mConfigurationRemoteService,
                mSourceRemoteService, PictureOptions.TIL_VGA_V_POSITION);
    }

    /**
     * Gets the current horizontal size.
     * 
     * @return the current horizontal size.
     */
    public int getHorizontalSize() {
        return getGeomConfiguration(PictureOptions.TIL_H_SIZE);
    }

    /**
     * Sets the horizontal size.
     * 
     * @param size the horizontal size to set.
     * @return true if setting was successful, false otherwise.
     */
    public boolean setHorizontalSize(int size) {
        return setGeomConfiguration(PictureOptions.TIL_H_SIZE, size);
    }

    /**
     * Gets the current vertical size.
     * 
     * @return the current vertical size.
     */
    public int getVerticalSize() {
        return getGeomConfiguration(PictureOptions.TIL_V_SIZE);
    }

    /**
     * Sets the vertical size.
     * 
     * @param size the vertical size to set.
     * @return true if setting was successful, false otherwise.
     */
    public boolean setVerticalSize(int size) {
        return setGeomConfiguration(PictureOptions.TIL_V_SIZE, size);
    }

    /**
     * Gets the current PC mode clock.
     * 
     * @return the current PC mode clock.
     */
    public int getPCModeClock() {
        return getConfigurationIntValue(mConfigurationRemoteService,
                mSourceRemoteService, PictureOptions.TIL_CLOCK);
    }

    /**
     * Sets the PC mode clock.
     * 
     * @param clock the PC mode clock to set.
     * @return true if setting was successful, false otherwise.
     */
    public boolean setPCModeClock(int clock) {
        return setConfigurationIntValue(mConfigurationRemoteService,
                mSourceRemoteService, PictureOptions.TIL_CLOCK, clock);
    }

    /**
     * Gets the current PC mode phase.
     * 
     * @return the current PC mode phase.
     */
    public int getPCModePhase() {
        return getConfigurationIntValue(mConfigurationRemoteService,
                mSourceRemoteService, PictureOptions.TIL_PHASE);
    }

    /**
     * Sets the PC mode phase.
     * 
     * @param phase the PC mode phase to set.
     * @return true if setting was successful, false otherwise.
     */
    public boolean setPCModePhase(int phase) {
        return setConfigurationIntValue(mConfigurationRemoteService,
                mSourceRemoteService, PictureOptions.TIL_PHASE, phase);
    }

    /**
     * Sets the PC mode Auto Adjust.
     * 
     * @return true if setting was successful, false otherwise.
     */
    public boolean autoAdjustVga() {
        // An unbound picture service returns false without a remote call, so false means either
        // not bound or the service returned false.
        try {
            if (!checkServiceBound(mPictureRemoteService))
                return false;
            return mPictureRemoteService.autoAdjustVga();
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in autoAdjustVga():", e);
            return false;
        }
    }

    /**
     * Sets the image freeze on/off.
     * 
     * @param enable true if enabling image freeze, false to disable.
     * @return true if setting was successful, false otherwise.
     */
    public boolean setImageFreeze(boolean enable) {
        try {
            if (!checkServiceBound(mPictureRemoteService))
                return false;
            return mPictureRemoteService.setImageFreeze(enable);
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in setImageFreeze():", e);
            return false;
        }
    }

    /**
     * Returns whether is image freeze enabled.
     * 
     * @return true if image freeze is enabled, false otherwise.
     */
    public boolean isImageFreezeEnabled() {
        try {
            if (!checkServiceBound(mPictureRemoteService))
                return false;
            return mPictureRemoteService.isImageFreezeEnabled();
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in isImageFreezeEnabled():", e);
            return false;
        }
    }

    /**
     * Performs a screen shot.
     * 
     * @param sFileStorePath location to store the screen shot.
     * @param bAnimation whether capture animation while taking the screen shot.
     * @param bGraphic whether capture graphic while taking the screen shot.
     * @return true if getting screen shot was successful, false otherwise.
     */
    public boolean takeScreenShot(String sFileStorePath, boolean bAnimation,
            boolean bGraphic) {
        boolean result = false;
        // Checked before the binding check, so a null or empty path is rejected even while the
        // picture service is unbound.
        if ((null == sFileStorePath) || sFileStorePath.isEmpty()) {
            Log.e(TAG, "File Store Path can not be null or empty");
            return false;
        }
        try {
            // The completion status arrives separately through ServiceObserver, and only to
            // listeners added with addListener. The boolean returned here reflects only this call.
            if (checkServiceBound(mPictureRemoteService)) {
                result = mPictureRemoteService.takeScreenShot(sFileStorePath,
                        bAnimation, bGraphic);
            }
        } catch (RemoteException e) {
            if (DEBUG) {
                Log.e(TAG, "takeScreenShot failed! FileStorePath["
                        + sFileStorePath + "],Animation[:" + bAnimation
                        + "]Graphic[" + bGraphic + "]", e);
            }
            Log.e(TAG, "Remote Exception caught in takeScreenShot():", e);
        }

        // False covers an invalid path, an unbound service, a RemoteException, or a false reply
        // from the service.
        return result;
    }

    /**
     * Gets the current skin tone.
     * 
     * @return the current skin tone.
     */
    public int getSkinTone() {
        return getConfigurationIntValue(mConfigurationRemoteService,
                mSourceRemoteService, PictureOptions.TIL_SKIN_TONE);
    }

    /**
     * Sets the skin tone.
     * 
     * @param value the skin tone to set.
     * @return true if setting was successful, false otherwise.
     */
    public boolean setSkinTone(int value) {
        return setConfigurationIntValue(mConfigurationRemoteService,
                mSourceRemoteService, PictureOptions.TIL_SKIN_TONE, value);
    }

    /**
     * Sets the hdmi range.
     * 
     * @param range the hdmi range to set.
     * @return true if setting was successful, false otherwise.
     */
    public boolean setHdmiRange(int range) {
        return setConfigurationIntValue(mConfigurationRemoteService,
                mSourceRemoteService, PictureOptions.TIL_HDMI_RANGE, range);
    }

    /**
     * Gets the current hdmi range.
     * 
     * @return the current hdmi range.
     */
    public int getHdmiRange() {
        return getConfigurationIntValue(mConfigurationRemoteService,
                mSourceRemoteService, PictureOptions.TIL_HDMI_RANGE);
    }

    /**
     * Sets the hdmi mode.
     * 
     * @param mode the hdmi mode to set.
     * @return true if setting is successful, false otherwise.
     */
    public boolean setHdmiMode(int mode) {
        return setConfigurationIntValue(mConfigurationRemoteService,
                mSourceRemoteService, PictureOptions.TIL_HDMI_MODE, mode);
    }

    /**
     * Gets the current hdmi mode.
     * 
     * @return the current hdmi mode.
     */
    public int getHdmiMode() {
        return getConfigurationIntValue(mConfigurationRemoteService,
                mSourceRemoteService, PictureOptions.TIL_HDMI_MODE);
    }

    /**
     * Gets 3D detect tag of the active input source.
     * 
     * @return the 3D detect tag of the active input source.
     */
    public int autoDetect3DTag() {
        return getConfigurationIntValue(mConfigurationRemoteService,
                mSourceRemoteService, PictureOptions.TIL_3D_TAG_AUTO_DETECT);
    }

    /**
     * Enables / disables 3D image manual switch.
     * 
     * @param enable whether enable manual switch.
     * @return true if setting is successful, false otherwise.
     */
    public boolean set3DSwitch(boolean enable) {
        // Boolean options use separate helpers but the same id scheme. is3DSwitchEnabled reads
        // back this same id.
        return setConfigurationBooleanValue(mConfigurationRemoteService,
                mSourceRemoteService, PictureOptions.TIL_3D_MANUAL_SWITCH, enable);
    }

    /**
     * Returns whether is 3D switch enabled(manually).
     * @return true if 3D switch is enabled, false otherwise.
     */
    public boolean is3DSwitchEnabled() {
        return getConfigurationBooleanValue(mConfigurationRemoteService,
                mSourceRemoteService, PictureOptions.TIL_3D_MANUAL_SWITCH);
    }

    /**
     * Gets the current 3D mode.
     * @return the current 3D mode.
     * @see #set3DMode
     */
    public int get3DMode() {
        return getConfigurationIntValue(mConfigurationRemoteService,
                mSourceRemoteService, PictureOptions.TIL_3D_MODE);
    }

    /**
     * Sets 3D mode.
     * @param mode the 3D mode to set.
     * @return true if setting was successful, false otherwise.
     * @see #get3DMode
     */
    public boolean set3DMode(int mode) {
        return setConfigurationIntValue(mConfigurationRemoteService,
                mSourceRemoteService, PictureOptions.TIL_3D_MODE, mode);
    }

    /**
     * Gets the depth level.
     * @return the current 3D depth level.
     * @see #set3DDepth
     */
    public int get3DDepth() {
        return getConfigurationIntValue(mConfigurationRemoteService,
                mSourceRemoteService, PictureOptions.TIL_3D_DEPTH);
    }

    /**
     * Sets 3D depth level.
     * 
     * @param depth the depth level to set.
     * @return true if setting was successful, false otherwise.
     * @see #get3DDepth
     */
    public boolean set3DDepth(int depth) {
        return setConfigurationIntValue(mConfigurationRemoteService,
                mSourceRemoteService, PictureOptions.TIL_3D_DEPTH, depth);
    }

    /**
     * Gets the current 3D viewpoint.
     * @return the current 3D viewpoint.
     * @see #set3DViewPoint
     */
    public int get3DViewPoint() {
        return getConfigurationIntValue(mConfigurationRemoteService,
                mSourceRemoteService, PictureOptions.TIL_3D_VIEWPOINT);
    }

    /**
     * Sets 3D viewpoint.
     * 
     * @param viewPoint the 3d viewpoint to set.
     * @return true if setting was successful, false otherwise.
     * @see #get3DViewPoint
     */
    public boolean set3DViewPoint(int viewPoint) {
        return setConfigurationIntValue(mConfigurationRemoteService,
                mSourceRemoteService, PictureOptions.TIL_3D_VIEWPOINT, viewPoint);
    }

    /**
     * Enables / disables 3D image left / right swap.
     * @param enable true to enable left / right swap, false to disable.
     * @return true if setting was successful, false otherwise.
     */
    public boolean set3DLeftRightSwap(boolean enable) {
        return setConfigurationBooleanValue(mConfigurationRemoteService,
                mSourceRemoteService, PictureOptions.TIL_3D_LEFT_RIGHT_SWAP,
                enable);
    }

    /**
     * Returns whether is 3D left right swap enabled.
     * 
     * @return true if 3D left / right swap is enabled, false otherwise.
     */
    public boolean is3DLeftRightSwapEnabled() {
        return getConfigurationBooleanValue(mConfigurationRemoteService,
                mSourceRemoteService, PictureOptions.TIL_3D_LEFT_RIGHT_SWAP);
    }

    /**
     * Sets 3d2d mode
     * 
     * @param value 3d2d mode to set
     * @return true if setting was successful, false otherwise.
     */
    public boolean set3Dto2DMode(int value) {
        return setConfigurationIntValue(mConfigurationRemoteService,
                mSourceRemoteService, PictureOptions.TIL_3D_DISPLAY_2D, value);
    }

    /**
     * Gets the current 3d2d mode.
     * 
     * @return the current 3d2d mode.
     */
    public int get3Dto2DMode() {
        return getConfigurationIntValue(mConfigurationRemoteService,
                mSourceRemoteService, PictureOptions.TIL_3D_DISPLAY_2D);
    }

    /**
     * Sets video luma mode
     * 
     * @param value video luma mode to set
     * @return true if setting was successful, false otherwise.
     */
    public boolean setVideoLumaMode(int value) {
        return setConfigurationIntValue(mConfigurationRemoteService,
                mSourceRemoteService, PictureOptions.TIL_VID_LUMA_MODE, value);
    }

    /**
     * Gets whether 3D is displaying.
     * 
     * @return true if 3D is displaying, false otherwise.
     */
    public boolean is3dDisplaying() {
        // The 3D mode and detect tag are read before the binding check below, so these two reads
        // happen even if the source service is unbound.
        int current3dMode = getConfigurationIntValue(mConfigurationRemoteService,
                mSourceRemoteService, PictureOptions.TIL_3D_MODE);
        int autoDetectTag = getConfigurationIntValue(mConfigurationRemoteService,
                mSourceRemoteService, PictureOptions.TIL_3D_TAG_AUTO_DETECT);
        boolean is3dManualSwitchSupported = false;
        int videoHeight = 0;
        VideoInfo videoInfo = null;

        // If the source service is unbound, videoInfo stays null and the method returns false
        // below. It never assumes 3D without video info.
        try {
            if (checkServiceBound(mSourceRemoteService)) {
                is3dManualSwitchSupported = mSourceRemoteService.is3DManualSwitchSupported();
                videoInfo = mSourceRemoteService.getCurrentVideoInfo();
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in is3DDisplaying():", e);
            return false;
        }

        if (videoInfo == null) {
            Log.e(TAG, "Got null VideoInfo");
            return false;
        }

        videoHeight = videoInfo.getVideoHeight();
        if (DEBUG) {
            Log.d(TAG, "is3dDisplaying(): manual switch support is " + is3dManualSwitchSupported
                    + ", current 3d mode is " + current3dMode
                    + ", detect 3D tag is " + autoDetectTag
                    + ", video height is " + videoHeight);
        }

        // A height of 0 or less is read as no signal, and no signal is never reported as 3D.
        if (videoHeight <= 0) {
            // NO signal
            return false;
        }

        // Without manual switch support any signal is reported as 3D. With it, the mode decides:
        // below 0 or above 512 counts as 2D, 0 counts as 2D, and 1 (auto) is 3D only when the
        // detect tag lies strictly between 0 and 2048. For example, tags 0 and 2048 both give 2D.
        // Any other mode from 2 to 512 counts as 3D.
        if (!is3dManualSwitchSupported) {
            // no manual switch, treat signal as 3D
            return true;
        }

        // 3D manual switch supported, do detail check
        if (current3dMode < 0
                || current3dMode > 512) {
            // invalid mode, treat as 2D
            Log.w(TAG, "is3dDisplaying(): invalid 3D mode: " + current3dMode
                    + ", treate as 2D signal");
            return false;
        } else if (current3dMode == 0) {
            // user manually switch to 2D
            return false;
        } else if (current3dMode == 1) {
            // user manually switch to 3D AUTO, does detect tag tell 3D?
            if (autoDetectTag > 0
                    && autoDetectTag < 2048) {
                return true;
            } else {
                return false;
            }
        } else {
            // user manually switch to other 3D mode, treat all as 3D source
            return true;
        }
    }

    /**
     * Returns whether is 4K source displaying or not.
     * 
     * @return true if is 4k source, false otherwise.
     */
    public boolean isUhdMode(){
        // Unlike every other option, this one passes null instead of the source service to the
        // helper.
        return getConfigurationBooleanValue(mConfigurationRemoteService, null,
                PictureOptions.TIL_UHD_MODE);
    }

    /**
     * Relays picture-service screenshot status to every registered listener, in the order they
     * were added. It is a Binder stub, so calls arrive from the remote service.
     */
    private class ServiceObserver extends IPictureServiceObserver.Stub {

        @Override
        public void onCaptureScreenShotStatusChanged(int status) {
            Log.d(TAG, "#### onCaptureScreenShotStatusChanged status=" + status);
            // The same status value goes to each listener. With no listeners the status is only
            // logged.
            for (ICaptureScreenShotStatusListener listener : mCpatureScreenShotStatueListeners) {
                Log.d(TAG, "#### notify onCaptureScreenShotStatusChanged status=" + status);
                listener.onCaptureScreenShotStatusChanged(status);
            }
        }

    }

    /**
     * Thin wrapper so the position and size accessors share one path. The option id must be one of
     * the geometry ids used by its callers.
     */
    private boolean setGeomConfiguration(int configOption, int value) {
        return setConfigurationIntValue(mConfigurationRemoteService,
                mSourceRemoteService, configOption, value);
    }

    private int getGeomConfiguration(int configOption) {
        return getConfigurationIntValue(mConfigurationRemoteService,
                mSourceRemoteService, configOption);
    }

    /**
     * Maps the current source type and video format to an index from 0 to 17, or -1 when the
     * service is unbound, the remote call fails, video info is missing, or the combination is not
     * listed.
     */
    private int getIndexOfGeoConfigArray() {
        int indexOfArray = -1;
        // This default only shows up in the log. When the source service is unbound, videoInfo
        // stays null and the method returns -1 before the switch.
        int sourceId = InputSource.TIL_INPUT_SOURCE_TYPE_UNKNOWN;
        VideoInfo videoInfo = null;
        try {
            if (checkServiceBound(mSourceRemoteService)) {
                // keep only the source type, dropping the low byte
                sourceId = (mSourceRemoteService.getCurrentInputSource() & InputSource.TIL_INPUT_SOURCE_TYPE_MASK);
                // With the low byte cleared, for example 0x0203 & ~0xff = 0x0200 = 512, every
                // source of that type lands on the same case.
                videoInfo = mSourceRemoteService.getCurrentVideoInfo();
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught getting source/videoinfo:", e);
            return -1;
        }

        // Returning -1 here keeps the switch from ever running with a height of 0 taken from a
        // missing VideoInfo.
        if (videoInfo == null) {
            Log.e(TAG, "Coulnd't get the videoInfo for sourceId=" + sourceId);
            return -1;
        }

        int videoHeight = videoInfo.getVideoHeight();
        boolean isProgressive = videoInfo.isProgressive();

        Log.d(TAG, "Source:" + sourceId + ",VideoHeight:" + videoHeight
                + ",Progressive:" + isProgressive);

        // The DTV, component and HDMI sources each map heights 0, 480 or 576, 720 and 1080 to four
        // consecutive slots, and 1080 gets two indexes depending on progressive scan. Any other
        // height leaves the index at -1.
        switch (sourceId) {
            case InputSource.TIL_INPUT_SOURCE_TYPE_ATV:
                indexOfArray = 1;
                break;

            case InputSource.TIL_INPUT_SOURCE_TYPE_DTV:
                // This source also treats a height of 1088 as 1080. The other two height tables do
                // not.
                switch (videoHeight) {
                    case 0:
                        indexOfArray = 2;
                        break;
                    case 480:
                    case 576:
                        indexOfArray = 3;
                        break;
                    case 720:
                        indexOfArray = 4;
                        break;
                    case 1080:
                    case 1088:
                        indexOfArray = isProgressive ? 6 : 5;
                        break;
                }
                break;

            case InputSource.TIL_INPUT_SOURCE_TYPE_COMPONENT:
                switch (videoHeight) {
                    case 0:
                        indexOfArray = 7;
                        break;
                    case 480:
                    case 576:
                        indexOfArray = 8;
                        break;
                    case 720:
                        indexOfArray = 9;
                        break;
                    case 1080:
                        indexOfArray = isProgressive ? 11 : 10;
                        break;
                }
                break;

            // Both source types share index 0 whatever their video height.
            case InputSource.TIL_INPUT_SOURCE_TYPE_COMPOSITE:
            case InputSource.TIL_INPUT_SOURCE_TYPE_SVIDEO:
                indexOfArray = 0;
                break;

            case InputSource.TIL_INPUT_SOURCE_TYPE_HDMI:
                switch (videoHeight) {
                    case 0:
                        indexOfArray = 12;
                        break;
                    case 480:
                    case 576:
                        indexOfArray = 13;
                        break;
                    case 720:
                        indexOfArray = 14;
                        break;
                    case 1080:
                        indexOfArray = isProgressive ? 16 : 15;
                        break;
                }
                break;

            // Index 17 also matches the default sourceId, but that path is never reached because a
            // missing VideoInfo returns earlier.
            case InputSource.TIL_INPUT_SOURCE_TYPE_UNKNOWN:
                indexOfArray = 17;
                break;

            default:
                break;
        }

        return indexOfArray;
    }

    /**
     * Sets UHD image view mode.
     * 
     * @param enable Set to true to get UHD source image in a complete screen.
     * Set to false to get UHD source image in a 1/4 screen.
     * @return true if success to set, false if fails.
     */
    public boolean setUHDImageViewMode(boolean enable) {
        return setConfigurationBooleanValue(mConfigurationRemoteService,
                mSourceRemoteService, PictureOptions.TIL_UHD_IMAGE_VIEW_MODE, enable);
    }

    /**
     * Returns false both when the picture service is unbound and when the remote call throws.
     */
    public boolean setDemoMode(int mode) {
        boolean result = false;

        try {
            if (checkServiceBound(mPictureRemoteService)) {
                result = mPictureRemoteService.setDemoMode(mode);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "RemoteException caught in setDemoMode", e);
        }

        return result;
    }
    
    /**
     * -1 means unbound or a failed call, so it cannot be told apart from a mode the service might
     * itself report as -1.
     */
    public int getDemoMode() {
        int result = -1;
        
        try {
            if (checkServiceBound(mPictureRemoteService)) {
                result = mPictureRemoteService.getDemoMode();
            }
            
        } catch (RemoteException e) {
            Log.e(TAG, "RemoteExctption caught in getDemoMode", e);
        }
        
        return result;
    }

    /**
     * Adds a capture screen shot listener.
     * 
     * @param listener {@link com.fenmevik.tv.common.ICaptureScreenShotStatusListener} call back when capture screen shot status has changed
     */
    public void addListener(ICaptureScreenShotStatusListener listener) {
        // Null and duplicate listeners are ignored, with duplicates judged by equals(). Each
        // listener is therefore notified at most once per status change.
        if ((null != listener) && !mCpatureScreenShotStatueListeners.contains(listener)) {
            mCpatureScreenShotStatueListeners.add(listener);
        }
    }

    /**
     * Removes the capture screen shot listener that previous added
     * 
     * @param listener {@link com.fenmevik.tv.common.ICaptureScreenShotStatusListener} the capture screen shot status callback listener that need to be removed
     */
    public void removeListener(ICaptureScreenShotStatusListener listener) {
        // Removing a null listener, or one that was never added, does nothing.
        if ((null != listener) && mCpatureScreenShotStatueListeners.contains(listener)) {
            mCpatureScreenShotStatueListeners.remove(listener);
        }
    }
}
