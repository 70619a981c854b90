/*
 * Binds to a search service when constructed, stores its remote interface on connect and clears it
 * on disconnect. The two query methods pass through to that interface only while it is bound and
 * otherwise return null, so callers must read null as no result. disconnect adds nothing beyond
 * the base class.
 */
package com.fenmevik.tv;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.fenmevik.tv.common.ProgramInfo;
import com.fenmevik.tv.internal.BaseManager;
import com.fenmevik.tv.service.ISearchRemoteService;

import java.util.List;

/**
 * CloudSearchManager is a manager class that fetches search results and hot words from the cloud search service.
 */
public final class CloudSearchManager extends BaseManager {

    private static final String TAG = CloudSearchManager.class.getSimpleName();
    private static boolean DEBUG = false;

    /**
     * Null until onServiceConnected runs and again after onServiceDisconnected;
     * checkAllServicesBound reports exactly this.
     */
    private ISearchRemoteService mSearchRemoteService;

    public CloudSearchManager(Context context) {
        super(context);
        ServiceConnection sc = new ServiceConnection(){
            @Override
            public void onServiceConnected(ComponentName className, IBinder service) {
                mSearchRemoteService = ISearchRemoteService.Stub.asInterface(service);
                if ( DEBUG ) Log.d(TAG, "onServiceConnected... remote service: " + mSearchRemoteService);

                CloudSearchManager.this.onServiceBound();
            }

            @Override
            public void onServiceDisconnected(ComponentName className) {
                CloudSearchManager.this.onServiceUnbound();
                mSearchRemoteService = null;
                if ( DEBUG ) Log.d(TAG, "onServiceDisconnected... remote service: " + mSearchRemoteService);
            }

        };

        // A failed binding is only logged, and afterwards both query methods keep returning null.
        if ( ! createServiceBinding(
                    sc,
                    "com.fenmevik.tv.livetv",
                    "com.fenmevik.service.data.epg.sourceplugin.hicloud.SearchService"
                ) ) {
            Log.e(TAG, "Service binding FAILED.");
        }
    }

    @Override
    protected boolean checkAllServicesBound() {
        return ( null != mSearchRemoteService );
    }

    @Override
    public void disconnect() {
        super.disconnect();
    }

    /**
     * Returns the service's list, or null when unbound or on a RemoteException or
     * NullPointerException from the call. An empty list from the service is passed through and
     * stays distinct from null.
     */
    public List<ProgramInfo> getSearchProgramList(String keyword) {
        List<ProgramInfo> ret = null;
        try {
            if ( checkServiceBound(mSearchRemoteService) ) {
                ret = mSearchRemoteService.getSearchProgramList(keyword);
            }
        } catch ( RemoteException e ) {
            Log.e(TAG, "Remote Exception caught in getSearchProgramList():", e);
        } catch ( NullPointerException npe ) {
            Log.e(TAG, "NullPointer Exception caught in getSearchProgramList():", npe);
        }
        return ret;
    }

    /**
     * Same pattern as getSearchProgramList, but only RemoteException is caught here.
     */
    public List<String> getHotWordsList() {
        List<String> ret = null;
        try {
            if ( checkServiceBound(mSearchRemoteService) ) {
                ret = mSearchRemoteService.getHotWordsList();
            }
        } catch ( RemoteException e ) {
            Log.e(TAG, "Remote Exception caught in getHotWordsList():", e);
        }
        return ret;
    }

}
