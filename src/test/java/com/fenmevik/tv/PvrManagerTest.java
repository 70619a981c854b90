/*
 * Tests the PvrManager from TvManager against a registered PvrService. Recording, booking edits
 * and playback of a recorded item run in one sequence, and the listener must see every record and
 * player status in order. A second test registers nothing and checks that each call falls back to
 * -1 or null.
 */
package com.fenmevik.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenmevik.tv.common.EnumConstants.ListType;
import com.fenmevik.tv.common.EnumConstants.PvrPlayerRate;
import com.fenmevik.tv.common.EnumConstants.PvrPlayerType;
import com.fenmevik.tv.common.EnumConstants.RecordRepeat;
import com.fenmevik.tv.common.EnumConstants.RecordStatus;
import com.fenmevik.tv.pvr.IPvrListener;
import com.fenmevik.tv.pvr.PvrBookingInfo;
import com.fenmevik.tv.pvr.PvrRecordInfo;
import com.fenmevik.tv.service.PvrService;
import com.fenmevik.tv.service.StandInServices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** PvrManager on the stand-in PVR service. */
@RunWith(RobolectricTestRunner.class)
public class PvrManagerTest {
    @Test
    public void recordBookAndPlayThroughService() {
        PvrService service = StandInServices.registerTvService("PvrService", new PvrService());
        // The manager is fetched, then idled, so it is connected before the listener is added.
        PvrManager pvr = TvManager.getInstance().getPvrManager(RuntimeEnvironment.getApplication());
        StandInServices.idle();
        final List<String> got = new ArrayList<String>();
        pvr.addListener(new IPvrListener() {
            public void notifyPlayerStatus(int player, int status) {
                got.add("player " + player + " " + status);
            }

            public void notifyRecordStatus(int session, long recordId, int status) {
                got.add("record " + session + " " + recordId + " " + status);
            }
        });
        PvrBookingInfo now = new PvrBookingInfo();
        now.setProgramName("News");
        // Recording is refused with -1 until a disk path is set; after that startRecord returns
        // the session id.
        assertEquals(-1, pvr.startRecord(now));
        assertEquals(0, pvr.setRecordDiskPath("/mnt/usb"));
        int session = pvr.startRecord(now);
        assertEquals(0, pvr.stopRecord(session));
        // Stopping leaves one record whose program name comes from the booking info passed to
        // startRecord.
        PvrRecordInfo record = pvr.getPvrRecordList().get(0);
        assertEquals("News", record.getProgramName());

        assertEquals(0, pvr.pvrBooking(new PvrBookingInfo()));
        PvrBookingInfo change = new PvrBookingInfo();
        // change carries only the existing booking's id plus new fields; each setter below copies
        // its field into the stored booking, and the start time comes from the extra argument.
        change.setBookingId(pvr.getPvrBookingList().get(0).getBookingId());
        change.setRepeatType(RecordRepeat.TIL_RECORD_REPEAT_DAILY);
        change.setDuration(1800);
        assertEquals(0, pvr.setPvrBookingStartTime(change, 1000L));
        assertEquals(0, pvr.setPvrBookingRepeatType(change));
        assertEquals(0, pvr.setPvrBookingDuration(change));
        PvrBookingInfo kept = pvr.getPvrBookingList().get(0);
        // The expected values 1000L and 1800L are Longs, and Long.equals never matches an Integer,
        // so the getters must return long-valued boxes.
        assertEquals(Arrays.asList(1000L, RecordRepeat.TIL_RECORD_REPEAT_DAILY, 1800L),
                Arrays.asList(kept.getStartTime(), kept.getRepeatType(), kept.getDuration()));
        assertEquals(0, pvr.deletePvrBookingListItem(kept.getBookingId()));
        assertTrue(pvr.getPvrBookingList().isEmpty());

        // The player is created on the stored record's id, which only works while that record
        // exists; compare the -1 at the end.
        int player = pvr.createPvrPlayer(PvrPlayerType.TIL_PVR_PLAYER_TYPE_REC, record.getRecordId());
        assertEquals(0, pvr.startPvrPlayer(player));
        assertEquals(0, pvr.pausePvrPlayer(player));
        assertEquals(PvrService.PLAYER_PAUSED, pvr.getCurrentPvrPlayerStatus());
        assertEquals(0, pvr.seektoPvrPlayer(player, 30));
        // The position is read from the service itself, so it proves the seek reached the service.
        assertEquals(30, service.getPlayerPosition(player));
        assertEquals(0, pvr.setPvrPlayerRate(player, PvrPlayerRate.TIL_PVR_PLAY_RATE_FAST2));
        assertEquals(0, pvr.stopPvrPlayer(player));
        // The expected events hold a second PLAYING between PAUSED and STOPPED, which the seek or
        // rate call must produce.
        assertEquals(PvrService.PLAYER_STOPPED, pvr.getCurrentPvrPlayerStatus());
        // Clearing the record list makes both deleting the old record and creating a player on it
        // return -1.
        assertEquals(0, pvr.deleteAllList(ListType.TIL_RECORD_LIST));
        assertEquals(-1, pvr.deletePvrRecordListItem(record.getRecordId()));
        assertEquals(-1, pvr.createPvrPlayer(PvrPlayerType.TIL_PVR_PLAYER_TYPE_REC, record.getRecordId()));

        // Built in the same format the listener uses, so the list compare checks session, record
        // id and status order together.
        String rec = "record " + session + " " + record.getRecordId() + " ";
        String play = "player " + player + " ";
        assertEquals(Arrays.asList(rec + RecordStatus.TIL_RECORD_NTFY_START, rec + RecordStatus.TIL_RECORD_NTFY_STOP,
                play + PvrService.PLAYER_PLAYING, play + PvrService.PLAYER_PAUSED, play + PvrService.PLAYER_PLAYING,
                play + PvrService.PLAYER_STOPPED), got);
    }

    @Test
    public void callsFallBackWhileUnbound() {
        // No PvrService is registered here, so every call below must return its fallback instead
        // of throwing.
        PvrManager pvr = TvManager.getInstance().getPvrManager(RuntimeEnvironment.getApplication());
        assertEquals(-1, pvr.startRecord(new PvrBookingInfo()));
        assertNull(pvr.getPvrBookingList());
        assertNull(pvr.getPvrRecordList());
        assertEquals(-1, pvr.createPvrPlayer(PvrPlayerType.TIL_PVR_PLAYER_TYPE_LIVEPAUSE, 0));
        assertEquals(-1, pvr.getCurrentPvrPlayerStatus());
        assertEquals(-1, pvr.setRecordDiskPath("/mnt/usb"));
    }
}
