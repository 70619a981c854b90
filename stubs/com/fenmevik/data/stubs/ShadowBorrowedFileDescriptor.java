package com.fenmevik.data.stubs;

import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowParcelFileDescriptor;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Stands in for Android's own java.io, where a FileInputStream made on a ParcelFileDescriptor's
 * descriptor only borrows it: closing the stream leaves the descriptor open, so the caller can
 * seek back and read the file again (ThumbnailBuilder measures, then decodes). On the JVM the
 * stream closes the descriptor; here each getFileDescriptor of a file opened read-only hands out
 * a descriptor of its own on that file, while the file is still there. Named in
 * robolectric.properties.
 */
@Implements(ParcelFileDescriptor.class)
public class ShadowBorrowedFileDescriptor extends ShadowParcelFileDescriptor {
    /** The file of a descriptor opened read-only, else null. */
    private File mFile;

    @Implementation
    protected static ParcelFileDescriptor open(File file, int mode) throws FileNotFoundException {
        ParcelFileDescriptor fd = ShadowParcelFileDescriptor.open(file, mode);
        if (mode == ParcelFileDescriptor.MODE_READ_ONLY) {
            ((ShadowBorrowedFileDescriptor) Shadow.extract(fd)).mFile = file;
        }
        return fd;
    }

    /** A wrapper, as ContentResolver hands out, reads the wrapped descriptor's file. */
    @Implementation
    @Override
    protected void __constructor__(ParcelFileDescriptor wrapped) {
        super.__constructor__(wrapped);
        mFile = ((ShadowBorrowedFileDescriptor) Shadow.extract(wrapped)).mFile;
    }

    /**
     * Android's ParcelFileDescriptor gives the same descriptor on every call; here a read-only one
     * whose file still exists gives a new descriptor on each call, at the file's start, and
     * otherwise falls back to Robolectric's own.
     */
    @Implementation
    @Override
    protected FileDescriptor getFileDescriptor() {
        if (mFile == null || !mFile.exists()) {
            return super.getFileDescriptor();
        }
        try {
            return new RandomAccessFile(mFile, "r").getFD();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
