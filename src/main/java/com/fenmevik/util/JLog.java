package com.fenmevik.util;

import android.util.Log;

/**
 * Static wrappers around android.util.Log that log only when a global, module or caller tag is
 * enabled.
 */
public class JLog {

    /**
     * Log.isLoggable throws IllegalArgumentException for tags longer than this on older Android
     * releases, so longer caller tags are shortened before the check.
     */
    private static final int MAX_TAG_LENGTH = 23;

    /**
     * Logger group tags.
     */
    public enum LOG_TAG {
        // Log tag for general use.
        FENMEVIK("FENMEVIK"),

        // Log tag for media center.
        MEDIA_CENTER("MEDIA_CENTER"),

        // Log tag for tiles animation.
        TILE_ANIMATION("TILE_ANIMATION"),

        // Log tag for launcher.
        LAUNCHER("LAUNCHER");

        /**
         * This value is the suffix of the system property log.tag.<value> that enables the group.
         */
        private final String tag;

        private LOG_TAG(String tag) {
            this.tag = tag;
        }

        public String getValue() {
            return this.tag;
        }
    };

    /**
     * Logger:
     *
     * 1) FENMEVIK is a global tag that enables logging for every module; 2) there are also three
     * module tags defined: MEDIA_CENTER, TILE_ANIMATION, LAUNCHER.
     *
     * For media center check: v(LOG_TAG.MEDIA_CENTER, logTag, message). For launcher check:
     * v(LOG_TAG.LAUNCHER, logTag, message).
     *
     * To enable a tag use a command like: setprop log.tag.FENMEVIK and check the result via:
     * getprop log.tag.FENMEVIK; the same applies to log.tag.MEDIA_CENTER, log.tag.TILE_ANIMATION
     * and log.tag.LAUNCHER.
     *
     * A message is logged if any of these is loggable: first FENMEVIK for the global setting, then
     * the module tag, finally the specified log tag.
     */

    /** Log V level */
    public static int v(LOG_TAG moduleTag, String logTag, String message) {
        if (isLoggable(moduleTag, logTag, Log.VERBOSE)) {
            return Log.v(logTag, message);
        }
        // -1 marks a suppressed message; the android.util.Log calls return the number of bytes
        // written instead.
        return -1;
    }

    public static int v(LOG_TAG moduleTag, String logTag, String message, Throwable t) {
        if (isLoggable(moduleTag, logTag, Log.VERBOSE)) {
            return Log.v(logTag, message, t);
        }
        return -1;
    }

    /** Log D level (also called Debug Level) */
    public static int d(LOG_TAG moduleTag, String logTag, String message) {
        if (isLoggable(moduleTag, logTag, Log.DEBUG)) {
            return Log.d(logTag, message);
        }
        return -1;
    }

    public static int d(LOG_TAG moduleTag, String logTag, String message, Throwable t) {
        if (isLoggable(moduleTag, logTag, Log.DEBUG)) {
            return Log.d(logTag, message, t);
        }
        return -1;
    }

    /** Log I level (Information Level) */
    public static int i(LOG_TAG moduleTag, String logTag, String message) {
        if (isLoggable(moduleTag, logTag, Log.INFO)) {
            return Log.i(logTag, message);
        }
        return -1;
    }

    public static int i(LOG_TAG moduleTag, String logTag, String message, Throwable t) {
        if (isLoggable(moduleTag, logTag, Log.INFO)) {
            return Log.i(logTag, message, t);
        }
        return -1;
    }

    /** Log W level */
    public static int w(LOG_TAG moduleTag, String logTag, String message) {
        if (isLoggable(moduleTag, logTag, Log.WARN)) {
            return Log.w(logTag, message);
        }
        return -1;
    }

    public static int w(LOG_TAG moduleTag, String logTag, String message, Throwable t) {
        if (isLoggable(moduleTag, logTag, Log.WARN)) {
            return Log.w(logTag, message, t);
        }
        return -1;
    }

    /** Log E level */
    public static int e(LOG_TAG moduleTag, String logTag, String message) {
        if (isLoggable(moduleTag, logTag, Log.ERROR)) {
            return Log.e(logTag, message);
        }
        return -1;
    }

    public static int e(LOG_TAG moduleTag, String logTag, String message, Throwable t) {
        if (isLoggable(moduleTag, logTag, Log.ERROR)) {
            return Log.e(logTag, message, t);
        }
        return -1;
    }

    /**
     * True when any of the three tags is enabled at log_level. Only the level check uses the
     * shortened tag; the message itself is logged under the full logTag.
     */
    private static boolean isLoggable(LOG_TAG moduleTag, String tag, int log_level) {
        String subTag = null;
        if (tag != null) {
            subTag = tag.length() > MAX_TAG_LENGTH ? tag.substring(0, MAX_TAG_LENGTH - 1) : tag;
        }
        // Short-circuit order: the global FENMEVIK property wins first, then the module tag, then
        // the caller's tag. A null moduleTag throws NullPointerException here.
        return Log.isLoggable(LOG_TAG.FENMEVIK.getValue(), log_level)
                || Log.isLoggable(moduleTag.getValue(), log_level)
                || Log.isLoggable(subTag, log_level);
    }
}
