package com.fenmevik.data.stubs;

import android.os.MemoryFile;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Stand-in for the kernel's shared memory driver that MemoryFile.getSize asks for the size of the
 * region behind a descriptor (a Robolectric shadow of the native call, named in
 * robolectric.properties): here the size of the file behind the descriptor.
 */
@Implements(MemoryFile.class)
public class StandInMemoryFile {

    @Implementation
    protected static int native_get_size(FileDescriptor fd) throws IOException {
        // The stream is left open: closing it would close the caller's descriptor.
        return (int) new FileInputStream(fd).getChannel().size();
    }
}
