package com.fenmevik.system_server.library;

import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * the class is to build the animation script to MC tile window manager
 */
final public class AnimationScriptBuilder {

    private static final String TAG = "ScriptBuilder";

     /**
     * @hide
     */
    public static final  float[][] DEFAULT_TEXCOORDS = {
            {0.0f, 1.0f}, {0.0f, 0.0f}, {1.0f, 0.0f}, {1.0f, 1.0f}
    };
    /**
     * @hide
     */
    public static final float[][] ROTATE_90_TEXCOORDS = {
            {0.0f, 0.0f}, {1.0f, 0.0f}, {1.0f, 1.0f}, {0.0f, 1.0f}
    };

    // command ids written into the script
    private static final int DRAW_SURFACE				= 103;
    private static final int DRAW_CARD					= 104;
    private static final int DRAW_LIVE_SURFACE			= 105;
    private static final int DRAW_LIVE_SURFACE_BY_NAME  = 106;

    /**
     * Records are appended by the draw methods. getScript flips the buffer for reading, and clear
     * resets it for the next script.
     */
    private ByteBuffer bb;

    /**
     * the default constructor
     * the ByteBuffer is allocated on the heap, so its array can be sent
     */
    public AnimationScriptBuilder() {
        // The default is 2048 bytes. A record that does not fit throws BufferOverflowException.
        this(2048);
    }

    /**
     * @hide
     * the overrider constructor with the buffer size as the input
     */
    public AnimationScriptBuilder(int capacity) {
        bb = ByteBuffer.allocate(capacity);
        // Ints and floats are written in the device's native byte order, not Java's default
        // big-endian.
        bb.order(java.nio.ByteOrder.nativeOrder());
    }

    /**
     * to get the animation script so it can be passed to system server through SurfaceFlingerClient
     */
    public ByteBuffer getScript() {
        // flip sets the limit to the bytes written and the position to 0. Call it once per script:
        // a second flip without clear gives limit 0.
        bb.flip();
        return bb;
    }

    /**
     * to clear the current script to reuse the animation script
     */
    public void clear() {
        bb.clear();
    }

    /**
     * Draw the captured application
     *
     * <b>@hide<\b>
     *
     * @param cardName
     *            name of the application or system server card
     * @param left
     *            X position relative to the card
     * @param top
     *            Y position relative to the card
     * @param width
     *            the width of the application layer
     * @param height
     *            the height of the application layer
     * @param transformType
     *            transform type of the layer
     * @param premultipledAlpha
     *            if the layer will be blended with premultiplied alpha
     * @param alpha
     *            Blending parameter.
     * @param ignoreBlending
     *            if the layer is opaque
     * @param coords
     *            the coordinates to draw the texture
     */
    public AnimationScriptBuilder drawSurface(String cardName, int left, int top,
            int width, int height, int transformType, boolean premultipledAlpha,
            byte alpha, boolean ignoreBlending, float[][] coords) {
        // getBytes uses the default charset, so the name length is counted in bytes, not
        // characters.
        byte[] cardNameByteArray = cardName.getBytes();
        // Rounds the name up to a multiple of 4: 5 bytes become 8, 8 stay 8. An empty name becomes
        // 4, because -1 / 4 is 0 in Java.
        int cardNameByteArrayLength = ((cardNameByteArray.length - 1) / 4 + 1) * 4;
        // Counts everything after the length field. 8 covers the command id and the name-length
        // int, 24 covers five ints and four flag bytes, and 32 covers four float pairs. Name "tv"
        // gives 8 + 4 + 24 + 32 = 68.
        int length = 8 + cardNameByteArrayLength + 24 + 32;
        int position = bb.position();
        bb.putInt(length);
        bb.putInt(DRAW_SURFACE);
        bb.putInt(left);
        bb.putInt(top);
        bb.putInt(width);
        bb.putInt(height);
        bb.putInt(transformType);
        bb.put(premultipledAlpha ? (byte) 1 : (byte) 0);
        bb.put(alpha);
        bb.put(ignoreBlending ? (byte) 1 : (byte) 0);
        // pad 1 byte to make sure each numerical content is aligned at 4 bytes
        bb.put((byte) 0);
        // coords needs at least 4 rows of 2, with corners in the same order as DEFAULT_TEXCOORDS.
        for (int k = 0; k < 4; k++) {
            bb.putFloat(coords[k][0]);
            bb.putFloat(coords[k][1]);
        }
        // put the length needed for card name for parser
        bb.putInt(cardNameByteArray.length);
        bb.put(cardNameByteArray);
        while (cardNameByteArrayLength > cardNameByteArray.length) {
            // pad 1 byte once each iteration to make sure the length is a
            // a multiple of 4
            bb.put((byte) 0);
            cardNameByteArrayLength--;
        }
        // A mismatch between bytes written and the declared length is only logged, and the record
        // stays in the buffer.
        assertSize(length, position);
        return this;
    }

    /**
     * Draw the card started with the default position(0,0).
     *
     * @param cardName
     *            name of the card
     * @param scale
     *            scale
     * @param left
     *            X position relative to the card
     * @param top
     *            Y position relative to the card
     * @param alpha
     *            Blending parameter.
     */
    public AnimationScriptBuilder drawCard(String cardName, float scale, int left, int top, byte alpha) {
        byte[] cardNameByteArray = cardName.getBytes();
        int cardNameByteArrayLength = ((cardNameByteArray.length - 1) / 4 + 1) * 4;
        // 16 is scale, left, top and alpha, 4 bytes each. Here alpha is widened to an int, so
        // (byte) 0xFF is written as -1.
        int length = 8 + cardNameByteArrayLength + 16;
        int position = bb.position();
        bb.putInt(length);
        bb.putInt(DRAW_CARD);
        bb.putFloat(scale);
        bb.putInt(left);
        bb.putInt(top);
        bb.putInt(alpha);
        // put the length needed for card name for parser
        bb.putInt(cardNameByteArray.length);
        bb.put(cardNameByteArray);
        while (cardNameByteArrayLength > cardNameByteArray.length) {
            // pad 1 byte once each iteration to make sure the length is a
            // a multiple of 4
            bb.put((byte) 0);
            cardNameByteArrayLength--;
        }
        assertSize(length, position);
        return this;
    }

    private void assertSize(int length, int position) {
        // The 4 is the length field itself, which the length value does not count.
        if (bb.position() - position - 4 != length) {
            Log.e(TAG, "write size! expected " + (bb.position() - position) + " actual is "
                    + length);
        }
    }

    /**
     * Draw the live surface.
     *
     * <b>@hide<\b>
     *
     * @param minLayer
     *            min layer id allowed to show
     * @param maxLayer
     *            max layer id allowed to show
     * @param scale
     *            scale
     * @param left
     *            X position relative to the card
     * @param top
     *            Y position relative to the card
     */
    public AnimationScriptBuilder drawLiveSurface(int minLayer, int maxLayer, float scale, int left, int top) {
        // 24 is the command id plus five 4-byte fields, so the whole record is 28 bytes.
        int length = 24;
        int position = bb.position();
        bb.putInt(length);
        bb.putInt(DRAW_LIVE_SURFACE);
        bb.putInt(minLayer);
        bb.putInt(maxLayer);
        bb.putFloat(scale);
        bb.putInt(left);
        bb.putInt(top);
        assertSize(length, position);
        return this;
    }

    /**
     * Draw the live surface defined with the application layer name.
     *
     * <b>@hide<\b>
     *
     * @param layerName
     *            name of application layer
     * @param left
     *            X position relative to the card
     * @param top
     *            Y position relative to the card
     * @param width
     *            width of the layer
     * @param height
     *            height of the layer
     */
    public AnimationScriptBuilder drawLiveSurfaceByName(String layerName, int left, int top, int width, int height) {
        byte[] layerNameBytes = layerName.getBytes();
        int paddedLength = ((layerNameBytes.length - 1) / 4 + 1) * 4;
        // 16 is left, top, width and height, 4 bytes each.
        int length = 8 + paddedLength + 16;
        int position = bb.position();
        bb.putInt(length);
        bb.putInt(DRAW_LIVE_SURFACE_BY_NAME);
        bb.putInt(left);
        bb.putInt(top);
        bb.putInt(width);
        bb.putInt(height);
        // put the length needed for layer name for parser
        bb.putInt(layerNameBytes.length);
        bb.put(layerNameBytes);
        while (paddedLength > layerNameBytes.length) {
            // pad 1 byte once each iteration to make sure the length is a
            // a multiple of 4
            bb.put((byte) 0);
            paddedLength--;
        }
        assertSize(length, position);
        return this;
    }
}
