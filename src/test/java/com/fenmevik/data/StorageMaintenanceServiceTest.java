/*
 * Checks that StorageMaintenanceService, once started, runs prune and expire on its own looper
 * thread. The first pass comes after five minutes and the next an hour later, against a store
 * whose free space is faked below the reserve. Time is advanced only on that thread's looper,
 * found by name through looper(), which ThrottleUtilTest also uses.
 */
package com.fenmevik.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.time.Duration;

/** The maintenance service prunes and expires on its schedule against the store's free space. */
@RunWith(RobolectricTestRunner.class)
public class StorageMaintenanceServiceTest {

    /** The looper of the newest live thread of that name. */
    static Looper looper(String threadName) {
        Looper found = null;
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            // Matching by name alone could pick a dead thread left by an earlier test, so among
            // live ones the highest thread id is taken as the newest.
            if (looper.getThread().getName().equals(threadName) && looper.getThread().isAlive()
                    && (found == null || looper.getThread().getId() > found.getThread().getId())) {
                found = looper;
            }
        }
        return found;
    }

    @Test
    public void prunesAndExpiresOnSchedule() {
        Context context = RuntimeEnvironment.getApplication();
        // 1000 blocks of which 100 free: below the default 25% reserve.
        File dir = context.getDir(ThumbnailStore.DEFAULT_DIR, Context.MODE_WORLD_READABLE);
        // The same 100 blocks are given as both free and available.
        ShadowStatFs.registerStats(dir, 1000, 100, 100);
        PictureExtractor extractor = new PictureExtractor(context, "storage");
        StorageMaintenanceService service = new StorageMaintenanceService(context);
        service.start();
        ShadowLooper maintenance = shadowOf(looper("Maintenance Service"));

        // Four minutes is not enough; the fifth minute triggers the first pass.
        maintenance.idleFor(Duration.ofMinutes(4));
        assertEquals(0, extractor.prunes);
        maintenance.idleFor(Duration.ofMinutes(1));
        assertEquals(1, extractor.prunes);
        // The last extractor registered is given the reserve itself, less the remainder of the
        // even split.
        long reserve = 250L * ShadowStatFs.BLOCK_SIZE;
        // Only the first expire call is checked against 25% of the 1000 blocks, which is 250
        // blocks in bytes.
        long threshold = extractor.expired.get(0);
        assertTrue(threshold <= reserve && reserve - threshold < 100);

        // The next pass is due an hour after the first: 59 minutes is one short and the 60th
        // triggers it, each pass calling expire once as well.
        maintenance.idleFor(Duration.ofMinutes(59));
        assertEquals(1, extractor.prunes);
        maintenance.idleFor(Duration.ofMinutes(1));
        assertEquals(2, extractor.prunes);
        assertEquals(2, extractor.expired.size());
        service.stop();
    }
}
