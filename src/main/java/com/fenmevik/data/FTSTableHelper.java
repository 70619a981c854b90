/*
 * Keeps an SQLite fts3 full-text table in step with a source table and runs prefix searches on it.
 * The helper names the index table FTS_ plus the source name and indexes the columns it is given.
 * createFTSTable must run before loadFTSTableFromSource copies existing rows, and before any
 * trigger from createTriggers fires, since both write into that table; dropTriggers and
 * dropFTSTable undo them. Both tables share rowid, so query returns source rowids. dropTriggers
 * only removes the trigger names recorded by createTriggers on the same instance.
 */
package com.fenmevik.data;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteConnection;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class FTSTableHelper {
    private static final String TAG = "FTSTableHelper";
    private static final boolean DEBUG = false;
    private static final boolean DEBUG_SQL = false;
    private static final boolean DEBUG_ROWS = false;

    private static final String FTS_TOKENIZER = "IKanalyzer";

    /**
     * Appended after the column list in CREATE VIRTUAL TABLE, so fts3 must find a tokenizer
     * registered under FTS_TOKENIZER whenever the table is created or used.
     */
    private static final String FTS_TOKENIZER_PARAM = ", tokenize=" + FTS_TOKENIZER;

    private static final String SQL_INSERT_TRIGGER_SUFFIX = "_insert_trigger";
    private static final String SQL_UPDATE_TRIGGER_SUFFIX = "_update_trigger";
    private static final String SQL_DELETE_TRIGGER_SUFFIX = "_delete_trigger";

    private SQLiteDatabase mDatabase;

    private String mSourceTable;
    private String mFTSTable;
    private String[] mFTSColumns;

    /**
     * These stay null until createTriggers assigns them, and dropTriggers skips any that are still
     * null.
     */
    private String mInsertTrigger;
    private String mUpdateTrigger;
    private String mDeleteTrigger;

    /**
     * Only stores its arguments, and the columns array by reference, so later changes to the
     * caller's array change the generated SQL. A null sourceTable gives a null FTS name, which
     * makes the create, load and dropFTSTable calls fail their checks and return false.
     */
    public FTSTableHelper(SQLiteDatabase database, String sourceTable, String[] columns) {
        mDatabase = database;
        mSourceTable = sourceTable;
        mFTSTable = generateFTSTableNameFromSourceTableName(mSourceTable);
        mFTSColumns = columns;
    }

    public static void initTokenizer() {
        // A static field, so this changes the tokenizer class for every SQLiteConnection in the
        // process, not only this helper's.
        // Reflection because only the vendor framework has sTokenizerClass; elsewhere ignored.
        try {
            SQLiteConnection.class.getField("sTokenizerClass").set(null, SearchTokenizerNative.class);
        } catch (Exception e) { }
    }
    /**
     * For example, source events with columns {title, description} gives CREATE VIRTUAL TABLE
     * FTS_events USING fts3 (title, description, tokenize=...). Any SQLException, including one
     * for a table that already exists, is logged and gives false.
     */
    public boolean createFTSTable() {

        // Pre-condition checks
        if ((mDatabase == null) ||
                !mDatabase.isOpen() ||
                (mSourceTable == null) ||
                (mFTSTable == null) ||
                (mFTSColumns == null) ||
                (mFTSColumns.length == 0)
                ) {

            Log.e(TAG, "createFTSTable failed pre-condition check.");
            return false;
        }

        boolean result = false;

        try {

            StringBuilder sql = new StringBuilder();

            sql.append("CREATE VIRTUAL TABLE ");
            sql.append(mFTSTable);
            sql.append(" USING fts3 (");
            sql.append(arrayToString(mFTSColumns));
            sql.append(FTS_TOKENIZER_PARAM);
            sql.append(");");

            mDatabase.execSQL(sql.toString());

            result = true;

        } catch (SQLException e) {
            Log.e(TAG, "createFTSTable failed due to SQL exception.", e);
        }

        return result;
    }

    /**
     * Drops only the FTS table; triggers on the source table still name it, so later writes to the
     * source fail inside those triggers unless dropTriggers has run.
     */
    public boolean dropFTSTable() {

        // Pre-condition checks
        if ((mDatabase == null) ||
                !mDatabase.isOpen() ||
                (mFTSTable == null)
                ) {

            Log.e(TAG, "dropFTSTable failed pre-condition check.");
            return false;
        }

        boolean result = false;

        try {

            StringBuilder sql = new StringBuilder();

            sql.append("DROP TABLE ");
            sql.append(mFTSTable);
            sql.append(";");

            mDatabase.execSQL(sql.toString());

            result = true;

        } catch (SQLException e) {

            Log.e(TAG, "dropFTSTable failed due to SQL exception.", e);
        }

        return result;
    }

    /**
     * Each trigger name is recorded before its CREATE runs. If a later CREATE throws, the earlier
     * triggers stay in place, the failed name is recorded too, and false is returned. A second
     * call fails because the triggers already exist.
     */
    public boolean createTriggers() {

        // Pre-condition checks
        if ((mDatabase == null) ||
                !mDatabase.isOpen() ||
                (mSourceTable == null) ||
                (mFTSTable == null) ||
                (mFTSColumns == null) ||
                (mFTSColumns.length == 0)
                ) {
            Log.e(TAG, "createTriggers failed pre-condition check.");
            return false;
        }

        boolean result = false;

        try {

            createInsertTrigger();
            createUpdateTrigger();
            createDeleteTrigger();

            result = true;

        } catch (SQLException e) {

            Log.e(TAG, "createTriggers failed due to SQL exception.", e);

        } catch (IllegalArgumentException e) {

            Log.e(TAG, "createTriggers failed due to incorrect SQL arguments.", e);
        }

        return result;
    }

    /**
     * Needs no table names: it drops only triggers this instance created, and returns true having
     * dropped nothing on a fresh helper.
     */
    public boolean dropTriggers() {

        // Pre-condition checks
        if ((mDatabase == null) ||
                !mDatabase.isOpen()
                ) {

            Log.e(TAG, "dropTriggers failed pre-condition check.");
            return false;
        }

        boolean result = false;

        try {

            // A failing DROP throws and skips the drops after it.
            if (mInsertTrigger != null) dropTrigger(mInsertTrigger);
            if (mUpdateTrigger != null) dropTrigger(mUpdateTrigger);
            if (mDeleteTrigger != null) dropTrigger(mDeleteTrigger);

            result = true;

        } catch (SQLException e) {
            Log.e(TAG, "dropTriggers failed due to SQL exception.", e);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "dropTriggers failed due to incorrect SQL arguments.", e);
        }

        return result;
    }

    /**
     * Null terms are skipped; each term is followed by '*' and the terms are separated by spaces,
     * so {news, sport} binds news* sport*, which fts3 reads as rows with words starting with news
     * and with sport. An empty array binds just '*'.
     */
    public Cursor query(String[] query) {
        StringBuilder sql = new StringBuilder();

        sql.append("SELECT rowid FROM ");
        sql.append(mFTSTable);
        sql.append(" WHERE ");
        sql.append(mFTSTable);
        sql.append(" MATCH ?");
        // The match expression is bound as an argument so quotes in search terms can't break the SQL
        StringBuilder match = new StringBuilder();
        final int n = query.length;
        for (int i = 0; i < n; i++ ) {
            String s = query[i];
            if (s != null) {
                if (i > 0) match.append("* ");
                match.append(s);
            }
        }
        match.append("*");
        // The cursor holds only rowid values, which equal the matching source rows' rowids; the
        // caller owns and must close it.
        return mDatabase.rawQuery(sql.toString(), new String[] { match.toString() });
    }

    /**
     * Copies every existing source row and keeps its rowid, for example INSERT INTO FTS_events
     * (rowid, title) SELECT rowid, title FROM events.
     */
    public boolean loadFTSTableFromSource() {

        // Pre-condition checks
        if ((mDatabase == null) ||
                !mDatabase.isOpen() ||
                (mSourceTable == null) ||
                (mFTSTable == null) ||
                (mFTSColumns == null) ||
                (mFTSColumns.length == 0)
                ) {

            Log.e(TAG, "loadFTSTableFromSource failed pre-condition check.");
            return false;
        }

        boolean result = false;

        try {

            StringBuilder select = new StringBuilder();

            select.append("INSERT INTO ");
            select.append(mFTSTable);
            select.append(" (rowid, ");
            select.append(arrayToString(mFTSColumns));
            select.append(") ");
            select.append("SELECT rowid, ");
            select.append(arrayToString(mFTSColumns));
            select.append(" FROM ");
            select.append(mSourceTable);
            select.append(";");

            mDatabase.execSQL(select.toString());

            result = true;

        } catch (SQLException e) {

            Log.e(TAG, "loadFTSTableFromSource failed due to SQL exception.", e);
        }


        return result;
    }

    public void dumpTable() {
    }

    // Implementation

    private void createInsertTrigger()
            throws SQLException, IllegalArgumentException {

        // Copies the new row's indexed columns under NEW.rowid, so the FTS row and the source row
        // keep the same rowid.
        mInsertTrigger = mFTSTable + SQL_INSERT_TRIGGER_SUFFIX;

        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TRIGGER ");
        sql.append(mInsertTrigger);
        sql.append(" AFTER INSERT ON ");
        sql.append(mSourceTable);
        sql.append(" FOR EACH ROW BEGIN ");
        sql.append("INSERT INTO ");
        sql.append(mFTSTable);
        sql.append("(rowid, ");
        sql.append(arrayToString(mFTSColumns));
        sql.append(") VALUES(");
        sql.append("NEW.rowid, ");
        // With the NEW. prefix, {title, description} becomes NEW.title, NEW.description.
        sql.append(arrayToString(mFTSColumns, "NEW."));
        sql.append(");");
        sql.append(" END;");

        mDatabase.execSQL(sql.toString());
    }

    private void createUpdateTrigger()
            throws SQLException, IllegalArgumentException {

        mUpdateTrigger = mFTSTable + SQL_UPDATE_TRIGGER_SUFFIX;

        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TRIGGER ");
        sql.append(mUpdateTrigger);
        // AFTER UPDATE OF fires only when one of the indexed columns is in the UPDATE's SET list,
        // so changes to other columns leave the index alone. The body becomes, for example, SET
        // title=NEW.title, description=NEW.description WHERE rowid=NEW.rowid.
        sql.append(" AFTER UPDATE OF ");
        sql.append(arrayToString(mFTSColumns));
        sql.append(" ON ");
        sql.append(mSourceTable);
        sql.append(" FOR EACH ROW BEGIN");
        sql.append(" UPDATE ");
        sql.append(mFTSTable);
        sql.append(" SET ");
        final int n = mFTSColumns.length;
        for (int i = 0; i < n; i++) {
            String s = mFTSColumns[i];
            if (s != null) {
                if (i > 0) sql.append(", ");
                sql.append(s).append("=NEW.").append(s);
            }
        }
        sql.append(" WHERE rowid=NEW.rowid;");
        sql.append(" END;");

        mDatabase.execSQL(sql.toString());
    }

    private void createDeleteTrigger()
            throws SQLException, IllegalArgumentException {

        mDeleteTrigger = mFTSTable + SQL_DELETE_TRIGGER_SUFFIX;

        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TRIGGER ");
        sql.append(mDeleteTrigger);
        sql.append(" AFTER DELETE ON ");
        sql.append(mSourceTable);
        sql.append(" FOR EACH ROW BEGIN");
        sql.append(" DELETE FROM ");
        sql.append(mFTSTable);
        // OLD.rowid is the deleted source row's id, which its FTS row shares.
        sql.append(" WHERE rowid=OLD.rowid;");
        sql.append(" END;");

        mDatabase.execSQL(sql.toString());
    }

    private void dropTrigger(String triggerName)
            throws SQLException, IllegalArgumentException {

        StringBuilder sql = new StringBuilder();
        sql.append("DROP TRIGGER ");
        sql.append(triggerName);
        sql.append(";");

        mDatabase.execSQL(sql.toString());
    }

    private static String generateFTSTableNameFromSourceTableName(String sourceTableName) {
        // events becomes FTS_events; null stays null, so the precondition checks reject it.
        return (sourceTableName == null) ? null : "FTS_" + sourceTableName;
    }

    private static String arrayToString(String[] array) {
        return arrayToString(array, null);
    }

    /**
     * Joins the non-null elements with ", ", each with the optional prefix in front; null or empty
     * input gives an empty string, which leaves the generated SQL without column names.
     */
    private static String arrayToString(String[] array, String prefixEachWith) {
        if ((array == null) || (array.length == 0)) {
            return "";
        }

        StringBuilder out = new StringBuilder();
        final int n = array.length;
        for (int i = 0; i < n; i++) {
            String elem = array[i];
            if (elem != null) {
                if (i > 0) {
                    out.append(", ");
                }
                if (prefixEachWith != null) {
                    out.append(prefixEachWith);
                }
                out.append(elem);
            }
        }

        return out.toString();
    }
}
