package com.fenmevik.data.stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.Arrays;
import java.util.List;

/**
 * Common base of the stand-ins for other apps' content providers, not a stand-in itself: an
 * in-memory SQLite database with a table per contract path. content://authority/table reads and
 * writes that table, content://authority/table/id only the row with that _id; insert answers the
 * new row's URI. Every write notifies its URI and the authority's search URIs, whose results may
 * draw on any table.
 */
public abstract class StandInProvider extends ContentProvider {
    protected SQLiteDatabase mDb;

    /** CREATE statements of the tables and views that this authority serves. */
    protected abstract String[] schema();

    /** Search URIs of this authority, told of every write. */
    protected Uri[] searchUris() {
        return new Uri[0];
    }

    @Override
    public boolean onCreate() {
        mDb = SQLiteDatabase.create(null);
        for (String sql : schema()) {
            mDb.execSQL(sql);
        }
        return true;
    }

    /** The table behind a path; subclasses map a contract path onto another path's table. */
    protected String table(Uri uri) {
        return uri.getPathSegments().get(0);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        String[] where = byId(uri, selection, args);
        Cursor c = mDb.query(table(uri), projection, where[0], tail(where, 1), null, null, sortOrder);
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    /**
     * The search that SearchManager sends to the .../Search paths: the keyword comes first in the
     * selection arguments, with its quotes doubled for SQL text; the selection takes the rest.
     */
    protected Cursor searchByFirstArg(Uri uri, String table, String column, String[] projection,
            String selection, String[] args, String sortOrder) {
        return search(uri, table, column, args[0].replace("''", "'"), projection, selection,
                Arrays.copyOfRange(args, 1, args.length), sortOrder);
    }

    /** Rows whose column holds the keyword, narrowed by the selection. */
    protected Cursor search(Uri uri, String table, String column, String keyword, String[] projection,
            String selection, String[] args, String sortOrder) {
        String[] all = Arrays.copyOf(args, args.length + 1);
        all[args.length] = "%" + keyword + "%";
        Cursor c = mDb.query(table, projection, and(selection, column + " LIKE ?"), all, null, null, sortOrder);
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = mDb.insert(table(uri), null, values);
        if (id < 0) {
            return null;
        }
        notifyChange(uri);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        String[] where = byId(uri, selection, args);
        return changed(uri, mDb.update(table(uri), values, where[0], tail(where, 1)));
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        String[] where = byId(uri, selection, args);
        return changed(uri, mDb.delete(table(uri), where[0], tail(where, 1)));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /** Passes on a count of changed rows, notifying when there were any. */
    protected int changed(Uri uri, int rows) {
        if (rows > 0) {
            notifyChange(uri);
        }
        return rows;
    }

    protected void notifyChange(Uri uri) {
        getContext().getContentResolver().notifyChange(uri, null);
        for (Uri search : searchUris()) {
            getContext().getContentResolver().notifyChange(search, null);
        }
    }

    /** Joins two selections, either may be empty. */
    protected static String and(String a, String b) {
        if (a == null || a.isEmpty()) {
            return b;
        }
        return "(" + a + ") AND (" + b + ")";
    }

    /** The selection and its arguments, narrowed to the row named by the id in the path. */
    private static String[] byId(Uri uri, String selection, String[] args) {
        List<String> path = uri.getPathSegments();
        String[] where = new String[(args == null ? 0 : args.length) + 2];
        where[0] = selection;
        if (args != null) {
            System.arraycopy(args, 0, where, 1, args.length);
        }
        if (path.size() < 2) {
            return Arrays.copyOf(where, where.length - 1);
        }
        where[0] = and(selection, "_id = ?");
        where[where.length - 1] = path.get(1);
        return where;
    }

    private static String[] tail(String[] a, int from) {
        return a.length > from ? Arrays.copyOfRange(a, from, a.length) : null;
    }
}
