package com.fenmevik.data;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.MemoryFile;
import android.os.ParcelFileDescriptor;
import android.util.Slog;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Definition of the Fenmevik SiloData model as exposed via ContentProvider URI
 * references.
 * 
 * @hide
 * 
 */
public class SiloDataContract {

    private static final String TAG = SiloDataContract.class.getSimpleName();
    private static final boolean DEBUG = false;

    public static final String AUTHORITY = "com.fenmevik.data.silodata";
    /**
     * Base URI under which every table's CONTENT_URI in this contract is built.
     */
    public static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

    /**
     * Describes the schema of the Silo table, which should be read from/written to
     * using the CONTENT_URI.
     * 
     * Holds Silos data that identifies each Silo and whether it is available.
     * A Silo is an abstract representation of an input source.
     */
    public static class Silos {

        /**
         * Identifies the TABLE_NAME for this model
         */
        public static final String TABLE_NAME = "silos";

        /**
         * The CONTENT_URI is used to query many rows of Silo data from one or
         * more SiloData table rows.
         */
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, TABLE_NAME);

        public static final String CONTENT_URI_THUMBNAIL_SUFFIX = "thumbnail";
        public static final String CONTENT_URI_ICON_SUFFIX = "icon";

        /**
         * Identifies the table column names for this model.
         */
        public static class Columns {

            public static final String _ID = "_id";
            public static final String NAME = "name";
            public static final String INPUT_SOURCE_ID = "input_source_id";
            public static final String ACTIVITY_NAME = "activity_name";
            public static final String SUBCOMPONENT = "subcomponent";
            public static final String TYPE = "type";
            public static final String LABEL = "label";
            public static final String CUSTOM_NAME = "custom_name";
            public static final String AVAILABLE = "available";
            public static final String UPDATING = "updating";
            public static final String UPDATING_STATUS = "updating_status";
            public static final String FILTER = "filter";
            public static final String CONFIGURED = "configured";

        }

        /**
         * Returns a Bitmap read from a parcelable file descriptor. The first
         * four bytes of the file must be the integer value of the width of the
         * image, followed by the four bytes of the height, followed by the
         * (integer) ordinal of the Bitmap.Config of the pixel data.
         * 
         * @param pfd the parcelable file descriptor
         * @return the thumbnail in a Bitmap, or null if an error was
         *         encountered (exceptions are caught).
         */
        public static Bitmap getBitmapFromParcelableFileDescriptor(ParcelFileDescriptor pfd) {
            // Returns before the try block, so the finally block never runs with a null
            // descriptor.
            if (pfd == null) {
                Slog.w(TAG, "Null descriptor, getBitmapFromParcelableFileDescriptor() returning null.");
                return null;
            }
            // The header holds three 32-bit ints: width, height and the Bitmap.Config ordinal.
            // ByteBuffer reads them big-endian by default.
            int headerBytes = 12; // 3 - 32 bit integers
            FileInputStream input_stream = null;
            try {
                FileDescriptor fd = pfd.getFileDescriptor();
                // The size comes from the descriptor rather than the stream, and it fixes the
                // pixel buffer size. Files smaller than the header are rejected before any buffer
                // is allocated.
                int fileSize = MemoryFile.getSize(fd);
                if (fileSize < headerBytes) {
                    Slog.e(TAG, "Invalid file size " + fileSize
                            + ", getBitmapFromParcelableFileDescriptor() returning null.");
                    return null;
                }
                input_stream = new FileInputStream(fd);

                // Create byte buffers to hold the header as well as the
                // Bitmap's data.
                ByteBuffer headerByteBuffer = ByteBuffer.allocate(headerBytes);
                // The pixel buffer holds everything after the header. For example, a 40012-byte
                // file gives a 40000-byte buffer.
                ByteBuffer bitmapByteBuffer = ByteBuffer.allocate(fileSize - headerBytes);

                byte[] buff = new byte[4096];
                int buff_size = 0; // Data read in buff in a pass (iteration).
                int read_bytes = 0;
                int header_bytes_read = 0;
                // The header can arrive split across reads, so each pass tops up the header first
                // and sends the rest of the pass to the pixel buffer. For example, a first read of
                // 4096 bytes puts 12 bytes in the header and 4084 in the pixels.
                while ((buff_size = input_stream.read(buff)) != -1) {
                    int header_bytes_needing_to_be_written = 0;
                    if (header_bytes_read != headerBytes) {
                        header_bytes_needing_to_be_written = Math.min(headerBytes - header_bytes_read, buff_size);

                        // Write the portion of buff containing the header
                        // (bytes 0 -> header_bytes_needing_to_be_written-1) to
                        //the byte buffer.
                        headerByteBuffer.put(buff, 0, header_bytes_needing_to_be_written);
                        header_bytes_read += header_bytes_needing_to_be_written;
                    }

                    // Write the remaining bytes (buff_size - header_bytes_needing_to be written)
                    // to the bitmap byte buffer.
                    bitmapByteBuffer.put(buff, header_bytes_needing_to_be_written, buff_size
                            - header_bytes_needing_to_be_written);
                    read_bytes += buff_size;
                }

                // The stream can end before it delivers the 12 header bytes that the file size
                // promised.
                if (header_bytes_read != headerBytes) {
                    Slog.e(TAG, "Insufficient header bytes read, (expected " + headerBytes
                            + "), getBitmapFromParcelableFileDescriptor() returning null.");
                    return null;
                }
                // The puts left the position at 12, so getInt would read past the header without
                // this rewind.
                headerByteBuffer.rewind(); // Rewind to be able re-read from
                                           // start.

                // Read in the header
                int width = headerByteBuffer.getInt();
                int height = headerByteBuffer.getInt();
                // Any config other than ARGB_8888 and RGB_565 keeps this 4-byte default.
                int bytesPerPixel = 4;
                // The ordinal indexes the runtime Bitmap.Config enum order, so the writer and the
                // reader must use the same ordering.
                int configOrdinal = headerByteBuffer.getInt();
                Bitmap.Config[] configs = Bitmap.Config.values();
                if (configOrdinal < 0 || configOrdinal >= configs.length) {
                    Slog.e(TAG, "Invalid Bitmap.Config ordinal: " + configOrdinal
                            + ", getBitmapFromParcelableFileDescriptor() returning null.");
                    return null;
                }
                Bitmap.Config bitmapConfig = configs[configOrdinal];
                // Rewinding makes copyPixelsFromBuffer start at the first pixel byte, not at the
                // end of the written data.
                bitmapByteBuffer.rewind(); // Rewind to be able re-read from
                                           // start.

                if (bitmapConfig == Bitmap.Config.ARGB_8888) {
                    bytesPerPixel = 4;
                } else if (bitmapConfig == Bitmap.Config.RGB_565) {
                    bytesPerPixel = 2;
                }

                // Non-positive dimensions are rejected before any size arithmetic.
                if ((width <= 0) || (height <= 0)) {
                    Slog.e(TAG, "Width: " + width + ", Height: " + height
                            + "\ngetBitmapFromParcelableFileDescriptor() returning null.");
                    return null;
                } else if (fileSize - headerBytes < (long) width * height * bytesPerPixel) {
                    Slog.e(TAG, "Cannot build the Bitmap, not enough data is available (required: " + (long) width * height
                            * bytesPerPixel + ", available: " + (fileSize - headerBytes) + ")"
                            + ", getBitmapFromParcelableFileDescriptor() eturning null.");
                    return null;
                }

                Bitmap output = Bitmap.createBitmap(width, height, bitmapConfig);

                // Copying the pixels into the bitmap
                bitmapByteBuffer.limit(width * height * bytesPerPixel);
                output.copyPixelsFromBuffer(bitmapByteBuffer);

                return output;
            } catch (IOException ioe) {
                Slog.e(TAG, "Problem while retrieving the thumbnail bitmap from file descriptor", ioe);
                return null;
            } finally {
                // Runs on every path, including the early null returns, so the descriptor is
                // always closed here. The stream wraps the same fd and is closed afterwards.
                try {
                    pfd.close();
                    pfd = null;
                } catch (IOException intentionallyIgnored) {
                    // Ignored
                }
                if (input_stream != null) {
                    try {
                        input_stream.close();
                    } catch (IOException intentionallyIgnored) {
                        // Ignored
                    }
                }
            }
        }
    }

    public static enum ProgrammableSiloKeys {

        RED,
        YELLOW,
        GREEN,
        BLUE;

        /**
         * Identifies the TABLE_NAME for this model
         */
        public static final String TABLE_NAME = "programmable_silo_keys";

        /**
         * The CONTENT_URI is used to query rows of the programmable silo keys
         * table.
         */
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, TABLE_NAME);

        /**
         * Identifies the table column names for this model.
         */
        public static class Columns {

            public static final String _ID = "_id";

            public static final String SILO_KEY = "silo_key";
            public static final String SILO_NAME = "silo_name";
            public static final String DEFAULT_SILO_NAME = "default_silo_name";
        }
    }

    /**
     * Custom labels that the launcher shows on its tiles in place of their own.
     */
    public static class CustomLabels {

        /**
         * Identifies the TABLE_NAME for this model
         */
        public static final String TABLE_NAME = "custom_labels";

        /**
         * The CONTENT_URI is used to update the custom label of a tile.
         */
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, TABLE_NAME);
    }

    /**
     * The input tile that the launcher holds as the most recent input.
     */
    public static class MostRecentInputs {

        /**
         * Identifies the TABLE_NAME for this model
         */
        public static final String TABLE_NAME = "most_recent_inputs";

        /**
         * The CONTENT_URI is used to insert the most recent input tile.
         */
        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, TABLE_NAME);
    }
}
