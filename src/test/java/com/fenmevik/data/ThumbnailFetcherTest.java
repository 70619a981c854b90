package com.fenmevik.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.fenmevik.data.ThumbnailFetcher.Scale;
import com.fenmevik.data.ThumbnailFetcher.ThumbnailFetcherListener;
import com.fenmevik.data.stubs.MediaBrowserProvider;
import com.fenmevik.data.stubs.MediaDataProvider;
import com.fenmevik.tv.service.ResourceService;
import com.fenmevik.tv.service.StandInServices;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/** The asynchronous fetcher as an app calls it, for each kind of URI it takes. */
@RunWith(RobolectricTestRunner.class)
public class ThumbnailFetcherTest {
    /**
     * await treats any other value as an answer, and a request the fetcher drops keeps this one
     * for good.
     */
    private static final int NONE = -1;

    /**
     * Stores whatever the fetcher reports: success as THUMBNAIL_FETCHER_SUCCESS together with the
     * bitmap, an error as its code alone, so bitmap stays null after a failure.
     */
    static class Result implements ThumbnailFetcherListener {
        volatile int code = NONE;
        volatile Bitmap bitmap;

        public void onThumbnailFetched(Bitmap b) {
            bitmap = b;
            code = ThumbnailFetcher.THUMBNAIL_FETCHER_SUCCESS;
        }

        public void onThumbnailFetchingError(int errorCode) {
            code = errorCode;
        }

        public boolean isValid() {
            return true;
        }

        /**
         * Width by height as "WxH", the form the size assertions compare; only usable after
         * success, since bitmap is null otherwise.
         */
        String size() {
            return bitmap.getWidth() + "x" + bitmap.getHeight();
        }
    }

    private final Context mContext = RuntimeEnvironment.getApplication();
    private final ThumbnailFetcher mFetcher = ThumbnailFetcher.getThumbnailFetcher();
    /**
     * The one image served for every HTTP path and written to the cache file, so every expected
     * size below is derived from 400x300.
     */
    private final byte[] mJpeg = ThumbnailBuilderTest.jpeg(400, 300);
    /**
     * Copy-on-write because the server's pooled handler threads append while the test thread
     * reads.
     */
    private final List<String> mTokens = new CopyOnWriteArrayList<String>();
    /**
     * mSlowArrived counts /slow requests that have reached the handler; mSlowRelease holds them
     * until it is counted down once, by the test or by tearDown.
     */
    private final AtomicInteger mSlowArrived = new AtomicInteger();
    private final CountDownLatch mSlowRelease = new CountDownLatch(1);
    private HttpServer mServer;
    private String mHttp;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, read back into mHttp after start; the cached
        // pool lets blocked /slow handlers run alongside other requests instead of stalling the
        // server.
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.setExecutor(Executors.newCachedThreadPool());
        mServer.createContext("/", exchange -> {
            // String.valueOf turns a missing header into the text "null", so every request is
            // logged, with or without a token.
            mTokens.add(String.valueOf(exchange.getRequestHeaders().getFirst("X-Token")));
            if (exchange.getRequestURI().getPath().startsWith("/slow")) {
                mSlowArrived.incrementAndGet();
                try {
                    // Blocks this handler thread until the latch opens; an interrupt ends the
                    // exchange without sending a response.
                    mSlowRelease.await();
                } catch (InterruptedException e) {
                    return;
                }
            }
            exchange.sendResponseHeaders(200, mJpeg.length);
            OutputStream out = exchange.getResponseBody();
            out.write(mJpeg);
            out.close();
        });
        mServer.start();
        mHttp = "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    @After
    public void tearDown() {
        // Released before stopping so no handler thread stays parked on the latch after the test.
        mSlowRelease.countDown();
        mServer.stop(0);
    }

    /**
     * Browser item URI for source type 1 on source "usb", the same values addItem and the indexed
     * row write into their columns.
     */
    private static Uri item(String origId) {
        return MediaBrowserContract.Item.getItemUri(1, "usb", origId);
    }

    private static void registerProviders() {
        Robolectric.buildContentProvider(MediaDataProvider.class).create(MediaDataContract.AUTHORITY);
        Robolectric.buildContentProvider(MediaBrowserProvider.class)
                .create(MediaBrowserContract.AUTHORITY);
    }

    /**
     * Starts an asynchronous fetch with CENTER_CROP and returns without waiting; a code read right
     * away shows only what the fetcher reported during the call itself.
     */
    private Result fetch(Uri uri, int width, int height) {
        Result r = new Result();
        mFetcher.getThumbnail(mContext, uri, width, height, Scale.CENTER_CROP, r);
        return r;
    }

    /**
     * Polls up to 2000 times with 10 ms sleeps, roughly 20 seconds, and fails the test if any
     * listener still holds NONE by then.
     */
    private static void await(Result... results) throws InterruptedException {
        for (int i = 0; i < 2000; i++) {
            boolean done = true;
            for (Result r : results) {
                done &= r.code != NONE;
            }
            if (done) {
                return;
            }
            ShadowLooper.idleMainLooper(); // results come back on the main thread
            Thread.sleep(10);
        }
        fail("no answer");
    }

    /**
     * Fetch, wait and require success, returning the listener so the caller can check the bitmap
     * size.
     */
    private Result fetched(Uri uri, int width, int height) throws InterruptedException {
        Result r = fetch(uri, width, height);
        await(r);
        assertEquals(ThumbnailFetcher.THUMBNAIL_FETCHER_SUCCESS, r.code);
        return r;
    }

    @Test
    public void fetchesEngineFileHttpAndResourceUris() throws Exception {
        // Constructed for the media domain so the engine thumbnail URI for id 5 has something to
        // answer it; the 100x100 result does not come from the JPEG.
        new PictureExtractor(mContext, "media");
        assertEquals("100x100", fetched(ThumbnailBuilder.getThumbnailUri(
                ThumbnailBuilder.ThumbnailDomain.MEDIA, 5), 100, 100).size());

        File file = new File(mContext.getCacheDir(), "picture.jpg");
        Files.write(file.toPath(), mJpeg);
        // The image is scaled so its shorter side fits, without cropping here: 300 to 150 brings
        // 400 to 200, giving 200x150 for both the file and the HTTP copy.
        assertEquals("200x150", fetched(Uri.fromFile(file), 150, 150).size());
        assertEquals("200x150", fetched(Uri.parse(mHttp + "/picture.jpg"), 150, 150).size());
        // android.resource URIs resolve through the package's resources; the platform delete icon
        // comes back at 16x16.
        assertEquals("16x16", fetched(Uri.parse("android.resource://" + mContext.getPackageName()
                + "/" + android.R.drawable.ic_delete), 16, 16).size());
    }

    @Test
    public void resolvesMediaBrowserItemsThroughMediaDataAndMediaBrowser() throws Exception {
        registerProviders();
        StandInServices.register("com.android.systemui", "com.fenmevik.tv.service.ResourceService",
                new ResourceService());
        PictureExtractor media = new PictureExtractor(mContext, "media");

        // An item the media data app has indexed comes from its engine thumbnail.
        ContentValues indexed = new ContentValues();
        // These three values match what item("indexed.jpg") builds into the browser URI, so this
        // row corresponds to that item.
        indexed.put("source_type", 1);
        indexed.put("source_orig_id", "usb");
        indexed.put("orig_id", "indexed.jpg");
        long id = Long.parseLong(mContext.getContentResolver().insert(
                MediaDataContract.Media.CONTENT_URI, indexed).getLastPathSegment());
        assertEquals("100x100", fetched(item("indexed.jpg"), 100, 100).size());
        // The extractor's first produced id is the row id the insert returned, showing the engine
        // path was taken.
        assertEquals(id, (long) media.produced.get(0));

        // Others come from the URL for the size asked, with the item's headers; a video's frame
        // is taken once the video decoder is acquired.
        addItem("picture.jpg", 2, "{\"X-Token\":\"t1\"}", "/none.jpg", mHttp + "/preview.jpg",
                "/none.jpg");
        // The preview URL is used: scaling 400x300 to a height of 100 gives 400 * 100 / 300 = 133
        // (truncated) by 100.
        assertEquals("133x100", fetched(item("picture.jpg"), 100, 100).size());
        // As a set, "[t1]" means every request in this test carried the item's X-Token header and
        // none arrived without it.
        assertEquals("[t1]", new java.util.TreeSet<String>(mTokens).toString());
        // Registers a decodable 640x360 frame for the file path the clip item's url points at.
        ShadowMediaMetadataRetriever.addFrame("/media/clip.ts", 10000000L,
                PictureExtractor.picture(640, 360));
        addItem("clip.ts", 3, null, "file:///media/clip.ts", "/none.ts", "/none.ts");
        // The frame comes back at its own 640x360 although 400x400 was asked.
        assertEquals("640x360", fetched(item("clip.ts"), 400, 400).size());
    }

    /**
     * Inserts a browser row for source type 1 on "usb"; url, preview and thumbnail are the
     * candidate locations, and the "/none..." paths point at nothing the test created.
     */
    private void addItem(String origId, int type, String headers, String url, String preview,
            String thumbnail) {
        ContentValues item = new ContentValues();
        item.put("source_type", 1);
        item.put("source_orig_id", "usb");
        item.put("orig_id", origId);
        item.put("type", type);
        item.put("headers", headers);
        item.put("url", url);
        item.put("preview_url", preview);
        item.put("thumbnail_url", thumbnail);
        mContext.getContentResolver().insert(MediaBrowserContract.Item.CONTENT_URI, item);
    }

    @Test
    public void emptyEngineThumbnailFailsAtOnceAndPathComesFromTheEngine() {
        PictureExtractor media = new PictureExtractor(mContext, "media");
        // The file the store uses for media id 6; saveEmptyThumbnail marks it as a known empty
        // result.
        File empty = ThumbnailStore.getDefaultStore(mContext).getFile("media", 6);
        assertTrue(media.saveEmptyThumbnail(empty));
        Uri uri = ThumbnailBuilder.getThumbnailUri(ThumbnailBuilder.ThumbnailDomain.MEDIA, 6);

        // Read without await: the failure is reported during getThumbnail itself, and the
        // extractor produces nothing.
        assertEquals(ThumbnailFetcher.THUMBNAIL_FETCHER_FAILED, fetch(uri, 100, 100).code);
        assertTrue(media.produced.isEmpty());
        // For an engine URI the path is the store file; for any other URI it is the URI string
        // unchanged.
        assertEquals(empty.getPath(), ThumbnailFetcher.getThumbnailPath(mContext, uri));
        Uri http = Uri.parse(mHttp + "/a.jpg");
        assertEquals(http.toString(), ThumbnailFetcher.getThumbnailPath(mContext, http));
    }

    @Test
    public void wrongInputAndIoErrorsReachTheListener() throws Exception {
        int wrongInput = ThumbnailFetcher.THUMBNAIL_FETCHER_WRONG_INPUT_PARAMETERS;
        // Both are checked without await, so a null URI and a zero width are rejected
        // synchronously.
        assertEquals(wrongInput, fetch(null, 10, 10).code);
        assertEquals(wrongInput, fetch(Uri.parse(mHttp + "/a.jpg"), 0, 10).code);

        registerProviders();
        // Type 7 is not one of the item types used above (2 and 3), and the row has only a preview
        // URL.
        addItem("odd", 7, null, null, mHttp + "/a.jpg", null);
        Result unknownType = fetch(item("odd"), 100, 100);
        Result missing = fetch(item("missing"), 100, 100);
        // Binding and then closing a loopback socket leaves a port with nothing listening, so the
        // fetch meets a refused connection.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        closed.close();
        Result refused = fetch(Uri.parse("http://127.0.0.1:" + closed.getLocalPort() + "/a"), 100, 100);
        // All three are queued before waiting, then checked: an unknown type is wrong input, a
        // missing row is a plain failure and a refused connection is an I/O error.
        await(unknownType, missing, refused);
        assertEquals(wrongInput, unknownType.code);
        assertEquals(ThumbnailFetcher.THUMBNAIL_FETCHER_FAILED, missing.code);
        assertEquals(ThumbnailFetcher.THUMBNAIL_FETCHER_IO_ERROR, refused.code);
    }

    @Test
    public void queueDropsTheOldestWaitingRequests() throws Exception {
        fetched(Uri.parse(mHttp + "/a.jpg"), 100, 100); // a worker has just taken a task
        // The test takes the pool to have two workers per processor; each one is then pinned on a
        // /slow request.
        int workers = Runtime.getRuntime().availableProcessors() * 2;
        Result[] busy = new Result[workers];
        for (int i = 0; i < workers; i++) {
            busy[i] = fetch(Uri.parse(mHttp + "/slow"), 100, 100);
        }
        // Waits up to about 5 seconds for every worker to reach the handler, so the 30 fetches
        // below all sit in the queue.
        for (int i = 0; i < 500 && mSlowArrived.get() < workers; i++) {
            Thread.sleep(10);
        }
        // Queued while no worker is free; opening the latch afterwards lets the pool drain.
        Result[] waiting = new Result[30];
        for (int i = 0; i < waiting.length; i++) {
            waiting[i] = fetch(Uri.parse(mHttp + "/a.jpg"), 100, 100);
        }
        mSlowRelease.countDown();
        await(busy);
        // 22 are kept, and one more is queued after the trim.
        Result[] kept = Arrays.copyOfRange(waiting, 7, 30);
        await(kept);
        // Extra idle rounds give any late callback for a dropped request time to arrive before the
        // check.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // The seven oldest waiting requests never hear back: a dropped request gets no error
        // callback either.
        for (int i = 0; i < 7; i++) {
            assertEquals(NONE, waiting[i].code);
        }
    }
}
