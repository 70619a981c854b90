/*
 * Exercises SearchManager end to end against stub providers for EPG, media, VOD and search
 * history, registered under their contract authorities before each test. Searches, history reads
 * and refreshes arrive asynchronously through a Results callback, so tests poll with await. The
 * manager is a singleton, obtained per test and paused and destroyed afterwards. sync uses a
 * history request as a barrier because the helper thread handles requests in the order they were
 * posted.
 */
package com.fenmevik.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import com.fenmevik.data.SearchManager.SearchType;
import com.fenmevik.data.stubs.EpgDataProvider;
import com.fenmevik.data.stubs.MediaDataProvider;
import com.fenmevik.data.stubs.SearchDataProvider;
import com.fenmevik.data.stubs.VodDataProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** An app searching EPG, media and VOD through SearchManager, with the providers standing in. */
@RunWith(RobolectricTestRunner.class)
public class SearchManagerTest {

    /** What the manager delivers to the app. */
    static class Results implements SearchManager.ResultCallback {
        /**
         * Each field holds the latest delivery and is overwritten by the next; a test sets one to
         * null to detect whether a later delivery happens.
         */
        Cursor ready;
        String keyword;
        Cursor refreshed;
        String[] history;

        @Override
        public void onSearchResultsReady(Cursor results, String keyword) {
            ready = results;
            this.keyword = keyword;
        }

        @Override
        public void onRefreshSearchResults(Cursor results, String keyword) {
            refreshed = results;
            this.keyword = keyword;
        }

        @Override
        public void onSearchHistoryReady(String[] history) {
            this.history = history;
        }
    }

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
    private SearchManager manager;

    @Before
    public void setUp() {
        Robolectric.buildContentProvider(EpgDataProvider.class).create(EpgDataContract.AUTHORITY);
        Robolectric.buildContentProvider(MediaDataProvider.class).create(MediaDataContract.AUTHORITY);
        Robolectric.buildContentProvider(VodDataProvider.class).create(VodDataContract.AUTHORITY);
        Robolectric.buildContentProvider(SearchDataProvider.class).create(SearchDataContract.AUTHORITY);
        manager = SearchManager.getInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        manager.onPause();
        manager.destroy();
    }

    /** Runs the main looper until the condition holds; the helper thread runs by itself. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // Five seconds of wall time rather than looper time, because results are produced on
        // another thread.
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Deliveries posted to the main thread run only when the main looper is idled; the
            // short sleep gives the helper thread time to post them.
            ShadowLooper.idleMainLooper();
            Thread.sleep(2);
        }
    }

    /**
     * Arguments alternate column name and value, and every value is stored as a string, so
     * values("_id", 1) puts "1"; an odd count throws on reading the missing last value.
     */
    static ContentValues values(Object... pairs) {
        ContentValues v = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            v.put((String) pairs[i], String.valueOf(pairs[i + 1]));
        }
        return v;
    }

    private void addEvent(String title, long startSec) {
        // Every event is on channel 1 with duration 30, and start times are in seconds since the
        // epoch.
        resolver.insert(EpgDataContract.Events.CONTENT_URI,
                values("channel_id", 1, "title", title, "start_time", startSec, "duration", 30));
    }

    /** Waits until the helper thread has run everything posted before. */
    private void sync() throws InterruptedException {
        final Results r = new Results();
        // The MEDIA history is requested only as a marker; its arrival means that work posted
        // earlier has run.
        manager.getSearchHistory(SearchType.MEDIA, r);
        await(() -> r.history != null);
    }

    @Test
    public void epgSearchDeliversResultsAndRefreshesOnChange() throws Exception {
        // Seconds, to match the start_time unit of the events.
        long now = System.currentTimeMillis() / 1000;
        resolver.insert(EpgDataContract.Channels.CONTENT_URI, values("_id", 1, "name", "One", "number", "1"));
        addEvent("Evening News", now);
        addEvent("Sport", now);
        // The expected count of one relies on this event, three hours ahead, being left out; Sport
        // is left out because it lacks the keyword.
        addEvent("News at Midnight", now + 3 * 3600);

        // The manager is resumed before the search; the refresh on a later insert is awaited
        // further down.
        manager.onResume();
        final Results r = new Results();
        manager.search(SearchType.EPG, "news", r);
        await(() -> r.ready != null);
        assertEquals("news", r.keyword);
        assertEquals(1, r.ready.getCount());
        r.ready.moveToFirst();
        // Results carry the channel's name in channel_name, taken from the channel row inserted
        // above.
        assertEquals("One", r.ready.getString(r.ready.getColumnIndexOrThrow("channel_name")));

        // One minute ahead is inside the window, so the refreshed count grows from one to two.
        addEvent("Late News", now + 60);
        await(() -> r.refreshed != null && r.refreshed.getCount() == 2);
    }

    @Test
    public void refreshFollowsTheTypeLastSearchedAndStopsAfterDestroy() throws Exception {
        resolver.insert(EpgDataContract.Channels.CONTENT_URI, values("_id", 1, "name", "One"));
        addEvent("News", System.currentTimeMillis() / 1000);
        resolver.insert(MediaDataContract.Media.CONTENT_URI, values("title", "Holiday 2019", "media_type", 1));
        manager.onResume();
        final Results epg = new Results();
        manager.search(SearchType.EPG, "news", epg);
        // A refresh follows the first EPG search and is awaited before the searched type is
        // switched.
        await(() -> epg.refreshed != null);
        final Results media = new Results();
        manager.search(SearchType.MEDIA, "holiday", media);
        // The second search makes MEDIA the type that later changes refresh.
        await(() -> media.refreshed != null);

        resolver.insert(MediaDataContract.Media.CONTENT_URI, values("title", "Holiday 2020", "media_type", 1));
        await(() -> media.refreshed.getCount() == 2);
        // sync runs before clearing media.refreshed, so any refresh from the media insert has
        // already landed and cannot be mistaken for one caused by the EPG insert.
        sync();
        media.refreshed = null;
        addEvent("Late News", System.currentTimeMillis() / 1000);
        sync();
        // MEDIA was searched last, so an EPG insert must not refresh the media results.
        assertNull(media.refreshed);

        // After destroy, a media insert must no longer produce a refresh.
        manager.destroy();
        resolver.insert(MediaDataContract.Media.CONTENT_URI, values("title", "Holiday 2021", "media_type", 1));
        ShadowLooper.idleMainLooper();
        assertNull(media.refreshed);
    }

    @Test
    public void mediaAndVodSearchesOuterResultsAndCancel() throws Exception {
        resolver.insert(MediaDataContract.Media.CONTENT_URI, values("title", "Holiday 2019", "media_type", 1));
        // The row with connected 0 is excluded, so the search below counts one.
        resolver.insert(MediaDataContract.Media.CONTENT_URI,
                values("title", "Holiday 2020", "media_type", 1, "connected", 0));
        resolver.insert(VodDataContract.CollectionQuery.CONTENT_URI, values("LabelText", "Heat", "category_id", 2));
        resolver.insert(VodDataContract.CollectionQuery.CONTENT_URI, values("LabelText", "Heatwave", "category_id", 3));

        final Results media = new Results();
        manager.search(SearchType.MEDIA, "holiday", media);
        await(() -> media.ready != null);
        assertEquals(1, media.ready.getCount());

        final Results vod = new Results();
        // The extra argument "3" selects the category, and only Heatwave has category_id 3.
        manager.search(SearchType.VOD, "heat", "3", vod);
        await(() -> vod.ready != null);
        vod.ready.moveToFirst();
        assertEquals("Heatwave", vod.ready.getString(vod.ready.getColumnIndexOrThrow("LabelText")));

        final Results outer = new Results();
        // The outer result arrives as a refresh with an empty keyword, and no category is given,
        // so both Heat and Heatwave match.
        manager.showOuterSearchResult(SearchType.VOD, "Heat", outer);
        await(() -> outer.refreshed != null);
        assertEquals(2, outer.refreshed.getCount());
        assertEquals("", outer.keyword);

        Results cancelled = new Results();
        manager.search(SearchType.MEDIA, "holiday", cancelled);
        // Cancelling right after posting means ready is never delivered; sync proves the helper
        // thread has passed the search.
        manager.cancelSearch();
        sync();
        assertNull(cancelled.ready);
        // After clearing, no last results are delivered, so ready stays null.
        manager.clearLastSearchResults();
        manager.getLastSearchResults(cancelled);
        assertNull(cancelled.ready);
        manager.closeVODCursor();
    }

    @Test
    public void lastResultsExpireAfterFiveMinutesUnlessLocked() throws Exception {
        resolver.insert(EpgDataContract.Channels.CONTENT_URI, values("_id", 1, "name", "One"));
        addEvent("News", System.currentTimeMillis() / 1000);
        final Results r = new Results();
        manager.search(SearchType.EPG, "news", r);
        await(() -> r.ready != null);

        Results last = new Results();
        manager.getLastSearchResults(last);
        // The last results are handed back as the very same cursor, not a fresh query.
        assertSame(r.ready, last.ready);

        manager.lockLastSearchResults();
        // Five minutes of looper time would expire the results, but the lock keeps them.
        ShadowLooper.idleMainLooper(5, TimeUnit.MINUTES);
        sync();
        manager.getLastSearchResults(last);
        assertSame(r.ready, last.ready);
        // Unlocking after the deadline has passed drops the results at once, without further
        // idling.
        manager.unlockLastSearchResults();
        manager.getLastSearchResults(last);
        assertNull(last.ready);

        // r is reused, so waiting for an open cursor skips past the closed one from before.
        manager.search(SearchType.EPG, "news", r);
        await(() -> !r.ready.isClosed());
        // Four minutes falls short of the expiry; one more minute reaches it and closes the
        // cursor.
        ShadowLooper.idleMainLooper(4, TimeUnit.MINUTES);
        sync();
        manager.getLastSearchResults(last);
        assertSame(r.ready, last.ready);
        ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES);
        await(() -> r.ready.isClosed());
    }

    @Test
    public void historyIsKeptPerTypeNewestFirst() throws Exception {
        // The repeated "news" moves to the front instead of appearing twice, so the EPG history
        // reads news, sport.
        for (String keyword : new String[] { "news", "sport", "news" }) {
            manager.search(SearchType.EPG, keyword, new Results());
            // History is written only when updateSearchHistory is called after a search.
            manager.updateSearchHistory();
        }
        manager.search(SearchType.MEDIA, "holiday", new Results());
        manager.updateSearchHistory();
        assertHistory(SearchType.EPG, "news", "sport");

        manager.removeFromHistory(SearchType.EPG, "news");
        assertHistory(SearchType.EPG, "sport");
        manager.clearSearchHistory(SearchType.EPG);
        assertHistory(SearchType.EPG);
        // Clearing the EPG history leaves the MEDIA history untouched.
        assertHistory(SearchType.MEDIA, "holiday");
    }

    @Test
    public void historyKeepsTheTenNewestOfATag() throws Exception {
        manager.search(SearchType.MEDIA, "holiday", new Results());
        manager.updateSearchHistory();
        // Twelve EPG keywords overflow a limit of ten and drop k1 and k2, the oldest; the earlier
        // MEDIA entry survives, so the limit applies per type.
        for (int i = 1; i <= 12; i++) {
            manager.search(SearchType.EPG, "k" + i, new Results());
            manager.updateSearchHistory();
        }
        assertHistory(SearchType.EPG, "k12", "k11", "k10", "k9", "k8", "k7", "k6", "k5", "k4", "k3");
        assertHistory(SearchType.MEDIA, "holiday");
    }

    private void assertHistory(SearchType type, String... expected) throws InterruptedException {
        final Results r = new Results();
        manager.getSearchHistory(type, r);
        await(() -> r.history != null);
        assertArrayEquals(expected, r.history);
    }
}
