package com.fenmevik.data;

import android.net.Uri;
import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds a content Uri and its HTTP headers. Keeps both the raw JSON header string and the map
 * parsed from it.
 */
public class MediaAccessInfo {

    private static final String TAG = MediaAccessInfo.class.getSimpleName();

    private final Uri mUrl;
    private final String mHeadersString;

    // Nullable
    private final Map<String, String> mHeaders;

    /**
     * Create from a url String and a raw header string.
     *
     * @param urlString url as a string. May be null.
     * @param headerString headers as a JSON string. May be null or empty string.
     */
    public MediaAccessInfo(String urlString, String headerString) {
        this((urlString != null) ? Uri.parse(urlString) : null, headerString);
    }

    /**
     * Create from a Uri and a raw header string.
     *
     * @param url Of the content.
     * @param headerString headers as a JSON string. May be null or empty string.
     */
    public MediaAccessInfo(Uri url, String headerString) {
        mUrl = url;
        mHeadersString = headerString;
        // Headers are parsed once, here. If the JSON doesn't parse, the map is null while the raw
        // string is still kept.
        mHeaders = getHTTPHeadersFromJson(headerString);
    }

    /**
     * Get the url.
     * @return url
     */
    public Uri getUrl(){

        return mUrl;
    }

    /**
     * Get the parsed HTTP headers from the JSON header string.
     *
     * @return headers map keyed by the HTTP header key/name (value mapped by key). Might return null.
     */
    public Map<String, String> getHeaders() {

        // Returns the stored map itself, so any change a caller makes is seen by every other
        // holder.
        return mHeaders;
    }

    /**
     * Get the raw headers string (in JSON format) used to create the instance. Might return null.
     *
     * @return raw headers string in JSON format
     */
    public String getHeadersString() {

        return mHeadersString;
    }

    /**
     * Parse JSON formatted headers string into a Map<String, String>.
     *
     * @param headers the headers string formatted in JSON.
     * @return HashMap keyed by the HTTP header key/name (value mapped by key).  Might be null.
     */
    public static Map<String, String> getHTTPHeadersFromJson(String headers) {
        // Null for null input, for JSON that doesn't parse, and for an object with no keys. An
        // empty map is never returned.
        Map<String, String> httpHeaders = null;
        if (headers != null) {
            try {
                JSONObject jsonHeaders = new JSONObject(headers);
                Iterator<String> iterator = jsonHeaders.keys();

                if (iterator.hasNext()) {
                    httpHeaders = new HashMap<String, String>();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        // optString turns non-string values into text, so {"X-Count": 3} maps to
                        // "3".
                        String value = jsonHeaders.optString(key);
                        httpHeaders.put(key, value);
                    }
                }
            } catch (JSONException e) {
                Log.e(TAG, "Error parsing headers string", e);
            }
        }
        return httpHeaders;
    }

}
