/*
 * Registers an extractor for the media table with ThumbnailEngine, then works only through the
 * content resolver on the single-row URI for media id 42. A query prints the status and path
 * columns, openFileDescriptor hands back the thumbnail file, which is decoded to show its size,
 * and a second query prints the status after the open. The extractor writes a picture only when
 * the status is not LOADED, so an already stored thumbnail is returned without redrawing.
 * Registration runs first so that the resolver calls which follow find an extractor for the media
 * domain.
 */
package com.fenmevik.example;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.fenmevik.data.ThumbnailEngine;
import com.fenmevik.data.ThumbnailEngineContract;
import com.fenmevik.data.ThumbnailExtractor;
import com.fenmevik.data.ThumbnailStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;

/**
 * Shows the thumbnail provider that the host starts from the manifest: registers a small
 * extractor for the media domain as the library's caller would, then queries one thumbnail URI,
 * opens it and prints its status and path. Run with {@code mvn test -Dtest=ThumbnailEngineExample}.
 */
@RunWith(RobolectricTestRunner.class)
public class ThumbnailEngineExample {

    /** Draws a plain 320x180 picture for each media id it is asked for. */
    static class MediaExtractor extends ThumbnailExtractor {
        MediaExtractor(ThumbnailStore store) {
            // Binds the extractor to the media table's domain and to the store it writes its files
            // into.
            super(ThumbnailEngineContract.Media.TABLE_NAME, store);
        }

        @Override
        public File getThumbnail(long id) {
            // The path comes from the store whether or not a file exists yet, so the method
            // returns a file in every case.
            File file = mStore.getFile(getDomain(), id);
            // A thumbnail already marked LOADED is returned as it is, and only other statuses lead
            // to drawing and saving.
            if (getThumbnailStatus(id) != ThumbnailEngineContract.ThumbnailStatus.LOADED) {
                // RGB_565 takes 2 bytes a pixel, so the raw picture is 320 * 180 * 2 = 115200
                // bytes before it is saved.
                Bitmap picture = Bitmap.createBitmap(320, 180, Bitmap.Config.RGB_565);
                picture.eraseColor(0xff2080c0);
                saveThumbnail(file, picture);
            }
            return file;
        }

        /**
         * Empty, so pruning never removes a file this extractor wrote.
         */
        @Override
        public void pruneThumbnails() {
        }

        /**
         * Empty, so no threshold makes these thumbnails expire.
         */
        @Override
        public void expireThumbnails(long threshold) {
        }
    }

    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ThumbnailEngine.registerExtractor(context,
                new MediaExtractor(ThumbnailStore.getDefaultStore(context)));

        ContentResolver resolver = context.getContentResolver();
        // The id is appended as the last path segment, which names one media row, here id 42.
        Uri uri = Uri.withAppendedPath(ThumbnailEngineContract.Media.CONTENT_URI, "42");
        printStatus(resolver, uri);
        ParcelFileDescriptor fd = resolver.openFileDescriptor(uri, "r");
        Bitmap thumbnail = BitmapFactory.decodeStream(new FileInputStream(fd.getFileDescriptor()));
        System.out.println("Opened " + uri + ": " + fd.getStatSize() + " bytes, "
                + thumbnail.getWidth() + "x" + thumbnail.getHeight());
        fd.close();
        printStatus(resolver, uri);
    }

    private static void printStatus(ContentResolver resolver, Uri uri) {
        // Null projection and selection ask for the whole row; the prints below take column 0 as
        // the status and column 1 as the path and read only the first row, without checking that
        // moveToFirst found one.
        Cursor c = resolver.query(uri, null, null, null, null);
        c.moveToFirst();
        System.out.println("Status " + c.getInt(0) + " (0 loaded, 1 empty, 2 not loaded), path "
                + c.getString(1));
        c.close();
    }
}
