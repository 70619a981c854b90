package com.fenmevik.media;

import android.media.MediaPlayer;
import android.media.Metadata;
import android.os.Parcel;
import android.util.Log;

import com.fenmevik.tv.common.SiloConstants;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * ExtMediaPlayer extends <B>android.media.MediaPlayer</B>
 * to provide additional functionality including playback modes
 * (Fast-Forward, Rewind, etc.), track selection and subtitles.
 * The extended commands are sent through invoke(); on a player that does not
 * support them the calls fail and are only logged.
 */
public class ExtMediaPlayer extends android.media.MediaPlayer {
    public static final String MEDIA_PLAYER_MC = "media_player_mc";

    public final String TAG = "ExtMediaPlayer";

    /** Convenience field for the InputSourceMapper.SCREEN_SHARE source id. */
    public static final String MEDIA_PLAYER_DMR = Integer.toString(SiloConstants.InputSourceMapper.SCREEN_SHARE.getSourceId());

    /** Player State */
    public static enum PlayerState {
        NEW("Just created"),
        PREPARING("Preparing resources"),
        PREPARED("Prepared to play media"),
        STARTED("Playing media"),
        STOPPED("Playback is stopped"),
        PAUSED("Playback is paused"),
        REWINDING("Rewinding media"),
        FAST_FORWARDING("Fast Forwarding media"),
        ERROR("Error in player");

        // A human readable version of the description
        private String mDescription;

        PlayerState(String description) {
            mDescription = description;
        }

        @Override
        public String toString() {
            return "player state: " + mDescription;
        }
    }

    // Private subtitle track field for restoring tracks from off to on.
    private int mSubtitleTrack = -1;

    /**
     * The sign gives the direction and the magnitude the speed. There is no mode 0, and -1 is
     * normal-speed rewind.
     */
    public static final int PLAY_MODE_REWIND_32 = -32;
    public static final int PLAY_MODE_REWIND_16 = -16;
    public static final int PLAY_MODE_REWIND_8 = -8;
    public static final int PLAY_MODE_REWIND_4 = -4;
    public static final int PLAY_MODE_REWIND_2 = -2;
    public static final int PLAY_MODE_REWIND_NORMAL = -1;
    public static final int PLAY_MODE_NORMAL = 1;
    public static final int PLAY_MODE_FAST_2 = 2;
    public static final int PLAY_MODE_FAST_4 = 4;
    public static final int PLAY_MODE_FAST_8 = 8;
    public static final int PLAY_MODE_FAST_16 = 16;
    public static final int PLAY_MODE_FAST_32 = 32;

    /**
     *  Unmodifiable lists of the rewind and fast forward play modes for audio
     *  and for common media.
     */
    public static final List<Integer> AUDIO_REW_SPEEDS = Collections.unmodifiableList(
        Arrays.asList(PLAY_MODE_REWIND_NORMAL, PLAY_MODE_REWIND_4));
    /**
     * Audio offers fewer steps. All lists are ordered from slowest to fastest.
     */
    public static final List<Integer> AUDIO_FF_SPEEDS = Collections.unmodifiableList(
        Arrays.asList(PLAY_MODE_FAST_4, PLAY_MODE_FAST_8));
    public static final List<Integer> COMMON_REW_SPEEDS = Collections.unmodifiableList(
        Arrays.asList(PLAY_MODE_REWIND_NORMAL, PLAY_MODE_REWIND_2, PLAY_MODE_REWIND_4,
            PLAY_MODE_REWIND_8, PLAY_MODE_REWIND_16, PLAY_MODE_REWIND_32));
    public static final List<Integer> COMMON_FF_SPEEDS = Collections.unmodifiableList(
        Arrays.asList(PLAY_MODE_FAST_2, PLAY_MODE_FAST_4, PLAY_MODE_FAST_8,
            PLAY_MODE_FAST_16, PLAY_MODE_FAST_32));

    /**  This defines the "extended" command code base used when communicating with
     * the extended player.
     */
    private static final int EXTMP_COMMAND_ID_BASE = 8000;

    // Used to retrieve the capabilities of the player
    private static final int EXTMP_GET_CAPABILITIES = EXTMP_COMMAND_ID_BASE + 1;

    // Used to set the play mode
    private static final int EXTMP_SET_PLAY_MODE = EXTMP_COMMAND_ID_BASE + 2;

    // Used to get audio tracks
    private static final int EXTMP_GET_AUDIO_TRACKS = EXTMP_COMMAND_ID_BASE + 3;

    /**
     * Used to get the video tracks.
     */
    private static final int EXTMP_GET_VIDEO_TRACKS = EXTMP_COMMAND_ID_BASE + 4;

    // Used to get the subtitle tracks
    private static final int EXTMP_GET_SUBTITLE_TRACKS = EXTMP_COMMAND_ID_BASE + 5;

    // Used to set the audio track
    private static final int EXTMP_SET_AUDIO_TRACK = EXTMP_COMMAND_ID_BASE + 6;

    /**
     * Used to set the video track.
     */
    private static final int EXTMP_SET_VIDEO_TRACK = EXTMP_COMMAND_ID_BASE + 7;

    // Used to set the subtitle track
    private static final int EXTMP_SET_SUBTITLE_TRACK = EXTMP_COMMAND_ID_BASE + 8;

    // Used to set the subtitle data source
    private static final int EXTMP_SET_SUBTITLE_DATA_SOURCE = EXTMP_COMMAND_ID_BASE + 9;

    // Used to set the subtitle attributes
    private static final int EXTMP_SET_SUBTITLE_ATTR = EXTMP_COMMAND_ID_BASE + 10;

    // Minimum length of the capabilities array of an extended player.
    private static final int EXTMP_NUM_COMMANDS = 10;

    /**
     * The capabilities returned by an extended media player, or null if the
     * player did not report any.
     */
    private boolean[] mCapabilities = null;

    /**
     * Constructor allocates a media player with player type 6 where
     * MediaPlayer supports setPlayerType.
     */
    public ExtMediaPlayer() {
        // Reflection lets this run on platforms without setPlayerType; any failure leaves the
        // default player type.
        try {
            Method method = MediaPlayer.class.getMethod("setPlayerType", int.class);
            method.invoke(this, 6);
        } catch (Exception e) {
            // Standard player without setPlayerType; ignored.
        }
    }

    /**
     * Determine if the player supports the "PlayMode" capability.  Currently,
     * this is fast forward and rewind.
     * @return true if the extended player can set the play mode, false otherwise
     */
    public boolean canSetPlayMode() {
        // Each check queries the player again; a failed query keeps the previous result.
        getCapabilities();
        // A capability's index is its command id minus the base, so EXTMP_SET_PLAY_MODE (8002)
        // reads index 2. At least EXTMP_NUM_COMMANDS entries are needed to count as an extended
        // player.
        return (mCapabilities != null && mCapabilities.length >= EXTMP_NUM_COMMANDS)
            ? mCapabilities[EXTMP_SET_PLAY_MODE-EXTMP_COMMAND_ID_BASE]
            : false;
    }

    /**
     * Determine if the player supports the "Subtitles display" capability.
     * @return true if the extended player can show subtitles, false otherwise
     */
    public boolean canShowSubtitles() {
        getCapabilities();
        // Both listing and selecting subtitle tracks must be supported.
        return (mCapabilities != null && mCapabilities.length >= EXTMP_NUM_COMMANDS)
            ? mCapabilities[EXTMP_GET_SUBTITLE_TRACKS-EXTMP_COMMAND_ID_BASE]
            & mCapabilities[EXTMP_SET_SUBTITLE_TRACK-EXTMP_COMMAND_ID_BASE]
            : false;
    }

    /**
     * Determine if the player supports the "Set Subtitle Attribute" capability.
     * @return true if the extended player can set subtitle attributes, false otherwise
     */
    public boolean canSetSubtitleAttr() {
        getCapabilities();
        // Index 10 needs an array of at least 11 entries, so the second length check is what
        // guards this read.
        return (mCapabilities != null && mCapabilities.length >= EXTMP_NUM_COMMANDS
                && mCapabilities.length > EXTMP_SET_SUBTITLE_ATTR-EXTMP_COMMAND_ID_BASE)
            ? mCapabilities[EXTMP_SET_SUBTITLE_ATTR-EXTMP_COMMAND_ID_BASE]
            : false;
    }

    /**
     * @see ExtMediaPlayer#canSetPlayMode().
     * @param playmode the play mode, see {@link #PLAY_MODE_REWIND_32} to
     *         {@link #PLAY_MODE_FAST_32}
     */
    public void setPlayMode(int playmode) {
        // Any value in [-32, 32] is forwarded, including ones without a constant such as 0 or 3;
        // the player decides whether to accept it.
        if (playmode >= PLAY_MODE_REWIND_32 && playmode <= PLAY_MODE_FAST_32) {

            // Requests carry the command id followed by its arguments. The reply starts with a
            // status int, which doInvoke reads.
            Parcel request = newRequest();
            Parcel reply = Parcel.obtain();
            request.writeInt(EXTMP_SET_PLAY_MODE);
            request.writeInt(playmode);
            int res = doInvoke(request, reply);
            if (res != 0) {
                Log.v(TAG, "setPlayMode failed : " + res);
            }
        } else {
            Log.w(TAG, "Unsupported play mode " + playmode);
        }
    }

    /**
     * @see ExtMediaPlayer#canShowSubtitles().
     * @return list of subtitle tracks, empty if the request failed.
     */
    public List<SubtitleTrackInfo> getAllSubtitleTrackInfo() {

        LinkedList<SubtitleTrackInfo> trackList = new LinkedList<SubtitleTrackInfo>();

        Parcel request = newRequest();
        Parcel reply = Parcel.obtain();
        request.writeInt(EXTMP_GET_SUBTITLE_TRACKS);
        int res = doInvoke(request, reply);
        if (res != 0) {
            Log.v(TAG, "getAllSubtitleTrackInfo failed : " + res);
        } else {
            SubtitleTrackInfo[] tracks = reply.createTypedArray(SubtitleTrackInfo.CREATOR);
            // After the status int, the reply holds a typed array of tracks.
            trackList.addAll(Arrays.asList(tracks));
        }

        return trackList;
    }

    /**
     * @see ExtMediaPlayer#canShowSubtitles().
     * @param path sets the subtitle datasource
     */
    public void setSubtitleDataSource(String path) {

        Parcel request = newRequest();
        Parcel reply = Parcel.obtain();
        request.writeInt(EXTMP_SET_SUBTITLE_DATA_SOURCE);
        request.writeString(path);
        int res = doInvoke(request, reply);
        if (res != 0) {
            Log.v(TAG, "setSubtitleDataSource failed : " + res);
        }
    }

    /**
     * @see ExtMediaPlayer#canShowSubtitles().
     * @param index the subtitle tracks selected by index
     */
    public void setSubtitleTrack(int index) {

        Parcel request = newRequest();
        Parcel reply = Parcel.obtain();
        request.writeInt(EXTMP_SET_SUBTITLE_TRACK);
        request.writeInt(index);
        int res = doInvoke(request, reply);
        if (res != 0) {
            Log.v(TAG, "setSubtitleTrack failed : " + res);
        } else if (index != -1) {
            // Remembered only when the player accepted the index, and not for off (-1).
            mSubtitleTrack = index;
        }
    }

    /**
     * Turn on subtitles.
     */
    public void onSubtitleTrack() {
        // Reissues the last track the player accepted; -1 if none has been.
        setSubtitleTrack(mSubtitleTrack);
    }

    /**
     * Turn off subtitles.
     */
    public void offSubtitleTrack() {
        setSubtitleTrack(-1);
    }

    /**
     * Retrieve all audio track info.
     * @return a list of all of the audio tracks
     */
    public List<AudioTrackInfo> getAllAudioTrackInfo() {

        LinkedList<AudioTrackInfo> trackList = new LinkedList<AudioTrackInfo>();

        Parcel request = newRequest();
        Parcel reply = Parcel.obtain();
        request.writeInt(EXTMP_GET_AUDIO_TRACKS);
        int res = doInvoke(request, reply);
        if (res != 0) {
            Log.v(TAG, "getAllAudioTrackInfo failed : " + res);
        } else {
            AudioTrackInfo[] tracks = reply.createTypedArray(AudioTrackInfo.CREATOR);
            trackList.addAll(Arrays.asList(tracks));
        }

        return trackList;
    }

    /**
     * @see ExtMediaPlayer#getAllAudioTrackInfo().
     * @param index sets the audio track
     */
    public void setAudioTrack(int index) {

        Parcel request = newRequest();
        Parcel reply = Parcel.obtain();
        request.writeInt(EXTMP_SET_AUDIO_TRACK);
        request.writeInt(index);
        int res = doInvoke(request, reply);
        if (res != 0) {
            Log.v(TAG, "setAudioTrack failed : " + res);
        }
    }

    /**
     * Sets subtitle attributes.
     * @see SubtitleAttr
     * @param subtitleAttributes the attributes as configured in  subtitle attr.
     */
    public void setSubtitleAttr(SubtitleAttr subtitleAttributes) {

        Parcel request = newRequest();
        Parcel reply = Parcel.obtain();
        request.writeInt(EXTMP_SET_SUBTITLE_ATTR);
        // The attributes follow the command id in the request, written with flags 0.
        subtitleAttributes.writeToParcel(request, 0);
        int res = doInvoke(request, reply);
        if (res != 0) {
            Log.v(TAG, "setSubtitleAttr failed : " + res);
        }
    }

    /**
     * Returns the player's metadata wrapped in an ExtMetadata.
     * @see ExtMetadata
     *
     * @param update_only a flag to indicate updates only
     * @param apply_filter a flag to indicate a filter should be applied
     * @return an ExtMetadata that holds the metadata fields for the media, or null
     */
    public ExtMetadata getExtMetadata(boolean update_only, boolean apply_filter) {
        Metadata metadata = getMetadata(update_only, apply_filter);
        // Null when the player returns no metadata.
        return metadata == null ? null : new ExtMetadata(metadata);
    }

    /**
     * Retrieves the capabilities of the extended player into mCapabilities.
     */
    private void getCapabilities() {
        // On failure mCapabilities keeps its previous value, which stays null on a standard
        // player, so the can* checks return false.
        Parcel request = newRequest();
        Parcel reply = Parcel.obtain();
        request.writeInt(EXTMP_GET_CAPABILITIES);
        int res = doInvoke(request, reply);
        if (res != 0) {
            Log.v(TAG, "getCapabilities failed : " + res + " Assuming standard player");
        } else {
            // Only reached when the status was 0.
            mCapabilities = reply.createBooleanArray();
            Log.v(TAG, "Extended player, " + mCapabilities.length + " commands supported");
        }
    }

    /**
     * Do a wrapped invoke and return the result code.
     * 
     * @param request data send to invoke
     * @param reply needed by android framework.
     * @return response code  non-zero:  error; 0: success
     */
    private int doInvoke(Parcel request, Parcel reply) {
        // Any RuntimeException from invoke, as on a player without extended commands, maps to -1.
        // Otherwise the status is the first int of the reply, which is left positioned after it so
        // the caller can read the payload.
        try {
            invoke(request, reply);
        } catch (RuntimeException re) {
            Log.w(TAG, "doInvoke failure: " + re);
            return -1;
        }
        return reply.readInt();
    }

    /**
     * Returns the first audio track info, or null if there is none. <br/>
     *     - Type checking is not implemented <br/>
     */
    public AudioTrackInfo getAudioTrackInfo(boolean typeIsAudio) {
        List<AudioTrackInfo> audioTrackInfos = getAllAudioTrackInfo();
        // A failed request gives an empty list, so this returns null.
        return (audioTrackInfos != null && !audioTrackInfos.isEmpty())
            ? audioTrackInfos.get(0) : null;
    }
}
