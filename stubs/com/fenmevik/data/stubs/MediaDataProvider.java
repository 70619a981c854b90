package com.fenmevik.data.stubs;

import com.fenmevik.data.MediaDataContract;

/**
 * Stand-in for the media data app's provider (authority com.fenmevik.data.mediadata), which
 * indexes the media found on the set's sources and is not on these machines. The tables are the
 * ones MediaDataContract names; the media view and its simple query share one table with
 * media_items, holding the source columns beside the item's. Register it with
 * {@code Robolectric.buildContentProvider(MediaDataProvider.class)
 * .create(MediaDataContract.AUTHORITY)}.
 */
public class MediaDataProvider extends TableProvider {
    public MediaDataProvider() {
        super(MediaDataContract.class);
        alias(MediaDataContract.MediaItems.TABLE_NAME, MediaDataContract.Media.TABLE_NAME);
        alias(MediaDataContract.Media.TABLE_SIMPLE, MediaDataContract.Media.TABLE_NAME);
    }
}
