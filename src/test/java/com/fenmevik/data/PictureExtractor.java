/*
 * Test extractor that registers itself with ThumbnailEngine when constructed. When asked for an id
 * whose thumbnail is not loaded, it saves a solid 400x300 picture to that id's store file. Prune
 * and expire calls are only counted or logged, so tests can check what the engine sent.
 */
package com.fenmevik.data;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * An extractor as the library's caller writes one: makes a picture for each id it is asked for,
 * and records the maintenance calls that reach it.
 */
class PictureExtractor extends ThumbnailExtractor {
    final List<Long> produced = new ArrayList<Long>();
    final List<Long> expired = new ArrayList<Long>();
    int prunes;

    PictureExtractor(Context context, String domain) {
        super(domain, ThumbnailStore.getDefaultStore(context));
        ThumbnailEngine.registerExtractor(context, this);
    }

    static Bitmap picture(int width, int height) {
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        bmp.eraseColor(0xff3366cc);
        return bmp;
    }

    @Override
    public File getThumbnail(long id) {
        File file = mStore.getFile(getDomain(), id);
        // Only an id with no saved thumbnail is produced, so a second request for the same id
        // returns the existing file and leaves produced unchanged.
        if (getThumbnailStatus(id) == ThumbnailEngineContract.ThumbnailStatus.NOT_LOADED) {
            produced.add(id);
            saveThumbnail(file, picture(400, 300));
        }
        return file;
    }

    @Override
    public void pruneThumbnails() {
        prunes++;
    }

    @Override
    public void expireThumbnails(long threshold) {
        expired.add(threshold);
    }
}
