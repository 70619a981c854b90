/*
 * Exercises ExtMediaPlayer against StandInMediaPlayer, the shadow Robolectric attaches to each
 * player. The shadow's public fields record what the player was told and hold what it answers.
 * Each test sets capabilities, tracks or metadata on the shadow, calls the extended API and checks
 * the shadow's fields. The capability flags are a boolean array whose length and entries decide
 * which features report as available.
 */
package com.fenmevik.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.media.Metadata;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;

import java.util.Arrays;
import java.util.List;

/** ExtMediaPlayer's extended commands, on the stand-in vendor player. */
@RunWith(RobolectricTestRunner.class)
public class ExtMediaPlayerTest {
    private ExtMediaPlayer mPlayer;
    private StandInMediaPlayer mVendor;

    @Before
    public void setUp() {
        mPlayer = new ExtMediaPlayer();
        // Shadow.extract returns the shadow bound to this player, so field changes on mVendor are
        // what mPlayer sees.
        mVendor = Shadow.extract(mPlayer);
        // Eleven entries, all true, turn every extended feature on.
        mVendor.capabilities = capabilities(11);
    }

    private static boolean[] capabilities(int length) {
        boolean[] all = new boolean[length];
        Arrays.fill(all, true);
        return all;
    }

    @Test
    public void playModeFastForwardAndRewind() {
        assertTrue(mPlayer.canSetPlayMode());
        mPlayer.setPlayMode(ExtMediaPlayer.PLAY_MODE_FAST_8);
        assertEquals(8, mVendor.playMode);
        mPlayer.setPlayMode(ExtMediaPlayer.PLAY_MODE_REWIND_4);
        assertEquals(-4, mVendor.playMode);
        // An unknown mode is not forwarded: the vendor keeps the previous -4.
        mPlayer.setPlayMode(64);
        assertEquals(-4, mVendor.playMode);
    }

    @Test
    public void audioTracksListFirstAndSelect() {
        mVendor.audioTracks.addAll(Arrays.asList("de", "en"));
        List<AudioTrackInfo> tracks = mPlayer.getAllAudioTrackInfo();
        assertEquals(2, tracks.size());
        assertEquals("en", tracks.get(1).getLanguage());
        // Asked with true before any track was selected, the player reports "de", the first of the
        // two tracks.
        assertEquals("de", mPlayer.getAudioTrackInfo(true).getLanguage());
        mPlayer.setAudioTrack(1);
        assertEquals(1, mVendor.audioTrack);
    }

    @Test
    public void subtitleTracksSelectOffAndBackOn() {
        mVendor.subtitleTracks.addAll(Arrays.asList("fr", "it"));
        assertTrue(mPlayer.canShowSubtitles());
        assertEquals("it", mPlayer.getAllSubtitleTrackInfo().get(1).getLanguage());
        mPlayer.setSubtitleTrack(1);
        // Turning subtitles off sets the vendor's track to -1 while index 1 is kept for turning
        // them back on.
        mPlayer.offSubtitleTrack();
        assertEquals(-1, mVendor.subtitleTrack);
        // A rejected index is not remembered: on restores the last accepted one.
        mPlayer.setSubtitleTrack(5);
        mPlayer.onSubtitleTrack();
        assertEquals(1, mVendor.subtitleTrack);
    }

    @Test
    public void subtitleSourceAndAttributes() {
        assertTrue(mPlayer.canSetSubtitleAttr());
        mPlayer.setSubtitleDataSource("/media/film.srt");
        mPlayer.setSubtitleAttr(new SubtitleAttr());
        assertEquals("/media/film.srt", mVendor.subtitleSource);
        // setSubtitleAttr reaches the vendor as a single request.
        assertEquals(1, mVendor.subtitleAttrRequests);
    }

    @Test
    public void extMetadataOnlyWhenThePlayerHasSome() {
        // With no metadata on the vendor side the result is null rather than an empty ExtMetadata.
        assertNull(mPlayer.getExtMetadata(false, false));
        mVendor.metadata.put(Metadata.TITLE, "Film");
        ExtMetadata metadata = mPlayer.getExtMetadata(false, false);
        assertTrue(metadata.has(Metadata.TITLE));
        assertEquals("Film", metadata.getString(Metadata.TITLE));
    }

    @Test
    public void capabilityArrayLengthChecks() {
        // As these checks show, fewer than 10 flags disable play mode and subtitles, exactly 10
        // enable them but not subtitle attributes, which need the 11-entry array, and subtitles
        // also follow entry 8.
        mVendor.capabilities = capabilities(9);
        assertFalse(mPlayer.canSetPlayMode());
        assertFalse(mPlayer.canShowSubtitles());
        mVendor.capabilities = capabilities(10);
        assertTrue(mPlayer.canSetPlayMode());
        assertTrue(mPlayer.canShowSubtitles());
        assertFalse(mPlayer.canSetSubtitleAttr());
        mVendor.capabilities[8] = false;
        assertFalse(mPlayer.canShowSubtitles());
    }

    @Test
    public void standardPlayerAndFailedInvoke() {
        assertTrue(mPlayer.canSetPlayMode());
        // The player stops answering: the previous capabilities stay.
        mVendor.capabilities = null;
        assertTrue(mPlayer.canSetPlayMode());
        assertTrue(mPlayer.getAllAudioTrackInfo().isEmpty());

        // A second player whose shadow was given no capabilities reports every extended feature as
        // unavailable or null.
        ExtMediaPlayer standard = new ExtMediaPlayer();
        assertFalse(standard.canSetPlayMode());
        assertFalse(standard.canSetSubtitleAttr());
        assertNull(standard.getAudioTrackInfo(true));
    }
}
