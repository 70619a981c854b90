/*
 * Stores thumbnail files under a base directory, placing each by domain and numeric id at
 * base/domain/level1/level2/id.thm, where the two levels are the second-to-last and last digits of
 * the id. Stores are cached per directory and obtained through getDefaultStore. Deleting through
 * the private File subclass notifies the domain's registered extractor, then deletes every
 * thumbnail linked to the deleted one through the external link map, which can cascade further.
 * The iterator walks a domain's tree breadth-first and parses ids from file names.
 */
package com.fenmevik.data;

import android.content.Context;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/** Base support for storing thumbnails keyed by a domain and a unique ID.
 * Thumbnails are kept as files below a base directory, and registered
 * ThumbnailExtractors are notified when a thumbnail is deleted.
 */
public class ThumbnailStore {
    private static final boolean DEBUG = false;
    private static final String TAG = "ThumbnailStore";
    private final String mBaseDir;
    // Provide a simple iterator that doesn't hold locks or other resources.
    public class ThumbnailStoreIterator implements Iterator<Long> {
        final String mDomain;
        LinkedList<Long> mIds;
        LinkedList<String> mDirs;
        int mFilesFound = 0;
        Long mLastId;

        ThumbnailStoreIterator(String domain) {
            mDomain = domain;
            mIds = new LinkedList<Long>();
            mDirs = new LinkedList<String>();
            mDirs.add(mBaseDir + "/" + domain);
        }

        public boolean hasNext() {
            readMore();
            return !mIds.isEmpty();
        }

        public Long next() {
            readMore();
            // When nothing is left, next returns null instead of throwing.
            mLastId = mIds.isEmpty() ? null : mIds.removeFirst();
            return mLastId;
        }

        public void remove() {
            if (mLastId != null) {
                File f = new ThumbnailFile(mDomain, mLastId);
                // Deleting via ThumbnailFile rather than a plain File fires the extractor callback
                // and the linked-thumbnail cascade.
                f.delete();
            }
        }

        private void readMore() {
            // Ids from the previous listing are handed out before any further directory is read.
            if (!mIds.isEmpty()) { return; }
            boolean done = false;
            // done becomes true once a listing yields at least one id. A directory holding only
            // subdirectories or files without a valid id lets the loop go on to the next queued
            // directory. When the queue empties, mIds stays empty and hasNext returns false.
            while (!mDirs.isEmpty() && !done) {
                String dirPath = mDirs.removeFirst();
                File dir = new File(dirPath);
                String[] fileList = dir.list();
                if (null == fileList) {
                    Log.e(TAG, "Unable to read " + dirPath);
                    // An unreadable or missing directory is logged and skipped, so a domain with
                    // no directory yet yields nothing.
                    continue;
                }
                for (String filename : fileList) {
                    File file = new File(dirPath, filename);
                    if (file.isDirectory()) {
                        // Subdirectories are queued at the tail, so all of a domain's level1
                        // directories are read before any level2 directory.
                        mDirs.add(file.getPath());
                        continue;
                    }
                    long id = getIdFromFile(filename);
                    // A file whose name has no dot, or starts with one, gives 0 and is skipped.
                    if (id > 0) {
                        done = true;
                        mIds.add(id);
                    }
                }
            }
        }
    }

    // Storage key
    public static final String DEFAULT_DIR = "thumbnails";

    /** Returns the ThumbnailStore for the thumbnails directory of the
     * given context, creating it on first use.
     *
     * @param context The context whose thumbnails directory is used.
     * @return ThumbnailStore
     */
    public synchronized static ThumbnailStore getDefaultStore(Context context) {
        // Each distinct thumbnails directory gets one cached store, so contexts that resolve to
        // the same directory share its extractors and link map.
        File dir = context.getDir(DEFAULT_DIR, Context.MODE_WORLD_READABLE);
        if (!sDefaultThumbnailStore.containsKey(dir)) {
            ThumbnailStore store = new ThumbnailStore(dir.getAbsolutePath());
            sDefaultThumbnailStore.put(dir, store);
            return store;
        } else {
            return sDefaultThumbnailStore.get(dir);
        }
    }

    /** Maps ThumbnailExtractors based on their domain string. */
    private final Map<String, ThumbnailExtractor> mExtractors =
        new HashMap<String, ThumbnailExtractor>();

    /**
     * Set up the external link set. The keys are of the form "domain:id"
     * where mExternalLinks.get("domain:id") is a set of entries of the
     * same form. When the key's thumbnail is deleted, the linked
     * thumbnails are deleted too.
     */
    private final Map<String, Set<String>> mExternalLinks =
        new HashMap<String, Set<String>>();

    /** Currently does nothing. */
    public void stop() {
    }

    /**
     * Static initialization completes before getDefaultStore can run, so declaring the map below
     * that method is fine.
     */
    private static final Map<File, ThumbnailStore> sDefaultThumbnailStore =
        new HashMap<File, ThumbnailStore>();

    private ThumbnailStore(String baseDir) {
        mBaseDir = baseDir;
    }

    public void registerExtractor(ThumbnailExtractor extractor) {
        // There is one extractor per domain; registering another with the same domain replaces the
        // earlier one.
        mExtractors.put(extractor.getDomain(), extractor);
    }

    public ThumbnailExtractor getExtractor(String domain) {
        return mExtractors.get(domain);
    }

    public ThumbnailStoreIterator getIterator(String domain) {
        return new ThumbnailStoreIterator(domain);
    }

    /** Return a file object. This will create the directory tree in
     *    which it will be stored if necessary. */
    public File getFile(String domain, long id) {
        String path = makeThumbnailDirectoryPath(domain, id);
        File d = new File(path);
        // Returns null when the directory tree neither exists nor can be made; the thumbnail file
        // itself is not created here.
        if (d.exists() || d.mkdirs()) {
            return new ThumbnailFile(domain, id);
        }
        return null;
    }

    public long getTotalSpace() {
        long res = 0;
        try {
            StatFs statFs = new StatFs(mBaseDir);
            // The cast makes the multiplication run in long; for example, 4,000,000 blocks of 4096
            // bytes is 16,384,000,000, which is beyond int range.
            res  = ((long)statFs.getBlockCount()) * statFs.getBlockSize();
        } catch (IllegalArgumentException iae) {
            Log.e(TAG, "IllegalArgumentException in getTotalSpace", iae);
        }
        return res;
    }

    public long getFreeSpace() {
        long res = 0;
        try {
            StatFs statFs = new StatFs(mBaseDir);
            // Counts only the blocks available to the app, times the block size, with the same
            // long cast; gives 0 when StatFs fails.
            res  = ((long)statFs.getAvailableBlocks()) * statFs.getBlockSize();
        } catch (IllegalArgumentException iae) {
            Log.e(TAG, "IllegalArgumentException in getTotalSpace", iae);
        }
        return res;
    }

    /**
     * A File at the computed thumbnail path that keeps its domain and id so that delete can report
     * them.
     */
    private class ThumbnailFile extends File {
        private final String mDomain;
        private final long mId;

        public ThumbnailFile(String domain, long id) {
            super(makeThumbnailPath(domain, id));
            mDomain = domain;
            mId = id;
        }

        @Override
        public boolean delete() {
            boolean res = super.delete();
            // The callback and the link cascade run only after the file was really removed; a
            // false return leaves the extractor and the links untouched.
            if (res) {
                ThumbnailExtractor extractor = mExtractors.get(mDomain);
                // With no extractor registered for the domain, neither the callback nor the link
                // cascade happens.
                if (extractor != null) {
                    extractor.onDeleteThumbnail(mId);
                    removeExternalLink(mDomain, mId);
                }
            }
            return res;
        }
    }

    /** Generate the thumbnail directory given a domain and id.  This
     *  will generate a path of the form `base_dir`/`domain`/`level1`/`level2`
     */
    private String makeThumbnailDirectoryPath(String domain, long id) {
        // For example, id 1234 gives level1 "3" and level2 "4", so base/domain/3/4. Id 7 has one
        // digit, so level1 falls back to "0", giving base/domain/0/7.
        String strId = Long.toString(id);
        int l = strId.length();
        String level2 = strId.substring(l - 1);
        String level1 = l > 1 ? strId.substring(l - 2, l - 1) : "0";
        return mBaseDir + "/" + domain + "/"+ level1 + "/" + level2;
    }

    private String makeThumbnailPath(String domain, long id) {
        String strId = Long.toString(id);
        // For id 1234 the full path is base/domain/3/4/1234.thm.
        return makeThumbnailDirectoryPath(domain, id) + "/" + strId + ".thm";
    }

    public String toString() { return "ThumbnailStore at " + mBaseDir; }

    public static long getIdFromFile(String fileName) {
        // A null or empty name gives 0. Any directory part is dropped before parsing, so both a
        // bare name and a full path work.
        if (TextUtils.isEmpty(fileName)) { return 0; }
        File file = new File(fileName);
        fileName = file.getName();
        int pos = fileName.lastIndexOf('.');
        // For example, "1234.thm" gives 1234. ".thm" has its dot at position 0 and gives 0, as
        // does a name with no dot.
        return pos > 0 ? Long.valueOf(fileName.substring(0, pos)) : 0;
    }

    public static String getDomainFromFile(String fileName) {
        if (TextUtils.isEmpty(fileName)) { return null; }
        // The domain is the fourth component from the end, matching the domain/level1/level2/file
        // layout; for example, ".../thumbnails/video/3/4/1234.thm" gives "video". A path with four
        // or fewer components gives null.
        String[] parts = fileName.split(Pattern.quote(File.separator));
        return parts.length > 4 ? parts[parts.length - 4] : null;
    }

    public void addExternalLink(String linkDomain, long linkId,
        String targetDomain, long targetId) {
        // A link is recorded only when both domains have a registered extractor and both ids are
        // positive; otherwise the call is silently ignored.
        if (!mExtractors.containsKey(linkDomain)
            || !mExtractors.containsKey(targetDomain)
            || linkId <= 0 || targetId <= 0) { return; }
        // Keys take the form domain:id, and the map goes from a target to every link that is
        // deleted with it.
        String target = targetDomain + ":" + targetId;
        Set<String> links = mExternalLinks.get(target);
        if (links == null) {
            links = new HashSet<String>();
        }
        links.add(linkDomain + ":" + linkId);
        mExternalLinks.put(target, links);
    }

    public void removeFromExternalLinks(String linkDomain, long linkId,
        String targetDomain, long targetId) {
        if (!mExtractors.containsKey(linkDomain)
            || !mExtractors.containsKey(targetDomain)
            || linkId <= 0 || targetId <= 0) { return; }
        String target = targetDomain + ":" + targetId;
        Set<String> links = mExternalLinks.get(target);
        if (links != null) {
            links.remove(linkDomain + ":" + linkId);
            // An emptied set is dropped, so the map keeps no entries for targets without links.
            if (links.isEmpty()) {
                mExternalLinks.remove(target);
            }
        }
    }

    private void removeExternalLink(String targetDomain, long targetId) {
        String target = targetDomain + ":" + targetId;
        // The entry is removed before any linked file is deleted. Each such delete re-enters this
        // method for its own key, and a link that points back to a target already removed finds
        // nothing, so cycles end.
        Set<String> links = mExternalLinks.remove(target);
        if (links != null) {
            for (String link : links) {
                // Parsing expects the domain to hold no colon: parts[0] is the domain and parts[1]
                // is the id.
                String[] parts = link.split(":");
                getFile(parts[0], Long.valueOf(parts[1])).delete();
            }
        }
    }
}
