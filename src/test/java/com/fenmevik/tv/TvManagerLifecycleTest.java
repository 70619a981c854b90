/*
 * Checks how TvManager caches one manager per type and replaces a manager once it is disconnected,
 * and how a manager behaves before it is bound. mStates records the manager-state callbacks as the
 * strings "bound" and "unbound". tearDown disconnects everything, so each test starts without
 * cached managers.
 */
package com.fenmevik.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.fenmevik.tv.internal.BaseManager;
import com.fenmevik.tv.service.SourceService;
import com.fenmevik.tv.service.StandInServices;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** TvManager's manager lifecycle and the rules of BaseManager that every manager rests on. */
@RunWith(RobolectricTestRunner.class)
public class TvManagerLifecycleTest {

    private Context mContext;
    private final List<String> mStates = new ArrayList<String>();

    private final IManagerStateListener mStateListener = new IManagerStateListener() {
        @Override
        public void onManagerBound(BaseManager manager) {
            mStates.add("bound");
        }

        @Override
        public void onManagerUnbound(BaseManager manager) {
            mStates.add("unbound");
        }
    };

    @Before
    public void setUp() {
        mContext = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        TvManager.getInstance().disconnectAll(mContext);
    }

    @Test
    public void managersAreCachedUntilDisconnectedAndDisconnectAllReachesEveryOne() {
        // Only a source service is registered; the CAS, PVR and audio managers in these tests have
        // no service.
        StandInServices.registerTvService("SourceService", new SourceService());
        TvManager tv = TvManager.getInstance();

        SourceManager source = tv.getSourceManager(mContext);
        source.addManagerStateListener(mStateListener);
        // The listener is added before idle(), and the bound callback is recorded once idle()
        // runs.
        StandInServices.idle();
        assertEquals("[bound]", mStates.toString());
        // While it stays connected, repeated calls return the cached instance.
        assertSame(source, tv.getSourceManager(mContext));

        source.disconnect();
        assertFalse(source.isConnected());
        SourceManager fresh = tv.getSourceManager(mContext);
        // A disconnected manager leaves the cache, so the next call builds a new one.
        assertNotSame(source, fresh);

        CasManager cas = tv.getCasManager(mContext);
        PvrManager pvr = tv.getPvrManager(mContext);
        // Reaches managers of every type, including CAS and PVR, which have no registered service
        // here.
        tv.disconnectAll(mContext);
        assertFalse(fresh.isConnected());
        assertFalse(cas.isConnected());
        assertFalse(pvr.isConnected());
        assertNotSame(cas, tv.getCasManager(mContext));
        assertNotSame(fresh, tv.getSourceManager(mContext));
    }

    @Test
    public void secondDisconnectLeavesTheNewManagerInPlace() {
        TvManager tv = TvManager.getInstance();
        SourceManager old = tv.getSourceManager(mContext);
        old.disconnect();
        SourceManager fresh = tv.getSourceManager(mContext);
        // Disconnecting the old manager a second time must not evict the newer manager of the same
        // type from the cache.
        old.disconnect();
        assertSame(fresh, tv.getSourceManager(mContext));
        assertTrue(fresh.isConnected());
    }

    @Test
    public void unboundManagerGivesFallbackValues() {
        // With no audio service, the manager stays unbound even after idle().
        AudioManager audio = TvManager.getInstance().getAudioManager(mContext);
        StandInServices.idle();
        // Unbound, getters return fallbacks (-1 for an int, false for a boolean) and setters
        // report failure.
        assertEquals(-1, audio.getVolume());
        assertFalse(audio.setVolume(20));
        assertFalse(audio.getMuteFlag());
    }
}
