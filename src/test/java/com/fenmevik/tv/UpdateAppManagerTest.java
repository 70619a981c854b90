/*
 * Checks UpdateAppManager against the update service content provider, registered under its
 * contract authority. The first status query for a package with no rows creates an UpdateInfo row
 * and an AppInfo row that points at it through updating_id, and still reports the package as not
 * updating. Once the AppInfo status is set to updating through the resolver, the same query
 * reports true.
 */
package com.fenmevik.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import com.fenmevik.data.UpdateServiceContract;
import com.fenmevik.data.stubs.UpdateServiceProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An app asking the update service whether a package is being updated. */
@RunWith(RobolectricTestRunner.class)
public class UpdateAppManagerTest {

    @Test
    public void firstCallCreatesTheRowsAndLaterCallsReadTheStatus() {
        // The provider must be created under the contract's authority before the resolver can
        // reach it.
        Robolectric.buildContentProvider(UpdateServiceProvider.class).create(UpdateServiceContract.AUTHORITY);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        UpdateAppManager manager = UpdateAppManager.getInstance(RuntimeEnvironment.getApplication());

        // The package has no rows yet; this call creates them and still answers false.
        assertFalse(manager.isAppInUpdating("com.example.tv"));
        long updateId;
        try (Cursor c = resolver.query(UpdateServiceContract.UpdateInfo.CONTENT_URI_PLURAL_UPDATEINFO,
                new String[] { "_id" }, "package_name=?", new String[] { "com.example.tv" }, null)) {
            assertTrue(c.moveToFirst());
            updateId = c.getLong(0);
        }
        try (Cursor c = resolver.query(UpdateServiceContract.AppInfo.CONTENT_URI, new String[] { "updating_id" },
                "package_name=?", new String[] { "com.example.tv" }, null)) {
            // Exactly one AppInfo row, linked to the new UpdateInfo row by that row's id.
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals(updateId, c.getLong(0));
        }
        // Still false: creating the rows does not mark the package as updating.
        assertFalse(manager.isAppInUpdating("com.example.tv"));

        ContentValues updating = new ContentValues();
        updating.put("status", UpdateServiceContract.AppInfo.STATUS_UPDATING);
        resolver.update(UpdateServiceContract.AppInfo.CONTENT_URI_APPINFO, updating,
                UpdateServiceContract.AppInfo.SELECTION_STATEMENT_PACKAGE, new String[] { "com.example.tv" });
        assertTrue(manager.isAppInUpdating("com.example.tv"));
    }
}
