package com.fenmevik.data.stubs;

import com.fenmevik.data.MediaBrowserContract;

/**
 * Stand-in for the media browser app's provider (authority com.fenmevik.data.mediabrowser),
 * which lists the items of the set's media sources and is not on these machines. The tables are
 * the ones MediaBrowserContract names; an item row holds its URL columns too, and an item URI
 * (item/source type/source orig_id/orig_id, see Item.getItemUri) picks its row by those three.
 * Register it with {@code Robolectric.buildContentProvider(MediaBrowserProvider.class)
 * .create(MediaBrowserContract.AUTHORITY)}.
 */
public class MediaBrowserProvider extends StandInProvider {
    public MediaBrowserProvider() {
        super(MediaBrowserContract.class);
        keys(MediaBrowserContract.Item.TABLE_NAME, MediaBrowserContract.Item.Columns.SOURCE_TYPE,
                MediaBrowserContract.Item.Columns.SOURCE_ORIG_ID,
                MediaBrowserContract.Item.Columns.ORIG_ID);
    }
}
