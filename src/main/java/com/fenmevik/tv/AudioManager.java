/*
 * Gives client code getters and setters for TV audio settings. The work is spread over three bound
 * remote services. The constructor starts asynchronous bindings to the configuration, audio and
 * source services and stores each proxy when its connection callback fires. Most settings are read
 * and written through inherited configuration helpers that receive the configuration and source
 * proxies plus an AudioOptions key. A few calls (mute, recording, PIP audio, mic device, stream
 * type) go straight to the audio service and fall back to a fixed default when it is unbound or
 * the call fails. disconnect unregisters the configuration observer before the base class tears
 * down.
 */
package com.fenmevik.tv;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.fenmevik.tv.common.EnumConstants.AudioOptions;
import com.fenmevik.tv.internal.BaseManager;
import com.fenmevik.tv.service.IAudioRemoteService;
import com.fenmevik.tv.service.IConfigurationRemoteService;
import com.fenmevik.tv.service.IConfigurationServiceObserver;
import com.fenmevik.tv.service.ISourceRemoteService;

public class AudioManager extends BaseManager {

	private static final String TAG = AudioManager.class.getSimpleName();
	/**
	 * Not final, so debug logging can be switched on at runtime. Each debug log line in this class
	 * is gated on it; error logs are not.
	 */
	private static boolean DEBUG = false;

	/**
	 * Each proxy is null until its onServiceConnected runs, and is set back to null in
	 * onServiceDisconnected. Callers may therefore see any mix of bound and unbound services.
	 */
	private ISourceRemoteService mSourceRemoteService;
	private IConfigurationRemoteService mConfigurationRemoteService;
	private IAudioRemoteService mAudioRemoteService;
	/**
	 * Kept in a field so that disconnect can unregister the same instance that was registered on
	 * connection.
	 */
	private IConfigurationServiceObserver mConfigurationServiceObserver;
	
	/**
	 * Binding is asynchronous, so every proxy field is normally still null when the constructor
	 * returns. A failed createServiceBinding is only logged and leaves that proxy null, so its
	 * accessors keep returning their defaults.
	 */
	AudioManager(Context context) {
		super(context);

		ServiceConnection sc = new ServiceConnection() {

           public void onServiceConnected(ComponentName className, IBinder service) {
				
        	   // For a null binder, AIDL's asInterface returns null, which is why the registration
        	   // below is guarded.
        	   mConfigurationRemoteService = IConfigurationRemoteService.Stub.asInterface(service);
				if (DEBUG) Log.d(TAG, "onServiceConnected... remote service: " + mConfigurationRemoteService);

				// A fresh observer is created on every connect, and it is registered before
				// onServiceBound runs. If registration throws a RemoteException, the error is
				// logged and onServiceBound is still called.
				mConfigurationServiceObserver = new ConfigurationServiceObserver();
				try {
					if (null != mConfigurationRemoteService) {
						mConfigurationRemoteService.registerObserver(mConfigurationServiceObserver);
						if (DEBUG) Log.d(TAG, "RegisterObserver Finished.....");
					}
				} 
				catch (RemoteException e) {
					Log.e(TAG, "registerObserver failed!:", e);
				}
           		onServiceBound();
           }

           public void onServiceDisconnected(ComponentName className) {
        	   // onServiceUnbound runs while the proxy field still holds the old reference; only
        	   // afterwards is the field cleared.
        	   onServiceUnbound();
        	   mConfigurationRemoteService = null;
				if (DEBUG) Log.d(TAG, "onServiceDisconnected... remote service: " + mConfigurationRemoteService);
        	   
           }
        };        
        // All three services live in the same package and differ only in class name. Each binding
        // gets its own ServiceConnection instance.
        if (!createServiceBinding(sc, "com.fenmevik.tv.service", "com.fenmevik.tv.service.ConfigurationService")) {
			Log.e(TAG, "ConfigurationService binding FAILED.");
        }

        // The local variable is reused, but the previous connection object has already been handed
        // to createServiceBinding, so replacing it here does not affect that binding.
        sc = new ServiceConnection() {
	        public void onServiceConnected(ComponentName className, IBinder service) {
	    	    mAudioRemoteService = IAudioRemoteService.Stub.asInterface(service);
	    	    if (DEBUG) Log.d(TAG, "onServiceConnected... remote service: " + mAudioRemoteService);
	    	    onServiceBound();
	        }
	
	        public void onServiceDisconnected(ComponentName className) {
	        	onServiceUnbound();
	        	mAudioRemoteService = null;
	    	    if (DEBUG) Log.d(TAG, "onServiceDisconnected... remote service: " + mAudioRemoteService);
	        }
        };        
        if (!createServiceBinding(sc, "com.fenmevik.tv.service", "com.fenmevik.tv.service.AudioService")) {
			Log.e(TAG, "AudioService binding FAILED.");
        }

        sc = new ServiceConnection() {
	        public void onServiceConnected(ComponentName className, IBinder service) {
	    	    mSourceRemoteService = ISourceRemoteService.Stub.asInterface(service);
	    	    if (DEBUG) Log.d(TAG, "onServiceConnected... remote service: " + mSourceRemoteService);
	    	    onServiceBound();
	        }
	
	        public void onServiceDisconnected(ComponentName className) {
	        	onServiceUnbound();
	        	mSourceRemoteService = null;
	    	    if (DEBUG) Log.d(TAG, "onServiceDisconnected... remote service: " + mSourceRemoteService);
	        }
        };        
        if (!createServiceBinding(sc, "com.fenmevik.tv.service", "com.fenmevik.tv.service.SourceService")) {
			Log.e(TAG, "SourceService binding FAILED.");
        }
	}

	/**
	 * The observer is unregistered first, while the configuration proxy is still held, and then
	 * the base class disconnects. If the configuration service never connected, unregistering is
	 * skipped. A RemoteException is logged, and super.disconnect still runs.
	 */
	public void disconnect() {
    	if (null != mConfigurationRemoteService) {
 			try {
     			mConfigurationRemoteService.unregisterObserver(mConfigurationServiceObserver);
 			} 
 			catch (RemoteException e) {
 				Log.e(TAG, "unregisterObserver failed!:", e);
			}
    	}
    	
    	super.disconnect();
    }

	@Override
	protected boolean checkAllServicesBound() {
		boolean isConfigServiceBound = false;
        try {
        	isConfigServiceBound = checkServiceBound(mConfigurationRemoteService);
        }
	    catch (RemoteException e) {
	    	Log.e(TAG, "Exception occured checking ConfigurationRemoteService binding", e);
	    }
	    
		return (isConfigServiceBound && (null != mAudioRemoteService) && (null != mSourceRemoteService));
	}

	/**
	 * Every config-backed getter and setter below has this form: the configuration proxy, the
	 * source proxy and one AudioOptions key are passed to an inherited helper. The helper supplies
	 * the return value, including what happens when a service is unbound. Each getter and its
	 * setter use the same key.
	 */
	public int getSoundMode() {
		return getConfigurationIntValue(mConfigurationRemoteService, mSourceRemoteService,
				AudioOptions.TIL_AUDIO_MODE);
	}

	/**
	 * Any mode value is passed on unchecked; the boolean returned is whatever
	 * setConfigurationIntValue reports.
	 */
	public boolean setSoundMode(int mode) {
    	return setConfigurationIntValue(mConfigurationRemoteService, mSourceRemoteService,
    			AudioOptions.TIL_AUDIO_MODE, mode); 
	}

	public int getVolume() {
    	return getConfigurationIntValue(mConfigurationRemoteService, mSourceRemoteService,
    			AudioOptions.TIL_VOLUME);
	}

	public boolean setVolume(int volume) {
    	return setConfigurationIntValue(mConfigurationRemoteService, mSourceRemoteService,
    			AudioOptions.TIL_VOLUME, volume); 
	}

	/**
	 * Goes straight to the audio service rather than through configuration. An unbound service or
	 * a RemoteException both give false, which callers cannot tell apart from "not muted".
	 */
	public boolean getMuteFlag() {

        try {
	        if (!checkServiceBound(mAudioRemoteService)) return false;
	        return mAudioRemoteService.getMuteFlag();	        
        }
        catch (RemoteException e) {
        	Log.e(TAG, "Remote Exception caught in getMuteFlag():", e);
        }

        return false;
	}

	/**
	 * Returns the service's own result when bound. It is false both when unbound and when the
	 * remote call throws.
	 */
	public boolean setMuteFlag(boolean muteFlag) {
        try {
        	if (!checkServiceBound(mAudioRemoteService)) return false;
        	return mAudioRemoteService.setMuteFlag(muteFlag);        	
        }
	    catch (RemoteException e) {
        	Log.e(TAG, "Remote Exception caught in setMuteFlag():", e);
	    }
        
        return false;
	}

	/**
	 * Bass level uses TIL_BASS. It is separate from the bass mode (TIL_BASS_MODE) and bass volume
	 * (TIL_BASS_VOLUME) pairs below.
	 */
	public int getBass() {
		return getConfigurationIntValue(mConfigurationRemoteService, mSourceRemoteService,
				AudioOptions.TIL_BASS);
	}

	public boolean setBass(int bassValue) {
    	return setConfigurationIntValue(mConfigurationRemoteService, mSourceRemoteService,
    			AudioOptions.TIL_BASS, bassValue);		
	}

	public int getTreble() {
		return getConfigurationIntValue(mConfigurationRemoteService, mSourceRemoteService,
				AudioOptions.TIL_TREBLE);
	}

	public boolean setTreble(int trebleValue) {
    	return setConfigurationIntValue(mConfigurationRemoteService, mSourceRemoteService,
    			AudioOptions.TIL_TREBLE, trebleValue);		
	}

	/**
	 * On/off options use the boolean configuration helpers instead of the int ones, with the same
	 * proxy and key pattern.
	 */
	public boolean isAutoVolumeEnabled() {
    	return getConfigurationBooleanValue(mConfigurationRemoteService, mSourceRemoteService,
    			AudioOptions.TIL_AUTO_VOLUME);
	}	
	
	public boolean setAutoVolume(boolean enable) {
    	return setConfigurationBooleanValue(mConfigurationRemoteService, mSourceRemoteService, 
    			AudioOptions.TIL_AUTO_VOLUME, enable);
	}

	public int getBassMode() {
    	return getConfigurationIntValue(mConfigurationRemoteService, mSourceRemoteService,
    			AudioOptions.TIL_BASS_MODE);
	}	
	
	public boolean setBassMode(int mode) {
    	return setConfigurationIntValue(mConfigurationRemoteService, mSourceRemoteService, 
    			AudioOptions.TIL_BASS_MODE, mode);
	}

	public int getBassVolume() {
    	return getConfigurationIntValue(mConfigurationRemoteService, mSourceRemoteService,
    			AudioOptions.TIL_BASS_VOLUME);
	}	
	
	public boolean setBassVolume(int volume) {
    	return setConfigurationIntValue(mConfigurationRemoteService, mSourceRemoteService, 
    			AudioOptions.TIL_BASS_VOLUME, volume);
	}

	public boolean isSeparateHearEnabled() {
    	return getConfigurationBooleanValue(mConfigurationRemoteService, mSourceRemoteService,
    			AudioOptions.TIL_SEPARATE_HEAR);
	}	
	
	public boolean setSeparateHear(boolean enable) {
    	return setConfigurationBooleanValue(mConfigurationRemoteService, mSourceRemoteService, 
    			AudioOptions.TIL_SEPARATE_HEAR, enable);
	}

	public boolean isDialogClarityEnabled() {
    	return getConfigurationBooleanValue(mConfigurationRemoteService, mSourceRemoteService,
    			AudioOptions.TIL_DIALOG_CLARITY);
	}	
	
	public boolean setDialogClarity(boolean enable) {
    	return setConfigurationBooleanValue(mConfigurationRemoteService, mSourceRemoteService, 
    			AudioOptions.TIL_DIALOG_CLARITY, enable);
	}

	public boolean isTruBassEnabled() {
    	return getConfigurationBooleanValue(mConfigurationRemoteService, mSourceRemoteService,
    			AudioOptions.TIL_TRUE_BASS);
	}	
	
	public boolean setTruBass(boolean enable) {
    	return setConfigurationBooleanValue(mConfigurationRemoteService, mSourceRemoteService, 
    			AudioOptions.TIL_TRUE_BASS, enable);
	}

	public int getBalance() {
		return getConfigurationIntValue(mConfigurationRemoteService, mSourceRemoteService,
				AudioOptions.TIL_BALANCE); 
	}

	public boolean setBalance(int balanceValue) {
    	return setConfigurationIntValue(mConfigurationRemoteService, mSourceRemoteService, 
    			AudioOptions.TIL_BALANCE, balanceValue);
	}

	/**
	 * The surround-mode pair reads and writes the TIL_SRS key.
	 */
	public boolean isSurroundModeEnabled() {
    	return getConfigurationBooleanValue(mConfigurationRemoteService, mSourceRemoteService,
    			AudioOptions.TIL_SRS);
	}	
	
	public boolean setSurroundMode(boolean enable) {
    	return setConfigurationBooleanValue(mConfigurationRemoteService, mSourceRemoteService, 
    			AudioOptions.TIL_SRS, enable);
	}

	public int getSpdifOutMode() {
    	return getConfigurationIntValue(mConfigurationRemoteService, mSourceRemoteService,
    			AudioOptions.TIL_SPDIF_MODE);
	}	
	
	public boolean setSpdifOutMode(int mode) {
    	return setConfigurationIntValue(mConfigurationRemoteService, mSourceRemoteService, 
    			AudioOptions.TIL_SPDIF_MODE, mode);
	}

	/**
	 * Uses the int-array helpers. The caller's array is passed to setConfigurationIntArrayValue
	 * unchanged, with no length check.
	 */
	public int[] getEqualizerValue() {
		return getConfigurationIntArrayValue(mConfigurationRemoteService, mSourceRemoteService,
					AudioOptions.TIL_EQ);
	}

	public boolean setEqualizerValue(int[] equalizervalue) {
    	return setConfigurationIntArrayValue(mConfigurationRemoteService, mSourceRemoteService,
    			AudioOptions.TIL_EQ, equalizervalue);		
	}

	/**
	 * For this pair the setter comes before the getter; both use TIL_SPEAKER_MODE.
	 */
	public boolean setSpeakerMode(int speaker) {   
    	return setConfigurationIntValue(mConfigurationRemoteService, mSourceRemoteService,
    			AudioOptions.TIL_SPEAKER_MODE, speaker);
	}   

	public int getSpeakerMode() {   
		return getConfigurationIntValue(mConfigurationRemoteService, mSourceRemoteService,
				AudioOptions.TIL_SPEAKER_MODE);
	} 
	      
	public int getSoundField() {  
		return getConfigurationIntValue(mConfigurationRemoteService, mSourceRemoteService,
				AudioOptions.TIL_SOUND_FIELD);
	}       

	public boolean setSoundField(int soundField) {     
    	return setConfigurationIntValue(mConfigurationRemoteService, mSourceRemoteService,
    			AudioOptions.TIL_SOUND_FIELD, soundField);		
	}        
    
	/**
	 * The enable and query calls share the TIL_MAGIC key.
	 */
	public boolean setMagicAudioVideoSystem(boolean enable) {     
    	return setConfigurationBooleanValue(mConfigurationRemoteService, mSourceRemoteService,
    			AudioOptions.TIL_MAGIC, enable);		
	}
    	     
	public boolean isMagicAudioVideoSystemEnabled() {     
    	return getConfigurationBooleanValue(mConfigurationRemoteService, mSourceRemoteService,
    			AudioOptions.TIL_MAGIC);		
	}
         
	public int getAudioSyncDelay() {    
		return getConfigurationIntValue(mConfigurationRemoteService, mSourceRemoteService,
				AudioOptions.TIL_SYNC_DELAY);
	}       

	public boolean setAudioSyncDelay(int syncDelay) {
    	return setConfigurationIntValue(mConfigurationRemoteService, mSourceRemoteService,
    			AudioOptions.TIL_SYNC_DELAY, syncDelay);		
	}        

	public int getEarPhoneVolume() {    
		return getConfigurationIntValue(mConfigurationRemoteService, mSourceRemoteService,
				AudioOptions.TIL_EAR_VOLUME);
	}        

	public boolean setEarPhoneVolume(int SetValue) {    
    	return setConfigurationIntValue(mConfigurationRemoteService, mSourceRemoteService,
    			AudioOptions.TIL_EAR_VOLUME, SetValue);		
	}        

	/**
	 * Audio-service call. It reports false when unbound or on a remote failure, the same value as
	 * "not recording".
	 */
	public boolean getIsRecording() {

        try {
        	if (!checkServiceBound(mAudioRemoteService)) return false;
            return mAudioRemoteService.getIsRecording();
        }
        catch (RemoteException e) {
        	Log.e(TAG, "Remote Exception caught in getIsRecording():", e);
        }

        return false;
	}

	/**
	 * PIP audio output goes through the audio service, unlike the config-backed options, so it
	 * depends on mAudioRemoteService rather than the configuration service.
	 */
	public boolean isPipAudioOutputEnabled() {
        try {
        	if (!checkServiceBound(mAudioRemoteService)) return false;
            return mAudioRemoteService.isPipAudioOutputEnabled();
        }
        catch (RemoteException e) {
        	Log.e(TAG, "Remote Exception caught in isPipAudioOutputEnabled():", e);
        }

        return false;
	}

	/**
	 * false means the service is unbound, the call threw, or the service itself returned false.
	 */
	public boolean setPipAudioOutput(boolean enable) {
        try {
        	if (!checkServiceBound(mAudioRemoteService)) return false;
            return mAudioRemoteService.setPipAudioOutput(enable);        	
        }
        catch (RemoteException e) {
        	Log.e(TAG, "Remote Exception caught in setPipAudioOutput():", e);
        }

        return false;
	}

	/**
	 * HDMI ARC status is a config-backed boolean under TIL_ARC, even though the method name reads
	 * as a status query.
	 */
	public boolean getHdmiARCStatus() {        
		return getConfigurationBooleanValue(mConfigurationRemoteService, mSourceRemoteService,
				AudioOptions.TIL_ARC);
	}

	public boolean setHdmiARCStatus(boolean status) {
		return setConfigurationBooleanValue(mConfigurationRemoteService, mSourceRemoteService,
				AudioOptions.TIL_ARC, status);
	}

	public int getAudioOutputDevice() {
    	return getConfigurationIntValue(mConfigurationRemoteService, mSourceRemoteService,
    			AudioOptions.TIL_AUDIO_OUTPUT_DEVICE);
	}

	public boolean setAudioOutputDevice(int devicemode) {
		return setConfigurationIntValue(mConfigurationRemoteService, mSourceRemoteService, 
				AudioOptions.TIL_AUDIO_OUTPUT_DEVICE, devicemode);
	}

	/**
	 * Returns nothing. When the audio service is unbound the call is silently skipped, and a
	 * RemoteException is only logged, so callers get no sign that the call failed.
	 */
	public void setMicDevice(int micdeviceindex) {
        try {
            if (checkServiceBound(mAudioRemoteService))
				mAudioRemoteService.setMicDevice(micdeviceindex);
        }
        catch (RemoteException e) {
        	Log.e(TAG, "Remote Exception caught in setMicDevice():", e);
        }
	}

	/**
	 * Returns 0 when unbound or on a RemoteException, which callers cannot tell apart from a
	 * service that reports 0.
	 */
	public int getMicDevice() {
        try {
        	if (!checkServiceBound(mAudioRemoteService)) return 0;
				return mAudioRemoteService.getMicDevice();
        }
        catch (RemoteException e) {
       	Log.e(TAG, "Remote Exception caught in getMicDevice():", e);
        }

	    return 0;
	}

	/**
	 * Compression mode is an int option under TIL_DOLBY_COMPRESSION, passed on unchecked.
	 */
	public boolean setDolbyCompressionMode(int mode) {        
		return setConfigurationIntValue(mConfigurationRemoteService, mSourceRemoteService,
				AudioOptions.TIL_DOLBY_COMPRESSION, mode);
	}

	public int getDolbyCompressionMode() {
		return getConfigurationIntValue(mConfigurationRemoteService, mSourceRemoteService,
				AudioOptions.TIL_DOLBY_COMPRESSION);
	}

	/**
	 * -1 is the sentinel for an unbound audio service or a failed remote call. Any other value
	 * comes straight from getCurrentStreamType on the service.
	 */
	public int getCurrentStreamType() {
        try {
        	if (!checkServiceBound(mAudioRemoteService)) return -1;
            return mAudioRemoteService.getCurrentStreamType();
        }
        catch (RemoteException e) {
        	Log.e(TAG, "Remote Exception caught in getCurrentStreamType():", e);
        }

        return -1;
	}
}
