package com.fenmevik.data;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import com.fenmevik.data.EpgDataContract.Channels;
import com.fenmevik.data.EpgDataContract.Events;
import com.fenmevik.data.EpgDataContract.EventsChannels;
import com.fenmevik.data.EpgDataContract.FavoriteChannels;
import com.fenmevik.data.EpgDataContract.FavoriteEvents;
import com.fenmevik.data.EpgDataContract.ReminderEvents;
import com.fenmevik.data.MediaDataContract.Media;
import com.fenmevik.data.MediaDataContract.MediaItems;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * TaggingService helper class, used to talk to the content provider in order
 * to perform various data modifications.
 */
public class TaggingServiceHelper {
    /**
     * This is the single background thread for every async overload. Tasks run one at a time in
     * the order they were posted. The thread is never quit, so it lives as long as the process.
     */
    private static final Handler sHandler;
    /**
     * Callbacks are always delivered on the main thread, whatever thread posted the work.
     */
    private static final Handler sUiHandler;
    private static final String TAG = "TaggingServiceHelper";
    /**
     * The pattern gives a 24-hour time with minutes and no separator, e.g. 13:30 becomes "1330".
     */
    private static final String sTimeOfDayFormatString = "HHmm";

    /**
     * Callback passed to the update functions of the TaggingServiceHelper. The callback will be
     * executed when the operation is complete and the update is done.
     */
    public static interface UpdateCallback<RESULT> {
        public void onUpdateComplete(RESULT result);
    }

    /**
     * Runs onExecute on whichever thread runs it, which is sHandler's thread for every overload
     * here. It then hands the result to the main thread. With a null callback the work still runs
     * and the result is dropped.
     */
    private static abstract class Executer<RESULT> implements Runnable {
        UpdateCallback<RESULT> mCallback;

        public Executer(UpdateCallback<RESULT> callback) {
            mCallback = callback;
        }

        public void run() {
            // The result is complete before the callback is posted. If onExecute throws, run exits
            // before anything is posted, so no callback is delivered.
            final RESULT result = onExecute();
            if (mCallback != null) {
                sUiHandler.post(new Runnable() {
                    public void run() {
                        mCallback.onUpdateComplete(result);
                    }
                });
            }
        }

        public abstract RESULT onExecute();
    }

    static {
        // The static initializer starts the worker thread once, when the class is first loaded.
        // getLooper blocks until the thread's looper exists, so sHandler is never built without
        // one.
        HandlerThread thread = new HandlerThread("TaggingServiceHelper handler");
        thread.start();
        sHandler = new Handler(thread.getLooper());
        sUiHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Sets a TV channel as favorite, or remove if favorite is false
     *
     * @param context the Context of the app
     * @param id the ID of the channel
     * @param favorite indicates if the channel is to be set as favorite (false, it will remove the
     *            favorite tag)
     * @param callback optional callback
     */
    public static void setFavoriteChannelTag(
            final Context context,
            final long id,
            final boolean favorite,
            UpdateCallback<Integer> callback
    ) {
        // Returns at once; the Integer result arrives through the callback on the main thread.
        sHandler.post(new Executer<Integer>(callback) {
            public Integer onExecute() {
                return setFavoriteChannelTag(context, id, favorite);
            }
        });
    }

    /**
     * Sets a TV channel as favorite, or remove if favorite is false
     *
     * @param context the Context of the app
     * @param id the ID of the channel
     * @param favorite indicates if the channel is to be set as favorite (false, it will remove the
     *            favorite tag)
     * @return 1 if no error, 0 otherwise
     * @deprecated
     */
    @Deprecated
    public static int setFavoriteChannelTag(Context context, long id, boolean favorite) {
        ContentResolver resolver = context.getContentResolver();
        Cursor c = resolver.query(
                Uri.withAppendedPath(Channels.CONTENT_URI, Long.toString(id)),
                new String[]{"_id", "name"},
                null,
                null,
                null
        );
        // A null cursor or an unknown channel id returns 0 without touching the favorites table.
        if (c == null) {
            return 0;
        }
        if (!c.moveToFirst()) {
            c.close();
            return 0;
        }
        // The favorite row stores the channel's name as its title alongside the id.
        long channelId = c.getLong(0);
        String title = c.getString(1);
        c.close();
        if (favorite) {
            ContentValues cv = new ContentValues();
            cv.put("channel_id", channelId);
            cv.put("title", title);
            Uri uri = resolver.insert(FavoriteChannels.CONTENT_URI, cv);
            // Success here means the provider returned a row URI for the insert.
            int res = (uri == null ? 0 : 1);
            if (res > 0) {
                // Observers are notified only when something changed, so a failed write does not
                // wake them.
                resolver.notifyChange(FavoriteChannels.CONTENT_URI, null);
            }
            return res;
        } else {
            // delete returns a row count. If several favorite rows share this channel_id, the
            // result can exceed 1.
            int res = resolver.delete(
                    FavoriteChannels.CONTENT_URI,
                    "channel_id = ?",
                    new String[]{String.valueOf(channelId)}
            );
            if (res > 0) {
                resolver.notifyChange(FavoriteChannels.CONTENT_URI, null);
            }
            return res;
        }
    }

    /**
     * Marks a TV channel as favorite
     *
     * @param context the Context of the app
     * @param id the ID of the channel
     * @param callback optional callback
     */
    public static void tagChannelFavorite(
            Context context,
            long id,
            UpdateCallback<Integer> callback
    ) {
        // Goes through the async overload, so the write has not happened when this returns.
        setFavoriteChannelTag(context, id, true, callback);
    }

    /**
     * Marks a TV channel as favorite
     *
     * @param context the Context of the app
     * @param id the ID of the channel
     * @return <code>1</code> on success, <code>0</code> otherwise
     * @deprecated
     */
    @Deprecated
    public static int tagChannelFavorite(Context context, long id) {
        return setFavoriteChannelTag(context, id, true);
    }

    /**
     * Marks a TV channel as not favorite
     *
     * @param context the Context of the app
     * @param id the ID of the channel
     * @param callback optional callback
     */
    public static void tagChannelNotFavorite(
            Context context,
            long id,
            UpdateCallback<Integer> callback
    ) {
        setFavoriteChannelTag(context, id, false, callback);
    }

    /**
     * Marks a TV channel as not favorite
     *
     * @param context the Context of the app
     * @param id the ID of the channel
     * @return <code>1</code> on success, <code>0</code> otherwise
     * @deprecated
     */
    @Deprecated
    public static int tagChannelNotFavorite(Context context, long id) {
        return setFavoriteChannelTag(context, id, false);
    }

    /**
     * Sets a TV channel as scrambled, or removes the scrambled tag if isScrambled is false
     *
     * @param context the Context of the app
     * @param id the ID of the channel
     * @param isScrambled indicates if the channel is scrambled
     * @param callback optional callback
     */
    public static void setScrambledChannelTag(
            final Context context,
            final long id,
            final boolean isScrambled,
            UpdateCallback<Boolean> callback
    ) {
        // Runs the update on the handler thread and reports through the callback whether a row
        // changed.
        sHandler.post(new Executer<Boolean>(callback) {
            public Boolean onExecute() {
                return setScrambledChannelTag(context, id, isScrambled);
            }
        });
    }

    /**
     * Sets a TV channel as scrambled, or removes the scrambled tag if isScrambled is false
     *
     * @param context the Context of the app
     * @param id the ID of the channel
     * @param isScrambled indicates if the channel is scrambled
     * @return <code>true</code> if the row was updated, <code>false</code> otherwise
     * @deprecated
     */
    @Deprecated
    public static boolean setScrambledChannelTag(Context context, long id, boolean isScrambled) {
        ContentResolver resolver = context.getContentResolver();
        ContentValues cv = new ContentValues();
        cv.put("is_scrambled", isScrambled ? 1 : 0);
        // id is a long, so the selection is just digits, e.g. "_id=42". Unlike hiding, no change
        // notification is sent here.
        String selection = "_id=" + id;
        return resolver.update(Channels.CONTENT_URI, cv, selection, null) > 0;
    }

    /**
     * Marks a TV channel as scrambled
     *
     * @param context the Context of the app
     * @param id the ID of the channel
     * @param callback optional callback
     */
    public static void tagChannelScrambled(
            Context context,
            long id,
            UpdateCallback<Boolean> callback
    ) {
        setScrambledChannelTag(context, id, true, callback);
    }

    /**
     * Marks a TV channel as scrambled
     * 
     * @param context the Context of the app
     * @param id the ID of the channel
     * @return <code>true</code> if the row was updated, <code>false</code> otherwise
     * @deprecated
     */
    @Deprecated
    public static boolean tagChannelScrambled(Context context, long id) {
        return setScrambledChannelTag(context, id, true);

    }

    /**
     * Marks a TV channel as not scrambled
     *
     * @param context the Context of the app
     * @param id the ID of the channel
     * @param callback optional callback
     */
    public static void tagChannelNotScrambled(
            Context context,
            long id,
            UpdateCallback<Boolean> callback
    ) {
        setScrambledChannelTag(context, id, false, callback);
    }

    /**
     * Marks a TV channel as not scrambled
     * 
     * @param context the Context of the app
     * @param id the ID of the channel
     * @return <code>true</code> if the row was updated, <code>false</code> otherwise
     * @deprecated
     */
    @Deprecated
    public static boolean tagChannelNotScrambled(Context context, long id) {
        return setScrambledChannelTag(context, id, false);
    }

    /**
     * Sets an Event as favorite, or removes the favorite tag if favorite is false
     * 
     * @param context the Context of the app
     * @param id the ID of the event
     * @param favorite indicate if the event is a favorite
     * @param callback optional callback
     */
    public static void setFavoriteEventTag(
            final Context context,
            final long id,
            final boolean favorite,
            UpdateCallback<Integer> callback
    ) {
        sHandler.post(new Executer<Integer>(callback) {
            public Integer onExecute() {
                return setFavoriteEventTag(context, id, favorite);
            }
        });
    }

    /**
     * Switches from tagged to not tagged or vice-versa a TV event as favorite
     * 
     * @param context the Context of the app
     * @param id the ID of the event
     * @param callback optional callback
     */
    public static void switchFavoriteEventTag(
            final Context context,
            final long id,
            UpdateCallback<Integer> callback
    ) {
        // The current state is read and its inverse is written inside the same task. All tasks run
        // on the single handler thread, so two switches posted back to back see each other's
        // result. Writes made outside this helper are not ordered with them.
        sHandler.post(new Executer<Integer>(callback) {
            public Integer onExecute() {
                return setFavoriteEventTag(context, id,
                        !isEventFavorite(context.getContentResolver(), id));
            }
        });
    }

    /**
     * Switches from tagged to not tagged or vice-versa a TV channel as favorite
     * 
     * @param context the Context of the app
     * @param id the ID of the channel
     * @param callback optional callback
     */
    public static void switchFavoriteChannelTag(
            final Context context,
            final long id,
            UpdateCallback<Integer> callback
    ) {
        sHandler.post(new Executer<Integer>(callback) {
            public Integer onExecute() {
                // isChannelFavorite matches channel_id against the given id. This is the same key
                // that setFavoriteChannelTag writes and deletes.
                return setFavoriteChannelTag(context, id,
                        !isChannelFavorite(context.getContentResolver(), id));
            }
        });
    }

    /**
     * Hides a channel
     * 
     * @param context the Context of the app
     * @param id the ID of the channel
     * @param callback optional callback
     */
    public static void tagChannelHidden(
            final Context context,
            final long id,
            UpdateCallback<Boolean> callback
    ) {
        sHandler.post(new Executer<Boolean>(callback) {
            public Boolean onExecute() {
                // This returns true whether or not the update matched a row.
                tagChannelHidden(context, id);
                return true;
            }
        });
    }

    /**
     * De-hides a channel
     *
     * @param context the Context of the app
     * @param id the ID of the channel
     * @param callback optional callback
     */
    public static void tagChannelNotHidden(
            final Context context,
            final long id,
            UpdateCallback<Boolean> callback
    ) {
        sHandler.post(new Executer<Boolean>(callback) {
            public Boolean onExecute() {
                // This returns true whether or not the update matched a row.
                tagChannelNotHidden(context, id);
                return true;
            }
        });
    }

    /**
     * Hides a channel
     * 
     * @param c the Context of the app
     * @param id the ID of the channel
     */
    public static void tagChannelHidden(Context c, long id) {
        ContentResolver resolver = c.getContentResolver();
        // Remove the channel from the favorite list in case it was favorite
        tagChannelNotFavorite(c, id);
        ContentValues values = new ContentValues(1);
        values.put("is_hidden", 1);
        // Channels are matched by _id, and a Channels change notification is sent only if a row
        // was updated.
        int res = resolver.update(
                Channels.CONTENT_URI,
                values,
                "_id = ?",
                new String[]{String.valueOf(id)}
        );
        if (res > 0) {
            resolver.notifyChange(Channels.CONTENT_URI, null);
        }
    }

    /**
     * De-hides a channel
     * 
     * @param c the Context of the app
     * @param id the ID of the channel
     */
    public static void tagChannelNotHidden(Context c, long id) {
        ContentResolver resolver = c.getContentResolver();
        // Remove the channel from the favorite list in case it was favorite
        tagChannelNotFavorite(c, id);
        ContentValues values = new ContentValues(1);
        values.put("is_hidden", 0);
        int res = resolver.update(
                Channels.CONTENT_URI,
                values,
                "_id = ?",
                new String[]{String.valueOf(id)}
        );
        if (res > 0) {
            resolver.notifyChange(Channels.CONTENT_URI, null);
        }
    }

    /**
     * Sets an Event as favorite, or removes the favorite tag if favorite is false
     * 
     * @param context the Context of the app
     * @param id the ID of the event
     * @param favorite indicate if the event is a favorite
     * @return <code>1</code> on success, <code>0</code> otherwise
     * @deprecated
     */
    @Deprecated
    public static int setFavoriteEventTag(Context context, long id, boolean favorite) {
        ContentResolver resolver = context.getContentResolver();
        // Favorite events are keyed by the (target, target_type, tuner_mode) triple, not by the
        // event id. Every event that resolves to the same triple shares one favorite row, so
        // unfavoriting any of those events removes it for all of them.
        Target target = getTarget(resolver, id);
        // An event that cannot be resolved returns 0, for both set and clear.
        if (target == null) {
            return 0;
        }
        if (favorite) {
            ContentValues cv = new ContentValues();
            cv.put("target", target.mValue);
            cv.put("target_type", target.mType);
            cv.put("title", target.mTitle);
            cv.put("tuner_mode", target.mTunerMode);
            // The title is stored for display but is not part of the match key.
            Uri uri = resolver.insert(FavoriteEvents.CONTENT_URI, cv);
            int res = (uri == null ? 0 : 1);
            if (res > 0) {
                resolver.notifyChange(FavoriteEvents.CONTENT_URI, null);
            }
            return res;
        } else {
            // Numeric key parts are passed as strings because selection arguments are strings.
            int res = resolver.delete(
                    FavoriteEvents.CONTENT_URI,
                    "target = ? and " +
                            "target_type = ? and " +
                            "tuner_mode = ?",
                    new String[]{
                            target.mValue,
                            Integer.toString(target.mType),
                            Integer.toString(target.mTunerMode)
                    }
            );
            if (res > 0) {
                resolver.notifyChange(FavoriteEvents.CONTENT_URI, null);
            }
            return res;
        }
    }

    /**
     * Returns false when the event cannot be resolved, so a switch on such an event tries to set
     * rather than clear.
     */
    private static boolean isEventFavorite(ContentResolver cr, long id) {
        Target target = getTarget(cr, id);
        if (target == null) {
            return false;
        }
        Cursor c = cr.query(
                FavoriteEvents.CONTENT_URI,
                null,
                "target = ? and " +
                        "target_type = ? and " +
                        "tuner_mode = ?",
                new String[]{
                        target.mValue,
                        Integer.toString(target.mType),
                        Integer.toString(target.mTunerMode)
                },
                null
        );
        // Any matching row counts as favorite, whatever the number of rows.
        boolean isNotEmpty = c.moveToFirst();
        c.close();
        return isNotEmpty;
    }

    private static boolean isChannelFavorite(ContentResolver cr, long id) {
        Cursor c = cr.query(
                FavoriteChannels.CONTENT_URI,
                null,
                "channel_id = ?",
                new String[]{String.valueOf(id)},
                null
        );
        boolean isNotEmpty = c.moveToFirst();
        c.close();
        return isNotEmpty;
    }

    /**
     * This is the match key for favorite events plus the title to store. Its fields are fixed at
     * construction.
     */
    private static final class Target {
        public final int mType;
        public final String mValue;
        public final String mTitle;
        public final int mTunerMode;

        private Target(int type, String value, String title, int tunerMode) {
            mType = type;
            mValue = value;
            mTitle = title;
            mTunerMode = tunerMode;
        }
    }

    /**
     * Resolves an event id to a Target using two queries. The first reads the event and the second
     * reads its channel's tuner mode. It returns null when either cursor is null or the event row
     * is missing. A missing channel row does not cause null; the tuner mode falls back to 1
     * instead.
     */
    private static Target getTarget(ContentResolver cr, long id) {
        Cursor c = cr.query(
                Uri.withAppendedPath(Events.CONTENT_URI, Long.toString(id)),
                new String[]{"title", "series_id", "channel_id"},
                null,
                null,
                null
        );
        if (c == null) {
            return null;
        }
        if (!c.moveToFirst()) {
            c.close();
            return null;
        }
        String title = c.getString(0);
        String target = c.getString(1);
        Long eventsChannelId = c.getLong(2);
        // Type 2 targets a whole series, type 1 a single program by title
        int type = FavoriteEvents.TargetTypes.BY_TITLE;
        // A non-null series_id becomes the value with type 2. Otherwise the event title becomes
        // the value with type 1. mTitle always holds the event title in both cases.
        if (target != null) {
            type = FavoriteEvents.TargetTypes.BY_SERIES_ID;
        } else {
            target = title;
        }
        c.close();
        Cursor cursor = cr.query(
                Uri.withAppendedPath(Channels.CONTENT_URI, Long.toString(eventsChannelId)),
                new String[]{"tuner_mode"},
                null,
                null,
                null
        );
        if (cursor == null) {
            return null;
        }
        // This default is used when the channel query succeeds but returns no row. A null channel
        // cursor returns null before this point.
        int tunerMode = 1;
        if (cursor.moveToFirst()) {
            tunerMode = cursor.getInt(0);
        }
        cursor.close();
        return new Target(type, target, title, tunerMode);
    }

    /**
     * Marks a TV event as favorite
     * 
     * @param context the Context of the app
     * @param id the ID of the event
     * @param callback optional callback
     */
    public static void tagEventFavorite(
            Context context,
            long id,
            UpdateCallback<Integer> callback
    ) {
        setFavoriteEventTag(context, id, true, callback);
    }

    /**
     * Marks a TV event as favorite
     * 
     * @param context the Context of the app
     * @param id the ID of the event
     * @return <code>1</code> on success, <code>0</code> otherwise
     * @deprecated
     */
    @Deprecated
    public static int tagEventFavorite(Context context, long id) {
        return setFavoriteEventTag(context, id, true);
    }

    /**
     * Marks a TV event as not favorite
     * 
     * @param context the Context of the app
     * @param id the ID of the event
     * @param callback optional callback
     */
    public static void tagEventNotFavorite(
            Context context,
            long id,
            UpdateCallback<Integer> callback
    ) {
        setFavoriteEventTag(context, id, false, callback);
    }

    /**
     * Marks a TV event as not favorite
     * 
     * @param context the Context of the app
     * @param id the ID of the event
     * @return <code>1</code> on success, <code>0</code> otherwise
     * @deprecated
     */
    @Deprecated
    public static int tagEventNotFavorite(Context context, long id) {
        return setFavoriteEventTag(context, id, false);
    }

    /**
     * Sets an event for reminder.
     * 
     * @param context the Context of the app
     * @param id the ID of the event
     * @param reminder to indicate if the reminder is to be set or removed
     * @param callback optional callback
     */
    public static void setReminderEventTag(
            final Context context,
            final long id,
            final boolean reminder,
            UpdateCallback<Integer> callback
    ) {
        // Runs on the handler thread; the callback receives 0, 1 or a deleted-row count.
        sHandler.post(new Executer<Integer>(callback) {
            public Integer onExecute() {
                return setReminderEventTag(context, id, reminder);
            }
        });
    }

    /**
     * Sets an event for reminder.
     * 
     * @param context the Context of the app
     * @param id the ID of the event
     * @param reminder to indicate if the reminder is to be set or removed
     * @return 1 if the request was successful, 0 otherwise
     * @deprecated
     */
    @Deprecated
    public static int setReminderEventTag(Context context, long id, boolean reminder) {
        ContentResolver resolver = context.getContentResolver();
        // The joined events-and-channels view supplies the event fields and the channel number in
        // one query.
        Cursor c = resolver.query(
                Uri.withAppendedPath(EventsChannels.CONTENT_URI, Long.toString(id)),
                new String[]{
                        "title",
                        "series_id",
                        "start_time",
                        "channel_number",
                        "channel_id"
                },
                null,
                null,
                null
        );
        // A null cursor or an unknown event id returns 0 without touching reminders.
        if (c == null) {
            return 0;
        }
        if (!c.moveToFirst()) {
            c.close();
            return 0;
        }
        String title = c.getString(0);
        String target = c.getString(1);
        long eventTime = c.getLong(2);
        String channelNumber = c.getString(3);
        Long channelId = c.getLong(4);
        // start_time is stored in seconds, and Date needs milliseconds. For example, 5400 s
        // becomes 5400000 ms, which formats as "0130" in a UTC zone. The device's default time
        // zone is used.
        String eventTimeOfDay = getTimeOfDay(eventTime * 1000L);
        c.close();
        // Type 2 targets a whole series, type 1 a single program by title
        int type = ReminderEvents.TargetTypes.BY_TITLE;
        if (target != null) {
            type = ReminderEvents.TargetTypes.BY_SERIES_ID;
        } else {
            target = title;
        }
        if (reminder) {
            ContentValues cv = new ContentValues();
            cv.put("target", target);
            cv.put("target_type", type);
            cv.put("title", title);
            // The reminder stores a time of day rather than an absolute time, so it matches the
            // same slot on any day.
            cv.put("time_of_day", eventTimeOfDay);
            cv.put("channel_number", channelNumber);
            cv.put("channel_id", channelId);
            Uri uri = resolver.insert(ReminderEvents.CONTENT_URI, cv);
            int res = uri == null ? 0 : 1;
            if (res > 0) {
                resolver.notifyChange(ReminderEvents.CONTENT_URI, null);
            }
            return res;
        } else {
            // The delete key is target, channel_id, target_type and time_of_day. Title and
            // channel_number are not part of it. The key is recomputed from the event, so it
            // matches the row only if those event fields are unchanged since the insert.
            int res = resolver.delete(
                    ReminderEvents.CONTENT_URI,
                    "target = ? and " +
                            "channel_id = ? and " +
                            "target_type = ? and " +
                            "time_of_day = ?",
                    new String[]{target, Long.toString(channelId), Integer.toString(type), eventTimeOfDay}
            );
            if (res > 0) {
                resolver.notifyChange(ReminderEvents.CONTENT_URI, null);
            }
            return res;
        }
    }

    /**
     * Sets an event for reminder.
     * 
     * @param context the Context of the app
     * @param id the ID of the event
     * @param callback optional callback
     */
    public static void setReminderForEvent(
            Context context,
            long id,
            UpdateCallback<Integer> callback
    ) {
        setReminderEventTag(context, id, true, callback);
    }

    /**
     * Sets an event for reminder.
     * 
     * @param context the Context of the app
     * @param id the ID of the event
     * @return 1 if the request was successful, 0 otherwise
     * @deprecated
     */
    @Deprecated
    public static int setReminderForEvent(Context context, long id) {
        return setReminderEventTag(context, id, true);
    }

    /**
     * Deletes a reminder for an event
     * 
     * @param context the Context of the app
     * @param id the ID of the event
     * @param callback optional callback
     */
    public static void deleteReminderForEvent(
            Context context,
            long id,
            UpdateCallback<Integer> callback
    ) {
        setReminderEventTag(context, id, false, callback);
    }

    /**
     * Deletes a reminder for an event
     * 
     * @param context the Context of the app
     * @param id the ID of the event
     * @return 1 if the request was successful, 0 otherwise
     * @deprecated
     */
    @Deprecated
    public static int deleteReminderForEvent(Context context, long id) {
        return setReminderEventTag(context, id, false);
    }

    /**
     * Returns the time of day in the format "HHmm" (e.g. 1330)
     * 
     * @param time the time
     * @return the time of the day
     */
    public static String getTimeOfDay(long time) {
        // A fresh formatter is built on each call because SimpleDateFormat is not thread-safe.
        // This method is reached both from the handler thread and from callers' threads. The
        // default locale and time zone apply.
        Date date = new Date(time);
        SimpleDateFormat dateFormat = new SimpleDateFormat(sTimeOfDayFormatString);
        return dateFormat.format(date);
    }

    /**
     * Marks a VOD program as favorite
     * 
     * @param context the Context of the app
     * @param provider the provider info string
     * @param title the title info string
     * @param subtype the content type info string
     * @param programId the program Id info string
     * @param posterUrl the poster url info string
     * @param detailUrl the detail url info string
     * @param appData the app data to set
     * @return <code>true</code> on success, <code>false</code> otherwise
     * @deprecated
     */
    @Deprecated
    public static boolean tagVodFavorite(
            Context context,
            String provider,
            String title,
            String subtype,
            String programId,
            String posterUrl,
            String detailUrl,
            String appData
    ) {
        return setVodTag(context, provider, title, subtype, programId, posterUrl, detailUrl,
                appData, true, null);
    }

    /**
     * Marks a VOD program as favorite
     *
     * @param context the Context of the app
     * @param provider the provider info string
     * @param title the title info string
     * @param subtype the content type info string
     * @param programId the program Id info string
     * @param posterUrl the poster url info string
     * @param detailUrl the detail url info string
     * @param appData the app data to set
     * @param callback optional callback
     */
    public static void tagVodFavorite(
            final Context context,
            final String provider,
            final String title,
            final String subtype,
            final String programId,
            final String posterUrl,
            final String detailUrl,
            final String appData,
            UpdateCallback<Boolean> callback
    ) {
        // Favorite is set true and watched is left unchanged.
        sHandler.post(new Executer<Boolean>(callback) {
            public Boolean onExecute() {
                return setVodTag(context, provider, title, subtype, programId, posterUrl, detailUrl,
                        appData, true, null);
            }
        });
    }

    /**
     * Marks a VOD program as not favorite
     * 
     * @param context the Context of the app
     * @param provider the provider info string
     * @param programId the program Id info string
     * @return <code>true</code> on success, <code>false</code> otherwise
     * @deprecated
     */
    @Deprecated
    public static boolean tagVodNotFavorite(Context context, String provider, String programId) {
        // provider and programId form the match key for the update below.
        if ((provider == null) || (programId == null)) {
            Log.e(TAG, "provider and program ID are required");
            return false;
        }

        String where = "provider = ? and "
                + "program_id = ?";
        String[] args = new String[2];
        args[0] = provider;
        args[1] = programId;

        ContentValues cv = new ContentValues();
        cv.put("favorite", 0);
        // This only updates. If no tagged row exists, nothing is inserted and the result is false.
        return context.getContentResolver().update(VodDataContract.Tagged.CONTENT_URI, cv, where,
                args) > 0;
    }

    /**
     * Marks a VOD program as not favorite
     *
     * @param context the Context of the app
     * @param provider the provider info string
     * @param programId the program Id info string
     * @param callback optional callback
     */
    public static void tagVodNotFavorite(
            final Context context,
            final String provider,
            final String programId,
            UpdateCallback<Boolean> callback
    ) {
        sHandler.post(new Executer<Boolean>(callback) {
            public Boolean onExecute() {
                return tagVodNotFavorite(context, provider, programId);
            }
        });
    }

    /**
     * Marks a VOD program as watched
     * 
     * @param context the Context of the app
     * @param provider the provider info string
     * @param title the title info string
     * @param subtype the content type info string
     * @param programId the program Id info string
     * @param posterUrl the poster url info string
     * @param detailUrl the detail url info string
     * @param appData the app data to set
     * @return <code>true</code> on success, <code>false</code> otherwise
     * @deprecated
     */
    @Deprecated
    public static boolean tagVodWatched(
            Context context,
            String provider,
            String title,
            String subtype,
            String programId,
            String posterUrl,
            String detailUrl,
            String appData
    ) {
        return setVodTag(context, provider, title, subtype, programId, posterUrl, detailUrl,
                appData, null, true);
    }

    /**
     * Marks a VOD program as watched
     *
     * @param context the Context of the app
     * @param provider the provider info string
     * @param title the title info string
     * @param subtype the content type info string
     * @param programId the program Id info string
     * @param posterUrl the poster url info string
     * @param detailUrl the detail url info string
     * @param appData the app data to set
     * @param callback optional callback
     */
    public static void tagVodWatched(
            final Context context,
            final String provider,
            final String title,
            final String subtype,
            final String programId,
            final String posterUrl,
            final String detailUrl,
            final String appData,
            UpdateCallback<Boolean> callback
    ) {
        sHandler.post(new Executer<Boolean>(callback) {
            public Boolean onExecute() {
                // Watched is stamped and the favorite flag is left unchanged.
                return setVodTag(context, provider, title, subtype, programId,
                        posterUrl, detailUrl, appData, null, true);
            }
        });
    }

    /**
     * Upserts the tagged VOD row keyed by (provider, program_id). A null favorite or watched
     * leaves that column out of the values, so an existing row keeps its current value for it.
     */
    private static boolean setVodTag(
            Context context,
            String provider,
            String title,
            String subtype,
            String programId,
            String posterUrl,
            String detailUrl,
            String appData,
            Boolean favorite,
            Boolean watched
    ) {
        // provider and programId form the row key, so without them no row could be matched or
        // inserted.
        if ((provider == null) || (programId == null)) {
            Log.e(TAG, "provider and program ID are required");
            return false;
        }
        boolean res = false;
        ContentValues cv = new ContentValues();
        cv.put("provider", provider);
        cv.put("title", title);
        cv.put("contentType", subtype);
        cv.put("program_id", programId);
        cv.put("poster_url", posterUrl);
        cv.put("detail_url", detailUrl);
        cv.put("app_data", appData);

        // Only true stamps date_watched. Passing false does not clear it.
        if ((watched != null) && watched) {
            // The timestamp is in seconds since the epoch, not milliseconds.
            cv.put("date_watched", (System.currentTimeMillis() / 1000L));
        }

        if (favorite != null) {
            cv.put("favorite", favorite ? 1 : 0);
        }

        String where = "provider = ? and "
                + "program_id = ?";
        String[] args = new String[2];
        args[0] = provider;
        args[1] = programId;

        // Find out if we need to insert or update
        Cursor c = context.getContentResolver().query(
                VodDataContract.Tagged.CONTENT_URI,
                new String[]{"_id"},
                where,
                args,
                null
        );

        if (c == null) {
            Log.e(TAG, "No data from VOD provider");
            return false;
        }
        // The update writes every value in cv, including nulls passed for title, urls or app data.
        // Those nulls overwrite whatever was stored before.
        if (c.moveToFirst()) {
            // Update the item
            res = context.getContentResolver().update(
                    VodDataContract.Tagged.CONTENT_URI,
                    cv,
                    where,
                    args
            ) > 0;
        } else {
            // Insert the item
            res = context.getContentResolver().insert(VodDataContract.Tagged.CONTENT_URI, cv) != null;
        }
        // The cursor stays open until the write is done, then it is closed on both branches.
        c.close();
        return res;
    }

    /**
     * Sets the latest viewing position of a given VOD item. This should be set when a user
     * pauses the video.
     * 
     * @param context the Context of the app
     * @param provider the provider info string
     * @param programId the program Id info string
     * @param episodeId the broadcast Id of the item
     * @param positionInfo the last playback position info
     * @param percentage the percentage value of the playback position
     * @return <code>true</code> on success, <code>false</code> otherwise
     * @deprecated
     */
    @Deprecated
    public static boolean setVodPosition(
            Context context,
            String provider,
            String programId,
            String episodeId,
            int positionInfo,
            int percentage
    ) {
        if ((provider == null) || (programId == null)) {
            Log.e(TAG, "provider and program ID are required");
            return false;
        }
        boolean res = false;
        ContentValues cv = new ContentValues();
        cv.put("provider", provider);
        cv.put("program_id", programId);
        cv.put("episode_id", episodeId);
        cv.put("last_position_info", positionInfo);
        cv.put("last_percentage", percentage);
        // watched_time is written as a string of epoch seconds, whereas date_watched and
        // date_viewed are written as longs.
        cv.put("watched_time",
                String.valueOf(System.currentTimeMillis() / 1000L));
        // Positions are keyed per episode, so each episode of a program keeps its own position.
        String where = "provider = ? and "
                + "program_id = ? and "
                + "episode_id = ?";
        String[] args = new String[3];
        args[0] = provider;
        args[1] = programId;
        args[2] = episodeId;
        // Find out if we need to insert or update
        Cursor c = context.getContentResolver().query(
                VodDataContract.Positions.CONTENT_URI,
                new String[]{"_id"},
                where,
                args,
                null
        );
        // A null cursor returns false before any write is attempted.
        if (c == null) {
            Log.e(TAG, "No data from VOD provider");
            return false;
        }
        if (c.moveToFirst()) {
            // Update the item
            res = context.getContentResolver().update(
                    VodDataContract.Positions.CONTENT_URI,
                    cv,
                    where,
                    args
            ) > 0;
        } else {
            // Insert the item
            res = context.getContentResolver().insert(VodDataContract.Positions.CONTENT_URI, cv) != null;
        }
        c.close();
        return res;
    }

    /**
     * Sets the latest viewing position of a given VOD item. This should be set when a user
     * pauses the video.
     *
     * @param context the Context of the app
     * @param provider the provider info string
     * @param programId the program Id info string
     * @param episodeId the broadcast Id of the item
     * @param positionInfo the last playback position info
     * @param percentage the percentage value of the playback position
     * @param callback optional callback
     */
    public static void setVodPosition(
            final Context context,
            final String provider,
            final String programId,
            final String episodeId,
            final int positionInfo,
            final int percentage,
            UpdateCallback<Boolean> callback
    ) {
        // Runs the position upsert on the handler thread; the callback gets the outcome.
        sHandler.post(new Executer<Boolean>(callback) {
            public Boolean onExecute() {
                return setVodPosition(context, provider, programId, episodeId, positionInfo,
                        percentage);
            }
        });
    }

    /**
     * Marks a media item as favorite
     * 
     * @param context the Context of the app
     * @param id the ID of the media item
     * @return <code>true</code> on success, <code>false</code> otherwise
     * @deprecated
     */
    @Deprecated
    public static boolean tagMediaFavorite(Context context, long id) {
        // Only the favorite column is written; other media columns are left unchanged.
        ContentValues cv = new ContentValues();
        cv.put("favorite", 1);
        return tagMedia(context, id, cv);
    }

    /**
     * Marks a media item as favorite
     *
     * @param context the Context of the app
     * @param id the ID of the media item
     * @param callback optional callback
     */
    public static void tagMediaFavorite(final Context context, final long id, UpdateCallback<Boolean> callback) {
        sHandler.post(new Executer<Boolean>(callback) {
            public Boolean onExecute() {
                return tagMediaFavorite(context, id);
            }
        });
    }

    /**
     * Marks a media item as not favorite
     * 
     * @param context the Context of the app
     * @param id the ID of the media item
     * @return <code>true</code> on success, <code>false</code> otherwise
     * @deprecated
     */
    @Deprecated
    public static boolean tagMediaNotFavorite(Context context, long id) {
        ContentValues cv = new ContentValues();
        cv.put("favorite", 0);
        return tagMedia(context, id, cv);
    }

    /**
     * Marks a media item as not favorite
     *
     * @param context the Context of the app
     * @param id the ID of the media item
     * @param callback optional callback
     */
    public static void tagMediaNotFavorite(final Context context, final long id, UpdateCallback<Boolean> callback) {
        sHandler.post(new Executer<Boolean>(callback) {
            public Boolean onExecute() {
                return tagMediaNotFavorite(context, id);
            }
        });
    }

    /**
     * Marks last viewing position for a media item
     * 
     * @param context the Context of the app
     * @param id the ID of the media item
     * @param position the position to store
     * @return <code>true</code> on success, <code>false</code> otherwise
     * @deprecated
     */
    @Deprecated
    public static boolean setMediaPosition(Context context, long id, int position) {
        ContentValues cv = new ContentValues();
        // The position is stored as given; no range is enforced here.
        cv.put("last_position", position);
        return tagMedia(context, id, cv);
    }

    /**
     * Marks last viewing position for a media item
     *
     * @param context the Context of the app
     * @param id the ID of the media item
     * @param position the position to store
     * @param callback optional callback
     */
    public static void setMediaPosition(final Context context, final long id,
                                        final int position, UpdateCallback<Boolean> callback) {
        sHandler.post(new Executer<Boolean>(callback) {
            public Boolean onExecute() {
                return setMediaPosition(context, id, position);
            }
        });
    }

    /**
     * Sets the playback progress for a media item
     * 
     * @param context the Context of the app
     * @param id the ID of the media item
     * @param progress the progress of the playback
     * @return <code>true</code> on success, <code>false</code> otherwise
     * @deprecated
     */
    @Deprecated
    public static boolean setMediaProgress(Context context, long id, int progress) {
        ContentValues cv = new ContentValues();
        // The progress is stored as given. ToggleWatchedTask treats 100 or more as watched.
        cv.put("progress", progress);
        return tagMedia(context, id, cv);
    }

    /**
     * Sets the playback progress for a media item
     *
     * @param context the Context of the app
     * @param id the ID of the media item
     * @param progress the progress of the playback
     * @param callback optional callback
     */
    public static void setMediaProgress(final Context context, final long id,
                                        final int progress, UpdateCallback<Boolean> callback) {
        sHandler.post(new Executer<Boolean>(callback) {
            public Boolean onExecute() {
                return setMediaProgress(context, id, progress);
            }
        });
    }

    /**
     * Sets the last viewed date. This can be used to sort by last viewed date.
     *
     * @param context the Context of the app
     * @param id the ID of the media item
     * @return <code>true</code> on success, <code>false</code> otherwise
     * @deprecated
     */
    @Deprecated
    public static boolean setMediaLastViewedDate(Context context, long id) {
        ContentValues cv = new ContentValues();
        // The timestamp is in epoch seconds.
        cv.put("date_viewed", System.currentTimeMillis() / 1000L);
        return tagMedia(context, id, cv);
    }

    /**
     * Sets the last viewed date. This can be used to sort by last viewed date.
     *
     * @param context the Context of the app
     * @param id the ID of the media item
     * @param callback optional callback
     */
    public static void setMediaLastViewedDate(final Context context, final long id,
                                              UpdateCallback<Boolean> callback) {
        sHandler.post(new Executer<Boolean>(callback) {
            public Boolean onExecute() {
                return setMediaLastViewedDate(context, id);
            }
        });
    }

    /**
     * Tags a media item viewed
     * 
     * @param context the Context of the app
     * @param id the ID of the media item
     * @return <code>true</code> on success, <code>false</code> otherwise
     * @deprecated
     */
    @Deprecated
    public static boolean tagMediaViewed(Context context, long id) {
        // num_viewed is read through the MediaItems URI but written through the Media URI in
        // tagMedia.
        Uri uri = MediaItems.getItemUri(id);
        int numViewed = 0;
        Cursor c = context.getContentResolver().query(
                uri,
                new String[]{"num_viewed"},
                null,
                null,
                null
        );
        if (c == null) {
            Log.e(TAG, "No data from MediaData provider");
            return false;
        }
        // With no row the count starts at 0 and would become 1. The update in tagMedia then
        // matches nothing and returns false.
        if (c.moveToFirst()) {
            numViewed = c.getInt(0);
        }
        c.close();
        ContentValues cv = new ContentValues();
        cv.put("date_viewed", System.currentTimeMillis() / 1000L);
        // This is a read-then-write increment, e.g. a stored 3 is written as 4. Two increments are
        // ordered only when both go through the handler thread.
        cv.put("num_viewed", numViewed + 1);
        return tagMedia(context, id, cv);
    }

    /**
     * Tags a media item viewed
     *
     * @param context the Context of the app
     * @param id the ID of the media item
     * @param callback optional callback
     */
    public static void tagMediaViewed(final Context context, final long id,
                                      UpdateCallback<Boolean> callback) {
        sHandler.post(new Executer<Boolean>(callback) {
            public Boolean onExecute() {
                return tagMediaViewed(context, id);
            }
        });
    }

    /**
     * Tags a media item viewed or watched, or removes its viewed/watched tag (if watched = false)
     * 
     * @param context the Context of the app
     * @param id the ID of the media item
     * @param isWatched a boolean to indicate if the media should be marked as viewed/watched or not
     * @return <code>true</code> on success, <code>false</code> otherwise
     * @deprecated
     */
    @Deprecated
    public static boolean tagMediaViewedWatched(Context context, long id, boolean isWatched) {
        // With isWatched false, all four columns are reset to 0, including num_viewed and
        // date_viewed. The item's view count is lost, not just its watched flag.
        int numViewed = 0;
        int progress = 0;
        int viewed = 0;
        long dataViewed = 0;
        if (isWatched) {
            Uri uri = MediaItems.getItemUri(id);
            Cursor c = context.getContentResolver().query(
                    uri,
                    new String[]{"num_viewed"},
                    null,
                    null,
                    null
            );
            if (c == null) {
                Log.e(TAG, "No data from MediaData provider");
                return false;
            }
            if (c.moveToFirst()) {
                numViewed = c.getInt(0);
            }
            c.close();
            // For example, a stored num_viewed of 3 is written as 4, with progress 100 and viewed
            // 1.
            numViewed += 1;
            progress = 100;
            viewed = 1;
            dataViewed = System.currentTimeMillis() / 1000L;
        }
        // Capacity 4 matches the four columns always written below.
        ContentValues cv = new ContentValues(4);
        cv.put("viewed", viewed);
        cv.put("progress", progress);
        cv.put("num_viewed", numViewed);
        cv.put("date_viewed", dataViewed);
        return tagMedia(context, id, cv);
    }

    /**
     * Tags a media item viewed or watched, or removes its viewed/watched tag (if watched = false)
     *
     * @param context the Context of the app
     * @param id the ID of the media item
     * @param isWatched a boolean to indicate if the media should be marked as viewed/watched or not
     * @param callback optional callback
     */
    public static void tagMediaViewedWatched(
            final Context context,
            final long id,
            final boolean isWatched,
            UpdateCallback<Boolean> callback
    ) {
        sHandler.post(new Executer<Boolean>(callback) {
            public Boolean onExecute() {
                return tagMediaViewedWatched(context, id, isWatched);
            }
        });
    }

    /**
     * This only updates, never inserts. It returns false when no media row matched the id.
     */
    private static boolean tagMedia(Context context, long id, ContentValues values) {
        return context.getContentResolver().update(Media.getItemUri(id), values, null, null) > 0;
    }

    /**
     * Toggles the watched state of one media item off the main thread.
     */
    public static class ToggleWatchedTask extends AsyncTask<Void, Void, Void> {

        /**
         * A weak reference keeps a queued task from holding the Context alive. If the Context is
         * collected first, the task does nothing.
         */
        private final WeakReference<Context> mContextRef;
        private final String mMediaIdStr;

        /**
         * The constructor is private, so toggleWatchedAsync is the only way to create and start
         * this task.
         */
        private ToggleWatchedTask(Context context, String mediaId) {
            mContextRef = new WeakReference<>(context);
            mMediaIdStr = mediaId;
        }

        @Override
        protected Void doInBackground(Void... params) {
            final Context context = mContextRef.get();
            if (context == null) {
                return null;
            }
            final Uri mediaUri = Media.getItemUri(mMediaIdStr);
            final ContentResolver resolver = context.getContentResolver();
            int progress = 0;
            Cursor c = resolver.query(mediaUri, new String[]{"progress"}, null, null, null);
            try {
                // A null cursor or a missing row leaves progress at 0, which then marks the item
                // watched.
                if (c != null && c.moveToFirst()) {
                    progress = c.getInt(c.getColumnIndex("progress"));
                }
            }
            finally {
                if (c != null) {
                    c.close();
                }
            }
            // Progress below 100 marks the item watched, and 100 or more clears it. This runs on
            // the AsyncTask pool rather than sHandler, so it is not ordered with handler tasks.
            // mediaId must parse as a long or parseLong throws.
            TaggingServiceHelper.tagMediaViewedWatched(context, Long.parseLong(mMediaIdStr), progress < 100);
            return null;
        }
    }

    public static void toggleWatchedAsync(Context context, String mediaId) {
        // The thread pool executor lets toggles run in parallel instead of queuing on AsyncTask's
        // default serial executor.
        new ToggleWatchedTask(context, mediaId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

}
