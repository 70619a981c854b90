package com.fenmevik.data;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Use this class to obtain search results from EPG, TvMedia and VOD providers
 * (if you need to extend search functionality to any other data sources,
 *  please put methods to access them into a separate accordingly named
 *  classes that implement SearchExecutor base class from this class).
 * Searches run on a background thread, results are always delivered
 * asynchronously via the callback passed to the search methods.
 * Make sure to call destroy when you are done with this class.
 */

public class SearchManager {

    private static final boolean DEBUG = false;

    /**
     * Ordinals are sent in messages (MSG_REMOVE_FROM_HISTORY), so constant order matters.
     */
    public enum SearchType {
        MEDIA, EPG, VOD
    }

    /**
     * Callback interface. Implement to receive search results,
     * search history and all search-related notifications.
     */
    public interface ResultCallback {
        /**
         * Called every time search query is successful (on MEDIA, EPG, and other types)
         * @param results The Cursor containing search results
         * @param keyword The actual keyword associated with given search results
         */
        void onSearchResultsReady(Cursor results, String keyword);

        /**
         * Called every time the data is changed in the query result cursor (on MEDIA, EPG, and other types)
         * @param results The Cursor containing search results
         * @param keyword The actual keyword associated with given search results
         */
        void onRefreshSearchResults(Cursor results, String keyword);

        /**
         * Called every time getSearchHistory method gets invoked
         * @param history The array containing search history for the requested SearchType
         */
        void onSearchHistoryReady(String[] history);
    }

    private static final String TAG = SearchManager.class.getSimpleName();

    private WeakReference<Context> mContextRef;

    private HelperHandler mHelperHandler;
    private UiHandler mUiHandler;

    private ResultInfo mLastSearchResults;

    private QueryInfo mLastQueryInfo;

    private boolean mResultsLocked = false;
    private boolean mResumed = false;
    private boolean mChanged = false;

    // *** Protected local section - start ***

    // Vars for executor
    private SearchExecutorDB mSearchExecutorMedia;
    private SearchExecutorDB mSearchExecutorEpg;

    // For VOD, it should be always an instance
    private static SearchExecutorVod sSearchExecutorVod;

    private boolean mResultsExpirationPending = false;

    /**
     * Maximum rows kept per tag; doUpdateSearchHistory trims anything older.
     */
    private static final int HISTORY_SIZE = 10;
    private static final String[] HISTORY_PROJECTION = new String[] { "value" };
    private static final int HISTORY_VALUE_COLUMN = 0;
    private static final String HISTORY_SELECTION = "tag = ?";
    private static final String HISTORY_DELETE_SELECTION = "tag = ? AND value = ?";
    /**
     * Newest entries first, which the trimming loop and history arrays both rely on.
     */
    private static final String HISTORY_SORT_ORDER = "_id DESC";
    // ---
    private static final String UI_HANDLER_THREAD = "uiHandlerThread";

    private static final int FIRST_LOAD_CURSOR = 0;
    private static final int REFRESH_CURSOR = 1;

    private CursorDataChangeObserver mCursorObserver;

    /**
     * Please call whenever component containing this object is paused
     * to remove unnecessary callbacks to CallBack methods.
     */
    public void onPause() {
        mResumed = false;
    }

    /**
     * Please call whenever component containing this object resumed
     * to resume callbacks to CallBack methods.
     */
    public void onResume() {

        mResumed = true;

        // Replays at most one change that arrived while paused.
        if(mChanged && mCursorObserver != null) {
            mCursorObserver.onChange(true);
        }

        mChanged = false;
    }

    // *** Protected local section - end ***

    /**
     * Make sure to obtain single SearchManager instance by calling getInstance
     */
    private SearchManager() {
        initHandler(null);
    }

    /**
     * Please call whenever component containing this object destroyed
     * to free resources.
     */
    public void destroy() {
        // Pending work is dropped and the helper looper stops. Because mContextRef is nulled
        // below, the next getInstance call sets up new handlers.
        if (mHelperHandler != null) {
            mHelperHandler.removeCallbacksAndMessages(null);
            mHelperHandler.getLooper().quit();
            mHelperHandler = null;
        }

        if (mUiHandler != null) {
            mUiHandler.removeCallbacksAndMessages(null);
            mUiHandler = null;
        }

        // The results are cleared while the context still reaches the content resolver, so the
        // observer is unregistered. Nulling the context then lets the next getInstance call
        // reinitialise this singleton.
        clearLastSearchResults();
        mContextRef = null;
    }

    public static SearchManager getInstance(Context context) {
        // +++ Init Context
        if (SingletonHolder.INSTANCE.mContextRef == null || SingletonHolder.INSTANCE.mContextRef.get() == null) {
            SingletonHolder.INSTANCE.mContextRef = new WeakReference<Context>(context.getApplicationContext());

            if (SingletonHolder.INSTANCE.mHelperHandler == null) {
                SingletonHolder.INSTANCE.initHandler(null);
            }
        }
        // --- Init Context
        return SingletonHolder.INSTANCE;
    }

    public static SearchManager getInstance(Context context, Boolean newResultHandlerThread) {
        // +++ Init Context
        if (SingletonHolder.INSTANCE.mContextRef == null || SingletonHolder.INSTANCE.mContextRef.get() == null) {
            // Unlike the other overload, this stores the context exactly as given, not its
            // application context.
            SingletonHolder.INSTANCE.mContextRef = new WeakReference<Context>(context);

            // A non-null flag builds new helper and result handlers even if some already exist.
            // Results then go to a thread named UI_HANDLER_THREAD.
            if (SingletonHolder.INSTANCE.mHelperHandler == null || (newResultHandlerThread != null)) {
                SingletonHolder.INSTANCE.initHandler(newResultHandlerThread);
            }
        }
        // --- Init Context
        return SingletonHolder.INSTANCE;
    }

    private void initHandler(Boolean newResultHandlerThread) {
        HandlerThread helperHandlerThread = new HandlerThread(TAG);
        helperHandlerThread.start();
        mHelperHandler = new HelperHandler(helperHandlerThread.getLooper());

        // Results are delivered on the main thread by default.
        // If newResultHandlerThread is given, they are delivered
        // on a separate thread named UI_HANDLER_THREAD instead.
        if (newResultHandlerThread == null) {
            // Bound to the main looper no matter which thread runs this.
            mUiHandler = new UiHandler();
        } else {
            HandlerThread uiHandlerThread = new HandlerThread(UI_HANDLER_THREAD);
            uiHandlerThread.start();
            mUiHandler = new UiHandler(uiHandlerThread.getLooper());
        }
    }

    /**
     * Delivers the Cursor with results of the last search synchronously
     * to resultCallback, or nulls if there are none.
     * @param resultCallback Callback to pass results to
     */
    public void getLastSearchResults(final ResultCallback resultCallback) {

        if (mLastSearchResults != null && mLastQueryInfo != null) {

            // Rebinding the callback routes later refreshes of these results, which are built from
            // mLastQueryInfo, to the new caller.
            mLastQueryInfo.callback = resultCallback;

            // Delivery happens synchronously on the calling thread, not through UiHandler.
            resultCallback.onSearchResultsReady(mLastSearchResults.cursor, mLastSearchResults.keyword);
        } else {
            resultCallback.onSearchResultsReady(null, null);
        }
    }

    /**
     * Call to clear last results from cache - they shall not be
     * available anymore to getLastSearchResults *AND* last results shall be closed.
     * Will be called automatically after expiration timeout.
     */
    public void clearLastSearchResults() {
        if(mLastSearchResults != null) {
            // The observer is removed before the cursor is closed, so no refresh is started for
            // results that are gone.
            unregisterContentObserver(getContext(), mLastSearchResults.type);

            if(mLastSearchResults.cursor != null) {
                mLastSearchResults.cursor.close();
            }

            mLastSearchResults = null;
        }
    }

    /**
     * Call while last results are in use, to make sure the Cursor is not closed by time.
     * Will prevent results expiration (autoclear timeout) until unlocked.
     */
    public void lockLastSearchResults() {
        mResultsLocked = true;
    }

    /** Call when last results are no longer in use.
     * Will clear the results immediately, if they expired while locked.
     * Will *NOT* set new expiration timeout unless search called again.
     */
    public void unlockLastSearchResults() {
        // Unlocking does not start a new expiration timer. Only a new search result does.
        mResultsLocked = false;

        if (mResultsExpirationPending) {
            clearLastSearchResults();
            mResultsExpirationPending = false;
        }
    }

    /**
     * Registers an observer on the search URIs of the given type;
     * a change triggers a refresh of the search results.
     */
    private void registerContentObserver(Context context, SearchType searchType) {
        // Only one observer exists at a time: registering again while an observer exists does
        // nothing, so new results of a different type unregister the previous one first.
        if (mCursorObserver != null || context == null){
            return;
        }
        // With no Handler, onChange runs on whichever thread delivers the notification. It only
        // posts to the helper thread.
        mCursorObserver = new CursorDataChangeObserver(null);
        switch (searchType) {
            case MEDIA:
                context.getContentResolver().registerContentObserver(SearchExecutorMedia.CONTENT_SEARCH_URI, true,
                        mCursorObserver);
                break;
            case EPG:
                context.getContentResolver().registerContentObserver(SearchExecutorEpg.CONTENT_SEARCH_URI, true,
                        mCursorObserver);
                context.getContentResolver().registerContentObserver(EpgDataContract.Events.CONTENT_SEARCH_URI, true,
                        mCursorObserver);
                break;
            case VOD:
                context.getContentResolver().registerContentObserver(SearchExecutorVod.CONTENT_SEARCH_URI, true,
                        mCursorObserver);
                break;
        }
        // A change is signalled right away, so a refresh runs as soon as the observer is
        // registered. That refresh calls back here, and the early return above stops it from
        // registering twice.
        mCursorObserver.onChange(true);
    }

    private void unregisterContentObserver(Context context, SearchType searchType) {
        if (mCursorObserver == null || context == null) {
            return;
        }
        context.getContentResolver().unregisterContentObserver(mCursorObserver);
        mCursorObserver = null;
    }

    private class CursorDataChangeObserver extends ContentObserver {
        public CursorDataChangeObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {

            // Repeated changes collapse into one pending refresh. While paused, a change is only
            // remembered, and onResume replays it once.
            if(mResumed) {
                mHelperHandler.removeMessages(HelperHandler.MSG_RERESH_CURSOR);
                mHelperHandler.obtainMessage(HelperHandler.MSG_RERESH_CURSOR).sendToTarget();
            } else {
                mChanged = true;
            }
        }
    }

    private Context getContext() {
        if (mContextRef != null) {
            return mContextRef.get();
        }
        return null;
    }

    private static class SingletonHolder {
        private static final SearchManager INSTANCE = new SearchManager();
    }

    // *** Local helper classes - start ***

    private static class QueryInfo {
        SearchType type;
        String keyword;
        String selection;

        /**
         * Set to null if you need to refresh search results
         */
        ResultCallback callback;

        QueryInfo(SearchType type, String keyword, String selection, ResultCallback callback) {
            this.type = type;
            this.keyword = keyword;
            this.selection = selection;
            this.callback = callback;
        }
    }

    private static class ResultInfo {
        SearchType type;
        Cursor cursor;
        String keyword;

        /**
         * Set to null if you need to refresh search results
         */
        ResultCallback callback;

        ResultInfo(SearchType type, Cursor cursor, String keyword, ResultCallback callback) {
            this.cursor = cursor;
            this.keyword = keyword;
            this.callback = callback;
            this.type = type;
        }
    }

    private static class HistoryInfo {
        String[] mHistory;
        ResultCallback mCallback;

        public HistoryInfo(String[] history, ResultCallback resultCallback) {

            mHistory = history;
            mCallback = resultCallback;
        }
    }


    // *** Local helper classes - end ***

    // *** Background thread section - start ***

    private class HelperHandler extends Handler {

        private static final int MSG_UPDATE_HISTORY = 0;  // obj = QueryInfo
        private static final int MSG_DO_SEARCH = 1;       // obj = QueryInfo
        private static final int MSG_RESULTS_EXPIRED = 2;
        private static final int MSG_CLEAR_HISTORY = 3;   // obj = SearchType
        private static final int MSG_REMOVE_FROM_HISTORY = 4; // arg1 = SearchType.ordinal, obj = keyword
        private static final int MSG_RERESH_CURSOR = 5;
        private static final int MSG_GET_HISTORY = 6;     // obj = QueryInfo

        public HelperHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPDATE_HISTORY:
                    QueryInfo queryInfo = (QueryInfo)msg.obj;
                    doUpdateSearchHistory(queryInfo.type, queryInfo.keyword);
                    break;

                case MSG_DO_SEARCH:
                    doSearch((QueryInfo) msg.obj, FIRST_LOAD_CURSOR);
                    break;

                case MSG_RESULTS_EXPIRED:
                    // While results are locked, expiry is only recorded. unlockLastSearchResults
                    // performs the clear later.
                    if(mResultsLocked) {
                        mResultsExpirationPending = true;
                    } else {
                        // The clear is posted to the result thread, so the cursor is closed on the
                        // same thread that delivered it.
                        mUiHandler.sendEmptyMessage(UiHandler.MSG_CLEAR_RESULTS);
                    }
                    break;

                case MSG_CLEAR_HISTORY:
                    doClearSearchHistory((SearchType)msg.obj);
                    break;

                case MSG_REMOVE_FROM_HISTORY:
                    // arg1 holds SearchType.ordinal() as set by removeFromHistory.
                    doRemoveFromHistory(SearchType.values()[msg.arg1], (String)msg.obj);
                    break;

                case MSG_RERESH_CURSOR:
                    refreshSearchResults();
                    break;

                case MSG_GET_HISTORY:
                    doGetSearchHistory((QueryInfo) msg.obj);
                    break;

                default:
                    super.handleMessage(msg);
            }
        }
    }

    private class UiHandler extends Handler {

        /**
         * arg1 carries FIRST_LOAD_CURSOR or REFRESH_CURSOR.
         */
        private static final int MSG_CURSOR_READY = 0; // obj = ResultInfo, arg1 = 1-refresh or 0-first load
        private static final int MSG_HISTORY_READY = 1; // obj = HistoryInfo
        private static final int MSG_CLEAR_RESULTS = 2;

        public UiHandler() {
            super(Looper.getMainLooper());
        }

        public UiHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case MSG_CURSOR_READY: {
                    ResultInfo resultInfo = (ResultInfo) msg.obj;

                    // The refresh path skips the keyword check and the expiration timer, and
                    // replaces the stored results directly. showOuterSearchResult also arrives
                    // here, with keyword "".
                    if (msg.arg1 == REFRESH_CURSOR) {
                        mLastSearchResults = new ResultInfo(resultInfo.type, resultInfo.cursor, resultInfo.keyword, null);
                        resultInfo.callback.onRefreshSearchResults(resultInfo.cursor, resultInfo.keyword);
                        if (mLastQueryInfo != null) {
                            registerContentObserver(getContext(), mLastQueryInfo.type);
                        }

                        return;
                    }

                    // Any expiration timer from earlier results is dropped before a new one may be
                    // scheduled, so only the newest results can expire.
                    mHelperHandler.removeMessages(HelperHandler.MSG_RESULTS_EXPIRED);

                    // Only results whose keyword equals the latest query are kept. A cursor from
                    // an older or cancelled search lands in the else branch and is closed there.
                    if (mLastQueryInfo != null && resultInfo.keyword != null && resultInfo.keyword.equals(mLastQueryInfo.keyword)) {
                        // Results of another type replace the observer of the previous type.
                        if (mLastSearchResults != null && mLastSearchResults.type != resultInfo.type) {
                            unregisterContentObserver(getContext(), mLastSearchResults.type);
                        }
                        mLastSearchResults = new ResultInfo(resultInfo.type, resultInfo.cursor, resultInfo.keyword, null);

                        final SearchExecutor executor = getSearchExecutor(mLastQueryInfo.type);
                        final int expiration = executor.getResultsExpiration();
                        // Only a positive value arms the timer. EPG uses 300000 ms; MEDIA and VOD
                        // return 0 and never expire.
                        if (expiration > 0) {
                            mHelperHandler.sendEmptyMessageDelayed(HelperHandler.MSG_RESULTS_EXPIRED, expiration);
                        }

                        // History is stored automatically only when results are delivered on
                        // UI_HANDLER_THREAD, which happens only when getInstance was given a
                        // non-null newResultHandlerThread. Otherwise callers must call
                        // updateSearchHistory themselves.
                        if (UI_HANDLER_THREAD.equals(mUiHandler.getLooper().getThread().getName())) {
                            mHelperHandler.obtainMessage(HelperHandler.MSG_UPDATE_HISTORY, mLastQueryInfo).sendToTarget();
                        }

                        resultInfo.callback.onSearchResultsReady(resultInfo.cursor, resultInfo.keyword);
                        registerContentObserver(getContext(), mLastQueryInfo.type);
                    } else {
                        resultInfo.cursor.close();
                        if (mLastQueryInfo != null) {
                            unregisterContentObserver(getContext(), mLastQueryInfo.type);
                        }
                    }

                    break;
                }
                case MSG_HISTORY_READY: {
                    HistoryInfo historyInfo = (HistoryInfo) msg.obj;
                    historyInfo.mCallback.onSearchHistoryReady(historyInfo.mHistory);
                    break;
                }
                case MSG_CLEAR_RESULTS:
                    clearLastSearchResults();
                    break;

                default:
                    super.handleMessage(msg);
            }
        }
    }

    // *** Background thread section - end ***

    // *** Services section part 1 - start ***

    private void doSearch(QueryInfo queryInfo, int loadType) {

        final Context context = getContext();

        if (context == null) {
            Log.w(TAG, "MSG_DO_SEARCH: context is null");
            return;
        }

        final ContentResolver contentResolver = context.getContentResolver();

        final SearchExecutor executor = getSearchExecutor(queryInfo.type);

        final Cursor cursor = executor.doSearch(contentResolver, queryInfo.keyword, queryInfo.selection);
        if (cursor != null) {
            // Only the newest cursor waits for delivery. An undelivered one from an earlier call
            // is removed from the queue.
            mUiHandler.removeMessages(UiHandler.MSG_CURSOR_READY);
            mUiHandler.obtainMessage(
                    UiHandler.MSG_CURSOR_READY,
                    loadType, // indicates if the cursor was just refreshed
                    0,
                    new ResultInfo(queryInfo.type, cursor, queryInfo.keyword, queryInfo.callback)).
                    sendToTarget();
        }
    }

    /**
     * Shows the cursor for a search result obtained outside this module.
     * The searchResult string comes from the other module.
     */
    public void showOuterSearchResult(final SearchType type, String searchResult, final ResultCallback resultCallback) {
        final Context context = getContext();

        if (context == null) {
            Log.w(TAG, "MSG_DO_SEARCH: context is null");
            return;
        }

        final ContentResolver contentResolver = context.getContentResolver();

        final SearchExecutor executor = getSearchExecutor(type);
        // Only VOD overrides this; the other executors return null and nothing is delivered.
        final Cursor cursor = executor.getOuterSearchResultCursor(contentResolver, searchResult);

        if (cursor != null) {
            mUiHandler.removeMessages(UiHandler.MSG_CURSOR_READY);

            mUiHandler.obtainMessage(
                    UiHandler.MSG_CURSOR_READY,
                    REFRESH_CURSOR,
                    0,
                    new ResultInfo(type, cursor, "", resultCallback)).
                    sendToTarget();
        }
    }

    public void cancelSearch() {
        mHelperHandler.removeMessages(HelperHandler.MSG_DO_SEARCH);
        mUiHandler.removeMessages(UiHandler.MSG_CURSOR_READY);

        // With no last query, any cursor still arriving is closed, and content changes no longer
        // refresh results.
        mLastQueryInfo = null;
    }
    /**
     * @return The string representing selection for querying search results of the last search.
     */
    public String getSearchSelection() {
        if(mLastQueryInfo == null) return null;
        final SearchExecutor executor = getSearchExecutor(mLastQueryInfo.type);
        return executor.getSearchQuerySelection(mLastQueryInfo.selection);
    }

    /**
     * @return The string representing sort order for querying search results of the last search.
     */
    public String getSearchSortOder() {
        if (mLastQueryInfo == null) return null;
        final SearchExecutor executor = getSearchExecutor(mLastQueryInfo.type);
        return executor.getSearchQuerySort();
    }

    public String getKeyword() {
        if (mLastQueryInfo == null) return null;
        return mLastQueryInfo.keyword;
    }

    /**
     * Starts a search in background; results are delivered via the callback.
     * @param type The type of search (media, epg, etc.)
     * @param keyword The keyword (or number) to search
     */
    public void search(SearchType type, String keyword, ResultCallback resultCallback) {
        search(type, keyword, null, resultCallback);
    }

    // The selection restricts the search, e.g. to a VOD category.
    public void search(SearchType type, String keyword, String selection, ResultCallback resultCallback) {

        final Context context = getContext();
        if (context == null) {
            Log.w(TAG, "search: context is null");
            return;
        }
        // Only one search can be queued. mLastQueryInfo is replaced before posting, so a cursor
        // for an earlier keyword fails the keyword check in UiHandler.
        mHelperHandler.removeMessages(HelperHandler.MSG_DO_SEARCH);
        mLastQueryInfo = new QueryInfo(type, keyword, selection, resultCallback);
        mHelperHandler.obtainMessage(HelperHandler.MSG_DO_SEARCH, mLastQueryInfo).sendToTarget();
    }

    // *** Services section part 1 - end ***

    // *** Services section part 2 - start ***

    /**
     * Get search history for a given search type; reads history in background.
     * Return values via supplied callback.
     */
    public void getSearchHistory(SearchType type, ResultCallback callback) {
        // Requesting history also drops any search still queued on the helper thread.
        mHelperHandler.removeMessages(HelperHandler.MSG_DO_SEARCH);
        mHelperHandler.obtainMessage(HelperHandler.MSG_GET_HISTORY, new QueryInfo(type, null, null, callback)).sendToTarget();
    }

    private void doGetSearchHistory(final QueryInfo queryInfo) {
        final Context context = getContext();
        if (context == null) {
            Log.w(TAG, "getSearchHistory: context is null");
            return;
        }

        final String tag = getSearchExecutor(queryInfo.type).getTag();

        final Cursor cursor = getHistoryCursor(context.getContentResolver(), tag);
        String[] history = null;

        if(cursor != null) {
            // Sized to the row count; entries stay newest first, following HISTORY_SORT_ORDER.
            history = new String[cursor.getCount()];
            for (int i = 0; i < history.length; i++) {
                cursor.moveToNext();
                history[i] = cursor.getString(HISTORY_VALUE_COLUMN);
            }
            cursor.close();
        }

        // Only the newest pending history delivery is kept. history is null if the query returned
        // no cursor.
        mUiHandler.removeMessages(UiHandler.MSG_HISTORY_READY);
        mUiHandler.obtainMessage(UiHandler.MSG_HISTORY_READY, new HistoryInfo(history, queryInfo.callback)).sendToTarget();
    }

    private Cursor getHistoryCursor(final ContentResolver contentResolver, final String tag) {
        return contentResolver.query(SearchDataContract.History.CONTENT_URI, HISTORY_PROJECTION,
                HISTORY_SELECTION, new String[] { tag }, HISTORY_SORT_ORDER);
    }

    /**
     * Keyword last stored into history; stores the last query keyword
     * into search history in background, will not return results.
     */
    private String mLastStoredHistory;
    /**
     * Skips storing the same keyword twice in a row and skips empty keywords. The last query's
     * keyword must be non-null.
     */
    public void updateSearchHistory() {
        // prevent saving the same history twice in a row
        if(mLastQueryInfo != null &&
                !mLastQueryInfo.keyword.equals(mLastStoredHistory) &&
                !TextUtils.isEmpty(mLastQueryInfo.keyword)) {
            mLastStoredHistory = mLastQueryInfo.keyword;

            mHelperHandler.obtainMessage(HelperHandler.MSG_UPDATE_HISTORY, mLastQueryInfo).sendToTarget();
        }
    }

    private void doUpdateSearchHistory(SearchType type, String keyword) {

        final Context context = getContext();
        if (context == null) {
            Log.w(TAG, "doUpdateSearchHistory: context is null");
            return;
        }

        final ContentResolver contentResolver = context.getContentResolver();

        final String tag = getSearchExecutor(type).getTag();

        // delete possible matching row
        final int deleted = contentResolver.delete(
                SearchDataContract.History.CONTENT_URI,
                HISTORY_DELETE_SELECTION,
                new String[] { tag, keyword });

        ContentValues contentValues = new ContentValues(2);
        contentValues.put("tag", tag);
        contentValues.put("value", keyword);
        contentResolver.insert(SearchDataContract.History.CONTENT_URI, contentValues);

        // no row deleted - new keyword, history size may have reached its limit.
        if (deleted == 0) {
            final Cursor cursor = getHistoryCursor(contentResolver, tag);
            if (cursor != null) {
                // drop the oldest entries beyond HISTORY_SIZE (newest come first)
                final int totalItems = cursor.getCount();
                // Rows come newest first (_id DESC), so the overflow sits at the end of the
                // cursor. Example: 12 rows and HISTORY_SIZE 10 give i = 1..2, which deletes
                // positions 11 and 10, the two oldest.
                for (int i = 1; i <= (totalItems - HISTORY_SIZE); i++) {
                    if (cursor.moveToPosition(totalItems - i)) {
                        final String itemValue = cursor.getString(HISTORY_VALUE_COLUMN);
                        contentResolver.delete(
                                SearchDataContract.History.CONTENT_URI,
                                HISTORY_DELETE_SELECTION,
                                new String[] { tag, itemValue });
                    }
                }
                cursor.close();
            }
        }
    }

    /**
     * Clear search history for a given search type; deletes history in background.
     */
    public void clearSearchHistory(SearchType type) {

        // Clear duplicate history saving check to prevent history
        // from not being remembered after being cleared
        mLastStoredHistory = null;

        mHelperHandler.removeMessages(HelperHandler.MSG_CLEAR_HISTORY);
        mHelperHandler.obtainMessage(HelperHandler.MSG_CLEAR_HISTORY, type).sendToTarget();
    }
    /*
     * Close VODCursor
     */
    public void closeVODCursor() {
        SearchExecutorVod.getInstance().closeVODCursor();
    }

    private void doClearSearchHistory(SearchType type) {

        final Context context = getContext();
        if (context == null) {
            Log.w(TAG, "doClearSearchHistory: context is null");
            return;
        }

        final ContentResolver contentResolver = context.getContentResolver();

        final String tag = getSearchExecutor(type).getTag();

        contentResolver.delete(
                SearchDataContract.History.CONTENT_URI,
                HISTORY_SELECTION,
                new String[] {tag});
    }

    /**
     * Remove search history value by keyword
     * Executed asynchronously in background,
     * will not return results.
     */
    public void removeFromHistory(SearchType type, String keyword) {
        // The type travels as its ordinal in arg1 and is decoded with SearchType.values(), so
        // reordering the enum constants changes which history is affected.
        mHelperHandler.obtainMessage(HelperHandler.MSG_REMOVE_FROM_HISTORY, type.ordinal(), 0, keyword).sendToTarget();
    }

    /*
     * If search provider content changed this will be called on the helper
     * thread to get the new search result cursor. The keyword for the new
     * cursor is always taken from mLastQueryInfo.
     */
    private void refreshSearchResults() {
        // A refresh always reuses the latest query, with its keyword, selection and callback.
        if(mLastQueryInfo != null) {
            doSearch(mLastQueryInfo, REFRESH_CURSOR);
        }
    }

    private void doRemoveFromHistory(SearchType type, String keyword) {

        final Context context = getContext();
        if (context == null) {
            Log.w(TAG, "doRemoveFromHistory: context is null");
            return;
        }

        final ContentResolver contentResolver = context.getContentResolver();

        final String tag = getSearchExecutor(type).getTag();

        contentResolver.delete(
                SearchDataContract.History.CONTENT_URI,
                HISTORY_DELETE_SELECTION,
                new String[] { tag, keyword });
    }

    // *** Services section part 2 - end ***

    private synchronized SearchExecutor getSearchExecutor(final SearchType type) {

        // Allocate particular search executor lazily

        switch (type) {

            case MEDIA: {
                if (mSearchExecutorMedia == null) {
                    mSearchExecutorMedia = new SearchExecutorMedia();
                }
                return mSearchExecutorMedia;
            }

            case EPG: {
                if (mSearchExecutorEpg == null) {
                    mSearchExecutorEpg = new SearchExecutorEpg();
                }
                return mSearchExecutorEpg;
            }
            case VOD: {
                if (sSearchExecutorVod == null) {
                    sSearchExecutorVod = SearchExecutorVod.getInstance();
                }
                return sSearchExecutorVod;
            }
        }

        // Not reached for any current SearchType.
        return null;
    }

    // *** Search executors section - start ***

    // internal helpers
    private static abstract class SearchExecutor {
        public abstract SearchType getType();
        public abstract Cursor doSearch(ContentResolver contentResolver, String keyword, String selection);

        public Cursor getOuterSearchResultCursor(ContentResolver contentResolver, String keyword) {
            return null;
        }

        public abstract String getTag();

        /**
         * @return Filter conditions ready for query
         */
        public String getSearchQuerySelection(final String selection) { return null; }

        public String getSearchQuerySort() { return null; }

        /**
         * Search results expiration timeout in milliseconds.
         * Default is zero, no expiration,
         * Results will stay in memory and available at all times.
         */
        public int getResultsExpiration() { return 0; }
    }

    private static abstract class SearchExecutorDB extends SearchExecutor {

        public abstract Uri getSearchUri();
        public abstract String[] getProjection();
        public abstract String getSortOrder();
        public abstract int getLimit();

        /**
         * @return Filter conditions ready for query
         */
        public String getSelection() { return null; }

        @Override
        public String getSearchQuerySelection(final String selection) {

            final String executorSelection = getSelection();

            String newSelection = null;

            if (!TextUtils.isEmpty(executorSelection)) {

                if (TextUtils.isEmpty(selection)) {
                    newSelection = executorSelection;
                } else {
                    // Each side is parenthesised so an OR inside one cannot bind across the AND.
                    // Example: "a OR b" with "c" gives "(a OR b) AND (c)".
                    newSelection = "(" + selection +")" + " AND (" + executorSelection + ")";
                }
            } else {
                newSelection = selection;
            }

            return newSelection;
        }

        @Override
        public String getSearchQuerySort() {

            final int limit = getLimit();
            String sortOrder = getSortOrder();

            // The limit rides on the sort-order string, which the provider places after ORDER BY.
            // Example: EPG gives "start_time limit 100"; MEDIA, with no sort order, gives "_id asc
            // limit 100".
            if (limit > 0) {
                if (sortOrder == null) {
                    sortOrder = "_id asc" + " limit " + limit;
                } else {
                    sortOrder = sortOrder + " limit " + limit;
                }
            }

            return sortOrder;
        }

        @Override
        public Cursor doSearch(final ContentResolver contentResolver, final String keyword, final String selection) {

            // Single quotes are doubled, as SQLite expects
            // inside quoted strings.
            String searchKeyword = keyword;
            // keyword must be non-null here. Example: "it's" becomes "it''s" before being passed
            // as the single selection argument.
            if (searchKeyword.contains("'")) {
                searchKeyword = searchKeyword.replaceAll("'", "''");
            }

            final String searchSelection = getSearchQuerySelection(selection);

            return contentResolver.query(getSearchUri(), getProjection(), searchSelection,
                    new String[]{searchKeyword}, getSearchQuerySort());
        }
    }
    /*
     * Query VOD provider data. Search type VOD, tag "VOD".
     */
    private static class SearchExecutorVod extends SearchExecutor {
        public static final Uri CONTENT_SEARCH_URI = VodDataContract.SearchQuery.CONTENT_URI;
        private static final String SEARCH_TAG = "VOD";
        private static SearchExecutorVod sInstance = null;
        private List<Cursor> mCursorList = new ArrayList<Cursor>();

        public static SearchExecutorVod getInstance() {
            if(sInstance == null)
                sInstance = new SearchExecutorVod();

            return sInstance;
        }

        private SearchExecutorVod() {
        }

        @Override
        public SearchType getType() {
            return SearchType.VOD;
        }

        @Override
        public String getTag() {
            return SEARCH_TAG;
        }

        @Override
        public Cursor doSearch(final ContentResolver contentResolver,
                                     final String keyword, final String selection) {
            Cursor cursor = null;

            // VOD sends the keyword as a URI parameter rather than a selection. A non-empty
            // selection is sent as category_id.
            Uri uri = CONTENT_SEARCH_URI.buildUpon()
                    .appendQueryParameter("source", VodDataContract.VOD_SOURCE)
                    .appendQueryParameter("keyword", keyword)
                    .build();
            if(!TextUtils.isEmpty(selection)) {
                uri = uri.buildUpon().appendQueryParameter("category_id", selection).build();
            }
            cursor = contentResolver.query(uri, null, null, null, null);
            // Every cursor handed out stays in mCursorList until closeVODCursor closes it,
            // including one currently held as last results.
            mCursorList.add(cursor);

            return cursor;
        }

        @Override
        public Cursor getOuterSearchResultCursor(final ContentResolver contentResolver,
                                                       final String searchResultString) {
            Cursor cursor = null;

            Uri uri = CONTENT_SEARCH_URI.buildUpon()
                    .appendQueryParameter("source", VodDataContract.VOD_SOURCE)
                    .appendQueryParameter("outer_search_result", searchResultString)
                    .build();
            cursor = contentResolver.query(uri, null, null, null, null);
            mCursorList.add(cursor);

            return cursor;
        }

        public void closeVODCursor() {
            // Closes every VOD cursor returned so far, including any still held as last results or
            // in a caller's hands.
            for (int i = 0;i < mCursorList.size(); i++) {
                Cursor tempCursor = mCursorList.get(i);
                if (tempCursor != null) {
                    tempCursor.close();
                }
            }
            mCursorList.clear();
        }
    }

    /*
     * Query Epg provider data. Search type EPG, tag "EPG".
     */
    private static class SearchExecutorEpg extends SearchExecutorDB {
        public static final Uri CONTENT_SEARCH_URI = EpgDataContract.EventsChannels.CONTENT_SEARCH_URI;

        private static final String[] PROJECTION = {
                "_id",
                "start_time",
                "duration",
                "title",
                "is_favorite",
                "reminder_id",
                "category_id",
                "first_air_indicator",
                "video_format",

                // Channel info
                "channel_id",
                "thumbnail_url",

                "channel_name",
                "channel_number",
                "channel_logo_url",
                "channel_is_favorite",
                "channel_is_scrambled",
                "channel_is_analog",
                "channel_tuner_mode"
        };

        /**
         * 5 * 60 * 1000 = 300000 ms.
         */
        private static final int RESULTS_EXPIRATION = 5 * 60 * 1000; // 5 minutes
        private static final int SEARCH_LIMIT = 100;
        private static final String SORT_ORDER = "start_time";

        private static final String SEARCH_TAG = "EPG";

        @Override
        public SearchType getType() {
            return SearchType.EPG;
        }

        @Override
        public String getTag() {
            return SEARCH_TAG;
        }

        @Override
        public String[] getProjection() {
            return PROJECTION;
        }

        @Override
        public Uri getSearchUri() {
            return CONTENT_SEARCH_URI;
        }

        @Override
        public int getLimit() {
            return SEARCH_LIMIT;
        }

        @Override
        public String getSortOrder() {
            return SORT_ORDER;
        }

        @Override
        public int getResultsExpiration() {
            return RESULTS_EXPIRATION;
        }

        @Override
        public String getSelection() {

            long current = System.currentTimeMillis();
            // The window is in seconds to match start_time: 60 * 60 * 2 = 7200 s.
            final int POST_CURRENT_TIME_SEARCH_DURATION_DELTA = 60 * 60 * 2; //2 hours
            long startSec = (current / 1000);
            long endSec = startSec + POST_CURRENT_TIME_SEARCH_DURATION_DELTA;

            // An event matches when it starts before endSec and ends after startSec, so anything
            // running now or starting within the next two hours is included. start_time is in
            // seconds and duration is in minutes, hence the * 60. Example: now = 1000 s gives
            // endSec = 8200; an event at start_time 900 with duration 5 ends at 1200 > 1000 and
            // matches.
            return "((" + "start_time" + " < " + endSec + ") AND (" +
                    "start_time" + " + " + "duration" +
                    " * 60) > " + startSec + ")" + " AND (" +
                    "channel_is_hidden" +" = 0)";
        }
    }

    /*
     * Query Media provider data. Search type MEDIA, tag "MEDIA".
     */
    private static class SearchExecutorMedia extends SearchExecutorDB {
        public static final Uri CONTENT_SEARCH_URI = MediaDataContract.Media.CONTENT_SEARCH_URI;

        private static final int SEARCH_LIMIT = 100;
        private static final String[] PROJECTION = {
                "_id",
                "title",
                "width",
                "height",
                "date_created",
                "duration",
                "media_type",
                "media_sub_type",
                "favorite",
                "progress",
                "num_items",
                "detail_uri",
                "connected",
                "artist",
                "album_id"
        };

        // No sort order - falls back to ascending by _id
        private static final String SORT_ORDER = null;

        private static final String SEARCH_TAG = "MEDIA";

        @Override
        public SearchType getType() {
            return SearchType.MEDIA;
        }

        @Override
        public String getTag() {
            return SEARCH_TAG;
        }

        @Override
        public String[] getProjection() {
            return PROJECTION;
        }

        @Override
        public Uri getSearchUri() {
            return CONTENT_SEARCH_URI;
        }

        @Override
        public String getSortOrder() {
            return SORT_ORDER;
        }

        @Override
        public int getLimit() {
            return SEARCH_LIMIT;
        }

        @Override
        public String getSelection() {

            // A MEDIA search returns only rows passing these fixed column filters.
            return "media_type <> 0" +
                    " AND " +
                    "media_sub_type <> 3" +
                    " AND " +
                    "hidden = 0" +
                    " AND " +
                    "ignored = 0" +
                    " AND " +
                    "connected = 1";
        }
    }

    // *** Search executors section - end ***
}
