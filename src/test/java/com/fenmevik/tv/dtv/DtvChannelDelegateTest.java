/*
 * Exercises DvbcChannelDelegate, a singleton kept over the native DTV channel table that TvNative
 * reads and writes. Each test fills the table through append. It then drives selection,
 * navigation, edits, soft deletion, LCN numbering or an update-scan merge, and reads the outcome
 * back through getChannelList or straight from the native table. Selections are stored in the
 * application's preferences under KEY, so the current and previous channel carry over between
 * calls. setUp has to prepare, switch LCN numbering off and clean before every test, because the
 * singleton and its table outlive a test.
 */
package com.fenmevik.tv.dtv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.fenmevik.tv.common.AbstractChannelDelegate;
import com.fenmevik.tv.common.ChannelFilter;
import com.fenmevik.tv.service.handlers.TvNative;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The DVB-C delegate over the native channel table. */
@RunWith(RobolectricTestRunner.class)
public class DtvChannelDelegateTest {
    private static final String KEY = AbstractChannelDelegate.PREF_KEY_CURR_DTV_CHANNEL;
    private static final ChannelFilter ALL = AbstractChannelDelegate.ALL_CHANNELS_FILTER;

    private final Context mContext = RuntimeEnvironment.getApplication();
    private DvbcChannelDelegate mDelegate;

    @Before
    public void setUp() {
        mDelegate = DvbcChannelDelegate.getInstance();
        mDelegate.prepare(mContext);
        // Off, so the numbers given through channel() are the numbers the delegate shows, even
        // after the LCN test has switched it on.
        mDelegate.updateLcnAsChannelNumber(false);
        // The singleton outlives a test: empty the native table and the user data.
        mDelegate.clean();
    }

    private static DtvChannelInfo channel(int number, int frequency) {
        DtvChannelInfo info = new DtvChannelInfo();
        info.setChannelNumber(number);
        info.setFrequency(frequency);
        return info;
    }

    /**
     * Arrays.asList is fixed-size, so the channels are copied into a resizable ArrayList; a false
     * result from append fails the test at once.
     */
    private void append(DtvChannelInfo... channels) {
        assertTrue(mDelegate.append(new ArrayList<>(Arrays.asList(channels))));
    }

    private List<Integer> numbers() {
        List<Integer> numbers = new ArrayList<>();
        for (DtvChannelInfo info : mDelegate.getChannelList(ALL)) {
            numbers.add(info.getChannelNumber());
        }
        return numbers;
    }

    @Test
    public void delegateKeepsUserChangesOverTheNativeList() {
        append(channel(1, 474000), channel(2, 482000), channel(3, 490000));
        // Taken once up front, because reading the native record and updateIndexOfLastSubtitile
        // both go by channel id rather than by number.
        int id3 = mDelegate.getChannelInfo(3).getChannelId();

        assertEquals(2, mDelegate.selectChannel(mContext, KEY, 2).getChannelNumber());
        assertEquals(2, mDelegate.loadCurrentChannel(mContext, KEY));
        // Stepping does not select: after going up to 3 from the current 2, going down still
        // starts from 2 and gives 1.
        assertEquals(3, mDelegate.nextChannelUp(ALL).getChannelNumber());
        assertEquals(1, mDelegate.nextChannelDown(ALL).getChannelNumber());

        assertEquals("", mDelegate.renameChannel(3, "News"));
        DtvChannelInfo stored = new DtvChannelInfo();
        stored.setChannelId(id3);
        // Filled by id from the native table, this shows that the rename was written through and
        // not only held in the delegate.
        TvNative.dtv_getChannel_native(stored);
        assertEquals("News", stored.getChannelLabel());
        assertEquals(0, mDelegate.updateFavourites(1, true));
        int list = mDelegate.createFavoriteChannelList();
        assertEquals(0, mDelegate.addChannelToFavoriteChannelList(list, 3));
        assertEquals(Arrays.asList(mDelegate.getChannelInfo(3)), mDelegate.getFavoriteChannelList(list));
        assertEquals(2, mDelegate.moveChannel(3, 0));
        assertEquals(1, mDelegate.deleteChannel(1));
        mDelegate.updateIndexOfLastSubtitile(id3, 2);

        // Reloads from the native table; the asserts below expect every change made above to
        // survive: 3 moved ahead of 2, 1 gone from the list, and the label, subtitle index and
        // favourite flag kept.
        mDelegate.invalidate(false);
        assertEquals(Arrays.asList(3, 2), numbers());
        DtvChannelInfo news = mDelegate.getChannelInfo(3);
        assertEquals("News", news.getChannelLabel());
        assertEquals(2, news.getLastSubtitleIndex());
        assertTrue(mDelegate.getChannelInfo(1).isFavorite());
    }

    @Test
    public void navigationWrapsAroundPastSkippedChannels() {
        append(channel(1, 474000), channel(2, 482000), channel(3, 490000), channel(4, 498000));
        assertEquals(0, mDelegate.setSkipChannel(1, true));
        // Skipping returns 0 for channel 1 and 3 for channel 4 here, and -1 when an already
        // skipped channel is skipped again.
        assertEquals(3, mDelegate.setSkipChannel(4, true));
        assertEquals(-1, mDelegate.setSkipChannel(4, true));
        mDelegate.selectChannel(mContext, KEY, 3);

        // From the current 3, going up wraps past the skipped 4 and 1 to 2; from 2, going down
        // wraps past 1 and 4 to 3.
        assertEquals(2, mDelegate.nextChannelUp(ALL).getChannelNumber());
        mDelegate.selectChannel(mContext, KEY, 2);
        assertEquals(3, mDelegate.nextChannelDown(ALL).getChannelNumber());

        mDelegate.setSkipChannel(3, true);
        mDelegate.setSkipChannel(2, true);
        assertNull(mDelegate.nextChannelUp(ALL));
    }

    @Test
    public void softDeleteRefusesTheCurrentChannelAndKeepsTheEntry() {
        append(channel(1, 474000), channel(2, 482000), channel(3, 490000));
        int list = mDelegate.createFavoriteChannelList();
        mDelegate.addChannelToFavoriteChannelList(list, 1);
        mDelegate.selectChannel(mContext, KEY, 1);
        mDelegate.selectChannel(mContext, KEY, 2);
        assertEquals(1, mDelegate.getPreviousChannelNumber());

        // Channel 2 is current, so deleting it is refused with -1; deleting 1 gives 0 and resets
        // the previous channel to -1.
        assertEquals(-1, mDelegate.deleteChannel(2));
        assertEquals(0, mDelegate.deleteChannel(1));
        assertEquals(-1, mDelegate.getPreviousChannelNumber());
        assertEquals(Arrays.asList(2, 3), numbers());
        // The deleted entry stays findable and flagged, but it cannot be selected or added to a
        // favourite list, and it drops out of the list it joined earlier.
        assertTrue(mDelegate.getChannelInfo(1).isDeleted());
        assertNull(mDelegate.selectChannel(mContext, KEY, 1));
        assertEquals(-1, mDelegate.addChannelToFavoriteChannelList(list, 1));
        assertTrue(mDelegate.getFavoriteChannelList(list).isEmpty());

        DtvChannelInfo stored = new DtvChannelInfo();
        stored.setChannelId(mDelegate.getChannelInfo(1).getChannelId());
        assertEquals(0, TvNative.dtv_getChannel_native(stored));
    }

    @Test
    public void lcnNumberingMovesDuplicatesAboveTheHighestLcn() {
        DtvChannelInfo[] channels = new DtvChannelInfo[5];
        int[] lcns = {1, 2, 2, 3, 3};
        for (int i = 0; i < channels.length; i++) {
            channels[i] = channel(10 + i, 474000 + 8000 * i);
            channels[i].setLogicalChannelNumber(lcns[i]);
        }
        channels[4].setServiceType(2);
        append(channels);

        mDelegate.updateLcnAsChannelNumber(true);
        mDelegate.invalidate(false);
        // Numbers 10 to 14 give way to the LCNs 1, 2, 2, 3, 3 in list order. Unique LCNs stay as
        // they are, the second channel with LCN 2 becomes 4 and the second with LCN 3 becomes 5,
        // counting up from the highest LCN, 3. The list keeps its order.
        assertEquals(Arrays.asList(1, 2, 4, 3, 5), numbers());
        assertTrue(mDelegate.getChannelInfo(5).isRadio());
    }

    @Test
    public void updateScanMergeRevivesDeletedChannelsOnTheScannedFrequency() {
        append(channel(1, 474000), channel(2, 482000), channel(3, 490000));
        mDelegate.renameChannel(1, "Old");
        mDelegate.updateFavourites(1, true);
        mDelegate.deleteChannel(1);
        mDelegate.deleteChannel(3);

        mDelegate.setUpdateScanProperties(474000, 6875, 64);
        mDelegate.merge(1);
        assertEquals(Arrays.asList(2), numbers());

        mDelegate.setUpdateScanProperties(474000, 6875, 64);
        mDelegate.merge(2);
        assertEquals(Arrays.asList(2, 1), numbers());
        DtvChannelInfo revived = mDelegate.getChannelInfo(1);
        // The second merge brings channel 1 back at the end with its label and favourite flag
        // cleared, while 3, on another frequency, stays deleted.
        assertEquals("", revived.getChannelLabel());
        assertFalse(revived.isFavorite());
        assertTrue(mDelegate.getChannelInfo(3).isDeleted());
    }
}
