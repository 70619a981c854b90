/*
 * Base for per-domain thumbnail producers: subclasses create the image files, while this class
 * records what exists on disk. A status map keyed by id answers status and path queries. It is
 * filled by a background scan of the store at construction and updated by saves, copies and
 * deletes. Links to other files are tracked so that deleting an in-domain target can reset every
 * thumbnail pointing at it, while links across domains are recorded in the store. Writers pick PNG
 * or JPEG and update the map only when the file name parses to a positive id.
 */
package com.fenmevik.data;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public abstract class ThumbnailExtractor {
    private static final String TAG = ThumbnailExtractor.class.getSimpleName();
    private static final boolean DEBUG = false;
    
    private final String mDomain;

    protected final ThumbnailStore mStore;
    /**
     * There is one entry per known id. link is set only when the stored file resolved to an
     * existing other path, and it is cleared once a copy replaces it.
     */
    private static final class ThumbnailInfo {
        int status; // one of ThumbnailEngineContract.ThumbnailStatus constants
        String link; // For linked thumbnail the link path
    }

    public static final int THUMBNAIL_SIZE = 350;
    public static final int THUMBNAIL_SIZE_SMALL = 70;

    public static final int JPEG_THUMBNAIL_QUALITY = 50;
    public static final int PNG_THUMBNAIL_QUALITY = 100;
    /**
     * Pixel budget for PNG: 256 by 256 = 65536. A bitmap with alpha below it is kept lossless;
     * larger ones fall back to JPEG unless mode 1 is requested.
     */
    public static final int MAX_PNG_PIXELS = 256 * 256;

    /**
     * Its monitor also guards mLinks, so both maps are read and changed only inside
     * synchronized(mThumbnailStats).
     */
    private final Map<Long,ThumbnailInfo> mThumbnailStats = new LinkedHashMap<Long, ThumbnailInfo>();
    //key - link target id, value - set of slinks
    private final Map<Long,Set<Long>> mLinks = new LinkedHashMap<Long, Set<Long>>();

    /**
     * Registers with the store, then scans the domain's stored files on a new thread and returns
     * at once. The thread holds the map lock for the whole scan, so status calls made during it
     * wait. A call made before the thread takes the lock sees an empty map and gets NOT_LOADED.
     */
    public ThumbnailExtractor(String domain, ThumbnailStore store) {
        mDomain = domain;
        mStore = store;
        mStore.registerExtractor(this);
        new Thread() {
            @Override
            public void run() {
                synchronized(mThumbnailStats) {
                    ThumbnailStore.ThumbnailStoreIterator i = mStore.getIterator(mDomain);
                    if (DEBUG) Log.d(TAG, "Loading store for domain " + mDomain);
                    while (i.hasNext()) {
                        Long id = i.next();
                        if (id == null) break;
                        File file = mStore.getFile(mDomain, id);
                        ThumbnailInfo info = new ThumbnailInfo();
                        String link = getLinkPath(file);
                        // Status is judged from the link's target: a link to a non-empty target
                        // gives LOADED, and a link to an empty or missing target gives NOT_LOADED.
                        // A plain non-empty file gives LOADED, and only an unlinked empty file
                        // gives EMPTY.
                        if(link != null) {
                            file = new File(link);
                            if (!file.exists()) {
                                info.status = ThumbnailEngineContract.ThumbnailStatus.NOT_LOADED; // broken link
                                if (DEBUG)
                                    Log.d(TAG, "Found broken link from " + id + " to file " + link);
                            } else {
                                info.link = link;
                                String targetDomain = ThumbnailStore.getDomainFromFile(link);
                                long targetId = ThumbnailStore.getIdFromFile(link);
                                if (mDomain.equals(targetDomain)) {
                                    addLink(id, ThumbnailStore.getIdFromFile(link));
                                } else {
                                    mStore.addExternalLink(mDomain, id, targetDomain, targetId);
                                }
                                if (file.length() > 0) {
                                    info.status = ThumbnailEngineContract.ThumbnailStatus.LOADED;
                                } else {
                                    info.status = ThumbnailEngineContract.ThumbnailStatus.NOT_LOADED; // link to an empty file
                                    if (DEBUG)
                                        Log.d(TAG, "Found empty link from " + id + " to file " + link);
                                }
                            }
                        } else if (file.length() > 0) {
                            info.status = ThumbnailEngineContract.ThumbnailStatus.LOADED; 
                        } else {
                            info.status = ThumbnailEngineContract.ThumbnailStatus.EMPTY; // empty file
                        }
                        if (DEBUG) Log.d(TAG, "From store loaded link:" + id + "->" + info.link + " status:" + info.status);
                        mThumbnailStats.put(id, info);
                    }
                    if (DEBUG) Log.d(TAG, "Loaded store for domain " + mDomain + " size:" + mThumbnailStats.size());
                }
            }
        }.start();
    }

    public int getThumbnailStatus(long id) {
        synchronized(mThumbnailStats) {
            ThumbnailInfo info = mThumbnailStats.get(id);
            return (info != null ? info.status : ThumbnailEngineContract.ThumbnailStatus.NOT_LOADED);
        }
    }

    /**
     * Returns the recorded link target when there is one, otherwise the store's path for the id,
     * even when no file exists there yet.
     */
    public String getOriginalThumbnailPath(long id) {
        synchronized(mThumbnailStats) {
            ThumbnailInfo info = mThumbnailStats.get(id);
            return (info != null && info.link != null ? info.link : mStore.getFile(getDomain(), id).getPath());
        }
    }

    /**
     * A missing file is invalid and any non-empty one is valid. An empty file whose canonical path
     * equals its absolute one is the placeholder and is valid; if it resolves elsewhere, it is
     * valid only if that resolved path exists.
     */
    protected boolean fileIsValid(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        if (file.length() == 0) {
            String canonicalPath = null;
            try {
                canonicalPath = file.getCanonicalPath();
            } catch (IOException e) {
                Log.w(TAG, "Unable to extract canonical path from file " + file.getPath(), e);
            }
            if (!file.getAbsolutePath().equals(canonicalPath)) {
                File original = new File(canonicalPath);
                return original.exists();
            }
        }
        return true;
    }
    
    /**
     * Returns the canonical path only when it differs from the absolute path, as a symlink causes.
     * On IOException the canonical path stays null, and null is returned as for a plain file.
     */
    private String getLinkPath(File file) {
        String canonicalPath = null;
        try {
            canonicalPath = file.getCanonicalPath();
        } catch (IOException e) {
            Log.w(TAG, "Unable to extract canonical path from file " + file.getPath(), e);
        }
        if (!file.getAbsolutePath().equals(canonicalPath)) {
            return canonicalPath;
        }
        return null; 
    }

    /**
     * A null result from getThumbnail is turned by the provider into FileNotFoundException.
     */
    public abstract File getThumbnail(long id) throws FileNotFoundException;    
    public abstract void pruneThumbnails();
    public abstract void expireThumbnails(long threshold);
    /**
     * Deletes every stored file of the domain under the map lock, skipping null ids rather than
     * stopping as the startup scan does, then empties both maps.
     */
    public void clearThumbnails() {
        synchronized(mThumbnailStats) {
            ThumbnailStore.ThumbnailStoreIterator i = mStore.getIterator(mDomain);
            while (i.hasNext()) {
                Long id = i.next();
                if (id == null) continue;
                File file = mStore.getFile(mDomain, id);
                file.delete();
            }
            mThumbnailStats.clear();
            mLinks.clear();
        }

    }
    /**
     * An override that returns false keeps this extractor out of the space split done by the
     * provider's expireThumbnails.
     */
    public boolean canExpireThumbnails() {
        return true;
    }

    public String getDomain() {
        return mDomain;
    }
    
    /**
     * Removes only the file and reports whether it was deleted; the maps are left to
     * onDeleteThumbnail.
     */
    public boolean deleteThumbnail(long id) {
        File f = mStore.getFile(mDomain, id);
        return (f != null && f.exists() && f.delete());
    }
    
    /**
     * Handles the id in both roles. As a link, its entry is removed and the id is taken out of its
     * target's set, dropping the set once it is empty; cross-domain targets are also cleared from
     * the store's external links. As a target, every in-domain thumbnail linking to it is reset to
     * NOT_LOADED with no link.
     */
    public void onDeleteThumbnail(long id) {
        synchronized(mThumbnailStats) {
            ThumbnailInfo info = mThumbnailStats.remove(id);
            if (info != null ) {
                long targetId = ThumbnailStore.getIdFromFile(info.link);
                String targetDomain = ThumbnailStore.getDomainFromFile(info.link);
                Set<Long> links = mLinks.get(targetId);
                if (links != null) {
                    links.remove(id);
                    if (links.isEmpty()) {
                        mLinks.remove(targetId);
                    }
                }
                if (!mDomain.equals(targetDomain)) {
                    mStore.removeFromExternalLinks(mDomain, id, targetDomain, targetId);
                }
            }
            Set<Long> links = mLinks.remove(id);
            if (links != null) {
                for (long linkId : links) {
                    info = mThumbnailStats.get(linkId);
                    if (info != null ) {
                        info.status = ThumbnailEngineContract.ThumbnailStatus.NOT_LOADED;
                        info.link = null;
                        mThumbnailStats.put(linkId, info);
                    }
                }
            }            
        }
    }

    public boolean saveThumbnail(File file, Bitmap bmp) {
        return saveThumbnail(file, bmp, 0);
    }

    /**
     * A null bitmap writes the empty placeholder instead. PNG is chosen for a bitmap with alpha
     * under MAX_PNG_PIXELS, or whenever mode is 1. For example, a 200x200 bitmap with alpha (40000
     * pixels) goes to PNG, while a 300x300 one (90000 pixels) goes to JPEG at quality 50.
     */
    public boolean saveThumbnail(File file, Bitmap bmp, int mode) {
        if (bmp == null) return saveEmptyThumbnail(file);

        int numPix = bmp.getHeight() * bmp.getWidth();
        boolean usePNG = numPix < MAX_PNG_PIXELS && bmp.hasAlpha() || mode == 1;

        boolean res;
        try {
            FileOutputStream out = new FileOutputStream(file);
            if (usePNG) {
                res = bmp.compress(Bitmap.CompressFormat.PNG, PNG_THUMBNAIL_QUALITY, out);
                if (DEBUG)
                    Log.d(TAG, "Saved PNG " + file.getPath() + " size " + bmp.getWidth() + "x" + bmp.getHeight());
            } else {
                res = bmp.compress(Bitmap.CompressFormat.JPEG, JPEG_THUMBNAIL_QUALITY, out);
            }
            out.close();
        } catch (Exception e) {
            Log.e(TAG, "Unable to write " + file.getPath() + " : " + e.getMessage());
            return false;
        }

        if (res) {
            // Only names that parse to a positive id update the map, though the file is written
            // either way. An existing entry keeps its link, and only its status changes.
            long id = ThumbnailStore.getIdFromFile(file.getName());
            if (id > 0) {
                synchronized(mThumbnailStats) {
                    ThumbnailInfo info = mThumbnailStats.get(id);
                    if (info == null) info = new ThumbnailInfo();
                    info.status = ThumbnailEngineContract.ThumbnailStatus.LOADED;
                    mThumbnailStats.put(id, info);
                }
            }
        }
        return res;
    }

    /**
     * An existing file is left as it is, not truncated, and counts as success. Any exception, such
     * as a missing directory, is logged and gives false.
     */
    public boolean saveEmptyThumbnail(File file) {
        try {
            boolean res = file.exists() || file.createNewFile();
            if (res) {
                long id = ThumbnailStore.getIdFromFile(file.getName());
                if (id > 0) {
                    synchronized(mThumbnailStats) {
                        ThumbnailInfo info = mThumbnailStats.get(id);
                        if (info == null) info = new ThumbnailInfo();
                        info.status = ThumbnailEngineContract.ThumbnailStatus.EMPTY;
                        mThumbnailStats.put(id, info);
                    }
                }
            }
            return res;
        } catch (Exception e) {
            Log.e(TAG, "Unable to write " + file.getPath() + " : " + e.getMessage());
            return false;
        }
    }

    /**
     * Copies the whole source in one channel transfer, then records the destination as LOADED with
     * no link, since it is now an ordinary file. A failure while closing the channels is only
     * logged and does not change the result.
     */
    private boolean copyThumbnail(File destination, File source) {
        FileChannel sourceChannel = null;
        FileChannel destinationChannel = null;
        try {
            sourceChannel = new FileInputStream(source).getChannel();
            destinationChannel = new FileOutputStream(destination).getChannel();
            destinationChannel.transferFrom(sourceChannel, 0, sourceChannel.size());
            long id = ThumbnailStore.getIdFromFile(destination.getName());
            if (id > 0) {
                synchronized(mThumbnailStats) {
                    ThumbnailInfo info = mThumbnailStats.get(id);
                    if (info == null) info = new ThumbnailInfo();
                    info.status = ThumbnailEngineContract.ThumbnailStatus.LOADED;
                    info.link = null;
                    mThumbnailStats.put(id, info);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Unable to copy to " + destination.getPath(), e);
            return false;
        } finally {
            try {
                if (sourceChannel != null) sourceChannel.close();
                if (destinationChannel != null) destinationChannel.close();
            } catch (IOException e) {
                Log.e(TAG, "Error while closing file channels", e);
            }
        }
        return true;
    }

    /**
     * A null destination or an empty source gives false without touching the disk.
     */
    public boolean linkThumbnail(File destination, String source, boolean copy) {
        if (destination == null || TextUtils.isEmpty(source)) {
            return false;
        }
        // thumbnails are always copied, symbolic links are not used
        copy = true;
        if (copy) {
            return copyThumbnail(destination,new File(source));
        } else {
            try {
                destination.delete();
                Runtime.getRuntime().exec("ln -s " + source + " " + destination.getPath()).waitFor();
                long id = ThumbnailStore.getIdFromFile(destination.getName());
                if (id > 0) {
                    long targetId = ThumbnailStore.getIdFromFile(source);
                    String targetDomain = ThumbnailStore.getDomainFromFile(source);
                    synchronized (mThumbnailStats) {
                        ThumbnailInfo info = mThumbnailStats.get(id);
                        if (info == null) info = new ThumbnailInfo();
                        info.status = ThumbnailEngineContract.ThumbnailStatus.LOADED;
                        info.link = source;
                        mThumbnailStats.put(id, info);
                        if (mDomain.equals(targetDomain)) {
                            addLink(id, targetId);
                        } else {
                            mStore.addExternalLink(mDomain, id, targetDomain, targetId);
                        }

                        if (DEBUG)
                            Log.i(TAG, "New link from " + id + " to target " + targetId + " domain " + targetDomain);
                    }
                }
            } catch (IOException e) {
                Log.d(TAG, "Unable to create link " + destination.getPath() + " to " + source, e);
                return false;
            } catch (InterruptedException e) {
                Log.d(TAG, "Unable to create link " + destination.getPath() + " to " + source, e);
                return false;
            }
        }
        return true;
    }

    /**
     * For each stored id, queries contentUri/id for one column. An id with no row, or with a null
     * cursor, has its stored entry removed through the iterator. A null id stops the walk.
     */
    protected void deleteUnattachedThumbnails(ContentResolver resolver, String eventIdColumnName, Uri contentUri) {
        long start = System.currentTimeMillis();
        ThumbnailStore.ThumbnailStoreIterator i = mStore.getIterator(mDomain);
        int total = 0, deleted = 0;
        String[] projection = new String[] { eventIdColumnName };
        while (i.hasNext()) {
            Long id = i.next();
            if (id == null) break;
            total++;
            Uri itemUri = Uri.withAppendedPath(contentUri, id.toString());
            Cursor c = resolver.query(itemUri, projection, null, null, null);
            if (c == null || c.getCount() <= 0) {
                deleted++;
                i.remove();
            }
            if (c != null) {
                c.close();
            }
        }
        if (DEBUG)
            Log.i(TAG, "Deleted " + deleted + " thumbnails out of " + total + " in " + (System.currentTimeMillis() - start) + " msec");
    }

    /**
     * Creates the set on first use; put stores that new set, and the HashSet keeps a repeated link
     * from being counted twice.
     */
    private void addLink(long linkId, long targetId) {
        Set<Long> links = mLinks.get(targetId);
        if (links == null) {
            links = new HashSet<Long>();
        }
        links.add(linkId);
        mLinks.put(targetId, links);
    }

}
