// Stands in for the device's service manager, where the system services "media.camera" and
// "SurfaceFlinger" are found by name: Robolectric's own lookup knows neither.
package com.fenmevik;

import android.os.IBinder;
import android.os.ServiceManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowServiceManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Shadow of ServiceManager (named in robolectric.properties): a service added with
 * ServiceManager.addService is what getService returns for its name; other names go to
 * Robolectric's lookup.
 */
@Implements(ServiceManager.class)
public class StandInServiceManager extends ShadowServiceManager {
    private static final Map<String, IBinder> sServices = new HashMap<>();

    @Implementation
    protected static void addService(String name, IBinder service) {
        sServices.put(name, service);
    }

    @Implementation
    protected static IBinder getService(String name) {
        return sServices.containsKey(name) ? sServices.get(name) : ShadowServiceManager.getService(name);
    }
}
