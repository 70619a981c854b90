/*
 * Tests drive LauncherManager against a SiloDataProvider that Robolectric builds under the
 * contract's authority, then read the provider's rows straight back to check what the manager
 * wrote. One test adds, labels, removes, moves and resets tiles and records a recent input. The
 * other inserts a thumbnail blob and decodes it through the provider's file descriptor. Each test
 * creates the provider first, since every manager call and query goes through the application's
 * content resolver.
 */
package com.fenmevik.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;

import com.fenmevik.data.SiloDataContract;
import com.fenmevik.data.stubs.SiloDataProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.ByteBuffer;

/** An app arranging launcher tiles through LauncherManager, with the silo provider standing in. */
@RunWith(RobolectricTestRunner.class)
public class LauncherManagerTest {
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    /**
     * Serializes every silo row as "name,hidden,tile_position,custom_name;" in _id order, which is
     * insertion order, so expected strings list tiles in the order they were added.
     */
    private String tiles() {
        StringBuilder s = new StringBuilder();
        try (Cursor c = resolver.query(SiloDataContract.Silos.CONTENT_URI,
                new String[] { "name", "hidden", "tile_position", "custom_name" }, null, null, "_id")) {
            // A NULL column makes getString return null, and StringBuilder appends that as the
            // text "null", which the expected strings rely on.
            while (c.moveToNext()) {
                s.append(c.getString(0)).append(',').append(c.getInt(1)).append(',')
                        .append(c.getString(2)).append(',').append(c.getString(3)).append(';');
            }
        }
        return s.toString();
    }

    @Test
    public void tilesAreAddedMovedLabelledRemovedAndReset() {
        // The provider must exist before the manager is fetched, or the manager's resolver calls
        // have nothing to reach.
        Robolectric.buildContentProvider(SiloDataProvider.class).create(SiloDataContract.AUTHORITY);
        LauncherManager launcher = LauncherManager.getInstance(RuntimeEnvironment.getApplication());

        assertTrue(launcher.addTile("Netflix", 2));
        assertTrue(launcher.addTile("Radio", true));
        assertTrue(launcher.addTile("Games"));
        // An empty name returns false and adds no row; the check below finds only three rows.
        assertFalse(launcher.addTile(""));
        assertTrue(launcher.setCustomLabel("Games", "Play"));
        // Labelling a name that has no tile returns false.
        assertFalse(launcher.setCustomLabel("Music", "Play"));
        // Radio carries hidden=1 and no position, and only Games has a custom label.
        assertEquals("Netflix,0,2,null;Radio,1,null,null;Games,0,null,Play;", tiles());

        // For this tile the single-argument form returns false and leaves the row, while the form
        // given true removes it.
        assertFalse(launcher.removeTile("Radio"));
        assertTrue(launcher.removeTile("Radio", true));
        assertTrue(launcher.moveTilePosition("Games", 0));
        // Reset clears both position and label on every remaining row, including the position 0
        // that was just set on Games.
        assertTrue(launcher.resetTiles());
        assertEquals("Netflix,0,null,null;Games,0,null,null;", tiles());

        assertTrue(launcher.setMostRecentInput("HDMI 1"));
        try (Cursor c = resolver.query(SiloDataContract.MostRecentInputs.CONTENT_URI, null, null, null, null)) {
            assertEquals(1, c.getCount());
        }
    }

    @Test
    public void tilePictureIsDecodedFromTheProvidersDescriptor() throws Exception {
        Robolectric.buildContentProvider(SiloDataProvider.class).create(SiloDataContract.AUTHORITY);
        // Layout read by the decoder: three big-endian ints (width 2, height 3, the Bitmap.Config
        // ordinal), then width*height ARGB ints, giving 12 + 2*3*4 = 36 bytes.
        ByteBuffer picture = ByteBuffer.allocate(12 + 2 * 3 * 4);
        picture.putInt(2).putInt(3).putInt(Bitmap.Config.ARGB_8888.ordinal());
        for (int i = 0; i < 6; i++) {
            // Every pixel is opaque with a distinct low byte 0..5, so six distinct colours show
            // each pixel was decoded separately.
            picture.putInt(0xFF000000 | i);
        }
        ContentValues tile = new ContentValues();
        tile.put("name", "Camera");
        tile.put("thumbnail", picture.array());
        Uri uri = resolver.insert(SiloDataContract.Silos.CONTENT_URI, tile);

        // The thumbnail is reached by appending the suffix to the inserted row's URI and opening
        // it read-only.
        Bitmap bitmap = SiloDataContract.Silos.getBitmapFromParcelableFileDescriptor(resolver.openFileDescriptor(
                Uri.withAppendedPath(uri, SiloDataContract.Silos.CONTENT_URI_THUMBNAIL_SUFFIX), "r"));
        assertEquals(2, bitmap.getWidth());
        assertEquals(3, bitmap.getHeight());
        assertEquals(6, countDistinctPixels(bitmap));
    }

    /**
     * Collects every pixel into a set, so the result is the number of different colours, not the
     * pixel count.
     */
    private static int countDistinctPixels(Bitmap bitmap) {
        java.util.Set<Integer> pixels = new java.util.HashSet<Integer>();
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                pixels.add(bitmap.getPixel(x, y));
            }
        }
        return pixels.size();
    }
}
