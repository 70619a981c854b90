/*
 * Connects Java to a native TV services library through static JNI entry points, grouped by area:
 * analog and digital tuning and channel storage, EPG data, input sources and picture-in-picture,
 * audio, picture, configuration options, system and external control, and factory settings. The
 * library is loaded when the class is initialized, so the first use of any member triggers the
 * load. Every public entry point is static synchronized, so all of them share the class monitor
 * and at most one runs at a time across all threads. Callers register JNIEvent callback objects
 * and pass parameter objects to the native side, and each call returns an int status. The only
 * logic written in Java is a gate on registering the digital channel-select callback, which closes
 * for good once a designated caller registers.
 */
package com.fenmevik.tv.service.handlers;

import com.fenmevik.tv.atv.AtvChannelInfo;
import com.fenmevik.tv.atv.AtvScanParameters;
import com.fenmevik.tv.common.ChannelCountInfo;
import com.fenmevik.tv.common.ConfigValue;
import com.fenmevik.tv.common.JNIEvent;
import com.fenmevik.tv.common.VideoInfo;
import com.fenmevik.tv.dtv.DtvAudioInfo;
import com.fenmevik.tv.dtv.DtvChannelInfo;
import com.fenmevik.tv.dtv.DtvChannelsStats;
import com.fenmevik.tv.dtv.DtvScanParameters;
import com.fenmevik.tv.dtv.DtvSubtitleInfo;
import com.fenmevik.tv.dtv.EpgEventInfo;
import com.fenmevik.tv.dtv.FrequencyRange;
import com.fenmevik.tv.picture.ScreenShotInfo;

import java.util.List;

/**
 * Has no instance state; its only field is a static flag, so every caller works against the same
 * native session and the same lock.
 */
public class TvNative {
    //load JNI lib
    static {
        // Runs once, when the class is initialized; if the library cannot be found,
        // UnsatisfiedLinkError is thrown here and later uses of the class fail with
        // NoClassDefFoundError.
        System.loadLibrary("tvservicesframework_jni");
    }

    /*------------------------------------------------------
     |                   ATV related methods                |
     ------------------------------------------------------*/
    public static synchronized native int atv_startScan_native(AtvScanParameters scanParameters);

    /**
     * Takes the same class monitor as every other entry point, so it can only start after any call
     * in progress, including a scan start, has returned.
     */
    public static synchronized native int atv_cancelScan_native();

    /**
     * The next frequency goes straight to the native side with no range check in Java.
     */
    public static synchronized native int atv_manualScanContinue_native(int nextFrequency);

    public static synchronized native int atv_selectChannel_native(AtvChannelInfo channelInfo);

    /**
     * Takes five callbacks in the order start, progress, mts-detect, backup, finish; the digital
     * version further down takes four and has no backup callback.
     */
    public static synchronized native int atv_registerScanCallbacks_native(
            JNIEvent startCb, JNIEvent progressCb, JNIEvent mtsDetectCb, JNIEvent backupCb,
            JNIEvent finishCb);

    public static synchronized native int atv_fineTune_native(AtvChannelInfo channelInfo);

    public static synchronized native int atv_fineTuneSave_native(AtvChannelInfo channelInfo);

    public static synchronized native int atv_setCurrentChannel_native(AtvChannelInfo channelInfo);

    public static synchronized native int atv_registerChannelSelectCallback_native(
            JNIEvent channelSelectCb);

    /**
     * The ChannelCountInfo object is handed to the native side, while the int return value is the
     * call's status.
     */
    public static synchronized native int atv_getChannelCountWithIds_native(
            ChannelCountInfo channelCountInfo);

    /**
     * Create, update, delete and get all take the same AtvChannelInfo type; Java does no
     * validation before the call.
     */
    public static synchronized native int atv_createChannel_native(AtvChannelInfo channelInfo);

    public static synchronized native int atv_updateChannel_native(AtvChannelInfo channelInfo);

    public static synchronized native int atv_deleteChannel_native(AtvChannelInfo channelInfo);

    public static synchronized native int atv_getChannel_native(AtvChannelInfo channelInfo);

    /**
     * Takes no arguments, so it applies to the whole analog channel storage rather than to one
     * channel.
     */
    public static synchronized native int atv_cleanChannelStorage_native();

    /*------------------------------------------------------
     |                   DTV related methods                |
     ------------------------------------------------------*/
    public static synchronized native int dtv_startScan_native(DtvScanParameters scanParameters);

    public static synchronized native int dtv_cancelScan_native();

    public static synchronized native int dtv_getChannelStats_native(
            DtvChannelsStats dtvChannelsStats);

    /**
     * The country is passed as a String together with the FrequencyRange object, with no null or
     * format check in Java.
     */
    public static synchronized native int dtv_getFrequencyRange_native(String country,
            FrequencyRange frequencyRange);

    public static synchronized native int dtv_getCurrentAudioInfo_native(
            DtvAudioInfo currentAudioInfo);

    public static synchronized native int dtv_getCurrentSubtitleInfo_native(
            DtvSubtitleInfo currentSubtitleInfo);

    /**
     * The subtitle language is chosen by an int mode; the accepted values are defined only on the
     * native side.
     */
    public static synchronized native int dtv_setCurrentSubtitleLang_native(int mode);

    public static synchronized native int dtv_getCurrentAudioStreamType_native(
            ConfigValue typeGet);

    public static synchronized native int dtv_getCurrentVideoStreamType_native(
            ConfigValue typeGet);

    public static synchronized native int dtv_getCurrentAudioPath_native(ConfigValue pathGet);

    public static synchronized native int dtv_setCurrentAudioPath_native(int path);

    public static synchronized native int dtv_setDtvAudioLangByIndex_native(int langMode);

    public static synchronized native int dtv_selectChannel_native(DtvChannelInfo channelInfo);

    public static synchronized native int dtv_getDtvCurrentTime_native(Long timeMillis);

    /**
     * Lock and unlock take the same tuner index, and nothing in Java records which tuners are
     * locked, so pairing the two calls is left to the caller.
     */
    public static synchronized native int dtv_lockDigitalTuner_native(int tunerIndex);

    public static synchronized native int dtv_unlockDigitalTuner_native(int tunerIndex);

    public static synchronized native int dtv_setCurrentChannel_native(
            DtvChannelInfo channelInfo);

    public static synchronized native int dtv_setDtvStandardType_native(int standardType);

    public static synchronized native int dtv_getDtvStandardType_native(ConfigValue standardType);

    public static synchronized native int dtv_getChannelCountWithIds_native(
            ChannelCountInfo channelCountInfo);

    public static synchronized native int dtv_createChannel_native(DtvChannelInfo channelInfo);

    public static synchronized native int dtv_updateChannel_native(DtvChannelInfo channelInfo);

    public static synchronized native int dtv_deleteChannel_native(DtvChannelInfo channelInfo);

    public static synchronized native int dtv_getChannel_native(DtvChannelInfo channelInfo);

    public static synchronized native int dtv_cleanChannelStorage_native();

    /**
     * Unlike the analog registration, this one takes four callbacks: start, progress, mts-detect
     * and finish.
     */
    public static synchronized native int dtv_registerScanCallbacks_native(
                                                      JNIEvent startCb, JNIEvent progressCb,
                                                      JNIEvent mtsDetectCb, JNIEvent finishCb);


    public static synchronized native int dtv_setPFEpgChannel_native(DtvChannelInfo channelInfo);

    /**
     * Takes a list of channels and a duration as a long; the parameter name is kept as declared.
     */
    public static synchronized native int dtv_setEpgActiveWindow_native(
                                                    List<DtvChannelInfo> channelInfos,
                                                    long windownDuration);


    /**
     * Takes a channel, a start time, a count and a list of EpgEventInfo in one call; Java does not
     * check the count or the list.
     */
    public static synchronized native int dtv_getEventInfo_native(DtvChannelInfo channelInfo,
                                                    long startTime, int count,
                                                    List<EpgEventInfo> eventInfos);


    public static synchronized native int dtv_getPFEvents_native(DtvChannelInfo channelInfo,
                                                    List<EpgEventInfo> pfEvents);


    public static synchronized native int dtv_registerEventInfoUpdateCallbacks_native(
                                                    JNIEvent eventInfoUpdateCb);


    /**
     * Takes a demod index and an int array; the array length is not checked here.
     */
    public static synchronized native int dtv_setDvbcExchangeData_native(int demodIndex,
                                                                          int[] dvbcExchangeData);

    /**
     * Gate for channel-select callback registration. It starts true and is read and written only
     * inside the synchronized wrapper below, so the class monitor guards it. No member of this
     * class sets it back to true, so once it is false every later registration is refused.
     */
    private static boolean sAllowChannelSelectCallbackRegistrations = true;

    /**
     * Registers Dtv channel select callbacks in the native layer.
     *
     * @param channelSelectCb The dtv channel select callbacks to register in the
     *            native layer
     * @param isDtvManagerServiceHandlerCalling When 'true', this registration
     *            is performed and no further registrations are allowed
     *            afterwards. When 'false', registrations remain allowed.
     * @return The result of the native registration, or -1 if registrations
     *         are no longer allowed.
     *
     * @see #dtv_registerChannelSelectCallback_native(JNIEvent)
     */
    public static synchronized int dtv_registerChannelSelectCallback(JNIEvent channelSelectCb,
            boolean isDtvManagerServiceHandlerCalling) {

        // Example: a call with false leaves the flag true and registers, and so does any number of
        // further such calls; the first call with true registers but closes the gate, and any call
        // after that returns -1.
        if (sAllowChannelSelectCallbackRegistrations) {
            // The flag is updated before the native call, so the gate closes after a true call
            // even if that native registration reports failure.
            sAllowChannelSelectCallbackRegistrations = !isDtvManagerServiceHandlerCalling;
            return dtv_registerChannelSelectCallback_native(channelSelectCb);
        }
        // Refused calls never reach the native layer.
        return -1;
    }

    /**
     * Private and not itself synchronized; within this class it is reached only through the
     * wrapper above, which already holds the class monitor.
     */
    private static native int dtv_registerChannelSelectCallback_native(JNIEvent channelSelectCb);

    /**
     * Unlike channel-select registration, this standard-select registration has no gate and can be
     * repeated freely.
     */
    public static synchronized native int dtv_registerDtvStandardSelectCallback_native(
                                                     JNIEvent standardSelectCb);

    /*------------------------------------------------------
     |                  source related methods              |
     ------------------------------------------------------*/
    public static synchronized native int source_setCurrentInputSource_native(
                                                    int sourceId);

    /**
     * Status, level and quality lookups all take a source id and a ConfigValue object.
     */
    public static synchronized native int source_getInputSourceStatus_native(int sourceId,
                                                    ConfigValue status);

    public static synchronized native int source_getSignalLevel_native(int sourceId,
                                                    ConfigValue level);

    public static synchronized native int source_getSignalQuality_native
                                                (int sourceId, ConfigValue quality);

    public static synchronized native int source_getCurrentVideoInfo_native
                                                (VideoInfo videoInfo);

    /**
     * Registers callbacks as an array of JNIEvent objects in a single call, rather than as
     * separate parameters.
     */
    public static synchronized native int source_setCallback_native
                                                (JNIEvent[] callbackCb);

    /**
     * The getter takes Integer objects, while the setter below takes primitive ints in the same
     * left, top, width, height order.
     */
    public static synchronized native int source_getScreenOutputRect_native
                                                (Integer left, Integer top, Integer width,
                                                        Integer height);

    public static synchronized native int source_setScreenOutputRect_native
                                            (int left, int top, int width, int height);

    public static synchronized native int source_stopOutput_native();

    public static synchronized native int source_setOutputFullscreen_native();

    public static synchronized native int source_getConectedSources_native
                                                (ConfigValue status);

    /**
     * The setter takes a primitive boolean, while the matching query below takes a Boolean object.
     */
    public static synchronized native int source_setPipStatus_native(boolean status);

    public static synchronized native int source_isPipEnabled_native(Boolean status);

    public static synchronized native int source_setPipSource_native(int sourceId);

    public static synchronized native int source_getPipSource_native
                                                (Integer source);

    public static synchronized native int source_setPipScreenOutputRect_native
                                            (int left, int top, int width, int height);

    public static synchronized native int source_getPipScreenOutputRect_native
                                                (Integer left, Integer top, Integer width,
                                                        Integer height);

    public static synchronized native int source_getPipSourceStatus_native(Integer status);

    /**
     * Takes a separate VideoInfo object from the main-window query, so the main and
     * picture-in-picture info are filled through different objects.
     */
    public static synchronized native int source_getPipVideoInfo_native(VideoInfo pipVideoInfo);

    /*------------------------------------------------------
     |                  audio related methods               |
     ------------------------------------------------------*/
    public static synchronized native int audio_getMuteFlag_native(Boolean muteFlag);

    /**
     * Mute is set with a primitive boolean; the query above takes a Boolean object.
     */
    public static synchronized native int audio_setMuteFlag_native(boolean muteFlag);

    public static synchronized native int audio_getCurrentStreamType_native(
            ConfigValue streamType);

    public static synchronized native int audio_isPipAudioOutputEnabled_native(
            Boolean isPipAudioOutputEnabled);

    /**
     * Pairs with the query above it, which takes a Boolean object.
     */
    public static synchronized native int audio_setPipAudioOutput_native(
            boolean isPipAudioOutputEnabled);

    /*------------------------------------------------------
     |                 picture related methods              |
     ------------------------------------------------------*/
    public static synchronized native int picture_autoAdjustVga_native();

    public static synchronized native int picture_setImageFreeze_native
                                             (boolean imageFreeze);

    public static synchronized native int picture_isImageFreezeEnabled_native
                                             (ConfigValue imageFreezeGet);

    /**
     * Takes a file path, a ScreenShotInfo and a callback object together in one call.
     */
    public static synchronized native int picture_takeScreenShot_native
                                    (String path, ScreenShotInfo screenShotInfo
                                     ,JNIEvent callbackobj);

    /**
     * Set, get and normalize share the signature (type, param1, ConfigValue); what type and param1
     * select is decided on the native side, and Java does not check them.
     */
    public static synchronized native int config_setOption_native
                                             (int type, int param1, ConfigValue configValue);

    public static synchronized native int config_getOption_native
                                             (int type, int param1, ConfigValue configValue);

    public static synchronized native int config_normalizeOption_native
                                             (int type, int param1, ConfigValue configValue);


    /*------------------------------------------------------
     |                  system related methods              |
     ------------------------------------------------------*/
    public static synchronized native int system_setScreenShutdownState_native
                                (boolean state, boolean active, int type);

    /**
     * Passes an object name and a String array of arguments as they are, with no checks in Java.
     */
    public static synchronized native int system_oemCommandInterface_native
                                             (String object, String[] args);

    public static synchronized native int system_setVideoMuteBlue_native
                                             (boolean muteBlue);

    public static synchronized native int system_updateFrc_native();

    public static synchronized native int system_updateBacklightDriver_native();

    /**
     * Takes a file path, a device type and one extra String argument.
     */
    public static synchronized native int system_upgradePeripheralDevice_native
                                (String filePath, int type, String args1);

    public static synchronized native int system_getPeripheralDeviceVersion_native
                                             (int type, ConfigValue args);

    /**
     * Init, write and turn-off for external control are separate calls, and Java keeps no state
     * showing which of them has run.
     */
    public static synchronized native int system_initExternalCommandControl_native();

    /**
     * The size is passed separately from data and is not compared with data.length here.
     */
    public static synchronized native int system_writeToExternalControl_native
                                (int type, byte[] data, int size);

    public static synchronized native int system_turnOffExternalControl_native();

    public static synchronized native int system_getExternalControlStatus_native(
            ConfigValue statusGet);

    /**
     * Registers a single read callback for external control.
     */
    public static synchronized native int system_registerReadExternelControlCallbacks_native(
                                                          JNIEvent readCb);


    /*------------------------------------------------------
     |                factory related methods               |
     ------------------------------------------------------*/

    public static synchronized native int factory_setBlueMute_native
                                             (int color, boolean blueMute);

    /**
     * Takes a type and a boolean, passed through unchanged.
     */
    public static synchronized native int factory_showSnowAsNoSignal_native
                                (int type, boolean showNoSignal);

    /**
     * The coefficients are passed as an int array whose length is not checked in Java.
     */
    public static synchronized native int factory_autoAdc_native(int[] coeffs);

    public static synchronized native int factory_resetConfig_native(int type);

    /**
     * Read and write share the signature (type, offset, length, ConfigValue); offset and length
     * are not checked against any bound in Java.
     */
    public static synchronized native int factory_readDatafromEEprom_native(int type,
            int offset, int length, ConfigValue data);

    public static synchronized native int factory_writeDatatoEEprom_native(int type,
            int offset, int length, ConfigValue data);

    public static synchronized native int factory_setLvdsData_native(int type, int val);

    /**
     * The getter takes an Integer object, while the setter above takes a primitive int.
     */
    public static synchronized native int factory_getLvdsData_native(int type,
            Integer value);

    public static synchronized native int factory_setDdrData_native(int type, int val);

    public static synchronized native int factory_getDdrData_native(int type,
            Integer value);

    /**
     * Setting passes per-channel gain as an int array, while the getter below uses a ConfigValue.
     */
    public static synchronized native int factory_setAmpGain_native(int type,
            int channelIndex, int[] channelGainInfo);

    public static synchronized native int factory_getAmpGain_native(int type,
            int channelIndex, ConfigValue gainInfo);

    /**
     * The command goes in as a String, and a StringBuffer, which unlike String can be changed
     * after creation, is passed alongside it.
     */
    public static synchronized native int ci_command_native(String s, StringBuffer value);

    /**
     * Registers one callback object for the ci area.
     */
    public static synchronized native int ci_setCallback_native(JNIEvent ciCallbackObj);

    public static synchronized native int picture_setDemoMode_native(int mode);

    /**
     * The setter above takes a primitive int mode, while this getter takes a ConfigValue.
     */
    public static synchronized native int picture_getDemoMode_native(ConfigValue mode);

    /**
     * A single general handler registration, separate from the area-specific callback
     * registrations above, with no gate like the one on channel-select registration.
     */
    public static synchronized native int setCallback_native(JNIEvent handler);
}
