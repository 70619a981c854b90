/*
 * Checks that ThrottleUtil, once started, samples load on its own looper thread and that throttle
 * sleeps for the delay that load implies; stop must then end the thread. The real load can change
 * during the test, so the measured sleep is checked against the expected delays computed before
 * and after the sample.
 */
package com.fenmevik.data;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

/** ThrottleUtil paces callers by the CPU load that it samples from /proc/stat. */
@RunWith(RobolectricTestRunner.class)
public class ThrottleUtilTest {

    /** The delay for the load since boot: none below 25%, else 100 + (load / 2)^2 ms. */
    private static long expectedDelay() throws Exception {
        // The first line of /proc/stat holds the cumulative counters summed over all CPUs; fields
        // 1 to 3 and 5 to 7 count as busy and field 4 as idle.
        String[] t = Files.readAllLines(Paths.get("/proc/stat")).get(0).split(" +");
        long idle = Long.parseLong(t[4]);
        long busy = Long.parseLong(t[1]) + Long.parseLong(t[2]) + Long.parseLong(t[3])
                + Long.parseLong(t[5]) + Long.parseLong(t[6]) + Long.parseLong(t[7]);
        long load = busy * 100 / (busy + idle);
        // For example, a load of 60 gives 100 + 30 * 30 = 1000 ms, and a load of 24 gives 0.
        return load < 25 ? 0 : 100 + (load / 2) * (load / 2);
    }

    @Test
    public void pacesByTheSampledLoadUntilStopped() throws Exception {
        ThrottleUtil.start();
        Looper looper = StorageMaintenanceServiceTest.looper("Throttle Util");
        long before = expectedDelay();
        shadowOf(looper).idleFor(Duration.ofSeconds(20)); // the first sample
        long after = expectedDelay();

        long start = System.nanoTime();
        ThrottleUtil.throttle();
        long slept = (System.nanoTime() - start) / 1000000;
        // The bounds allow 5 ms of slack below and 500 ms above for scheduling.
        assertTrue(slept + " ms", slept >= Math.min(before, after) - 5);
        assertTrue(slept + " ms", slept < Math.max(before, after) + 500);

        ThrottleUtil.stop();
        looper.getThread().join(1000);
        assertFalse(looper.getThread().isAlive());
    }
}
