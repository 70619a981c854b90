/*
 * Overrides three calls of the in-memory base provider. The custom-label, move_position and
 * reset_to_default updates rewrite silos rows, by the "name" value except for the reset, and
 * notify the silos URI. A delete of silos/NAME matches the name and the hidden query flag.
 * openFile copies a tile's icon or thumbnail blob to a temporary cache file and opens it
 * read-only.
 */
package com.fenmevik.data.stubs;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.fenmevik.data.SiloDataContract;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Stand-in for the launcher's silo provider (com.fenmevik.data.silodata), which these machines
 * lack: the tiles (silos) and the most recent inputs as the caller inserts them. silos/NAME?hidden=
 * removes that tile, silos/move_position sets a tile's position, silos/reset_to_default takes
 * every tile back to its default place, shown and with its own label, custom_labels sets a tile's
 * custom name, and silos/ID/thumbnail (or icon) hands out the picture stored with the tile.
 */
public class SiloDataProvider extends StandInProvider {
    private static final String MOVE_POSITION = "move_position";
    private static final String RESET_TO_DEFAULT = "reset_to_default";

    public SiloDataProvider() {
        super(SiloDataContract.class,
            "CREATE TABLE silos (_id INTEGER PRIMARY KEY, name TEXT, hidden INTEGER DEFAULT 0,"
                    + " tile_position INTEGER, custom_name TEXT, thumbnail BLOB, icon BLOB)",
            "CREATE TABLE most_recent_inputs (_id INTEGER PRIMARY KEY, name TEXT)");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        List<String> path = uri.getPathSegments();
        ContentValues set = new ContentValues();
        if (uri.equals(SiloDataContract.CustomLabels.CONTENT_URI)) {
            set.put("custom_name", values.getAsString("custom_label"));
        } else if (path.size() == 2 && path.get(1).equals(MOVE_POSITION)) {
            set.put("tile_position", values.getAsInteger("tile_position"));
        } else if (path.size() == 2 && path.get(1).equals(RESET_TO_DEFAULT)) {
            set.putNull("tile_position");
            set.put("hidden", 0);
            set.putNull("custom_name");
            return changed(SiloDataContract.Silos.CONTENT_URI, mDb.update("silos", set, null, null));
        } else {
            return super.update(uri, values, selection, args);
        }
        return changed(SiloDataContract.Silos.CONTENT_URI,
                mDb.update("silos", set, "name = ?", new String[] { values.getAsString("name") }));
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        List<String> path = uri.getPathSegments();
        if (path.size() != 2 || !path.get(0).equals(SiloDataContract.Silos.TABLE_NAME)) {
            return super.delete(uri, selection, args);
        }
        String hidden = Boolean.parseBoolean(uri.getQueryParameter("hidden")) ? "1" : "0";
        return changed(SiloDataContract.Silos.CONTENT_URI,
                mDb.delete("silos", "name = ? AND hidden = ?", new String[] { path.get(1), hidden }));
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        List<String> path = uri.getPathSegments();
        String column = path.get(2).equals(SiloDataContract.Silos.CONTENT_URI_ICON_SUFFIX)
                ? "icon" : "thumbnail";
        byte[] picture = null;
        try (Cursor c = mDb.query("silos", new String[] { column }, "_id = ?",
                new String[] { path.get(1) }, null, null, null)) {
            if (c.moveToFirst()) {
                picture = c.getBlob(0);
            }
        }
        if (picture == null) {
            throw new FileNotFoundException(uri.toString());
        }
        try {
            File file = File.createTempFile("silo", null, getContext().getCacheDir());
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(picture);
            }
            ParcelFileDescriptor pfd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            file.delete();
            return pfd;
        } catch (IOException e) {
            throw new FileNotFoundException(e.toString());
        }
    }
}
