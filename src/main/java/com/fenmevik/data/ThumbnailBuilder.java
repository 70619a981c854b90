/*
 * Produces thumbnail bitmaps from several sources: cached images served by a content provider,
 * local or remote pictures, video frames and pictures embedded in audio files. Every image decode
 * goes through extractThumbnailFromStream, which reads an ImageDecodeFactory stream twice. The
 * first pass reads the image bounds, and the second decodes with a sample size that the factory
 * derives from those bounds. Decoded pictures and frames then go to normalizeBitmap, which brings
 * the shorter side to a target size and applies a rotation. Cached thumbnails are instead fitted
 * or cropped to a requested box by scaleCropThumbnail. Apart from the content resolver held by an
 * instance, all helpers are static and share no mutable state.
 */
package com.fenmevik.data;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.fenmevik.media.ExtMediaMetadataRetriever;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

/**
 * Thumbnail builder utility methods.
 * <p>Creates thumbnail images from pictures, videos and audio files, reads
 * cached thumbnails through the content resolver and scales or crops them
 * to fit given size and aspect ratio constraints.</p>
 */
public class ThumbnailBuilder {

    private static final String TAG = ThumbnailBuilder.class.getSimpleName();
    private static final boolean DEBUG = false;

    /**
     * Set once in the constructor; only getCachedThumbnail uses it, to open thumbnail URIs
     * read-only.
     */
    private final ContentResolver mResolver;
    /**
     * Connection and read timeouts in milliseconds, applied to every URL connection opened in this
     * class.
     */
    private static final int TIMEOUT_CONNECT = 5000;
    private static final int TIMEOUT_READ = 5000;
    private static final String SCHEME_FILE = "file://";
    /**
     * Frame position in microseconds, the unit getFrameAtTime expects; it is also the lower bound
     * that findVideoThumbnailTimePosition enforces.
     */
    private static final int THUMBNAIL_POSITION = 10 * 1000 * 1000; // 10 seconds
    /**
     * Tolerance for comparing the float ratio of the requested box with a required aspect ratio in
     * scaleCropThumbnail.
     */
    private static final float EQUAL_TOLERANCE = 0.0000001f;
    /**
     * Byte limit checked against available() before decoding: 20*1024*1024*3/2 = 31,457,280 bytes;
     * a stream reporting more is closed and gives null.
     */
    private static final int MAX_SUPPORTED_PIC_SIZE = 20 * 1024 * 1024 * 3 / 2;  // 30MB

    /**
     * Helper factory for obtaining input streams that can be opened more than once,
     * so an image can first be measured and then decoded with a proper sample size.
     */
    private abstract static class ImageDecodeFactory {
        private final int mSize; // target size of the shorter image side, 0 for no scaling

        public ImageDecodeFactory() {
            mSize = 0;
        }

        public ImageDecodeFactory(int size) {
            mSize = size;
        }

        /**
         * Must return a new stream positioned at the start of the image on every call, because the
         * first decode pass consumes the stream it was given.
         */
        public abstract InputStream getStream() throws IOException;

        /**
         * Returns the sample size for the second decode pass: the shorter side divided by mSize
         * with integer division, so 1920x1080 with mSize 200 gives 1080/200 = 5. An mSize of 0
         * yields 0, which extractThumbnailFromStream turns into a full-size decode.
         * readCachedThumbnail overrides this rule.
         */
        public int getScale(int bitmapWidth, int bitmapHeight) {
            boolean isLandscape = bitmapWidth > bitmapHeight;
            return mSize != 0 ? (isLandscape ? bitmapHeight / mSize : bitmapWidth / mSize) : 0;
        }
    }

    /**
     * Creates an instance of thumbnail builder helper class.
     * @param context The related context.
     */
    public ThumbnailBuilder(Context context) {
        mResolver = context.getContentResolver();
    }

    /** Thumbnail domains, each mapped to its own content URI. */
    public static class ThumbnailDomain {
        /**
         * Selectors for getThumbnailUri; each value picks one ThumbnailEngineContract content URI,
         * and any other value makes getThumbnailUri return null.
         */
        public static final int MEDIA = 1;
        public static final int EPG_EVENT_POSTERS = 2;
        public static final int EPG_CHANNEL_LOGOS = 3;
        public static final int VOD = 4;
        public static final int MEDIA_SOURCE = 5;
    }

    /** Aspect ratio predefined target values. */
    public static class ThumbnailAspectRatio {
        /** Used to indicate not setting a predefined aspect ratio. */
        public static final float ASPECT_RATIO_CUSTOM = 0f;
        /** Used to indicate an aspect ratio of 1:1. */
        public static final float ASPECT_RATIO_1x1 = 1f;
        /** Used to indicate an aspect ratio of 4:3. */
        public static final float ASPECT_RATIO_4x3 = 4f / 3f;
        /** Used to indicate an aspect ratio of 3:4. */
        public static final float ASPECT_RATIO_3x4 = 3f / 4f;
        /** Used to indicate an aspect ratio of 2:3. */
        public static final float ASPECT_RATIO_2x3 = 2f / 3f;
        /** Used to indicate an aspect ratio of 3:2. */
        public static final float ASPECT_RATIO_3x2 = 3f / 2f;
    }

    /**
     * Fetches a thumbnail for the given domain {@link ThumbnailDomain} and id
     * and returns a {@link Bitmap} scaled and cropped to fit the given dimensions and centered.
     *
     * @param domain The domain {@link ThumbnailDomain}.
     * @param id The thumbnail id.
     * @param width The request width.
     * @param height The request height.
     * @param crop <code>true</code> if thumbnail should be cropped to fit width * height dimensions,
     *  otherwise <code>false</code>.
     * @return A {@link Bitmap}, and <code>null</code> if the thumbnail could not be read.
     */
    public Bitmap getThumbnail(int domain, long id, int width, int height, boolean crop) {
        // A domain outside ThumbnailDomain gives a null uri here, which is passed on unchanged.
        Uri uri = getThumbnailUri(domain, id);
        return getThumbnail(uri, width, height, crop);
    }

    /**
     * Fetches a thumbnail from the given URI and returns a {@link Bitmap}
     * scaled and cropped to fit the given dimensions and centered.
     *
     * @param uri The thumbnail URI.
     * @param width The request width.
     * @param height The request height.
     * @param crop <code>true</code> if thumbnail should be cropped to fit width * height dimensions,
     *  otherwise <code>false</code>.
     * @return A {@link Bitmap}, and <code>null</code> if thumbnail could not be found.
     */
    public Bitmap getThumbnail(Uri uri, int width, int height, boolean crop) {
        // Uses ASPECT_RATIO_CUSTOM (0f) with both flags false, so only the crop flag decides
        // whether the image is cropped.
        try {
            return getThumbnail(uri, width, height, crop, 0f, false, false);
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    /**
     * Fetches a thumbnail from the given URI and returns a {@link Bitmap}
     * scaled and cropped to fit the given aspect ratio.
     *
     * @param uri The thumbnail URI.
     * @param width The request width.
     * @param height The request height.
     * @param crop <code>true</code> if thumbnail should be cropped to fit width * height dimensions,
     *  otherwise <code>false</code>.
     * @param targetAspectRatio The desired thumbnail aspect ratio (width / height).
     * @param allowAspectRatioRotation If {@code true}, the method will compare the thumbnail's actual
     *  aspect ratio with the rotated {@code targetAspectRatio} value.
     *  Otherwise, it will compare the thumbnail's actual aspect ratio with the {@code targetAspectRatio} value.
     * @param forceThumbnailIntoAspectRatio If {@code true}, the method will attempt to force the
     *  thumbnail into the {@code targetAspectRatio} by scaling and cropping the thumbnail to achieve the
     *  desired aspect ratio. This may result in clipping of the thumbnail image.
     * @return A {@link Bitmap}, and <code>null</code> if thumbnail could not be found.
     */
    public Bitmap getThumbnail(Uri uri, int width, int height, boolean crop,
            float targetAspectRatio, boolean allowAspectRatioRotation, boolean forceThumbnailIntoAspectRatio)
                    throws FileNotFoundException {
        // The cached image is first decoded with a sample size derived from width and height, then
        // fitted exactly by scaleCropThumbnail; a null from the cache short-circuits to null.
        Bitmap bmp = getCachedThumbnail(uri, width, height);
        return bmp != null ?
                scaleCropThumbnail(bmp, width, height, crop, targetAspectRatio,
                        allowAspectRatioRotation, forceThumbnailIntoAspectRatio) : null;
    }

    /**
     * Fetches a thumbnail from the given URI not scaled and cropped.
     *
     * @param uri The thumbnail URI.
     * @param width The request width, used to choose the decoding sample size.
     * @param height The request height, used to choose the decoding sample size.
     * @return A {@link Bitmap}, and <code>null</code> if thumbnail could not be found.
     */
    public Bitmap getCachedThumbnail(Uri uri, int width, int height) {
        try {
            // A missing entry raises FileNotFoundException, which is an IOException, so it is
            // logged and mapped to null below.
            ParcelFileDescriptor fd = mResolver.openFileDescriptor(uri, "r");
            // The descriptor is closed only after decoding, because both decode passes reread it
            // from offset 0.
            Bitmap bmp = readCachedThumbnail(fd, width, height);
            fd.close();
            return bmp;
        } catch (IOException e) {
            Log.e(TAG, e.getMessage());
            return null;
        }
    }

    /**
     * Appends the decimal id as the last path segment of the domain's CONTENT_URI, so id 42 in
     * MEDIA becomes the Media content URI followed by /42.
     */
    public static Uri getThumbnailUri(int domain, long id){
        Uri uri;

        switch (domain) {

        case ThumbnailDomain.MEDIA:
            uri = Uri.withAppendedPath(
                    ThumbnailEngineContract.Media.CONTENT_URI,
                    Long.toString(id));
            break;

        case ThumbnailDomain.EPG_EVENT_POSTERS:
            uri = Uri.withAppendedPath(
                    ThumbnailEngineContract.EPGEventPosters.CONTENT_URI,
                    Long.toString(id));
            break;

        case ThumbnailDomain.EPG_CHANNEL_LOGOS:
            uri = Uri.withAppendedPath(
                    ThumbnailEngineContract.EPGChannelLogos.CONTENT_URI,
                    Long.toString(id));
            break;

        case ThumbnailDomain.VOD:
            uri = Uri.withAppendedPath(
                    ThumbnailEngineContract.Vod.CONTENT_URI,
                    Long.toString(id));
            break;

        case ThumbnailDomain.MEDIA_SOURCE:
            uri = Uri.withAppendedPath(
                    ThumbnailEngineContract.MediaSource.CONTENT_URI,
                    Long.toString(id));
            break;

        default:
            // Unknown domains are logged and return null rather than throwing, so callers must
            // handle a null URI.
            Log.e(TAG, "Unsupported thumbnail domain " + domain);
            return null;
        }

        return uri;
    }

    /**
     * Scales and crops a thumbnail {@link Bitmap}.
     *
     * @param bmp The bitmap to scale and crop.
     * @param width The request width.
     * @param height The request height.
     * @param crop <code>true</code> if thumbnail should be cropped to fit width * height dimensions,
     *  otherwise <code>false</code>.
     * @return A {@link Bitmap}.
     */
    public static Bitmap scaleCropThumbnail(Bitmap bmp, int width, int height, boolean crop) {
        // Passes ASPECT_RATIO_CUSTOM and false flags, so the crop flag alone chooses between
        // fitting and cropping.
        return scaleCropThumbnail(bmp, width, height, crop, 0f, false, false);
    }

    /**
     * Calculate the target aspect ratio given the thumbnail properties and the desired options.
     *
     * @param thumbWidth The thumbnail width.
     * @param thumbHeight The thumbnail height.
     * @param requiredAspectRatio The desired thumbnail aspect ratio (width / height).
     * @param allowAspectRatioRotation If {@code true}, the method will compare the thumbnail's actual
     *  aspect ratio with the rotated {@code requiredAspectRatio} value.
     *  Otherwise, it will compare the thumbnail's actual aspect ratio with the {@code requiredAspectRatio} value.
     * @param forceThumbnailIntoAspectRatio If {@code true}, the {@code requiredAspectRatio} is
     *  returned unchanged.
     *
     * @return The new target aspect ratio.
     */
    public static float calculateThumbnailAspectRatio(int thumbWidth, int thumbHeight, float requiredAspectRatio,
            boolean allowAspectRatioRotation, boolean forceThumbnailIntoAspectRatio) {
        // Starts from the required ratio. It is returned unchanged when forced, when it already
        // suits the thumbnail's orientation, or when it is not one of the predefined constants.
        float aspectRatio = requiredAspectRatio;
        if (forceThumbnailIntoAspectRatio) {
            aspectRatio = requiredAspectRatio;
        } else {
            // Portrait thumbnails keep portrait or square ratios. The landscape ratios 4:3 and 3:2
            // flip to 3:4 and 2:3 only when rotation is allowed, so a 600x800 thumbnail asked for
            // 4:3 with rotation allowed gets 0.75.
            if (thumbHeight > thumbWidth) {
                // Exact float equality is used, so callers must pass the ThumbnailAspectRatio
                // constants themselves; a computed value such as 1.3334f matches none and is
                // returned as given.
                if (requiredAspectRatio == ThumbnailAspectRatio.ASPECT_RATIO_3x4
                        || requiredAspectRatio == ThumbnailAspectRatio.ASPECT_RATIO_2x3
                        || requiredAspectRatio == ThumbnailAspectRatio.ASPECT_RATIO_1x1) {
                    aspectRatio = requiredAspectRatio;
                } else if (requiredAspectRatio == ThumbnailAspectRatio.ASPECT_RATIO_4x3) {
                    aspectRatio = allowAspectRatioRotation ?
                            ThumbnailAspectRatio.ASPECT_RATIO_3x4 : aspectRatio;
                } else if (requiredAspectRatio == ThumbnailAspectRatio.ASPECT_RATIO_3x2) {
                    aspectRatio = allowAspectRatioRotation ?
                            ThumbnailAspectRatio.ASPECT_RATIO_2x3 : aspectRatio;
                }
            } else {
                // Landscape and square thumbnails mirror the rule: landscape or square ratios are
                // kept, and 3:4 or 2:3 become 4:3 or 3:2 only when rotation is allowed.
                if (requiredAspectRatio == ThumbnailAspectRatio.ASPECT_RATIO_4x3
                        || requiredAspectRatio == ThumbnailAspectRatio.ASPECT_RATIO_3x2
                        || requiredAspectRatio == ThumbnailAspectRatio.ASPECT_RATIO_1x1) {
                    aspectRatio = requiredAspectRatio;
                } else if (requiredAspectRatio == ThumbnailAspectRatio.ASPECT_RATIO_3x4) {
                    aspectRatio = allowAspectRatioRotation ?
                                    ThumbnailAspectRatio.ASPECT_RATIO_4x3 : aspectRatio;
                } else if (requiredAspectRatio == ThumbnailAspectRatio.ASPECT_RATIO_2x3) {
                    aspectRatio = allowAspectRatioRotation ?
                            ThumbnailAspectRatio.ASPECT_RATIO_3x2 : aspectRatio;
                }
            }
        }
        return aspectRatio;
    }

    /**
     * Scales and crops a thumbnail {@link Bitmap}.
     *
     * @param bmp The bitmap to scale and crop.
     * @param width The request width.
     * @param height The request height.
     * @param crop <code>true</code> if thumbnail should be cropped to fit width * height dimensions,
     *  otherwise <code>false</code>.
     * @param requiredAspectRatio The desired thumbnail aspect ratio (width / height).
     * @param allowAspectRatioRotation If {@code true}, the method will compare the thumbnail's actual
     *  aspect ratio with the rotated {@code requiredAspectRatio} value.
     *  Otherwise, it will compare the thumbnail's actual aspect ratio with the {@code requiredAspectRatio} value.
     * @param forceThumbnailIntoAspectRatio If {@code true}, the method will attempt to force the
     *  thumbnail into the {@code requiredAspectRatio} by scaling and cropping the thumbnail to achieve the
     *  desired aspect ratio. This may result in clipping of the thumbnail image.
     * @return A {@link Bitmap}.
     */
    public static Bitmap scaleCropThumbnail(Bitmap bmp, int width, int height, boolean crop,
            float requiredAspectRatio, boolean allowAspectRatioRotation, boolean forceThumbnailIntoAspectRatio) {
        Bitmap thumbnail;
        int thumbWidth = bmp.getWidth();
        int thumbHeight = bmp.getHeight();
        int new_width = width;
        int new_height = height;
        // Ratio of the requested box; actualAspectRatio keeps this value even if aspectRatio is
        // later replaced by a rotated ratio.
        float aspectRatio = (float) new_width / (float) new_height;
        float actualAspectRatio = aspectRatio;
        boolean doCrop = crop;
        // A required ratio takes effect only when the requested box already has that ratio within
        // EQUAL_TOLERANCE, and cropping is then forced whatever the crop flag says. For example,
        // 400x300 with ASPECT_RATIO_4x3 matches, while 400x400 with it does not, so the flag
        // decides.
        if (requiredAspectRatio != ThumbnailAspectRatio.ASPECT_RATIO_CUSTOM
                && Math.abs(aspectRatio - requiredAspectRatio) < EQUAL_TOLERANCE) {
            doCrop = true;
            aspectRatio = calculateThumbnailAspectRatio(thumbWidth, thumbHeight, requiredAspectRatio,
                    allowAspectRatioRotation, forceThumbnailIntoAspectRatio);
        }
        // Without cropping, the bitmap is scaled to fit inside width x height keeping its own
        // ratio. For 1600x900 in a 400x300 box, height becomes 900*400/1600 = 225, giving 400x225.
        // For 1600x1200 in 400x200, height 300 exceeds 200, so it is set to 200 and width becomes
        // 1600*200/1200 = 266.
        if (!doCrop) {
            if (thumbWidth > thumbHeight) {
                new_height = thumbHeight * new_width / thumbWidth;
                if (new_height > height) {
                    new_height = height;
                    new_width = thumbWidth * new_height / thumbHeight;
                }
            } else if (thumbWidth < thumbHeight) {
                new_width = thumbWidth * new_height / thumbHeight;
                if (new_width > width) {
                    new_width = width;
                    new_height = thumbHeight * new_width / thumbWidth;
                }
            } else {
                // shrink to fit available dimension
                if (new_height > new_width) {
                    // A square bitmap becomes a square of the smaller box side, so a 400x300 box
                    // gives 300x300.
                    new_height = new_width;
                } else {
                    new_width = new_height;
                }
            }
            // A bitmap smaller than the fitted size in both dimensions is returned as is, so it is
            // never enlarged here; if only one side is smaller it is still scaled.
            if (thumbWidth < new_width && thumbHeight < new_height){
                thumbnail = bmp;
            }
            else{
                thumbnail = Bitmap.createScaledBitmap(bmp, new_width, new_height, true);
            }
        } else {
            Bitmap cropBmp;
            // Cropping cuts a centred region with ratio aspectRatio, keeping either the full
            // height or the full width of the bitmap.
            float thumbAspectRatio = (float) thumbWidth / (float) thumbHeight;
            int x, y;
            int targetX, targetY;
            // A bitmap wider than the target ratio keeps its height and loses equal strips left
            // and right. For 1600x900 with ratio 1.5, width becomes (int)(900*1.5) = 1350 and x =
            // (1600-1350)/2 = 125, giving a 1350x900 region.
            if (thumbAspectRatio > aspectRatio) {
                // crop left and right
                targetX = thumbWidth;
                targetY = thumbHeight;
                new_height = targetY;
                new_width = (int)(targetY * aspectRatio);
                x = (targetX - new_width) / 2;
                cropBmp = Bitmap.createBitmap(bmp, x, 0, new_width, targetY);
            } else {
                // crop top and bottom
                targetX = thumbWidth;
                targetY = thumbHeight;
                new_width = targetX;
                // A bitmap taller than or equal to the target ratio keeps its width. For 1200x1600
                // with ratio 1.5, height becomes 1200/1.5 = 800, starting at y = (1600-800)/2 =
                // 400.
                new_height = (int) (targetX / aspectRatio);
                y = (targetY - new_height) / 2;
                cropBmp = Bitmap.createBitmap(bmp, 0, y, targetX, new_height);
            }
            // When the cropped region already fits inside the requested box it is returned without
            // scaling, so it can be smaller than width x height.
            if (width >= new_width && height >= new_height) {
                thumbnail = cropBmp;
            } else {
                // Without a required ratio, the crop already has the box's ratio, so it is scaled
                // to exactly width x height.
                if (requiredAspectRatio == ThumbnailAspectRatio.ASPECT_RATIO_CUSTOM) {
                    thumbnail = Bitmap.createScaledBitmap(cropBmp, width, height, true);
                } else {
                    // With a required ratio, aspectRatio may have been rotated away from the box's
                    // ratio, so one box side is kept and the other derived from aspectRatio. For a
                    // 400x300 box rotated to 3:4, 1.333 > 0.75, so width becomes round(300*0.75) =
                    // 225 and the result is 225x300.
                    if (actualAspectRatio < aspectRatio) {
                        height = Math.round(width / aspectRatio);
                    } else {
                        width = Math.round(height * aspectRatio);
                    }
                    thumbnail = Bitmap.createScaledBitmap(cropBmp, width, height, true);
                }
            }
        }

        return thumbnail;
    }

    /**
     * Extracts a video thumbnail from the given url and generates a {@link Bitmap}.
     *
     * @param url The video url.
     * @param headers Extra headers to be sent, may be <code>null</code>.
     * @param size The size of the thumbnail to extract.
     * @return A {@link Bitmap}, and <code>null</code> if no frame could be extracted.
     */
    public static Bitmap extractVideoThumbnail(String url, Map<String, String> headers, int size) {
        Bitmap bmp = null;
        // A null headers map is replaced by an empty one before being handed to setDataSource.
        if(null == headers){
            headers = new HashMap<String, String>(1);
        }
        ExtMediaMetadataRetriever mmr = null;
        try{
            mmr = new ExtMediaMetadataRetriever();
            if (url.startsWith(SCHEME_FILE)) {
                url = url.substring(SCHEME_FILE.length());
            }

            mmr.setDataSource(url, headers);

            bmp = extractVideoThumbnail(size, mmr);
        } catch (Exception e) {
            // Any failure, including one from setDataSource, is logged at debug level and leaves
            // bmp null.
            Log.d(TAG, "Unable to fetch thumbnail for video " + url + " : " + e.getMessage());
        }finally {
            if(null != mmr){
                // The retriever is created in this method, so it is released here on every path;
                // errors from release are ignored.
                try { mmr.release(); } catch (IOException e) { }
            }
        }
        return bmp;
    }

    /**
     * Extracts a video thumbnail from the given url without extra headers.
     *
     * @param url The video url.
     * @param size The size of the thumbnail to extract.
     * @return A {@link Bitmap}, and <code>null</code> if no frame could be extracted.
     */
    public static Bitmap extractVideoThumbnail(String url, int size) {
        return extractVideoThumbnail(url, new HashMap<String, String>(), size);
    }

    /**
     * Extracts a video thumbnail from the media metadata
     * and generate a {@link Bitmap}.
     *
     * @param size The size of the thumbnail to extract.
     * @param mmr The media metadata retriever.
     * @return A {@link Bitmap}, and <code>null</code> if no frame could be extracted.
     */
    public static Bitmap extractVideoThumbnail(int size, ExtMediaMetadataRetriever mmr) {
        Bitmap bmp = null;
        // The retriever belongs to the caller and is not released here.
        if (mmr != null) {
            long realTime = findVideoThumbnailTimePosition(mmr);
            try {
                // Picks the sync frame nearest the computed position. A null result falls back to
                // the frame at time 0, and an exception leaves bmp null.
                bmp = mmr.getFrameAtTime(realTime, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                // Fall back to the first frame
                if(bmp == null){
                    bmp = mmr.getFrameAtTime(0L);
                }
            } catch(Exception ex){
                Log.d(TAG, "Unable to fetch thumbnail for video : " + ex.getMessage());
            }
        }

        if (bmp != null) {
            // Brings the frame's shorter side to size without rotation; a size of 0 or less turns
            // the result into null.
            bmp = normalizeBitmap(bmp, size);
        }

        return bmp;

    }

    /**
     * Find the time position from which to extract the video thumbnail:
     * 10% into the video, but not earlier than 10 seconds.
     *
     * @param mmr The media metadata retriever.
     * @return The time position in uS.
     */
    public static long findVideoThumbnailTimePosition(ExtMediaMetadataRetriever mmr) {
        // Default used when the duration is missing or cannot be parsed.
        long time = THUMBNAIL_POSITION;
        String v = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        try{
            // Duration in ms times 1000 gives microseconds, and dividing by 10 gives 10%, so
            // 300000 ms yields 30,000,000 µs (30 s).
            if(v!=null && v.length()>0){
                // duration is in ms
                time = Long.parseLong(v) * 1000L / 10L;
            }
        }catch(Exception ex){
            // keep the default position
        }

        // if less than 10 seconds set to THUMBNAIL_POSITION
        if(time<THUMBNAIL_POSITION){
            // Durations under 100 s would give less than 10 s, so the position is raised to 10 s;
            // for example, 60000 ms gives 6 s, which becomes 10 s. For media shorter than 10 s,
            // extractVideoThumbnail falls back to frame 0 if no frame is returned.
            time = THUMBNAIL_POSITION;
        }

        return time;
    }

    /**
     * Extracts a picture thumbnail from the given url and generates a {@link Bitmap}.
     *
     * @param url The url.
     * @param size The size of the thumbnail to extract.
     * @return A {@link Bitmap}, and <code>null</code> if the picture could not be decoded.
     * @throws FileNotFoundException if a network error occurs.
     */
    public static Bitmap extractPictureThumbnail(String url, int size) throws FileNotFoundException {
        // Uses an empty header map and -1, so orientation is read from the picture itself.
        return extractPictureThumbnail(url, new HashMap<String, String>(), size);
    }

    /**
     * Extracts a picture thumbnail from the given url and generates a {@link Bitmap}.
     *
     * @param url The url.
     * @param headers Extra headers to be sent
     * @param size The size of the thumbnail to extract.
     * @return A {@link Bitmap}, and <code>null</code> if the picture could not be decoded.
     * @throws FileNotFoundException if a network error occurs.
     */
    public static Bitmap extractPictureThumbnail(
            String url,
            Map<String, String> headers,
            int size)
            throws FileNotFoundException
    {
        // Passes -1 so the orientation comes from EXIF data where the picture is local.
        return extractPictureThumbnail(url, headers, size, -1);
    }

    /**
     * Extracts a picture thumbnail from the given url and generates a {@link Bitmap}.
     *
     * @param url The url.
     * @param headers Extra headers to be sent
     * @param size The size of the thumbnail to extract.
     * @param orientation The rotation angle, or -1 to read it from the picture.
     * @return A {@link Bitmap}, and <code>null</code> if the picture could not be decoded.
     * @throws FileNotFoundException if a network error occurs.
     */
    public static Bitmap extractPictureThumbnail(
            final String url,
            final Map<String, String> headers,
            final int size,
            int orientation)
            throws FileNotFoundException
    {
        // A non-positive size returns null before any I/O.
        if (size <= 0) return null;
        Bitmap bmp = null;
        if(url.startsWith("/") || url.startsWith(SCHEME_FILE)){
            bmp = extractPictureThumbnailFromFile(url, size);
            if (bmp != null) {
                orientation = (orientation == -1)
                        ? getPictureOrientation(url.startsWith("/") ? SCHEME_FILE + url : url) : orientation;
                bmp = normalizeBitmap(bmp, size, orientation);
            }
            return bmp;
        }

        try {
            final URL remoteUrl = new URL(url);
            // Each getStream call opens a new connection with the headers and timeouts, so the
            // picture is fetched twice: once to measure and once to decode with a sample size
            // based on size.
            bmp = extractThumbnailFromStream(new ImageDecodeFactory(size) {
                @Override
                public InputStream getStream() throws IOException {
                    URLConnection conn = remoteUrl.openConnection();
                    setConnectionParams(conn, headers);
                    return conn.getInputStream();
                }
            });
        } catch (IOException e) {
            Log.d(TAG, "Unable to fetch thumbnail for picture " + url, e);
            // I/O errors, including malformed URLs since MalformedURLException is an IOException,
            // are rethrown as FileNotFoundException with the cause kept; other failures are only
            // logged and give null.
            throw (FileNotFoundException)
                    new FileNotFoundException("Network error while fetching thumbnail for picture")
                            .initCause(e);
        } catch (Exception e) {
            Log.d(TAG, "Unable to fetch thumbnail for picture " + url, e);
        }

        if (bmp != null) {
            // For non-file URLs getPictureOrientation returns 0, so with -1 remote pictures are
            // normalized without rotation; an explicit orientation is still applied.
            orientation = (orientation == -1) ? getPictureOrientation(url) : orientation;
            bmp = normalizeBitmap(bmp, size, orientation);
        }
        return bmp;
    }

    /**
     * Download an image from URL.
     *
     * @param url The image URL.
     * @param size The size of the thumbnail to generate.
     * @param lastModifyTime Last modify time of the thumbnail on the server.
     * @return A {@link Bitmap}, and <code>null</code> if the given media file type
     *   is not supported or the network error occurs
     */
    public static Bitmap downloadThumbnail(String url,
            int size,
            long[] lastModifyTime) {
        Bitmap bmp = null;
        if (url.startsWith("/")){
            url = SCHEME_FILE + url;
        }
        HttpURLConnection httpConn = null;
        InputStream in = null;
        try {
            final URL remoteUrl = new URL(url);
            URLConnection conn = remoteUrl.openConnection();
            if (conn instanceof HttpURLConnection){
                httpConn = (HttpURLConnection)conn;
            }

            int width = 0, height = 0, scale = 0;
            conn.setConnectTimeout(TIMEOUT_CONNECT);
            conn.setReadTimeout(TIMEOUT_READ);
            in = conn.getInputStream();

            // Get picture dimensions
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass decodes only the bounds; the stream and any HTTP connection are then
            // closed, and a second connection is opened for the real decode.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(in, null, options);

            // Calculate scaling
            width = options.outWidth;
            height = options.outHeight;

            in.close();
            in = null;
            if (httpConn != null) {
                httpConn.disconnect();
                httpConn = null;
            }
            // Content that yields no bounds returns null here; the finally block then has nothing
            // left to close.
            if (width <= 0 || height <= 0) {
                Log.w(TAG, "Unable to measure image " + url);
                return null;
            }

            conn = remoteUrl.openConnection();
            if (conn instanceof HttpURLConnection){
                httpConn = (HttpURLConnection)conn;
            }
            conn.setConnectTimeout(TIMEOUT_CONNECT);
            conn.setReadTimeout(TIMEOUT_READ);
            if (httpConn != null) {
                // Only the second request disables redirect following for HTTP.
                httpConn.setInstanceFollowRedirects(false);
            }
            // Optional out-parameter: a one-element array receives the Last-Modified value of the
            // second connection, and null or other lengths are ignored.
            if (lastModifyTime != null && lastModifyTime.length == 1) {
                lastModifyTime[0] = conn.getLastModified();
            }
            in = conn.getInputStream();

            // Calculate scale factor
            boolean isLandscape = width > height;
            // Sample size from the shorter side: 4000x3000 with size 500 gives 3000/500 = 6, and
            // values of 1 or less decode at full size.
            scale = isLandscape ? height / size : width / size;

            // Decode picture
            if (scale > 1) {
                options = new BitmapFactory.Options();
                options.inSampleSize = scale;
                bmp = BitmapFactory.decodeStream(in, null, options);
            } else {
                bmp = BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            // Any failure in either pass is logged and gives null; the finally block still
            // disconnects and closes the stream.
            Log.d(TAG, "Unable to fetch thumbnail for picture " + url + " : " + e.getMessage());
            return null;
        } finally {
            if (httpConn != null) {
                httpConn.disconnect();
                httpConn = null;
            }
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    Log.e(TAG, "Exception found when close in", e);
                }
                in = null;
            }
        }

        if (bmp != null) {
            // Brings the shorter side to size, with the EXIF rotation applied for file URLs.
            bmp = normalizeBitmap(bmp, size, getPictureOrientation(url));
        }

        return bmp;
    }

    /**
     * Adds each header with addRequestProperty, which appends rather than replaces, then sets both
     * timeouts. It must run before the connection is opened, because URLConnection rejects request
     * properties after connecting.
     */
    public static void setConnectionParams(URLConnection conn, Map<String, String> headers) {
        if(null != headers){
            for(Map.Entry<String, String> property: headers.entrySet()){
                conn.addRequestProperty(property.getKey(), property.getValue());
            }
        }
        conn.setConnectTimeout(TIMEOUT_CONNECT);
        conn.setReadTimeout(TIMEOUT_READ);
    }

    private static Bitmap extractPictureThumbnailFromFile(final String url, final int size)
            throws FileNotFoundException{
        String fileUrl = url;
        if (url.startsWith(SCHEME_FILE)) {
            fileUrl = url.substring(SCHEME_FILE.length());
        }

        Bitmap outBmp = null;
        final String finalUrl = fileUrl;
         try {
            outBmp = extractThumbnailFromStream(new ImageDecodeFactory(size){
                @Override
                public InputStream getStream() throws IOException {
                    // A new stream per call lets extractThumbnailFromStream measure the image and
                    // then decode it from the start.
                    return new FileInputStream(finalUrl);
                }
            });
        } catch (IOException e1) {
            Log.e(TAG, "Unable to fetch thumbnail for picture " + url, e1);
        }
        return outBmp;
    }

    /**
     * Extracts a picture thumbnail from the input stream
     *
     * @param factory The input stream factory.
     * @return A {@link Bitmap}, and <code>null</code> if there is failure to
     *  decode or the picture is too large.
     */
    private static Bitmap extractThumbnailFromStream(ImageDecodeFactory factory)
            throws IOException {

        // The factory's first stream serves both the size check and the bounds pass.
        if (factory == null) return null;

        InputStream is = null;
        is = factory.getStream();
        if(is == null)
            return null;

        // The limit is checked only through available(); a stream reporting more bytes is closed
        // and rejected before any decoding.
        if (is.available() > MAX_SUPPORTED_PIC_SIZE) {
            is.close();
            return null;
        }

        try{
            // Get picture dimensions
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // inJustDecodeBounds fills outWidth and outHeight without allocating pixels, but it
            // consumes the stream, which is why a second stream is fetched.
            BitmapFactory.decodeStream(is, null, options);

            // Calculate scaling
            final int width = options.outWidth;
            final int height = options.outHeight;

            // Missing bounds mean the data could not be parsed as an image; null is returned and
            // the finally block closes the stream.
            if (width <= 0 || height <= 0) {
                Log.w(TAG, "Unable to measure image");
                return null;
            }

            // Reload picture with proper scaling
            int scale = factory.getScale(width, height);
            is.close();
            is = factory.getStream();

            // Decode picture
            options = new BitmapFactory.Options();
            // Scales of 0 or 1 become 0, which decodes at full size.
            options.inSampleSize = scale > 1 ? scale : 0;
            // RGB_565 reduces memory use at some cost in quality
            options.inPreferredConfig = Bitmap.Config.RGB_565;

            // File streams are decoded through their file descriptor instead of through the stream
            // wrapper.
            if (is instanceof FileInputStream) {
                FileInputStream fis = (FileInputStream)is;
                return BitmapFactory.decodeFileDescriptor(fis.getFD(), null, options);
            } else {
                return BitmapFactory.decodeStream(is, null, options);
            }
        } finally{
            // Closes whichever stream is current: the first one after an early return, or the
            // second one after decoding.
            if(is != null){
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Decodes the picture embedded in the media through the two-pass stream decode, then brings
     * its shorter side to size; the retriever stays owned by the caller.
     */
    public static Bitmap extractAudioThumbnail(int size, ExtMediaMetadataRetriever mmr) {
        Bitmap bmp = null;
        try {
            if (mmr != null) {
                final byte[] bytes = mmr.getEmbeddedPicture();
                if (bytes != null) {
                    bmp = extractThumbnailFromStream(new ImageDecodeFactory(size) {
                        @Override
                        public InputStream getStream() throws IOException {
                            // A fresh ByteArrayInputStream over the same array restarts at byte 0
                            // for each pass, and its available() is the full array length, so the
                            // size limit applies.
                            return new ByteArrayInputStream(bytes);
                        }});
                }
            }
        } catch (Exception e) {
            Log.d(TAG, "Unable to fetch thumbnail for audio", e);
        }
        if (bmp != null) {
            bmp = normalizeBitmap(bmp, size);
        }
        return bmp;
    }

    /**
     * Extracts an audio thumbnail.
     *
     * @param url The media url.
     * @param size The size of the thumbnail to extract.
     * @return A {@link Bitmap}, and <code>null</code> if the media has no embedded picture.
     */
    public static Bitmap extractAudioThumbnail(
            String url,
            int size) {
        // A new map is passed because the called overload adds an entry to the map it receives.
        return extractAudioThumbnail(url, new HashMap<String, String>(), size);
    }

    public static Bitmap extractAudioThumbnail(
            String url,
            Map<String, String> headers,
            int size) {
        Bitmap bmp = null;
        ExtMediaMetadataRetriever mmr = null;
        try{
            mmr = new ExtMediaMetadataRetriever();
            if(headers == null) {
                headers = new HashMap<String, String>(1);
            }
            // The entry is added to the given map itself, so a map passed in by a caller is
            // modified.
            headers.put("X-Use-Sf", "1");
            if (url.startsWith(SCHEME_FILE)) {
                url = url.substring(SCHEME_FILE.length());
            }

            mmr.setDataSource(url, headers);
            bmp = extractAudioThumbnail(size, mmr);
        } catch (Exception e) {
            Log.d(TAG, "Unable to fetch thumbnail for audio " + url + " : " + e.getMessage());
        }finally {
            if(null != mmr){
                // Released here because this method created the retriever.
                try { mmr.release(); } catch (IOException e) { }
            }
        }

        return bmp;
    }

    /**
     * Normalize a bitmap's shorter dimension to the targeted size.
     * @param bmp The bitmap to normalize.
     * @param size The target size.
     * @return The normalized {@link Bitmap}, or <code>null</code> if size is not positive.
     */
    public static Bitmap normalizeBitmap(Bitmap bmp, int size) {
        return normalizeBitmap(bmp, size, 0);
    }

    /**
     * Brings the shorter side to size keeping the ratio, then rotates by orientation degrees. For
     * 1920x1080 and size 360, height becomes 360 and width 1920*360/1080 = 640. bmp must be
     * non-null because its size is read before size is checked.
     */
    public static Bitmap normalizeBitmap(Bitmap bmp, int size, int orientation) {
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        if (size <= 0) return null;

        // If possible return the smaller size image. No scaling needed
        boolean isLandscape = width > height;
        int new_height, new_width;
        if (isLandscape) {
            // An image whose shorter side is already within size is not enlarged. Without rotation
            // it is returned as is; with rotation, size becomes that side, so the scale factor is
            // 1 and only the rotation applies.
            if (height <= size) {
                if (orientation == 0) {
                    return bmp;
                }
                size = height;  // pretend we need to scale to this size.
            }
            new_height = size;
            new_width = width * size / height;
        } else {
            if (width <= size) {
                if (orientation == 0) {
                    return bmp;
                }
                size = width;   // pretend we need to scale to this size.
            }
            new_width = size;
            new_height = height * size / width;
        }

        Bitmap new_bmp;
        if (orientation == 0) {
            new_bmp = Bitmap.createScaledBitmap(bmp, new_width, new_height, true);
        } else {    // need to apply rotation
            Matrix m = new Matrix();
            int w = bmp.getWidth(), h = bmp.getHeight();
            // The matrix scales the source to new_width x new_height, then rotates about the
            // centre of the scaled image. createBitmap returns the bounds of the transformed
            // image, so 90 or 270 degrees swap the output's width and height.
            float sx = (float) new_width / (float) w;
            float sy = (float) new_height / (float) h;
            m.setScale(sx, sy);
            m.postRotate(orientation, new_width/2, new_height/2);

            new_bmp = Bitmap.createBitmap(bmp, 0, 0, width, height, m, true);
        }
        return new_bmp;
    }

    /**
     * Decodes an image from a descriptor, subsampling its shorter side toward size; the caller
     * keeps ownership of fd and must close it.
     */
    public static Bitmap readCachedThumbnail(final ParcelFileDescriptor fd, int size) {
        try {
            // Both decode passes read through the same descriptor, so each stream must rewind it
            // first.
            return extractThumbnailFromStream(new ImageDecodeFactory(size) {
                @Override
                public InputStream getStream() throws IOException {
                    fd.seekTo(0); // always starts from 0
                    return new FileInputStream(fd.getFileDescriptor());
                }
            });
        } catch (IOException e) {
            Log.e(TAG, "Unable to decode image", e);
            return null;
        }
    }

    /**
     * Decodes a cached thumbnail with a sample size chosen from a requested box; the caller closes
     * fd.
     */
    private Bitmap readCachedThumbnail(final ParcelFileDescriptor fd, final int width, final int height) {

        // An empty file is treated as having no thumbnail.
        if (fd.getStatSize() == 0) {
            return null;
        }

        Bitmap bmp = null;
        try {
            bmp = extractThumbnailFromStream(new ImageDecodeFactory() {
                @Override
                public InputStream getStream() throws IOException {
                    fd.seekTo(0); // always starts from 0
                    return new FileInputStream(fd.getFileDescriptor());
                }

                @Override
                public int getScale(int bitmapWidth, int bitmapHeight) {
                    // Takes the smaller of the two ratios so neither side falls below the request;
                    // 800x600 for 200x200 gives min(4, 3) = 3.
                    return Math.min(bitmapWidth / width, bitmapHeight / height);
                }
            });

        } catch (Exception e) {
            // Any failure, including a decode error, is logged and leaves bmp null.
            Log.e(TAG, "Unable to decode image, width=" + width + " height=" + height, e);
        }

        return bmp;
    }

    /**
     * Returns rotation degrees for normalizeBitmap from the EXIF orientation tag; only file-scheme
     * URIs are read.
     */
    public static int getPictureOrientation(String url){
        int orientation = 0;
        String scheme;
        Uri uri = Uri.parse(url);
        scheme = uri.getScheme();
        // Non-file URIs, including http URLs and bare paths without a scheme, return 0 without any
        // I/O.
        if(scheme == null || !scheme.equals("file")){
            Log.i(TAG, "getPictureOrientation: not local uri: " + url);
            return 0;
        }
        try {
            ExifInterface exif;
            exif = new ExifInterface(uri.getPath());
            // A missing tag gives -1, which falls to the default 0; flipped and transposed values
            // also map to 0.
            orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
            switch (orientation){
            case ExifInterface.ORIENTATION_ROTATE_90:
                orientation = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                orientation = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                orientation = 270;
                break;
            default:
                orientation = 0;
            }
        } catch (Exception e) {
            // An unreadable file or EXIF error gives 0, so the image is used without rotation.
            return 0;
        }
        return orientation;
    }
}
