package com.fenmevik.data;

import android.content.ContentResolver;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.FileNotFoundException;
import java.lang.ref.WeakReference;
import java.net.SocketException;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Asynchronous thumbnail fetcher. The class is a singleton.
 */
public class ThumbnailFetcher {
    private static final String TAG = ThumbnailFetcher.class.getSimpleName();
    private static final boolean DEBUG = true;

    private static final String HTTP_SCHEME = "http";
    private static final String HTTPS_SCHEME = "https";

    /**
     * Holder idiom: the fetcher and its pool are created on the first getThumbnailFetcher() call,
     * not when the outer class loads. INSTANCE is not final so the getter can rebuild it if it is
     * ever cleared.
     */
    private static class SingletonHolder {
        private static ThumbnailFetcher INSTANCE = new ThumbnailFetcher();
    }

    /**
     * Two decoding threads per reported processor. For example, 4 cores give 8 threads, and the
     * value never drops below 1.
     */
    private static final int SIMULTANEOUS_DECODING_THREADS_MAX_NUMBER = getMaxThreadsNumber();
    /**
     * Idle limit in milliseconds used by keepPoolAlive(). Busy workers that have not taken a new
     * task for longer than this cause the pool to be rebuilt.
     */
    private static final long MAX_DECODING_TIME = 20 * 1000; // 20 sec
    private ThreadPoolExecutor mThumbnailDecodingThreadPool;

    // implement LIFO queue
    private final BlockingLifoQueue<Runnable> mDecodingQueue = new BlockingLifoQueue<Runnable>();

    /**
     * Deque-backed queue used as the executor's work queue. Tasks enter at the tail and are taken
     * from the tail, so the most recent request is decoded first.
     */
    public final class BlockingLifoQueue<T> implements BlockingQueue<T> {

        private final BlockingDeque<T> mDequeue;
        /**
         * Bound enforced only by offer(). The add, put and addAll paths append without trimming.
         */
        private static final int MAX_QUEUE_SIZE = 22;
        /**
         * Time of the last take() call by a worker, read by keepPoolAlive() to judge whether the
         * workers are stuck.
         */
        private long mLastActiveTime = System.currentTimeMillis();

        public long getLastActiveTime() {
            return mLastActiveTime;
        }

        public void setLastActiveTime(long millis) {
            mLastActiveTime = millis;
        }

        public BlockingLifoQueue() {
            mDequeue = new LinkedBlockingDeque<T>();
        }

        @Override
        public boolean add(T e) {
            mDequeue.addLast(e);
            return true;
        }

        @Override
        public boolean contains(Object o) {
            return mDequeue.contains(o);
        }

        @Override
        public int drainTo(Collection<? super T> c) {
            return mDequeue.drainTo(c);
        }

        @Override
        public int drainTo(Collection<? super T> c, int maxElements) {
            return mDequeue.drainTo(c, maxElements);
        }

        /**
         * Drops the oldest waiting tasks from the head. A dropped task never runs, so its listener
         * never receives a result or an error.
         */
        private void limitSize() {
            while(mDequeue.size() > MAX_QUEUE_SIZE) {
                mDequeue.pollFirst();
            }
        }

        @Override
        public boolean offer(T e) {
            // ThreadPoolExecutor.execute() queues through offer(), so trimming happens here. It
            // runs before the insert, so the queue can hold up to MAX_QUEUE_SIZE + 1 entries
            // afterwards.
            limitSize();
            return (mDequeue.offerLast(e));
        }

        @Override
        public boolean offer(T e, long timeout, TimeUnit unit)
                throws InterruptedException {
            return mDequeue.offerLast(e, timeout, unit);
        }

        @Override
        public T poll(long timeout, TimeUnit unit) throws InterruptedException {
            // Timed polls also read from the tail, keeping the LIFO order for every consumer path.
            return mDequeue.pollLast(timeout, unit);
        }

        @Override
        public void put(T e) throws InterruptedException {
            mDequeue.putLast(e);
        }

        @Override
        public int remainingCapacity() {
            return mDequeue.size();
        }

        @Override
        public boolean remove(Object o) {
            return mDequeue.remove(o);
        }

        @Override
        public T take() throws InterruptedException {
            // Stamped before blocking, so a worker idle in take() keeps an old time.
            // keepPoolAlive() therefore also checks the active count.
            mLastActiveTime = System.currentTimeMillis();
            return mDequeue.takeLast();
        }

        // Queue

        @Override
        public T element() {
            if (mDequeue.isEmpty()) {
                throw new NoSuchElementException("empty stack");
            }
            return mDequeue.pollLast();
        }

        @Override
        public T peek() {
            return mDequeue.peekLast();
        }

        @Override
        public T poll() {
            return mDequeue.pollLast();
        }

        @Override
        public T remove() {
            if (mDequeue.isEmpty()) {
                throw new NoSuchElementException("empty stack");
            }
            return mDequeue.pollLast();
        }

        // Collection

        @Override
        public boolean addAll(Collection<? extends T> c) {
            // Appends through the deque's own add(), bypassing limitSize().
            for (T e : c) {
                mDequeue.add(e);
            }
            return true;
        }

        @Override
        public void clear() {
            mDequeue.clear();
        }

        @Override
        public boolean containsAll(Collection<?> c) {
            return mDequeue.containsAll(c);
        }

        @Override
        public boolean isEmpty() {
            return mDequeue.isEmpty();
        }

        @Override
        public Iterator<T> iterator() {
            // Iterates newest first, the same order in which tasks are handed out.
            return mDequeue.descendingIterator();
        }

        @Override
        public boolean removeAll(Collection<?> c) {
            return mDequeue.removeAll(c);
        }

        @Override
        public boolean retainAll(Collection<?> c) {
            return mDequeue.retainAll(c);
        }

        @Override
        public int size() {
            return mDequeue.size();
        }

        @Override
        public Object[] toArray() {
            return mDequeue.toArray();
        }

        @Override
        public <T> T[] toArray(T[] a) {
            return mDequeue.toArray(a);
        }
    }

    public static final int THUMBNAIL_FETCHER_SUCCESS = 0;
    public static final int THUMBNAIL_FETCHER_FAILED = 1;
    public static final int THUMBNAIL_FETCHER_WRONG_INPUT_PARAMETERS = 2;
    public static final int THUMBNAIL_FETCHER_IO_ERROR = 3;

    /**
     * Enum description for scaling options. CENTER_CROP is best used for filling
     * the dimensions given. FIT_CONTENT is best when the image must fit within
     * the bounds while maintaining the original aspect ratio.
     */
    public enum Scale {
        FIT_CONTENT, CENTER_CROP
    }

    /**
     * Callback for the result of a decoded bitmap.
     */
    public interface ThumbnailFetcherListener {
        /**
         * Result of a thumbnail decoding/resizing
         *
         * @param bitmap
         *          Decoded/Scaled bitmap
         */
        public void onThumbnailFetched(Bitmap bitmap);

        /**
         * Error
         *
         * @param errorCode
         *          Error code
         */
        public void onThumbnailFetchingError(int errorCode);

        /**
         * Query if this listener is valid
         *
         * @return true if the listener is valid, false otherwise
         */
        public boolean isValid();
    }

    /**
     *  This static class handles the decoding requests and propagates the info
     */
    public static class ThumbnailFetcherContent implements Runnable {

        /**
         * Handler that receives this object once run() finishes. Listener callbacks therefore run
         * on that handler's thread.
         */
        private final Handler mResultHdlr;
        private Uri mUri;
        private Map<String, String> mHttpHeaders;
        private final Integer mRequiredWidth;
        private final Integer mRequiredHeight;
        private final Scale mScaleType;
        private WeakReference<ThumbnailFetcherListener> mThumbnailFetcherListenerRef;
        private Bitmap mDecodeBitmap = null;
        private static final UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        static {
            // Matches media browser item URIs with exactly three segments after "item". run()
            // reads path segments 1 to 3 as source_type, source_orig_id and orig_id.
            sUriMatcher.addURI("com.fenmevik.data.mediabrowser", "item/*/*/*", 0);
        }
        private float mRequiredAspectRatio;
        private int mFlags;
        private final ThumbnailBuilder mThumbnailBuilder;
        private final Context mContext;
        private int mErrorCode = THUMBNAIL_FETCHER_SUCCESS;
        private SourceContentType mContentType = SourceContentType.IMAGE;
        /**
         * Wait in milliseconds for the shared video decoder resource before skipping the video
         * frame extraction.
         */
        private static final int VIDEO_DECODER_TIMEOUT = 15 * 1000;

        public ThumbnailFetcherContent(final Context context, Uri uri,
                final Map<String, String> httpHeaders,
                final Handler resultHdlr, final int requiredWidth,
                final int requiredHeight, final Scale scaleType,
                final ThumbnailFetcherListener listener,
                final SourceContentType contentType,
                final float targetAspectRatio,
                final int flags) {

            mContext = context;
            mUri = uri;
            mHttpHeaders = httpHeaders;
            mResultHdlr = resultHdlr;
            mRequiredHeight = requiredHeight;
            mRequiredWidth = requiredWidth;
            mScaleType = scaleType;
            mThumbnailBuilder = new ThumbnailBuilder(mContext);
            mContentType = contentType;
            mRequiredAspectRatio = targetAspectRatio;
            mFlags = flags;

            // Held weakly so a queued request does not keep its caller alive. A null or collected
            // listener makes run() skip decoding.
            if (listener != null) {
                mThumbnailFetcherListenerRef = new WeakReference<ThumbnailFetcherListener>(listener);
            }
        }

        @Override
        public void run() {
            // Sent from the finally block on every path, including early returns and exceptions.
            // The handler then reads the bitmap and error code from this object.
            Message callbackMsg = Message.obtain();
            callbackMsg.obj = this;
            callbackMsg.setTarget(mResultHdlr);

            // also set the original requested size for each uri request
            callbackMsg.arg1 = mRequiredWidth;
            callbackMsg.arg2 = mRequiredHeight;

            Cursor c = null;

            com.fenmevik.tv.ResourceManager.Resource videoDecoder = null;

            try {
                // An invalid listener skips all work. The bitmap stays null, so the task ends as
                // FAILED and the handler calls no one.
                if (mUri != null && isThumbnailFetcherListenerValid()) {
                    if (DEBUG) Log.d(TAG, "Fetch image with URI: " + mUri);

                    if (sUriMatcher.match(mUri) != UriMatcher.NO_MATCH) {
                        final List<String> pathSegments = mUri.getPathSegments();
                        // First choice is an existing thumbnail engine entry for the item. If one
                        // is found, mUri is switched to the engine's content URI and decoded
                        // below.
                        c = mContext.getContentResolver().query(
                                MediaDataContract.Media.CONTENT_URI_SIMPLE,
                                new String[] { "_id" },
                                "source_type = ? AND source_orig_id = ? AND orig_id = ?",
                                new String[] { pathSegments.get(1), pathSegments.get(2), pathSegments.get(3) },
                                null);

                        if (c != null && c.moveToFirst()) {
                            // build a new uri pointing to thumbnail engine
                            mUri = Uri.withAppendedPath(ThumbnailEngineContract.Media.CONTENT_URI, c.getString(0));
                        } else {
                            if (c != null) {
                                c.close();
                            }

                            // Falls back to the item's own record, which carries several source
                            // URLs and optional access headers.
                            c = mContext.getContentResolver().query(mUri,
                                    new String[] {
                                            "type",
                                            "url",
                                            "preview_url",
                                            "thumbnail_url",
                                            "headers" },
                                            null, null, null);

                            if (c != null && c.moveToFirst()) {
                                // The smaller requested side picks the source. For example,
                                // 720x480 gives 480 and uses "url", 400x300 gives 300 and uses
                                // "preview_url", and 80x60 gives 60 and uses "thumbnail_url".
                                final int size = Math.min(mRequiredWidth, mRequiredHeight);
                                final int type = c.getInt(c.getColumnIndex("type"));
                                final String headers = c.getString(c.getColumnIndex("headers"));
                                String uri;

                                // pick the source resolution by requested size
                                if (size > 350) {
                                    uri = c.getString(c.getColumnIndex("url"));
                                } else if (size > 70) {
                                    uri = c.getString(c.getColumnIndex("preview_url"));
                                } else {
                                    uri = c.getString(c.getColumnIndex("thumbnail_url"));
                                }

                                c.close();

                                // Type codes 1, 2 and 3 override the caller's content type. Any
                                // other code ends the task with WRONG_INPUT_PARAMETERS.
                                switch (type) {
                                case MediaBrowserContract.Item.Types.AUDIO:
                                    mContentType = SourceContentType.AUDIO;
                                    break;
                                case MediaBrowserContract.Item.Types.PICTURE:
                                    mContentType = SourceContentType.IMAGE;
                                    break;
                                case MediaBrowserContract.Item.Types.VIDEO:
                                    mContentType = SourceContentType.VIDEO;
                                    break;
                                default:
                                    mErrorCode = THUMBNAIL_FETCHER_WRONG_INPUT_PARAMETERS;
                                    return;
                                }

                                if (uri == null) {
                                    mErrorCode = THUMBNAIL_FETCHER_FAILED;
                                    return;
                                }

                                // Replaces both the URI and the headers, so the scheme checks
                                // below act on the resolved media URL, not on the item URI.
                                MediaAccessInfo mai = new MediaAccessInfo(uri, headers);

                                mUri = mai.getUrl();
                                mHttpHeaders = mai.getHeaders();
                            } else {
                                mErrorCode = THUMBNAIL_FETCHER_FAILED;
                                return;
                            }
                        }
                    }

                    final String uriScheme = mUri.getScheme();

                    // Resource URIs are decoded at full size and then scaled or cropped in memory.
                    // Any failure is only logged and ends as a null bitmap.
                    if (ContentResolver.SCHEME_ANDROID_RESOURCE.equals(uriScheme)) {
                        try {
                            final ContentResolver.OpenResourceIdResult resIdResult = mContext.getContentResolver().getResourceId(mUri);
                            final Bitmap sourceBitmap = BitmapFactory.decodeResource(mContext.getResources(), resIdResult.id);
                            mDecodeBitmap = ThumbnailBuilder.scaleCropThumbnail(sourceBitmap, mRequiredWidth,
                                    mRequiredHeight, mScaleType == Scale.CENTER_CROP, mRequiredAspectRatio,
                                    (mFlags & ThumbnailFetchingFlags.ALLOW_ASPECT_RATIO_ROTATION) > 0,
                                    (mFlags & ThumbnailFetchingFlags.FORCE_THUMBNAIL_INTO_ASPECT_RATIO) > 0);
                        } catch (Exception e) {
                            if (DEBUG) Log.w(TAG, "Unable to open content: " + mUri, e);
                        }
                    } else if (ContentResolver.SCHEME_CONTENT.equals(uriScheme)) {

                        // DECODE_ONLY only reads an already cached thumbnail at the requested size
                        // and does not build a new one.
                        if ((mFlags & ThumbnailFetchingFlags.DECODE_ONLY) > 0) {
                            mDecodeBitmap = mThumbnailBuilder.getCachedThumbnail(mUri, mRequiredWidth, mRequiredHeight);
                        } else {
                             mDecodeBitmap = mThumbnailBuilder.getThumbnail(mUri, mRequiredWidth, mRequiredHeight,
                                     mScaleType == Scale.CENTER_CROP, mRequiredAspectRatio,
                                     (mFlags & ThumbnailFetchingFlags.ALLOW_ASPECT_RATIO_ROTATION) > 0,
                                     (mFlags & ThumbnailFetchingFlags.FORCE_THUMBNAIL_INTO_ASPECT_RATIO) > 0);
                        }

                    } else if (ContentResolver.SCHEME_FILE.equals(uriScheme) ||
                            HTTP_SCHEME.equals(uriScheme) ||
                            HTTPS_SCHEME.equals(uriScheme) ) {

                        // File and network sources receive only the smaller requested side. Scale
                        // type, aspect ratio and flags are not applied on this path.
                        if (mContentType == SourceContentType.IMAGE) {
                            mDecodeBitmap = ThumbnailBuilder.extractPictureThumbnail(mUri.toString(), mHttpHeaders,
                                    Math.min(mRequiredWidth, mRequiredHeight));
                        } else if (mContentType == SourceContentType.VIDEO) {
                            if ((mContext != null) && (mContext.getApplicationContext() != null)) {
                                final com.fenmevik.tv.ResourceManager rm = com.fenmevik.tv.ResourceManager.getInstance(mContext);
                                if (rm != null) {
                                    // The video decoder is a shared device resource and must be
                                    // acquired before frame extraction.
                                    videoDecoder = rm.getResource(
                                            com.fenmevik.tv.ResourceManager.Resources.VIDEO_DECODER, TAG,
                                            com.fenmevik.tv.ResourceManager.Priority.FOREGROUND);
                                }
                            }

                            // If acquisition fails or times out, nothing is extracted and the task
                            // ends as FAILED.
                            if(videoDecoder != null && videoDecoder.acquire(VIDEO_DECODER_TIMEOUT)) {
                                mDecodeBitmap = ThumbnailBuilder.extractVideoThumbnail(mUri.toString(), mHttpHeaders,
                                        Math.min(mRequiredWidth, mRequiredHeight));
                                videoDecoder.release();
                            }
                            // Cleared after the normal release so the finally block does not
                            // release it a second time. If extraction throws, the finally block
                            // does the release instead.
                            videoDecoder = null;
                        } else if (mContentType == SourceContentType.AUDIO) {
                            mDecodeBitmap = ThumbnailBuilder.extractAudioThumbnail(mUri.toString(), mHttpHeaders,
                                    Math.min(mRequiredWidth, mRequiredHeight));
                        }
                    }
                }

                if (DEBUG) Log.i(TAG, "Fetch image with URI: " + mUri + " DONE");

                // Every path that produced no bitmap, including other URI schemes and swallowed
                // decode errors, is reported as FAILED.
                if (mDecodeBitmap == null) {
                    if (DEBUG) Log.i(ThumbnailFetcher.TAG, "Fetched null bitmap");
                    mErrorCode = THUMBNAIL_FETCHER_FAILED;
                }

            } catch (IllegalArgumentException ex) {
                Log.e(ThumbnailFetcher.TAG, "run(): " + ex.getClass() + " thrown " + ex.getMessage());
                mErrorCode = THUMBNAIL_FETCHER_WRONG_INPUT_PARAMETERS;

            } catch (FileNotFoundException ex) {
                Log.e(ThumbnailFetcher.TAG, "run(): " + ex.getClass() + " thrown " + ex.getMessage());
                // A missing file caused by a socket error is reported as IO_ERROR so callers can
                // tell network failures from missing content.
                Throwable cause = ex.getCause();

                if (cause != null && cause instanceof SocketException) {
                    mErrorCode = THUMBNAIL_FETCHER_IO_ERROR;
                } else {
                    mErrorCode = THUMBNAIL_FETCHER_FAILED;
                }
            } catch (Throwable th) {
                // Also catches Errors such as OutOfMemoryError, so the callback message is still
                // sent.
                Log.e(ThumbnailFetcher.TAG, "run(): " + th.getClass() + " thrown " + th.getMessage());
                mErrorCode = THUMBNAIL_FETCHER_FAILED;
            } finally {
                // The message is queued before the decoder is released and the cursor is closed.
                // The handler only reads fields that were already set by this point.
                callbackMsg.sendToTarget();

                if (videoDecoder != null) {
                    videoDecoder.release();
                    videoDecoder = null;
                }

                if (c != null) {
                    c.close();
                }
            }
        }

        public Bitmap getDecodedBitmap() {
            return mDecodeBitmap;
        }

        public Uri getUri() {
            return mUri;
        }

        /**
         * Returns null for a collected listener and for one whose isValid() is false.
         */
        public ThumbnailFetcherListener getThumbnailFetcherListener() {
            return isThumbnailFetcherListenerValid() ? mThumbnailFetcherListenerRef.get() : null;
        }

        private boolean isThumbnailFetcherListenerValid() {
            boolean result = false;

            if (mThumbnailFetcherListenerRef != null) {
                ThumbnailFetcherListener listener = mThumbnailFetcherListenerRef.get();

                if (listener != null) {
                    result = listener.isValid();
                }
            }

            return result;
        }

        public int getErrorCode() {
            return mErrorCode;
        }
    }

    /**
     * Produces an Uri from a URI and the width and height of a requested scaled
     * bitmap associated with that Uri. The resulting uri is a
     * "original uri + width + height".
     *
     * @param uri
     *          The uri pointing to a bitmap
     * @param requestedWidth
     *          The width of the required bitmap
     * @param reqHeight
     *          The height of the required bitmap
     * @return Uri with the bitmap location and decoding parameters
     */
    private static Uri getBitmapIdentificationUri(Uri uri, int requestedWidth, int reqHeight) {
        Uri bitmapUri = Uri.withAppendedPath(uri, "//width=" + requestedWidth);
        bitmapUri = Uri.withAppendedPath(bitmapUri, "//height=" + reqHeight);
        return bitmapUri;
    }

    /**
     * Get a ThumbnailFetcher instance
     *
     * @return ThumbnailFetcher instance
     */
    public static synchronized ThumbnailFetcher getThumbnailFetcher() {

        // getThumbnailFetcher() is synchronized, so two callers cannot both create an instance
        // here.
        if (SingletonHolder.INSTANCE == null) {
            SingletonHolder.INSTANCE = new ThumbnailFetcher();
        }

        return SingletonHolder.INSTANCE;
    }

    /**
     * Constructor. As we use [SIMULTANEOUS_DECODING_THREADS_MAX_NUMBER] max
     * number of scheduled threads we initialize the [mThumbnailDecodingThreadPool]
     * with [corePoolSize] == [maximumPoolSize].
     */
    private ThumbnailFetcher() {
        Log.i(TAG, "Creating ThreadPoolExecutor" +
                " with threads max num = " + SIMULTANEOUS_DECODING_THREADS_MAX_NUMBER);

        // Field initializers, including the queue and the result handler, have already run by this
        // point, so start() can use the queue.
        start();
    }

    /**
     * Gets a resized bitmap from the specified URI. Ensures the dimensions are
     * as close as possible to the given parameters in order to maintain an
     * aspect ratio and prevent out of memory exceptions.
     *
     * @param context
     *          Context
     * @param uri
     *          The uri pointing to a bitmap
     * @param reqWidth
     *          The width of the required bitmap
     * @param reqHeight
     *          The height of the required bitmap
     * @param type
     *          The scaling type for the image. CENTER_CROP and FIT_CONTENT are available.
     * @param listener
     *          Callback with the decoded bitmap
     */
    public void getThumbnail(final Context context, final Uri uri, int reqWidth,
            int reqHeight, final Scale type, final ThumbnailFetcherListener listener) {
        getThumbnail(context, uri, reqWidth, reqHeight, type, listener,
                SourceContentType.IMAGE, 0f, 0);
    }

    /**
     * Gets a resized bitmap from the specified URI. Ensures the dimensions are
     * as close as possible to the given parameters in order to maintain an
     * aspect ratio and prevent memory exceptions.
     *
     * @param context
     *          Context
     * @param uri
     *          The uri pointing to a bitmap
     * @param reqWidth
     *          The width of the required bitmap
     * @param reqHeight
     *          The height of the required bitmap
     * @param type
     *          The scaling type for the image. CENTER_CROP and FIT_CONTENT are
     *          available.
     * @param listener
     *          Callback with the decoded bitmap
     * @param contentType
     *          One of formats, when name are self-explanatory
     * @param requiredAspectRatio if 0f than it will be calculated during thumbnail building
     * @param flags of type ThumbnailFetchingFlags
     */
    public void getThumbnail(final Context context, final Uri uri, int reqWidth,
            int reqHeight, final Scale type, final ThumbnailFetcherListener listener,
            final SourceContentType contentType, final float requiredAspectRatio,
            final int flags) {
        getThumbnail(context, uri, null, reqWidth, reqHeight, type, listener,
                contentType, requiredAspectRatio, flags);
    }

    /**
     * Stops ThumbnailDecodingThreadPool, interrupting running tasks
     */
    public void stop() {
        // shutdownNow() interrupts running decodes and drains the tasks still waiting in the
        // shared queue. Those tasks never report back.
        if (mThumbnailDecodingThreadPool != null) {

            mThumbnailDecodingThreadPool.shutdownNow();
        }
    }

    /**
     * Starts ThumbnailDecodingThreadPool
     */
    public void start() {
        // The old pool is shut down before a new one is built on the same mDecodingQueue instance.
        stop();

        // Core size equals maximum size, and the queue only bounds itself in offer(), so no extra
        // threads are created. The keep-alive is effectively unlimited.
        mThumbnailDecodingThreadPool = new ThreadPoolExecutor(
                SIMULTANEOUS_DECODING_THREADS_MAX_NUMBER,
                SIMULTANEOUS_DECODING_THREADS_MAX_NUMBER,
                Long.MAX_VALUE,
                TimeUnit.NANOSECONDS, mDecodingQueue);
    }

    /**
     * Restarts the pool only if some workers are busy and none has taken a task for more than
     * MAX_DECODING_TIME. Idle pools are left alone.
     */
    private void keepPoolAlive() {
        long now = System.currentTimeMillis();
        long idletime = now - mDecodingQueue.getLastActiveTime();
        int active_threads = mThumbnailDecodingThreadPool.getActiveCount();

        // restart the pool when busy workers have not taken a task for too long
        if (idletime > MAX_DECODING_TIME && active_threads > 0) {
            Log.w(TAG, "Restart decoding thread pool to keep it alive");
            // The timestamp is reset first so the following requests do not trigger another
            // restart immediately.
            mDecodingQueue.setLastActiveTime(now);
            start();
        }
    }

    /**
     * Gets a resized bitmap from the specified URI. Ensures the dimensions are
     * as close as possible to the given parameters in order to maintain an
     * aspect ratio and prevent memory exceptions.
     *
     * @param context
     *          Context
     * @param uri
     *          The uri pointing to a bitmap
     * @param reqWidth
     *          The width of the required bitmap
     * @param reqHeight
     *          The height of the required bitmap
     * @param type
     *          The scaling type for the image. CENTER_CROP and FIT_CONTENT are available.
     * @param listener
     *          Callback with the decoded bitmap
     * @param contentType
     *          One of formats, when name are self-explanatory
     * @param requiredAspectRatio if 0f than it will be calculated during thumbnail building
     * @param flags of type ThumbnailFetchingFlags
     */
    public void getThumbnail(final Context context, final Uri uri,
            final Map<String, String> httpHeaders, int reqWidth, int reqHeight,
            final Scale type, final ThumbnailFetcherListener listener,
            final SourceContentType contentType, final float requiredAspectRatio,
            final int flags) {
        try {
            // Validation errors reach the listener synchronously on the caller's thread, not
            // through the result handler.
            if (uri == null) {
                throw new IllegalArgumentException("Uri must not be null");
            } else if (reqWidth <= 0 || reqHeight <= 0) {
                throw new IllegalArgumentException("Width and height must be > 0");
            }

            if (DEBUG) Log.d(TAG, "Requested Bitmap Uri : " + uri);

            // if the thumbnail is in the engine, check on the thumbnail status
            if (uri.getAuthority() != null && uri.getAuthority().startsWith("com.fenmevik.data.thumbnailengine")) {
                final Cursor c = context.getContentResolver().query(
                        uri,
                        null, null, null, null);

                try {
                    if (c != null && c.moveToFirst()) {
                        final int thumbnailStatus = c.getInt(c.getColumnIndex("thumbnail_status"));

                        // This early error is also delivered synchronously, and no decoding task
                        // is queued.
                        if (thumbnailStatus == ThumbnailEngineContract.ThumbnailStatus.EMPTY) {
                            // if the thumbnail doesn't exist, don't retrieve it
                            listener.onThumbnailFetchingError(THUMBNAIL_FETCHER_FAILED);
                            return ;
                        }
                    }
                } finally {
                    if (c != null) {
                        c.close();
                    }
                }
            }

            // Checked on every request because restarting is the only way this class recovers
            // stuck workers.
            keepPoolAlive();

            // Results come back through mThumbnailsHandler. After stop() the executor rejects the
            // task, and the request ends as FAILED in the catch below.
            mThumbnailDecodingThreadPool.execute(new ThumbnailFetcherContent(context, uri,
                    httpHeaders, mThumbnailsHandler, reqWidth, reqHeight, type, listener,
                    contentType, requiredAspectRatio, flags));
        } catch (IllegalArgumentException iax) {
            if (listener != null && listener.isValid()) {
                listener.onThumbnailFetchingError(THUMBNAIL_FETCHER_WRONG_INPUT_PARAMETERS);
            }
        } catch (Exception ax) {
            // Also covers rejection by a stopped pool and failures of the status query.
            Log.e(TAG, ax.toString());
            if (listener != null && listener.isValid()) {
                listener.onThumbnailFetchingError(THUMBNAIL_FETCHER_FAILED);
            }
        }

        if(DEBUG) Log.d(TAG, "Requested Bitmap of res id : " + uri);

    }

    /**
     * Function to try to fetch the thumbnail engine's local thumbnail path for the given thumbnailUri.
     * @param context
     * @param thumbnailUri thumbnailURI that could point to thumbnail engine provided content
     * @return string path of where onDisk the loaded image is located.
     */
    public static String getThumbnailPath(final Context context, final Uri thumbnailUri) {
        // Only thumbnail engine URIs with a matching row are mapped to an on-disk path. If that
        // row has no path, the result is null.
        if(thumbnailUri != null && thumbnailUri.getAuthority() != null
                && thumbnailUri.getAuthority().startsWith("com.fenmevik.data.thumbnailengine")) {
            final Cursor c = context.getContentResolver().query(
                    thumbnailUri,
                    null, null, null, null);

            try {
                if (c != null && c.moveToFirst()) {
                    return c.getString(c.getColumnIndex("thumbnail_path"));
                }
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        }

        // Other URIs are returned as their string form, and a null URI gives null.
        return thumbnailUri != null ? thumbnailUri.toString() : null;
    }

    /**
     * Created with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that first creates the fetcher. Callbacks run on that thread.
     */
    private final Handler mThumbnailsHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            ThumbnailFetcherContent thumbFetcherContent = null;

            // Messages without a ThumbnailFetcherContent are ignored.
            if (null != msg && msg.obj instanceof ThumbnailFetcherContent) {
                if (DEBUG) Log.i(TAG, "mThumbnailsHandler: message");
                try {
                    thumbFetcherContent = ((ThumbnailFetcherContent)msg.obj);

                    final ThumbnailFetcherListener listener = thumbFetcherContent.getThumbnailFetcherListener();
                    final Bitmap bitmap = thumbFetcherContent.getDecodedBitmap();
                    final int errorCode = thumbFetcherContent.getErrorCode();

                    // A non-null bitmap is always delivered as success, even if an error code was
                    // also set.
                    if (bitmap == null && errorCode != THUMBNAIL_FETCHER_SUCCESS) {
                        if (null != listener && listener.isValid()) {
                            listener.onThumbnailFetchingError(errorCode);
                        }
                    } else {
                        if (null != listener && listener.isValid()) {
                            listener.onThumbnailFetched(bitmap);
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "handleMessage(): " + e.getClass() + " thrown " + e.getMessage());
                    Log.e(TAG, e.toString());
                }
            }
        }
    };

    /**
     * Cache size placeholder; always returns 0.
     *
     * @return cache size as an int
     */
    @Deprecated
    private int calculateCacheSize() {
        return 0;
    }

    /**
     * Types of the source content which can be processed by ThumbnailFeatcher
     */
    public enum SourceContentType {
        IMAGE,
        VIDEO,
        AUDIO
    };

    public static class ThumbnailFetchingFlags {
        public static final int DEFAULT = 0x0;
        public static final int ALLOW_ASPECT_RATIO_ROTATION = 0x1;
        public static final int FORCE_THUMBNAIL_INTO_ASPECT_RATIO = 0x02;
        public static final int DECODE_ONLY = 0x04;
    };


    private static int getMaxThreadsNumber() {
        final int aval_processors = Runtime.getRuntime().availableProcessors();
        // Left shift by one doubles the processor count. For example, 6 processors give 12.
        final int maxThreads = aval_processors << 1;

        return maxThreads > 0 ? maxThreads : 1;
    }
}
