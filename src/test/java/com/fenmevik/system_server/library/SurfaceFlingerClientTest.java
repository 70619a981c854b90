package com.fenmevik.system_server.library;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.ServiceManager;
import android.util.Pair;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/** SurfaceFlingerClient's commands reach the SurfaceFlinger service. */
@RunWith(RobolectricTestRunner.class)
public class SurfaceFlingerClientTest {
    private SurfaceFlingerService mFlinger;

    @Before
    public void setUp() {
        mFlinger = new SurfaceFlingerService();
        ServiceManager.addService("SurfaceFlinger", mFlinger);
    }

    /**
     * Wraps one script id and its builder in the list form setAnimationScript takes.
     */
    private static ArrayList<Pair<Long, AnimationScriptBuilder>> scripts(long id,
            AnimationScriptBuilder builder) {
        ArrayList<Pair<Long, AnimationScriptBuilder>> list = new ArrayList<>();
        list.add(Pair.create(id, builder));
        return list;
    }

    @Test
    public void screenShotPlaceHolderScriptAndPurge() {
        SurfaceFlingerClient.screenShotForAnimation("tv", 3, 9, true);
        // The boolean flag is stored as 1 after the two ints.
        assertArrayEquals(new int[] {3, 9, 1}, mFlinger.screenShots.get("tv"));
        SurfaceFlingerClient.loadPlaceHolder("tv", "/data/tv.png");
        assertEquals("/data/tv.png", mFlinger.placeHolders.get("tv"));

        SurfaceFlingerClient.setAnimationScript(scripts(7L,
                new AnimationScriptBuilder().drawLiveSurface(0, 10, 1.0f, 0, 0)));
        // One drawLiveSurface record: a 4-byte length field plus the 24 bytes it counts, 28 in
        // all, matching "105:24" below.
        assertEquals(28, mFlinger.scripts.get(7L).length);

        SurfaceFlingerClient.purgeScreenShot("tv");
        assertFalse(mFlinger.screenShots.containsKey("tv"));
    }

    @Test
    public void scriptRecordLengthsForEachDrawCommand() {
        AnimationScriptBuilder builder = new AnimationScriptBuilder()
                .drawSurface("tv", 0, 0, 1920, 1080, 0, true, (byte) 0xFF, false,
                        AnimationScriptBuilder.DEFAULT_TEXCOORDS)
                .drawCard("guide", 0.5f, 10, 20, (byte) 0x80)
                .drawLiveSurface(1, 2, 1.0f, 0, 0)
                .drawLiveSurfaceByName("", 0, 0, 640, 360);
        SurfaceFlingerClient.setAnimationScript(scripts(1L, builder));

        // Read in native order, the order the script bytes are stored in.
        ByteBuffer script = ByteBuffer.wrap(mFlinger.scripts.get(1L)).order(ByteOrder.nativeOrder());
        List<String> records = new ArrayList<>();
        while (script.hasRemaining()) {
            // Each record starts with an int counting the bytes after it; the next int is peeked
            // without moving, then the position skips the whole counted body to reach the next
            // record.
            int length = script.getInt();
            records.add(script.getInt(script.position()) + ":" + length);
            script.position(script.position() + length);
        }
        // Each entry pairs a record's first body int with its length, one per draw call in builder
        // order.
        assertEquals(List.of("103:68", "104:32", "105:24", "106:28"), records);
    }
}
