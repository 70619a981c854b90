/*
 * Tests that ExCamera, registered with a camera service published under "media.camera", relays
 * required and free events to its callback. Each test calls camera() to publish the shared service
 * and install a callback that appends text lines to mEvents. It then drives events through the
 * service and idles the main looper so queued deliveries run before the list is compared.
 */
package com.fenmevik.camera;

import static org.junit.Assert.assertEquals;

import android.os.Process;
import android.os.ServiceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** ExCamera registers with the camera service and relays other processes' camera events. */
@RunWith(RobolectricTestRunner.class)
public class ExCameraTest {
    /** ExCamera registers once per run, so every test shares the service it registered with. */
    private static final CameraService SERVICE = new CameraService();

    private final List<String> mEvents = new ArrayList<>();

    private ExCamera camera() {
        ServiceManager.addService("media.camera", SERVICE);
        ExCamera camera = ExCamera.getInstance();
        // The instance is shared across tests, so each test installs its own callback and the
        // events land in that test's mEvents.
        camera.setcallback(new ExCamera.ICallback() {
            @Override
            public void onRequired(int proc, int cameraid) {
                mEvents.add("required " + proc + " " + cameraid);
            }

            @Override
            public void onFree(int proc, int cameraid) {
                mEvents.add("free " + proc + " " + cameraid);
            }
        });
        return camera;
    }

    @Test
    public void otherProcessEventsReachTheCallback() throws Exception {
        camera();
        SERVICE.required(4321, 1);
        SERVICE.freed(4321, 1);
        // Deliveries are expected on the main looper, so it is drained before asserting; the list
        // order follows the order of the service calls.
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("required 4321 1", "free 4321 1"), mEvents);
    }

    @Test
    public void ownProcessEventsAreDropped() throws Exception {
        camera();
        SERVICE.required(Process.myPid(), 0);
        SERVICE.freed(Process.myPid(), 0);
        // A pid one above this process's own counts as another process, so this is the only event
        // expected to get through.
        SERVICE.required(Process.myPid() + 1, 0);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("required " + (Process.myPid() + 1) + " 0"), mEvents);
    }
}
