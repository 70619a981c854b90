/*
 * Tests resource arbitration through ResourceManager from TvManager, with a ResourceService
 * registered under the system UI package and class name. setUp fetches the manager and idles
 * before each test. The first test checks that one resource type is held by one holder at a time
 * and that a blocking acquire waits, wakes or times out. The second checks priority: a higher
 * request preempts the holder, and a lower one is refused at once.
 */
package com.fenmevik.tv;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.fenmevik.tv.ResourceManager.Priority;
import com.fenmevik.tv.ResourceManager.Resource;
import com.fenmevik.tv.ResourceManager.Resources;
import com.fenmevik.tv.service.ResourceService;
import com.fenmevik.tv.service.StandInServices;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/** Resource arbitration through the system UI's resource service (a stand-in here). */
@RunWith(RobolectricTestRunner.class)
public class ResourceManagerTest {
    private ResourceManager mManager;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        StandInServices.register("com.android.systemui", "com.fenmevik.tv.service.ResourceService",
                new ResourceService());
        mManager = TvManager.getInstance().getResourceManager(context);
        StandInServices.idle();
    }

    @Test
    public void tryToAcquireAcquireAndRelease() throws Exception {
        Resource a = mManager.getResource(Resources.VIDEO_DECODER, "a", Priority.FOREGROUND);
        final Resource b = mManager.getResource(Resources.VIDEO_DECODER, "b", Priority.FOREGROUND);
        Resource c = mManager.getResource(Resources.VIDEO_DECODER, "c", Priority.FOREGROUND);
        assertTrue(a.tryToAcquire());
        assertFalse(b.tryToAcquire());

        // b's blocking acquire runs on a worker thread so that this thread can release a while b
        // waits.
        ExecutorService thread = Executors.newSingleThreadExecutor();
        Future<Boolean> waiting = thread.submit(new Callable<Boolean>() {
            public Boolean call() {
                return b.acquire(5000);
            }
        });
        // The pause lets b start waiting before a releases, so the wake-up path is exercised
        // rather than a plain free acquire.
        Thread.sleep(200);
        a.release();
        assertTrue(waiting.get()); // granted on a's release
        thread.shutdown();

        assertFalse(c.acquire(200)); // b holds it past c's timeout
        b.release();
        assertTrue(c.acquire(200));
        c.release();
    }

    @Test
    public void higherPriorityPreemptsLowerIsRefused() {
        int scan = Resources.CHANNEL_SCAN;
        Resource background = mManager.getResource(scan, "scan", Priority.BACKGROUND);
        Resource low = mManager.getResource(scan, "low", Priority.LOW);
        Resource interactive = mManager.getResource(scan, "user", Priority.INTERACTIVE);
        // The resource is free, so background gets it at once.
        assertTrue(background.acquire(1000));

        long start = System.currentTimeMillis();
        // LOW is refused against the BACKGROUND holder, and the elapsed-time check shows the
        // refusal came before the 5000 ms timeout.
        assertFalse(low.acquire(5000));
        assertTrue(System.currentTimeMillis() - start < 5000); // refused, not timed out

        // INTERACTIVE takes the resource from the background holder without waiting for a release.
        assertTrue(interactive.acquire(1000));
        // The background holder was told it lost the resource, so it asks again and is refused.
        assertFalse(background.acquire(1000));
        interactive.release();
    }
}
