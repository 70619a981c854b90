// Stands in for the vendor media player behind MediaPlayer.invoke: its extended commands
// 8001-8010 (capabilities, tracks, play mode, subtitle source and attributes) and its metadata.
package com.fenmevik.media;

import android.media.MediaPlayer;
import android.media.Metadata;
import android.os.Parcel;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Shadow of MediaPlayer (named in robolectric.properties); get it with Shadow.extract(player).
 * With no capabilities it is a standard player, on which every extended command fails. A command
 * runs only when its capability (index: command id minus 8000) is set; the reply is a status
 * followed by the command's data.
 */
@Implements(MediaPlayer.class)
public class StandInMediaPlayer extends ShadowMediaPlayer {
    private static final int OK = 0;
    private static final int BAD_VALUE = -22;
    private static final int INVALID_OPERATION = -38;
    private static final int META_MARKER = 0x4d455441;

    /** What the player reports as its capabilities; null for a standard player. */
    public boolean[] capabilities;
    /** Languages of the media's audio and subtitle tracks. */
    public final List<String> audioTracks = new ArrayList<>();
    public final List<String> subtitleTracks = new ArrayList<>();
    /** The media's metadata: string values by metadata id; none when empty. */
    public final Map<Integer, String> metadata = new TreeMap<>();

    /** What the player was told; the tracks are indexes, -1 when none is selected. */
    public int playMode = ExtMediaPlayer.PLAY_MODE_NORMAL;
    public int audioTrack = -1;
    public int subtitleTrack = -1;
    public String subtitleSource;
    public int subtitleAttrRequests;

    @Implementation
    protected int native_invoke(Parcel request, Parcel reply) {
        request.setDataPosition(0);
        request.enforceInterface("android.media.IMediaPlayer");
        int command = request.readInt();
        if (capabilities == null || command < 8001 || command - 8000 >= capabilities.length
                || !capabilities[command - 8000]) {
            return INVALID_OPERATION;
        }
        switch (command) {
            case 8001:
                reply.writeInt(OK);
                reply.writeBooleanArray(capabilities);
                break;
            case 8002:
                int mode = request.readInt();
                // Normal speed and the doubling speeds, forward or backward.
                boolean known = Integer.bitCount(Math.abs(mode)) == 1 && Math.abs(mode) <= 32;
                reply.writeInt(known ? OK : BAD_VALUE);
                playMode = known ? mode : playMode;
                break;
            case 8003:
                writeTracks(reply, audioTracks);
                break;
            case 8005:
                writeTracks(reply, subtitleTracks);
                break;
            case 8006:
                audioTrack = select(reply, request.readInt(), 0, audioTracks, audioTrack);
                break;
            case 8008:
                subtitleTrack = select(reply, request.readInt(), -1, subtitleTracks, subtitleTrack);
                break;
            case 8009:
                subtitleSource = request.readString();
                reply.writeInt(OK);
                break;
            case 8010:
                subtitleAttrRequests++;
                reply.writeInt(OK);
                break;
            default:
                return INVALID_OPERATION;
        }
        return OK;
    }

    /**
     * Unlike Android, this ignores updateOnly and applyFilter, so every entry comes back on each
     * call whatever filter or update-only request was made, and every value is written as a
     * string.
     */
    @Implementation
    protected boolean native_getMetadata(boolean updateOnly, boolean applyFilter, Parcel reply) {
        if (metadata.isEmpty()) {
            return false;
        }
        int start = reply.dataPosition();
        reply.writeInt(0);
        reply.writeInt(META_MARKER);
        for (Map.Entry<Integer, String> entry : metadata.entrySet()) {
            int record = reply.dataPosition();
            reply.writeInt(0);
            reply.writeInt(entry.getKey());
            reply.writeInt(Metadata.STRING_VAL);
            reply.writeString(entry.getValue());
            writeSize(reply, record);
        }
        writeSize(reply, start);
        reply.setDataPosition(start);
        return true;
    }

    /** Each track as a typed-array entry: the non-null mark, then the track's language. */
    private static void writeTracks(Parcel reply, List<String> languages) {
        reply.writeInt(OK);
        reply.writeInt(languages.size());
        for (String language : languages) {
            reply.writeInt(1);
            reply.writeString(language);
        }
    }

    private static int select(Parcel reply, int index, int lowest, List<String> tracks, int current) {
        boolean known = index >= lowest && index < tracks.size();
        reply.writeInt(known ? OK : BAD_VALUE);
        return known ? index : current;
    }

    /** Writes the size of the block from {@code start} to here at its start. */
    private static void writeSize(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }
}
