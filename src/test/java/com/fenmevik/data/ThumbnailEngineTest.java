/*
 * Exercises the ThumbnailEngine content provider and its static maintenance calls against the
 * default ThumbnailStore, with PictureExtractor as the registered extractor. A uri for a domain
 * and id serves a status row, the thumbnail file (made on demand by the extractor), and deletion.
 * Domains without an extractor are refused. Extractors stay registered for the rest of the run, so
 * each test registers the domains it needs, and tests whose counts matter use new domain names.
 */
package com.fenmevik.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.fenmevik.data.ThumbnailEngineContract.ThumbnailStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.util.Arrays;

/** The manifest's ThumbnailEngine provider and its maintenance calls, with a caller's extractor. */
@RunWith(RobolectricTestRunner.class)
public class ThumbnailEngineTest {
    private final Context mContext = RuntimeEnvironment.getApplication();
    private final ContentResolver mResolver = mContext.getContentResolver();
    private final ThumbnailStore mStore = ThumbnailStore.getDefaultStore(mContext);

    /**
     * With no projection given, null requests the provider's default columns; the test fails if
     * the cursor has no row.
     */
    private Cursor query(Uri uri, String... projection) {
        Cursor c = mResolver.query(uri, projection.length == 0 ? null : projection, null, null,
                null);
        assertTrue(c.moveToFirst());
        return c;
    }

    @Test
    public void providerServesStatusPathFileAndDelete() throws Exception {
        PictureExtractor extractor = new PictureExtractor(mContext, "media");
        Uri uri = Uri.withAppendedPath(ThumbnailEngineContract.Media.CONTENT_URI, "5");
        File file = mStore.getFile("media", 5);

        // Opening the file makes the extractor produce it, so produced holds id 5 once and the
        // descriptor's size matches the saved file.
        ParcelFileDescriptor fd = mResolver.openFileDescriptor(uri, "r");
        assertTrue(file.length() > 0);
        assertEquals(file.length(), fd.getStatSize());
        fd.close();
        assertEquals(Arrays.asList(5L), extractor.produced);

        // The default projection puts status first and path second.
        Cursor c = query(uri);
        assertEquals(ThumbnailStatus.LOADED, c.getInt(0));
        assertEquals(file.getPath(), c.getString(1));
        c.close();

        // Deleting removes the file and reports one row; the status returns to NOT_LOADED.
        assertEquals(1, mResolver.delete(uri, null, null));
        assertFalse(file.exists());
        c = query(uri, ThumbnailEngineContract.COLUMN_THUMBNAIL_STATUS);
        assertEquals(ThumbnailStatus.NOT_LOADED, c.getInt(0));
        c.close();
    }

    @Test
    public void statusRowsForUnknownIdsAndDomains() throws Exception {
        new PictureExtractor(mContext, "media");
        // An unknown column comes back null; for id 77, never produced, the path is still the
        // store file it would use and the status is NOT_LOADED.
        Cursor c = query(Uri.withAppendedPath(ThumbnailEngineContract.Media.CONTENT_URI, "77"),
                "other", ThumbnailEngineContract.COLUMN_THUMBNAIL_PATH,
                ThumbnailEngineContract.COLUMN_THUMBNAIL_STATUS);
        assertNull(c.getString(0));
        assertEquals(mStore.getFile("media", 77).getPath(), c.getString(1));
        assertEquals(ThumbnailStatus.NOT_LOADED, c.getInt(2));
        c.close();

        // No extractor serves "sources" in this store.
        Uri foreign = Uri.withAppendedPath(ThumbnailEngineContract.MediaSource.CONTENT_URI, "1");
        // With no extractor for the domain, query returns null, opening throws
        // FileNotFoundException, and delete throws IllegalArgumentException.
        assertNull(mResolver.query(foreign, null, null, null, null));
        try {
            mResolver.openFileDescriptor(foreign, "r");
            fail();
        } catch (FileNotFoundException expected) {
        }
        try {
            mResolver.delete(foreign, null, null);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void deletingAThumbnailDeletesItsLinkedCopies() throws Exception {
        File logo = mStore.getFile("channels", 4);
        FileOutputStream out = new FileOutputStream(logo);
        PictureExtractor.picture(40, 30).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        File poster = mStore.getFile("events", 9);
        // The event poster is a symbolic link to the channel logo, made before either extractor is
        // registered.
        Files.createSymbolicLink(poster.toPath(), logo.toPath());
        new PictureExtractor(mContext, "channels");
        PictureExtractor events = new PictureExtractor(mContext, "events");
        // Polls up to 100 times at 20 ms, about two seconds, for the events extractor to see the
        // link as loaded.
        for (int i = 0; i < 100 && events.getThumbnailStatus(9) != ThumbnailStatus.LOADED; i++) {
            Thread.sleep(20); // the extractor reads the store on its own thread
        }

        Cursor c = query(Uri.withAppendedPath(ThumbnailEngineContract.EPGEventPosters.CONTENT_URI, "9"));
        assertEquals(ThumbnailStatus.LOADED, c.getInt(0));
        // The reported path resolves through the link to the logo's canonical path.
        assertEquals(logo.getCanonicalPath(), c.getString(1));
        c.close();

        Uri logoUri = Uri.withAppendedPath(ThumbnailEngineContract.EPGChannelLogos.CONTENT_URI, "4");
        // Deleting the logo also removes the link, checked without following it, and marks event 9
        // not loaded.
        assertEquals(1, mResolver.delete(logoUri, null, null));
        assertFalse(Files.exists(poster.toPath(), LinkOption.NOFOLLOW_LINKS));
        assertEquals(ThumbnailStatus.NOT_LOADED, events.getThumbnailStatus(9));
    }

    @Test
    public void pngOnlyForSmallPicturesWithAlphaOrWhenAsked() throws Exception {
        PictureExtractor extractor = new PictureExtractor(mContext, "sources");
        File file = mStore.getFile("sources", 1);
        // ARGB_8888 has alpha, while picture() uses RGB_565, which has none; 200x200 counts as
        // small and 300x300 does not.
        Bitmap smallAlpha = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        Bitmap largeAlpha = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        Bitmap smallOpaque = PictureExtractor.picture(200, 200);

        assertTrue(extractor.saveThumbnail(file, smallAlpha));
        assertEquals(0x89, firstByte(file)); // PNG
        assertTrue(extractor.saveThumbnail(file, largeAlpha));
        assertEquals(0xff, firstByte(file)); // JPEG
        assertTrue(extractor.saveThumbnail(file, smallOpaque));
        assertEquals(0xff, firstByte(file));
        // The extra argument 1 forces PNG even for the large picture with alpha.
        assertTrue(extractor.saveThumbnail(file, largeAlpha, 1));
        assertEquals(0x89, firstByte(file));
    }

    private static int firstByte(File file) throws Exception {
        FileInputStream in = new FileInputStream(file);
        int b = in.read();
        in.close();
        return b;
    }

    @Test
    public void pruneExpireAndClearReachTheExtractors() {
        // Extractors registered by earlier tests stay registered, so these domains are new ones.
        PictureExtractor first = new PictureExtractor(mContext, "maintenance1");
        PictureExtractor second = new PictureExtractor(mContext, "maintenance2");
        // Pruning all domains reaches both extractors, and pruning one domain reaches only that
        // one, so second counts 2.
        ThumbnailEngine.pruneThumbnails(mContext);
        ThumbnailEngine.pruneThumbnails(mContext, "maintenance2");
        assertEquals(1, first.prunes);
        assertEquals(2, second.prunes);

        // Free space of 401 is above the reserve of 400, so nothing is expired.
        ThumbnailEngine.expireThumbnails(mContext, 401, 400);
        assertTrue(second.expired.isEmpty());
        // The shortfall 300 is split evenly over every expirable extractor in registration order,
        // so these two, registered last, get the last two steps and the last one reaches
        // free + count * step.
        ThumbnailEngine.expireThumbnails(mContext, 100, 400);
        // step is the gap between the thresholds of consecutive extractors, and count is how many
        // steps lie between 100 and second's threshold, so the 300 shortfall divides into 300 /
        // count per step.
        long step = second.expired.get(0) - first.expired.get(0);
        long count = (second.expired.get(0) - 100) / step;
        assertEquals(300 / count, step);
        assertEquals(100 + count * step, (long) second.expired.get(0));

        File file = mStore.getFile("maintenance1", 3);
        assertTrue(first.saveThumbnail(file, PictureExtractor.picture(40, 30)));
        // Clearing a domain deletes its files and resets their status without pruning, so prunes
        // stays at 1.
        ThumbnailEngine.clearThumbnails(mContext, "maintenance1");
        assertFalse(file.exists());
        assertEquals(ThumbnailStatus.NOT_LOADED, first.getThumbnailStatus(3));
        assertEquals(1, first.prunes);
    }
}
