package com.fenmevik.media;

import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;

import java.util.HashMap;
import java.util.Map;

/**
 * ExtMediaMetadataRetriever extends <B>android.media.MediaMetadataRetriever</B>
 * and asks for the extended retriever player through a request header when the
 * platform's MediaPlayer supports setting the player type.
 */
public class ExtMediaMetadataRetriever extends MediaMetadataRetriever {
    /**
     * Can be used to get the video mimetype.
     */
    public static final int METADATA_KEY_VIDEO_MIMETYPE = 0x10001;

    /**
     * Can be used to get the audio mimetype.
     */
    public static final int METADATA_KEY_AUDIO_MIMETYPE = 0x10002;

    /**
     * Can be used to get the number of audio channels.
     */
    public static final int METADATA_KEY_AUDIO_NUM_CHANNELS = 0x10003;

    /**
     * Can be used to get the languages available in audio tracks.
     */
    public static final int METADATA_KEY_AUDIO_LANGUAGES  = 0x10004;

    /**
     * Can be used to get the languages available in subtitles.
     */
    public static final int METADATA_KEY_SUB_LANGUAGES  = 0x10005;

    public ExtMediaMetadataRetriever() {
        super();
    }

    /**
     * Sets the data source with request headers.
     *
     * @param uri the URI of the data you want to retrieve
     * @param headers the headers to be sent together with the request for the data
     */
    @Override
    public void setDataSource(String uri, Map<String, String> headers)
                                    throws IllegalArgumentException {
        if (headers == null) {
            // A caller's non-null map is modified in place by the header added below.
            headers = new HashMap<String, String>(1);
        }

        // getMethod only probes; setPlayerType is never called here. Any exception leaves the
        // headers unchanged.
        try {
            // Add the HTTP header only when MediaPlayer has setPlayerType;
            // otherwise simply ignore it.
            MediaPlayer.class.getMethod("setPlayerType", int.class);
            headers.put("X-tv-Retriever-Player", "CMPB_PLAYER");
        } catch (Exception e) { }

        super.setDataSource(uri, headers);
    }

    /**
     * Sets the data source (file-path or http URL) to use.
     *
     * @param path the path of the file, or the http URL
     */
    @Override
    public void setDataSource(String path) throws IllegalArgumentException {
        // Null headers take the two-argument path, so the player header is added here too.
        setDataSource(path, null);
    }
}
