package com.fenmevik.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The host starts ThumbnailEngine from the manifest; a registered extractor answers its domain. */
@RunWith(RobolectricTestRunner.class)
public class ThumbnailEngineStartTest {

    static class EmptyExtractor extends ThumbnailExtractor {
        EmptyExtractor(String domain, ThumbnailStore store) {
            super(domain, store);
        }

        @Override
        public File getThumbnail(long id) {
            return null;
        }

        @Override
        public void pruneThumbnails() {
        }

        @Override
        public void expireThumbnails(long threshold) {
        }
    }

    @Test
    public void queryOnRegisteredDomainReturnsStatusRow() {
        Context context = RuntimeEnvironment.getApplication();
        ThumbnailStore store = ThumbnailStore.getDefaultStore(context);
        EmptyExtractor extractor = new EmptyExtractor("vod", store);
        ThumbnailEngine.registerExtractor(context, extractor);
        assertTrue(extractor.saveEmptyThumbnail(store.getFile("vod", 7)));

        Cursor c = context.getContentResolver().query(
                Uri.withAppendedPath(ThumbnailEngineContract.Vod.CONTENT_URI, "7"), null, null, null, null);
        assertTrue(c.moveToFirst());
        assertEquals(ThumbnailEngineContract.ThumbnailStatus.EMPTY,
                c.getInt(c.getColumnIndexOrThrow(ThumbnailEngineContract.COLUMN_THUMBNAIL_STATUS)));
        c.close();
    }
}
