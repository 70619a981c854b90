/*
 * Checks ThumbnailBuilder's scaling of pictures from several sources: a registered extractor's
 * cache, an image file or http URL, a video frame, and an audio file's embedded picture. The
 * cached thumbnail is scaled into the requested box. The static extract methods scale to the
 * requested height, keeping the aspect ratio.
 */
package com.fenmevik.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.fenmevik.data.stubs.ShadowEmbeddedPictureRetriever;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/** Thumbnails built from the provider's cache, a file, an http URL, a video and an audio file. */
@RunWith(RobolectricTestRunner.class)
public class ThumbnailBuilderTest {

    /**
     * JPEG bytes of the solid test picture at quality 80, used for the file, http and
     * embedded-picture sources.
     */
    static byte[] jpeg(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PictureExtractor.picture(width, height).compress(Bitmap.CompressFormat.JPEG, 80, out);
        return out.toByteArray();
    }

    /** Serves the bytes at any path of a server on this machine; stop it when done. */
    static HttpServer serve(final byte[] body) throws Exception {
        // Port 0 lets the system pick a free port, read back through getAddress; every path gets
        // the same 200 response with the bytes and their exact length.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        });
        server.start();
        return server;
    }

    private static void assertSize(int width, int height, Bitmap bmp) {
        assertNotNull(bmp);
        assertEquals(width + "x" + height, bmp.getWidth() + "x" + bmp.getHeight());
    }

    @Test
    public void buildsFromCacheFileHttpVideoAndAudio() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        new PictureExtractor(context, "vod"); // makes 400x300 pictures
        ThumbnailBuilder builder = new ThumbnailBuilder(context);
        int vod = ThumbnailBuilder.ThumbnailDomain.VOD;
        // With crop true the 400x300 picture fills the 200x200 box; without it the picture fits
        // inside at 200x150.
        assertSize(200, 200, builder.getThumbnail(vod, 8, 200, 200, true));
        assertSize(200, 150, builder.getThumbnail(vod, 8, 200, 200, false));
        // A 400x100 box is limited by height: 100 high at 4:3 gives 133 wide after truncation.
        assertSize(133, 100, builder.getThumbnail(vod, 8, 400, 100, false));

        byte[] jpeg = jpeg(400, 300);
        File file = new File(context.getCacheDir(), "picture.jpg");
        Files.write(file.toPath(), jpeg);
        assertSize(200, 150, ThumbnailBuilder.extractPictureThumbnail("file://" + file, 150));
        HttpServer server = serve(jpeg);
        try {
            assertSize(200, 150, ThumbnailBuilder.extractPictureThumbnail(
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/picture.jpg", 150));
        } finally {
            server.stop(0);
        }

        // A frame 10% into the video, and not before 10 seconds.
        ShadowMediaMetadataRetriever.addMetadata("/media/long.ts",
                MediaMetadataRetriever.METADATA_KEY_DURATION, "200000");
        Bitmap frame = PictureExtractor.picture(640, 360);
        // 200000 ms is 200 seconds, 10% of which is 20 seconds, given here as 20000000
        // microseconds; the 640x360 frame at height 180 becomes 320x180.
        ShadowMediaMetadataRetriever.addFrame("/media/long.ts", 20000000L, frame);
        assertSize(320, 180, ThumbnailBuilder.extractVideoThumbnail("file:///media/long.ts", 180));
        ShadowMediaMetadataRetriever.addMetadata("/media/short.ts",
                MediaMetadataRetriever.METADATA_KEY_DURATION, "50000");
        ShadowMediaMetadataRetriever.addFrame("/media/short.ts", 10000000L, frame);
        assertSize(320, 180, ThumbnailBuilder.extractVideoThumbnail("/media/short.ts", 180));

        ShadowEmbeddedPictureRetriever.addEmbeddedPicture("/media/song.mp3", jpeg);
        // The embedded JPEG is 400x300, so height 150 gives 200x150.
        assertSize(200, 150, ThumbnailBuilder.extractAudioThumbnail("file:///media/song.mp3", 150));
    }
}
