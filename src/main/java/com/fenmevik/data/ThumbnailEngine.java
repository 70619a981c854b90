/*
 * Serves thumbnails through a content provider. The last segment of the URI authority picks a
 * ThumbnailExtractor from the store, and the last path segment is parsed as the thumbnail id.
 * query answers one row holding status and path, openFile returns a read-only descriptor for the
 * extracted file, and delete removes that file; insert and update always throw. Static methods
 * keep a separate process-wide extractor list used for expiry, pruning and clearing, plus global
 * settings for video handling.
 */
package com.fenmevik.data;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

public class ThumbnailEngine extends ContentProvider {
    private static final String TAG = ThumbnailEngine.class.getSimpleName();
    private static final boolean DEBUG = false;

    private ThumbnailStore mStore;

    private static ArrayList<ThumbnailExtractor> sExtractors = new ArrayList<ThumbnailExtractor>();

    /**
     * The domain is the last authority segment. For example,
     * "com.fenmevik.data.thumbnailengine.media" gives "media", which matches the TABLE_NAME suffixes
     * in ThumbnailEngineContract.
     */
    private ThumbnailExtractor getExtractor(Uri uri) {
        String[] parts = uri.getAuthority().split("[.]");
        if (parts.length > 0) {
            String domain = parts[parts.length - 1];
            return mStore.getExtractor(domain);
        }
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String auth = uri.getAuthority();
        // This is a prefix test, so suffixed authorities such as the media one pass; an unknown
        // suffix is caught by the extractor lookup instead.
        if (auth.startsWith(ThumbnailEngineContract.AUTHORITY)) {
            ThumbnailExtractor extractor = getExtractor(uri);
            if (extractor != null) {
                // A non-numeric last segment makes parseLong throw NumberFormatException. The
                // result is 1 only when the extractor really deleted a file.
                long id = Long.parseLong(uri.getLastPathSegment());
                return extractor.deleteThumbnail(id) ? 1 : 0;
            } else {
                throw new IllegalArgumentException("Unsupported URI " + uri);
            }
        } else {
            throw new IllegalArgumentException("Unsupported URI " + uri);
        }
    }

    @Override
    public String getType(Uri uri) {
        return ThumbnailEngineContract.CONTENT_TYPE;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new IllegalArgumentException("Unsupported insert on URI" + uri);
    }

    @Override
    public boolean onCreate() {
        mStore = ThumbnailStore.getDefaultStore(getContext().getApplicationContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        String auth = uri.getAuthority();
        if (auth.startsWith(ThumbnailEngineContract.AUTHORITY)) {
            ThumbnailExtractor extractor = getExtractor(uri);
            if (extractor != null) {
                // A null projection means both known columns, with status first.
                if (projection == null) {
                    projection = new String[] {
                            ThumbnailEngineContract.COLUMN_THUMBNAIL_STATUS,
                            ThumbnailEngineContract.COLUMN_THUMBNAIL_PATH
                    };
                }
                // Exactly one row is built, filled in projection order. Any unknown column name
                // gets null, so asking for thumbnail_path and foo yields the path, then null.
                MatrixCursor cursor = new MatrixCursor(projection);
                long id = Long.parseLong(uri.getLastPathSegment());
                MatrixCursor.RowBuilder builder = cursor.newRow();
                for (String column : projection) {
                    if (ThumbnailEngineContract.COLUMN_THUMBNAIL_STATUS.equals(column)) {
                        builder.add(extractor.getThumbnailStatus(id));
                    } else if (ThumbnailEngineContract.COLUMN_THUMBNAIL_PATH.equals(column)) {
                        builder.add(extractor.getOriginalThumbnailPath(id));
                    } else {
                        builder.add(null);
                    }
                }
                return cursor;
            }
        } else {
            throw new IllegalArgumentException("Unsupported URI " + uri);
        }
        // Reached when the authority matches but its domain has no extractor: query returns null
        // here, whereas delete and openFile throw.
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new IllegalArgumentException("Unsupported update on URI" + uri);
    }

    /**
     * While this is null, isVideo returns false for every id, so all thumbnails are extracted
     * without the video lock.
     */
    private static Context sServiceContext = null;
    public static void setServiceContext(Context ctx) {
        sServiceContext = ctx;
    }

    private Object mVideoExtractorLock = new Object();
    private boolean isVideo(long id) {
        if (sServiceContext == null) return false;

        // media_type 3 marks video items
        Cursor c = sServiceContext.getContentResolver().query(
                MediaDataContract.MediaItems.CONTENT_URI,
                new String[] { "_id" },
                "_id = ? AND media_type = ? ",
                new String[]{ String.valueOf(id), String.valueOf(MediaDataContract.MediaItems.Types.VIDEO) }, null);
        // True only when the media provider has a row for this id with the video type; a null
        // cursor counts as not a video.
        boolean ret = (c != null && c.moveToFirst());
        if (c != null) c.close();
        return ret;
    }

    /**
     * While this is true, every video request fails with FileNotFoundException before any
     * extraction.
     */
    private static boolean sSkipVideoThumbnail = false;
    public static boolean isSkipVideoThumbnail() {
        return sSkipVideoThumbnail;
    }

    public static void setSkipVideoThumbnail(boolean skip) {
        sSkipVideoThumbnail = skip;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        String auth = uri.getAuthority();
        if (auth.startsWith(ThumbnailEngineContract.AUTHORITY)) {
            File f = null;
            ThumbnailExtractor extractor = getExtractor(uri);
            if (extractor != null) {
                long id = Long.parseLong(uri.getLastPathSegment());
                if (isVideo(id)) {
                    if (isSkipVideoThumbnail()) {
                        throw new FileNotFoundException("Thumbnail not found ");
                    }
                    // The flag is checked again after the lock is won, so a request that waited
                    // behind a slow extraction fails fast if skipping was turned on meanwhile.
                    // Image ids never take this lock.
                    synchronized(mVideoExtractorLock) {
                        if (isSkipVideoThumbnail()) {
                            throw new FileNotFoundException("Thumbnail not found ");

                        }
                        f = extractor.getThumbnail(id);
                        if (f != null) {
                            return ParcelFileDescriptor.open(f, ParcelFileDescriptor.MODE_READ_ONLY);
                        }
                    }
                } else {
                    f = extractor.getThumbnail(id);
                    if (f != null) {
                        return ParcelFileDescriptor.open(f, ParcelFileDescriptor.MODE_READ_ONLY);
                    }
                }
            } else {
                throw new FileNotFoundException("Unsupported URI " + uri);
            }
        }
        // Also reached when getThumbnail returns null or the authority lacks the engine prefix, so
        // openFile reports every failure as FileNotFoundException.
        throw new FileNotFoundException("Thumbnail not found");
    }

    /**
     * The first extractor registered for a domain wins, and later ones with the same domain are
     * ignored. The context argument is not used.
     */
    public static void registerExtractor(Context context, ThumbnailExtractor extractor) {
        for (ThumbnailExtractor e : sExtractors) {
            if (e.getDomain().equals(extractor.getDomain())) {
                return;
            }
        }
        sExtractors.add(extractor);
    }

    /**
     * Runs only when free space is at or below the threshold. The gap is split evenly among
     * extractors that allow expiry, each one getting a higher target. Example: free 100, threshold
     * 410 and three extractors give a step of 310/3 = 103, so they receive 203, 306 and 409;
     * integer division leaves the last target just under the threshold. When free equals the
     * threshold, the step is 0 and all of them receive the free value.
     */
    public static void expireThumbnails(Context context, long free, long threshold) {
        if (free > threshold) {
            return;
        }
        ArrayList<ThumbnailExtractor> expireList = new ArrayList<ThumbnailExtractor>();
        for (ThumbnailExtractor extractor : sExtractors) {
            if (extractor.canExpireThumbnails()) {
                expireList.add(extractor);
            }
        }
        int count = expireList.size();
        if (count > 0) {
            long step = (threshold - free)/count;
            long stepThreshold = free + step;
            for (ThumbnailExtractor extractor : expireList) {
                extractor.expireThumbnails(stepThreshold);
                stepThreshold += step;
            }
        }
    }
    
    public static void pruneThumbnails(Context context) {
        for (ThumbnailExtractor extractor : sExtractors) {
            extractor.pruneThumbnails();
        }
    }
    
    /**
     * Matches the domain exactly; since the list keeps one extractor per domain, at most one is
     * pruned.
     */
    public static void pruneThumbnails(Context context, String domain) {
        for (ThumbnailExtractor extractor : sExtractors) {
            if (extractor.getDomain().equals(domain)) {
                extractor.pruneThumbnails();
            }
        }
    }

    /**
     * Deletes that domain's stored files and empties its maps; an unknown domain does nothing.
     */
    public static void clearThumbnails(Context context, String domain) {
        for (ThumbnailExtractor extractor : sExtractors) {
            if (extractor.getDomain().equals(domain)) {
                extractor.clearThumbnails();
            }
        }
    }
}
