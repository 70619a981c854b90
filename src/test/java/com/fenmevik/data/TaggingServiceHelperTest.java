/*
 * Tests TaggingServiceHelper's tagging of channels, events, VOD and media against stub providers,
 * reading rows back through the resolver. Each test starts with channel 7 (named One, number 101,
 * tuner mode 2) and forces the default time zone to UTC, which tearDown restores. The helper has
 * synchronous forms that return a count or flag, and asynchronous forms that take an
 * UpdateCallback. result runs an asynchronous form and waits with SearchManagerTest.await until
 * the callback has delivered on the main thread.
 */
package com.fenmevik.data;

import static com.fenmevik.data.SearchManagerTest.await;
import static com.fenmevik.data.SearchManagerTest.values;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.fenmevik.data.stubs.EpgDataProvider;
import com.fenmevik.data.stubs.MediaDataProvider;
import com.fenmevik.data.stubs.VodDataProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/** An app tagging channels, events, VOD and media through TaggingServiceHelper. */
@RunWith(RobolectricTestRunner.class)
public class TaggingServiceHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = context.getContentResolver();
    /**
     * Captured at construction, before setUp switches to UTC, so tearDown can restore it.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() {
        Robolectric.buildContentProvider(EpgDataProvider.class).create(EpgDataContract.AUTHORITY);
        Robolectric.buildContentProvider(MediaDataProvider.class).create(MediaDataContract.AUTHORITY);
        Robolectric.buildContentProvider(VodDataProvider.class).create(VodDataContract.AUTHORITY);
        resolver.insert(EpgDataContract.Channels.CONTENT_URI,
                values("_id", 7, "name", "One", "number", "101", "tuner_mode", 2));
        // Reminder times such as 48600 seconds read as 1330 only in UTC.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    /** The rows of a table, each as "column=value" pairs of the given columns. */
    private List<String> rows(Uri uri, String... columns) {
        List<String> rows = new ArrayList<String>();
        // Rows are ordered by _id so the expected strings follow insertion order; getString reads
        // every column as text.
        try (Cursor c = resolver.query(uri, columns, null, null, "_id")) {
            while (c.moveToNext()) {
                StringBuilder row = new StringBuilder();
                for (int i = 0; i < columns.length; i++) {
                    // Columns are separated by single spaces with none before the first, for
                    // example "title=One channel_id=7".
                    row.append(i == 0 ? "" : " ").append(columns[i]).append('=').append(c.getString(i));
                }
                rows.add(row.toString());
            }
        }
        return rows;
    }

    private String value(Uri uri, String column) {
        try (Cursor c = resolver.query(uri, new String[] { column }, null, null, null)) {
            // Returns null when the uri matches no row, so callers can assert absence.
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /** Runs an async form and waits for its result on the main thread. */
    private <T> T result(java.util.function.Consumer<TaggingServiceHelper.UpdateCallback<T>> call)
            throws InterruptedException {
        final List<T> results = new ArrayList<T>();
        // results::add serves as the callback, and only the first delivered value is returned.
        call.accept(results::add);
        await(() -> !results.isEmpty());
        return results.get(0);
    }

    @Test
    public void epgChannelsAndEventsAreTagged() throws Exception {
        Uri channel = Uri.withAppendedPath(EpgDataContract.Channels.CONTENT_URI, "7");
        // One favourite row is added, with the channel's name copied into title.
        assertEquals(1, TaggingServiceHelper.tagChannelFavorite(context, 7));
        assertEquals("[title=One channel_id=7]", rows(EpgDataContract.FavoriteChannels.CONTENT_URI,
                "title", "channel_id").toString());
        assertTrue(TaggingServiceHelper.tagChannelScrambled(context, 7));
        assertEquals("1", value(channel, "is_scrambled"));
        // The asynchronous unfavourite reports one row removed.
        assertEquals(Integer.valueOf(1), this.<Integer>result(cb -> TaggingServiceHelper.tagChannelNotFavorite(context, 7, cb)));
        // Channel 8 does not exist, so nothing is tagged and the count is 0.
        assertEquals(0, TaggingServiceHelper.tagChannelFavorite(context, 8));

        resolver.insert(EpgDataContract.Events.CONTENT_URI, values("_id", 3, "channel_id", 7, "title", "Quiz",
                "series_id", "S9", "start_time", 48600));
        resolver.insert(EpgDataContract.Events.CONTENT_URI, values("_id", 4, "channel_id", 7, "title", "Film",
                "start_time", 0));
        assertEquals(Integer.valueOf(1), this.<Integer>result(cb -> TaggingServiceHelper.tagEventFavorite(context, 3, cb)));
        assertEquals(1, TaggingServiceHelper.tagEventFavorite(context, 4));
        // An event with a series id is stored by series (target S9, target_type 2), and one
        // without by title (target_type 1); both carry the channel's tuner mode.
        assertEquals("[target=S9 target_type=2 tuner_mode=2, target=Film target_type=1 tuner_mode=2]",
                rows(EpgDataContract.FavoriteEvents.CONTENT_URI, "target", "target_type", "tuner_mode").toString());
        // Switching event 3's tag removes its existing favourite, leaving only Film.
        assertEquals(Integer.valueOf(1), this.<Integer>result(cb -> TaggingServiceHelper.switchFavoriteEventTag(context, 3, cb)));
        assertEquals(1, rows(EpgDataContract.FavoriteEvents.CONTENT_URI, "target").size());

        assertEquals(Integer.valueOf(1), this.<Integer>result(cb -> TaggingServiceHelper.setReminderForEvent(context, 3, cb)));
        // The reminder keeps the series id, the start as hhmm in UTC, and the channel's number
        // rather than its id.
        assertEquals("[target=S9 time_of_day=1330 channel_number=101]", rows(
                EpgDataContract.ReminderEvents.CONTENT_URI, "target", "time_of_day", "channel_number").toString());
        assertEquals(1, TaggingServiceHelper.deleteReminderForEvent(context, 3));
        assertTrue(rows(EpgDataContract.ReminderEvents.CONTENT_URI, "target").isEmpty());

        // Meta values are stored as name/value rows; a name never inserted reads back as null.
        resolver.insert(Uri.withAppendedPath(EpgDataContract.AUTHORITY_URI, "meta"), values("name", "epg_db_version", "value", "12"));
        assertEquals("12", EpgDataContract.EpgMeta.getString(resolver, EpgDataContract.EpgMeta.EPG_DB_VERSION));
        assertNull(EpgDataContract.EpgMeta.getString(resolver, EpgDataContract.EpgMeta.CLOUD_EPG_UPDATER_STATE));
    }

    @Test
    public void reminderTimeOfDayIsTwentyFourHourWithoutSeparator() {
        // 48600000 ms is 13h30m; 86400000 + 32700000 is one day plus 9h05m, where the day is
        // dropped and the hour is zero-padded.
        assertEquals("1330", TaggingServiceHelper.getTimeOfDay(48600000L));
        assertEquals("0905", TaggingServiceHelper.getTimeOfDay(86400000L + 32700000L));
    }

    @Test
    public void hidingAChannelAlsoUnfavouritesIt() throws Exception {
        TaggingServiceHelper.tagChannelFavorite(context, 7);
        // Hiding reports success and also removes the favourite added above.
        assertTrue(this.<Boolean>result(cb -> TaggingServiceHelper.tagChannelHidden(context, 7, cb)));
        Uri channel = Uri.withAppendedPath(EpgDataContract.Channels.CONTENT_URI, "7");
        assertEquals("1", value(channel, "is_hidden"));
        assertTrue(rows(EpgDataContract.FavoriteChannels.CONTENT_URI, "title").isEmpty());

        // Unhiding resets is_hidden but does not bring back the favourite.
        TaggingServiceHelper.tagChannelNotHidden(context, 7);
        assertEquals("0", value(channel, "is_hidden"));
    }

    @Test
    public void vodProgrammesAreTagged() throws Exception {
        // The asynchronous favourite creates a tagged row for p1 under CNTV.
        assertTrue(this.<Boolean>result(cb -> TaggingServiceHelper.tagVodFavorite(context, "CNTV", "Heat", "movie", "p1",
                "poster", "detail", "data", cb)));
        // Marking the same programme watched updates that row and sets date_watched; null optional
        // fields are accepted.
        assertTrue(TaggingServiceHelper.tagVodWatched(context, "CNTV", "Heat", "movie", "p1", null, null, null));
        assertTrue(TaggingServiceHelper.tagVodNotFavorite(context, "CNTV", "p1"));
        // p2 was never tagged, so unfavouriting it reports false.
        assertFalse(TaggingServiceHelper.tagVodNotFavorite(context, "CNTV", "p2"));
        // A programme keeps one row: favourite and watched share it, and unfavouriting sets
        // favorite to 0 instead of deleting it.
        assertEquals("[program_id=p1 favorite=0]",
                rows(VodDataContract.Tagged.CONTENT_URI, "program_id", "favorite").toString());
        assertNotNull(value(VodDataContract.Tagged.CONTENT_URI, "date_watched"));

        assertTrue(TaggingServiceHelper.setVodPosition(context, "CNTV", "p1", "e1", 100, 10));
        // A second position for e1 replaces the first, so e1 ends at 90 percent, while e2 gets its
        // own row.
        assertTrue(this.<Boolean>result(cb -> TaggingServiceHelper.setVodPosition(context, "CNTV", "p1", "e1", 900, 90, cb)));
        assertTrue(TaggingServiceHelper.setVodPosition(context, "CNTV", "p1", "e2", 50, 5));
        assertEquals("[episode_id=e1 last_percentage=90, episode_id=e2 last_percentage=5]",
                rows(VodDataContract.Positions.CONTENT_URI, "episode_id", "last_percentage").toString());
    }

    @Test
    public void mediaItemsAreTagged() throws Exception {
        // num_viewed starts at 3 so that the increment to 4 is visible.
        resolver.insert(MediaDataContract.Media.CONTENT_URI, values("_id", 5, "title", "Holiday", "num_viewed", 3));
        Uri item = MediaDataContract.Media.getItemUri(5);
        assertTrue(TaggingServiceHelper.tagMediaFavorite(context, 5));
        assertTrue(this.<Boolean>result(cb -> TaggingServiceHelper.setMediaPosition(context, 5, 4200, cb)));
        assertTrue(TaggingServiceHelper.setMediaProgress(context, 5, 40));
        // Viewing adds one to num_viewed and stamps date_viewed.
        assertTrue(this.<Boolean>result(cb -> TaggingServiceHelper.tagMediaViewed(context, 5, cb)));
        assertEquals("[favorite=1 last_position=4200 progress=40 num_viewed=4]",
                rows(item, "favorite", "last_position", "progress", "num_viewed").toString());
        assertNotNull(value(item, "date_viewed"));
        // Media 6 does not exist, so tagging it fails.
        assertFalse(TaggingServiceHelper.tagMediaFavorite(context, 6));
    }
}
