package com.fenmevik.tv.service;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Test-side helper, not a stand-in itself: registers the stand-in services for binding under the
 * component names that the managers bind, for the example and the tests. Robolectric hands the
 * registered binder to onServiceConnected once the main looper runs ({@link #idle()}).
 */
public final class StandInServices {
    /** Package of the TV framework's services. */
    public static final String TV_SERVICE_PACKAGE = "com.fenmevik.tv.service";

    private StandInServices() {
    }

    /** Registers a binder for an explicit intent of the given component. */
    public static <T extends IBinder> T register(String pkg, String cls, T binder) {
        ComponentName component = new ComponentName(pkg, cls);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent().setComponent(component), component, binder);
        return binder;
    }

    /** Registers a binder as the TV framework's service of that simple class name. */
    public static <T extends IBinder> T registerTvService(String simpleName, T binder) {
        return register(TV_SERVICE_PACKAGE, TV_SERVICE_PACKAGE + "." + simpleName, binder);
    }

    /** Delivers pending service connections and posted callbacks. */
    public static void idle() {
        ShadowLooper.idleMainLooper();
    }
}
