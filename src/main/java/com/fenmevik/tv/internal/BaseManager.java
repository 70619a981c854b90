/*
 * Base for client managers that bind remote TV services and report when all of them are ready. A
 * subclass calls createServiceBinding for each service and, from each ServiceConnection callback,
 * calls onServiceBound or onServiceUnbound. These consult checkAllServicesBound and flip
 * mAllServicesBound, so listeners hear one call per change between fully bound and not.
 * mConnections and mStateListeners each have their own lock, and listeners are called outside the
 * locks. The configuration helpers turn an unbound or failing service into -1, false or null
 * instead of an exception.
 */
package com.fenmevik.tv.internal;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IInterface;
import android.os.RemoteException;
import android.util.Log;

import com.fenmevik.tv.IManagerStateListener;
import com.fenmevik.tv.TvManager;
import com.fenmevik.tv.common.ConfigValue;
import com.fenmevik.tv.service.IConfigurationRemoteService;
import com.fenmevik.tv.service.IConfigurationServiceObserver;
import com.fenmevik.tv.service.ISourceRemoteService;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class of the client managers. It binds the TV framework's services by explicit component,
 * keeps the connections for {@link #disconnect()}, tracks whether all of the subclass's services
 * are bound, tells the state listeners, and offers non-throwing helpers over the configuration
 * service.
 */
public abstract class BaseManager {
    private static final String TAG = BaseManager.class.getSimpleName();

    protected Context mContext;

    /**
     * Holds only bindings that succeeded, so disconnect unbinds exactly those; guarded by
     * synchronizing on the list itself.
     */
    private final List<ServiceConnection> mConnections = new ArrayList<ServiceConnection>();
    /**
     * Its monitor guards both this list and mAllServicesBound.
     */
    private final List<IManagerStateListener> mStateListeners = new ArrayList<IManagerStateListener>();

    // Connected from construction until disconnect(), so TvManager keeps a manager whose
    // bindings are still pending.
    private volatile boolean mConnected = true;
    /**
     * True from the onServiceBound call that finds every service bound until the next
     * onServiceUnbound or disconnect.
     */
    private boolean mAllServicesBound = false;

    /**
     * @param context may be null once the caller's context is gone; no service is bound then.
     */
    protected BaseManager(Context context) {
        mContext = context;
    }

    /**
     * Binds the service of the given component with BIND_AUTO_CREATE.
     *
     * @return false when there is no context or the service cannot be bound.
     */
    protected boolean createServiceBinding(ServiceConnection sc, String pkg, String cls) {
        if (mContext == null) {
            return false;
        }
        // The explicit component names one service class in one package, so the intent can reach
        // only that service.
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(pkg, cls));
        try {
            // When bindService returns false the connection is not recorded, so disconnect never
            // tries to unbind it.
            if (!mContext.bindService(intent, sc, Context.BIND_AUTO_CREATE)) {
                return false;
            }
        } catch (SecurityException e) {
            Log.e(TAG, "Cannot bind " + cls, e);
            return false;
        }
        synchronized (mConnections) {
            mConnections.add(sc);
        }
        return true;
    }

    /**
     * Called from each connection callback once its service is bound.
     */
    protected void onServiceBound() {
        List<IManagerStateListener> listeners;
        // The check and the flag change share one lock, so two callbacks racing on the last
        // service give a single notification.
        synchronized (mStateListeners) {
            // Example with two services: the first callback finds checkAllServicesBound false and
            // returns; the second finds it true, sets the flag and notifies; a repeated callback
            // returns because the flag is already set.
            if (mAllServicesBound || !checkAllServicesBound()) {
                return;
            }
            mAllServicesBound = true;
            // Listeners run on this copy outside the lock, so a listener may add or remove
            // listeners during the call.
            listeners = new ArrayList<IManagerStateListener>(mStateListeners);
        }
        for (IManagerStateListener listener : listeners) {
            listener.onManagerBound(this);
        }
    }

    /**
     * Called from each connection callback when its service is lost, before the subclass clears
     * its field.
     */
    protected void onServiceUnbound() {
        List<IManagerStateListener> listeners;
        synchronized (mStateListeners) {
            // Only the first loss after a full bind notifies; further losses while not fully bound
            // are ignored.
            if (!mAllServicesBound) {
                return;
            }
            mAllServicesBound = false;
            listeners = new ArrayList<IManagerStateListener>(mStateListeners);
        }
        for (IManagerStateListener listener : listeners) {
            listener.onManagerUnbound(this);
        }
    }

    /**
     * @return true when every service that the manager needs is bound.
     */
    protected abstract boolean checkAllServicesBound();

    /**
     * @return true when the service is set and its binder is alive.
     */
    protected boolean checkServiceBound(IInterface service) throws RemoteException {
        // isBinderAlive turns false once the hosting process dies, so a proxy still held in a
        // field then counts as unbound.
        return service != null && service.asBinder().isBinderAlive();
    }

    /**
     * Unbinds every service and tells TvManager. A second call finds nothing left to unbind.
     */
    public void disconnect() {
        List<ServiceConnection> connections;
        synchronized (mConnections) {
            // Copy and clear happen under the lock, so a concurrent or repeated disconnect gets an
            // empty list and nothing is unbound twice.
            connections = new ArrayList<ServiceConnection>(mConnections);
            mConnections.clear();
        }
        for (ServiceConnection sc : connections) {
            try {
                // An IllegalArgumentException here means the context no longer holds this
                // connection; it is logged and the loop goes on with the rest.
                mContext.unbindService(sc);
            } catch (IllegalArgumentException e) {
                Log.w(TAG, "Service already unbound", e);
            }
        }
        // Set before TvManager is told, so isConnected already returns false during that call.
        mConnected = false;
        synchronized (mStateListeners) {
            // Only the flag is reset; this path calls no onManagerUnbound on the listeners.
            mAllServicesBound = false;
        }
        // Runs on every call, including a repeated disconnect that had nothing left to unbind.
        TvManager.managerWasDisconnected(this);
    }

    public boolean isConnected() {
        return mConnected;
    }

    /**
     * A listener added while the services are bound is told so at once.
     */
    public boolean addManagerStateListener(IManagerStateListener listener) {
        boolean bound;
        synchronized (mStateListeners) {
            // Null and duplicate listeners are refused with false, so each registered listener is
            // called once per event.
            if (listener == null || mStateListeners.contains(listener)) {
                return false;
            }
            mStateListeners.add(listener);
            // Read under the same lock as the add: a listener added before the flag is set is in
            // the copy that onServiceBound makes, and one added after is told below, never both.
            bound = mAllServicesBound;
        }
        if (bound) {
            listener.onManagerBound(this);
        }
        return true;
    }

    public boolean removeManagerStateListener(IManagerStateListener listener) {
        synchronized (mStateListeners) {
            return mStateListeners.remove(listener);
        }
    }

    /**
     * @return the configuration value, or null when the service is unbound or the call fails.
     */
    protected ConfigValue getConfiguration(IConfigurationRemoteService cfg, int source,
            int option, int type) {
        try {
            // A null or dead service is logged and yields null without any remote call.
            if (checkServiceBound(cfg)) {
                return cfg.getConfigValue(source, option, type);
            }
            Log.e(TAG, "ConfigurationRemoteService is not bound, option " + option);
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in getConfiguration():", e);
        }
        return null;
    }

    /**
     * @return true when the service stored the value.
     */
    protected boolean setConfiguration(IConfigurationRemoteService cfg, int source, int option,
            ConfigValue value) {
        try {
            if (checkServiceBound(cfg)) {
                // Only a result code of 0 counts as stored; any other code gives false.
                return cfg.setConfigValue(source, option, value) == 0;
            }
            Log.e(TAG, "ConfigurationRemoteService is not bound, option " + option);
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in setConfiguration():", e);
        }
        return false;
    }

    /** @return the value, or -1 when it cannot be read. */
    protected int getConfigurationIntValue(IConfigurationRemoteService cfg, int source, int option) {
        ConfigValue value = getConfiguration(cfg, source, option, ConfigValue.ConfigValueType.TYPE_INT);
        // A value without an int also gives -1, so a stored -1 reads the same as a failed read.
        return value != null && value.hasIntValue() ? value.getIntValue() : -1;
    }

    protected boolean setConfigurationIntValue(IConfigurationRemoteService cfg, int source,
            int option, int value) {
        return setConfiguration(cfg, source, option, new ConfigValue(value));
    }

    /** @return the value, or false when it cannot be read. */
    protected boolean getConfigurationBooleanValue(IConfigurationRemoteService cfg, int source,
            int option) {
        ConfigValue value = getConfiguration(cfg, source, option, ConfigValue.ConfigValueType.TYPE_BOOL);
        // A failed read gives false, the same as a stored false.
        return value != null && value.getBooleanValue();
    }

    protected boolean setConfigurationBooleanValue(IConfigurationRemoteService cfg, int source,
            int option, boolean value) {
        return setConfiguration(cfg, source, option, new ConfigValue(value));
    }

    /** @return the value, or null when it cannot be read. */
    protected String getConfigurationStringValue(IConfigurationRemoteService cfg, int source,
            int option) {
        ConfigValue value = getConfiguration(cfg, source, option, ConfigValue.ConfigValueType.TYPE_STRING);
        return value != null ? value.getStringValue() : null;
    }

    /** Reads the option of the source service's current source. */
    protected int getConfigurationIntValue(IConfigurationRemoteService cfg,
            ISourceRemoteService src, int option) {
        // Two remote calls: the current source is fetched on every call, so the option follows
        // whichever source is current at that moment.
        return getConfigurationIntValue(cfg, getCurrentSource(src), option);
    }

    protected boolean setConfigurationIntValue(IConfigurationRemoteService cfg,
            ISourceRemoteService src, int option, int value) {
        return setConfigurationIntValue(cfg, getCurrentSource(src), option, value);
    }

    protected boolean getConfigurationBooleanValue(IConfigurationRemoteService cfg,
            ISourceRemoteService src, int option) {
        return getConfigurationBooleanValue(cfg, getCurrentSource(src), option);
    }

    protected boolean setConfigurationBooleanValue(IConfigurationRemoteService cfg,
            ISourceRemoteService src, int option, boolean value) {
        return setConfigurationBooleanValue(cfg, getCurrentSource(src), option, value);
    }

    /** @return the array, or null when it cannot be read. */
    protected int[] getConfigurationIntArrayValue(IConfigurationRemoteService cfg,
            ISourceRemoteService src, int option) {
        ConfigValue value = getConfiguration(cfg, getCurrentSource(src), option,
                ConfigValue.ConfigValueType.TYPE_INT_ARRAY);
        return value != null ? value.getIntArrayValue() : null;
    }

    protected boolean setConfigurationIntArrayValue(IConfigurationRemoteService cfg,
            ISourceRemoteService src, int option, int[] value) {
        return setConfiguration(cfg, getCurrentSource(src), option, new ConfigValue(value));
    }

    /**
     * A null source service stands for source 0, the global options; an unbound or failing one
     * gives 0 too.
     */
    private int getCurrentSource(ISourceRemoteService src) {
        if (src == null) {
            return 0;
        }
        try {
            if (checkServiceBound(src)) {
                // Example: if the source service reports source 3, the option is read or written
                // for source 3; if this call throws, the error is logged and source 0 is used.
                return src.getCurrentInputSource();
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in getCurrentInputSource():", e);
        }
        return 0;
    }

    /**
     * Observer that the managers register with the configuration service.
     */
    public static class ConfigurationServiceObserver extends IConfigurationServiceObserver.Stub {
        public ConfigurationServiceObserver() {
        }

        @Override
        public void notifyConfigOptionsLoaded() {
            // Only logs the event; no manager state changes when the options are loaded.
            Log.d(TAG, "Configuration options loaded");
        }
    }
}
