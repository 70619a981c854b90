/*
 * Wraps a remote source service that handles input sources, 3D modes, the output window and
 * picture-in-picture, and binds to it from the constructor through the base manager. Once
 * connected, one observer stub is registered with the service, and its callbacks are passed on to
 * three listener lists that clients fill through the add and remove methods. Each query or command
 * first checks that the interface is bound, then forwards the call to the service. When the
 * interface is unbound, or on a RemoteException, the method logs and returns a fixed default
 * (false, 0, -1, null or "UNKNOWN") instead of throwing, so callers must treat those values as a
 * possible failure.
 */
package com.fenmevik.tv;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.graphics.Rect;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.fenmevik.tv.common.IInputSourceChangeListener;
import com.fenmevik.tv.common.IInputSourcePIPChangeListener;
import com.fenmevik.tv.common.IPipWindowStateChangeListener;
import com.fenmevik.tv.common.VideoInfo;
import com.fenmevik.tv.internal.BaseManager;
import com.fenmevik.tv.service.ISourceRemoteService;
import com.fenmevik.tv.service.ISourceServiceObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * <p>
 * This class manages source authority.
 */
@SuppressWarnings({ "unused", "UnusedDeclaration" })
public class SourceManager extends BaseManager {
    private static final String TAG = SourceManager.class.getSimpleName();
    // Controls only the connect and disconnect logs; the observer callbacks that log do so
    // whatever this value is.
    private static boolean DEBUG = false;
    // Null until onServiceConnected and again after onServiceDisconnected; every forwarding method
    // checks it through checkServiceBound before using it.
    private ISourceRemoteService mSourceRemoteService;
    // Dispatch walks a copy-on-write snapshot, so a listener may add or remove listeners, itself
    // included, from inside a callback without a ConcurrentModificationException; such a change
    // takes effect from the next event.
    private List<IInputSourceChangeListener> mChangeListeners = new CopyOnWriteArrayList<IInputSourceChangeListener>();
    private List<IInputSourcePIPChangeListener> mPIPChangeListeners = new CopyOnWriteArrayList<IInputSourcePIPChangeListener>();
    private List<IPipWindowStateChangeListener> mPipWindowStateChangeListeners = new CopyOnWriteArrayList<IPipWindowStateChangeListener>();
    // A new stub is stored on each connection, and disconnect unregisters whichever stub is
    // current.
    private ISourceServiceObserver mServiceObserver;

    // Binder stub that the service calls back into; these calls can arrive on a binder thread
    // rather than the main thread, so listeners run on that thread.
    private class ServiceObserver extends ISourceServiceObserver.Stub {
        @Override
        public void onCurrentInputSourceChanged(int currentSource) {
            Log.d(TAG, "get notify onInputSourceChanged: source: " + currentSource);
            // Every listener gets the same source value, in registration order.
            for (IInputSourceChangeListener listener : mChangeListeners) {
                listener.onCurrentInputSourceChanged(currentSource);
            }
        }

        @Override
        public void onCurrentInputSourceStatusChanged(int currentSource, int status) {
            Log.d(TAG, "get notify onInputSourceStatusChanged: source: " + currentSource
                    + ", status: " + status);
            for (IInputSourceChangeListener listener : mChangeListeners) {
                listener.onCurrentInputSourceStatusChanged(currentSource, status);
            }
        }

        @Override
        public void onInputSourceSignalDetected(int currentSource, boolean isConnected) {
            Log.d(TAG, "get notify onInputSourceDetected: source: " + currentSource
                    + ", isConnected: " + isConnected);
            for (IInputSourceChangeListener listener : mChangeListeners) {
                listener.onInputSourceSignalDetected(currentSource, isConnected);
            }
        }

        /**
         * PIP status events go to their own list and, unlike the three callbacks above, are not
         * logged.
         */
        @Override
        public void onPIPSourceStatusChanged(int status) throws RemoteException {
            for (IInputSourcePIPChangeListener listener : mPIPChangeListeners) {
                listener.onPIPSourceStatusChanged(status);
            }
        }

        @Override
        public void onPipWindowStateChanged(int pipWindowState) throws RemoteException {
            // Window-state events are kept apart from the PIP status listeners, so a client
            // registers for each kind separately.
            for (IPipWindowStateChangeListener listener : mPipWindowStateChangeListeners) {
                listener.onPipWindowStateChanged(pipWindowState);
            }
        }
    }

    // Package-private, so instances are created only from within this package. Binding completes
    // asynchronously, so calls made right after construction can still get the unbound defaults.
    SourceManager(Context context) {
        super(context);
        ServiceConnection sc = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName className,
                    IBinder service) {
                // Set before the observer is registered and before onServiceBound, so
                // checkAllServicesBound already returns true by the time the base class is told.
                mSourceRemoteService = ISourceRemoteService.Stub
                        .asInterface(service);
                if (DEBUG)
                    Log.d(TAG, "onServiceConnected... remote service: " + mSourceRemoteService);
                // A new stub is made for each connection, so after a reconnect mServiceObserver
                // holds the one registered with the new service.
                mServiceObserver = new ServiceObserver();
                try {
                    mSourceRemoteService.registerObserver(mServiceObserver);
                } catch (RemoteException e) {
                    // The failure is only logged: the manager still counts as bound, but no events
                    // will reach the listeners.
                    Log.e(TAG, "Failed to register source observer:", e);
                }
                onServiceBound();
            }

            @Override
            public void onServiceDisconnected(ComponentName className) {
                // onServiceUnbound runs while the field still holds the old interface; the field
                // is cleared only afterwards.
                onServiceUnbound();
                mSourceRemoteService = null;
                if (DEBUG)
                    Log.d(TAG, "onServiceDisconnected... remote service: " + mSourceRemoteService);
            }
        };

        // If binding fails, the manager stays unbound and every call returns its default; this
        // constructor makes no second attempt.
        if (!createServiceBinding(sc, "com.fenmevik.tv.service",
                "com.fenmevik.tv.service.SourceService")) {
            Log.e(TAG, "Service binding FAILED.");
        }

    }

    @Override
    protected boolean checkAllServicesBound() {
        // This manager depends on a single service, so it is fully bound exactly when this
        // interface is non-null.
        return null != mSourceRemoteService;
    }

    @Override
    public void disconnect() {
        // Unregisters only while connected; a RemoteException is logged, and super.disconnect
        // still runs, so teardown always reaches the base class.
        if (null != mSourceRemoteService) {
            try {
                mSourceRemoteService.unregisterObserver(mServiceObserver);
            } catch (RemoteException e) {
                Log.e(TAG, "Failed to unregister source observer:", e);
            }
        }
        super.disconnect();
    }

    /**
     * Returns false if failed.
     */
    public boolean setCurrentInputSource(int source) {
        try {
            // Every forwarding method below follows the same pattern: checkServiceBound guards the
            // interface, the remote result is passed back unchanged, and a RemoteException falls
            // through to the default after the catch. Here false can mean unbound, a remote error,
            // or a refusal from the service.
            if (!checkServiceBound(mSourceRemoteService)) {
                return false;
            }
            return mSourceRemoteService.setCurrentInputSource(source);
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in setCurrentInputSource():", e);
        }
        return false;
    }

    public boolean setStartupInputSource(int source) {
        try {
            if (!checkServiceBound(mSourceRemoteService)) {
                return false;
            }
            // Same pattern as setCurrentInputSource; false mixes an unbound manager, a remote
            // error and a refusal from the service.
            return mSourceRemoteService.setStartupInputSource(source);
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in setStartupInputSource():", e);
        }

        return false;
    }

    public int getStartupInputSource() {
        try {
            if (!checkServiceBound(mSourceRemoteService)) {
                // 0 is both the failure default and a possible real answer, so the return value
                // alone can't tell them apart.
                return 0;
            }
            return mSourceRemoteService.getStartupInputSource();
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in getStartupInputSource():", e);
        }

        return 0;
    }


    public int getCurrentInputSource() {
        try {
            if (!checkServiceBound(mSourceRemoteService)) {
                return 0;
            }
            // Same 0 default as the startup source when unbound or on error.
            return mSourceRemoteService.getCurrentInputSource();
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in getCurrentInputSource():", e);
        }

        return 0;
    }

    /**
     * Returns the last tuner input source.
     */
    public int getLastTunerInputSource() {
        try {
            if (!checkServiceBound(mSourceRemoteService)) {
                return 0;
            }
            // Forwards to the service's own record of the last tuner source; 0 on failure.
            return mSourceRemoteService.getLastTunerInputSource();
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in getCurrentInputSource():", e);
        }

        return 0;
    }

    public int getInputSourceStatus(int source) {
        try {
            if (!checkServiceBound(mSourceRemoteService)) {
                return 0;
            }
            // The status code comes straight from the service; 0 is also the unbound or error
            // default.
            return mSourceRemoteService.getInputSourceStatus(source);
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in getInputSourceStatus():", e);
        }

        return 0;
    }

    public int getPipSourceStatus() {
        try {
            if (!checkServiceBound(mSourceRemoteService)) {
                return 0;
            }
            // 0 on failure, the same as any other int getter in this class.
            return mSourceRemoteService.getPipSourceStatus();
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in getPipSourceStatus():", e);
        }

        return 0;
    }

    /**
     * Returns -1 on failure.
     */
    public int getSignalLevel(int source) {
        try {
            if (!checkServiceBound(mSourceRemoteService)) {
                // Failure gives -1 here, unlike the 0 that most other int getters use.
                return -1;
            }
            return mSourceRemoteService.getSignalLevel(source);
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in getSignalLevel():", e);
        }

        return -1;
    }

    public boolean setOutputFullscreen() {
        try {
            if (!checkServiceBound(mSourceRemoteService)) {
                return false;
            }
            // Switches output to full screen on the service side; false when unbound, on error, or
            // when the service refuses.
            return mSourceRemoteService.setOutputFullscreen();
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught: " + e.getMessage()
                    + " in setOutputFullscreen()");
        }

        return false;
    }

    /**
     * Returns the signal quality of the source, or -1 on failure.
     */
    public int getSignalQuality(int source) {
        try {
            if (!checkServiceBound(mSourceRemoteService)) {
                return -1;
            }
            // Uses the same -1 failure default as getSignalLevel.
            return mSourceRemoteService.getSignalQuality(source);
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught: " + e.getMessage()
                    + " in getSignalQuality()");
        }

        return -1;
    }

    /**
     * Returns whether manual 3D mode switching is supported.
     */
    public boolean is3DManualSwitchSupported() {
        try {
            if (!checkServiceBound(mSourceRemoteService)) {
                return false;
            }
            // False means either not supported or not known, because unbound and error cases also
            // return false.
            return mSourceRemoteService.is3DManualSwitchSupported();
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in is3DManualSwitchSupported():", e);
        }

        return false;
    }

    /**
     * Returns if in custom source;
     */
    public boolean isInCustomSource() {
        try {
            if (!checkServiceBound(mSourceRemoteService)) {
                return false;
            }
            // Same false-on-failure rule, so false does not prove the device is outside a custom
            // source.
            return mSourceRemoteService.isInCustomSource();
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in isInCustomSource():", e);
        }

        return false;
    }

    /**
     * @return a list of available 3D modes for this device.
     */
    public List<Integer> getSupported3DModes() {
        try {
            if (!checkServiceBound(mSourceRemoteService)) {
                return null;
            }
            // The int array from the service is boxed into a list sized to its length: a null
            // array gives null and an empty one an empty list, so {1, 3} becomes [1, 3]. Null is
            // returned both when unbound and when the service gives no array.
            int[] modes = mSourceRemoteService.getSupported3DModeList();
            if (null != modes) {
                List<Integer> supported3DModes = new ArrayList<Integer>(modes.length);
                for (int mode : modes) {
                    supported3DModes.add(mode);
                }
                return supported3DModes;
            } else {
                return null;
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in getSupported3DModes():", e);
        }
        return null;
    }

    /**
     * Returns the 3D mode of the given source.
     */
    public int get3DMode(int source) {
        try {
            if (!checkServiceBound(mSourceRemoteService)) {
                return 0;
            }
            // 0 is returned when unbound or on error, the same value the service may return for a
            // real mode.
            return mSourceRemoteService.get3DMode(source);
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in get3DMode():", e);
        }
        return 0;
    }

    public String getInputSourceName(int source) {
        try {
            if (!checkServiceBound(mSourceRemoteService)) {
                // The literal "UNKNOWN" is returned only when unbound or on error; otherwise the
                // service's string is returned as it is, null included.
                return "UNKNOWN";
            }
            return mSourceRemoteService.getInputSourceName(source);
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in getInputSourceName():", e);
        }
        return "UNKNOWN";
    }

    /**
     * Returns a list of available input sources for this device.
     */
    public List<Integer> getInputSources() {
        try {
            if (!checkServiceBound(mSourceRemoteService)) {
                return null;
            }
            // Boxed the same way as getSupported3DModes, so {2, 5} becomes [2, 5] and a null array
            // gives null.
            int[] sources = mSourceRemoteService.getInputSourceArray();
            if (null != sources) {
                List<Integer> sourceLists = new ArrayList<Integer>(sources.length);
                for (int source : sources) {
                    sourceLists.add(source);
                }

                return sourceLists;
            } else {
                return null;
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in getInputSources():", e);
        }
        return null;
    }

    /**
     * Returns current video info.
     */
    public VideoInfo getCurrentVideoInfo() {
        try {
            if (!checkServiceBound(mSourceRemoteService)) {
                return null;
            }
            // Null means unbound, a remote failure, or a null from the service itself.
            return mSourceRemoteService.getCurrentVideoInfo();
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in getCurrentVideoInfo():", e);
        }
        return null;
    }

    /**
     * Returns current PIP video info.
     */
    public VideoInfo getPipVideoInfo() {
        try {
            if (!checkServiceBound(mSourceRemoteService)) {
                return null;
            }
            return mSourceRemoteService.getPipVideoInfo();
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in getPipVideoInfo():", e);
        }
        return null;
    }

    /**
     * Returns the screen output rect, the screen output view position(x, y) and the
     * width and height of screen output view
     */
    public Rect getScreenOutputRect() {
        try {
            if (!checkServiceBound(mSourceRemoteService)) {
                return null;
            }
            // The Rect comes back as the service returns it; null covers the unbound and error
            // cases.
            return mSourceRemoteService.getScreenOutputRect();
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in getScreenOutputRect():", e);
        }
        return null;
    }

    /**
     * Set the screen output rect, the screen output view position(x, y) and the
     * width and height of screen output
     */
    public boolean setScreenOutputRect(Rect rect) {
        try {
            if (!checkServiceBound(mSourceRemoteService)) {
                return false;
            }
            // The rect is passed across binder without any check here, so a null rect reaches the
            // service.
            return mSourceRemoteService.setScreenOutputRect(rect);
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in setScreenOutputRect():", e);
        }
        return false;
    }

    /**
     * Stop and close the screen output
     */
    public boolean stopScreenOutput() {
        try {
            if (!checkServiceBound(mSourceRemoteService)) {
                return false;
            }
            // Calls the service's stopOutput; false covers unbound, error and refusal alike.
            return mSourceRemoteService.stopOutput();
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in stopOutput():", e);
        }
        return false;
    }

    /**
     * Enable/Disable PIP
     */
    public boolean setPipStatus(boolean enable) {
        try {
            if (!checkServiceBound(mSourceRemoteService)) {
                return false;
            }

            // One call handles both directions: true enables PIP and false disables it.
            return mSourceRemoteService.setPipStatus(enable);
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in setPipStatus():", e);
        }
        return false;
    }

    /**
     * Query PIP status
     * Returns the true if PIP enabled, otherwise false;
     */
    public boolean isPipEnabled() {
        try {
            if (!checkServiceBound(mSourceRemoteService)) {
                return false;
            }
            // False is also returned when unbound, so a caller cannot read it as proof that PIP is
            // off.
            return mSourceRemoteService.isPipEnabled();
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in isPipEnabled():", e);
        }
        return false;
    }

    /**
     * Set PIP source
     *
     * @param source the input source in PIP window
     */
    public boolean setPipSource(int source) {
        try {
            if (!checkServiceBound(mSourceRemoteService)) {
                return false;
            }
            // Sets the source shown in the PIP window; the main source is changed only through
            // setCurrentInputSource.
            return mSourceRemoteService.setPipSource(source);
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in setPipSource():", e);
        }
        return false;
    }

    /**
     * Get PIP source
     *
     * @return source the input source in PIP window
     */
    public int getPipSource() {
        try {
            if (!checkServiceBound(mSourceRemoteService)) {
                return 0;
            }
            // 0 on failure, the same as getCurrentInputSource.
            return mSourceRemoteService.getPipSource();
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in getPipSource():", e);
        }
        return 0;
    }

    /**
     * Set the screen output rect of PIP window
     *
     * @param rect contains the position(x, y) and the width and height of screen output view
     */
    public boolean setPipScreenOutputRect(Rect rect) {
        try {
            if (!checkServiceBound(mSourceRemoteService)) {
                return false;
            }
            // The PIP counterpart of setScreenOutputRect; the rect is not checked here either.
            return mSourceRemoteService.setPipScreenOutputRect(rect);
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in setPipScreenOutputRect():", e);
        }
        return false;
    }

    /**
     * Get the screen output rect of PIP window
     *
     * @return rect contains the position(x, y) and the
     * width and height of screen output view
     */
    public Rect getPipScreenOutputRect() {
        try {
            if (!checkServiceBound(mSourceRemoteService)) {
                return null;
            }
            // Null when unbound or on error, otherwise the service's Rect.
            return mSourceRemoteService.getPipScreenOutputRect();
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in getPipScreenOutputRect():", e);
        }
        return null;
    }

    /**
     * Save the PIP window state.
     *
     * @param pipWindowState, the current PIP window state.
     */
    public void savePipWindowState(int pipWindowState) {
        try {
            if (!checkServiceBound(mSourceRemoteService)) {
                return;
            }
            // Returns nothing, so when the manager is unbound or the call fails, the caller gets
            // no signal beyond the log.
            mSourceRemoteService.savePipWindowState(pipWindowState);
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in savePipDisplayState():", e);
        }

    }

    /**
     * Get the PIP window state.
     *
     * @return int, the state of PIP, or 0 on failure.
     */
    public int getPipWindowState() {
        try {
            if (!checkServiceBound(mSourceRemoteService)) {
                return 0;
            }
            // Reads back the value saved through savePipWindowState on the service side; 0 on
            // failure.
            return mSourceRemoteService.getPipWindowState();
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in getPipWindowState():", e);
        }
        return 0;
    }

    /**
     * lockAvailableSources: passes the given source types to the service to lock sources.
     */
    public boolean lockAvailableSources(int[] sourceTypes) {
        // An empty array is rejected before the service is contacted, so new int[0] returns false
        // with a warning even while bound.
        if (sourceTypes.length < 1) {
            Log.w(TAG, "lockAvailableSources(): invalid source type array");
            return false;
        }

        try {
            if (!checkServiceBound(mSourceRemoteService)) {
                return false;
            }
            return mSourceRemoteService.lockAvailableSources(sourceTypes);
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in setCurrentInputSource():", e);
        }
        return false;
    }

    // Null is ignored, and a listener already present (compared by equals) is not added twice, so
    // each registered listener gets each event once.
    public void addListener(IInputSourceChangeListener listener) {
        if (null != listener) {
            if (!mChangeListeners.contains(listener)) {
                mChangeListeners.add(listener);
            }
        }
    }

    public void removeListener(IInputSourceChangeListener listener) {
        if (null != listener) {
            // Removes the first equal entry; for null or an absent listener it does nothing.
            if (mChangeListeners.contains(listener)) {
                mChangeListeners.remove(listener);
            }
        }
    }

    // Same null and duplicate rules as addListener, applied to the PIP status list.
    public void addPIPListener(IInputSourcePIPChangeListener listener) {
        if (null != listener) {
            if (!mPIPChangeListeners.contains(listener)) {
                mPIPChangeListeners.add(listener);
            }
        }
    }

    public void removePIPListener(IInputSourcePIPChangeListener listener) {
        if (null != listener) {
            if (mPIPChangeListeners.contains(listener)) {
                mPIPChangeListeners.remove(listener);
            }
        }
    }

    // Same rules again, applied to the PIP window-state list.
    public void addPIPWindowStateListener(IPipWindowStateChangeListener listener) {
        if (null != listener) {
            if (!mPipWindowStateChangeListeners.contains(listener)) {
                mPipWindowStateChangeListeners.add(listener);
            }
        }
    }

    public void removePIPWindowStateListener(IPipWindowStateChangeListener listener) {
        if (null != listener) {
            if (mPipWindowStateChangeListeners.contains(listener)) {
                mPipWindowStateChangeListeners.remove(listener);
            }
        }
    }

    /**
     * Get the connected sources
     */
    public int[] getConectedSourcesArray() {
        try {
            if (!checkServiceBound(mSourceRemoteService)) {
                return null;
            }

            // The service's array is returned as is; null when unbound or on error.
            return mSourceRemoteService.getConectedSourcesArray();
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in getConectedSourcesArray():", e);
        }
        return null;
    }

    /**
     * check the queried source is connected or not
     * if source is in connected list - return true;
     * otherwise - return false;
     */
    public boolean isSourceConnected(int source) {
        // Makes a fresh remote call on each check, and a null array (unbound or error) counts as
        // not connected. With connected sources {2, 5}, a query for 5 returns true at the second
        // element, while a query for 7 scans both elements and returns false.
        int[] sources = getConectedSourcesArray();
        if (null != sources) {
            for (int s : sources) {
                if (s == source) {
                    return true;
                }
            }
        }

        return false;
    }
}
