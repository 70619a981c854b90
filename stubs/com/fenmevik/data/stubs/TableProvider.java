package com.fenmevik.data.stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Test-side base of the stand-ins for other apps' content providers: an in-memory SQLite
 * database with a table for each class of the contract that has a TABLE_NAME, with the columns
 * that the class's Columns names (a column that a caller writes or asks for beyond those is added
 * on first use). Columns take SQLite's NUMERIC affinity, so a number matches whether it is
 * written or asked for as text or as a number, as in the contract's INTEGER columns.
 * <p>The leading path segments that name tables pick the table (the last one wins, so
 * "media/queued" is the queued table); the segments after it are the row's key, matched against
 * the table's key columns (_id unless the subclass names others with {@link #keys}).
 */
public abstract class TableProvider extends ContentProvider {
    private final Class<?> mContract;
    private final Map<String, String> mAliases = new HashMap<String, String>();
    private final Map<String, String[]> mKeys = new HashMap<String, String[]>();
    private final Map<String, Set<String>> mColumns = new HashMap<String, Set<String>>();
    private SQLiteDatabase mDb;

    /** A table and the key selection that a URI names. */
    private static final class Target {
        String table;
        final List<String> where = new ArrayList<String>();
        final List<String> args = new ArrayList<String>();

        String selection(String selection) {
            if (!TextUtils.isEmpty(selection)) {
                where.add("(" + selection + ")");
            }
            return where.isEmpty() ? null : TextUtils.join(" AND ", where);
        }

        String[] args(String[] selectionArgs) {
            if (selectionArgs != null) {
                args.addAll(Arrays.asList(selectionArgs));
            }
            return args.toArray(new String[args.size()]);
        }
    }

    protected TableProvider(Class<?> contract) {
        mContract = contract;
    }

    /** Serves the path segment {@code path} from the table {@code table}. */
    protected void alias(String path, String table) {
        mAliases.put(path, table);
    }

    /** Names the columns that the key segments after the table's segment are matched against. */
    protected void keys(String table, String... columns) {
        mKeys.put(table, columns);
    }

    @Override
    public boolean onCreate() {
        mDb = SQLiteDatabase.create(null);
        for (Class<?> c : mContract.getClasses()) {
            try {
                String table = (String) c.getField("TABLE_NAME").get(null);
                if (!mColumns.containsKey(table)) {
                    mDb.execSQL("CREATE TABLE \"" + table + "\" (_id INTEGER PRIMARY KEY)");
                    mColumns.put(table, new HashSet<String>(Arrays.asList("_id")));
                }
                for (Class<?> inner : c.getClasses()) {
                    if (inner.getSimpleName().equals("Columns")) {
                        List<String> columns = new ArrayList<String>();
                        for (Field f : inner.getFields()) {
                            if (f.getType() == String.class
                                    && Modifier.isStatic(f.getModifiers())) {
                                columns.add((String) f.get(null));
                            }
                        }
                        addColumns(table, columns);
                    }
                }
            } catch (ReflectiveOperationException e) {
                // not a table
            }
        }
        return true;
    }

    private synchronized void addColumns(String table, Collection<String> columns) {
        Set<String> known = mColumns.get(table);
        for (String column : columns) {
            if (known.add(column)) {
                mDb.execSQL("ALTER TABLE \"" + table + "\" ADD COLUMN \"" + column + "\" NUMERIC");
            }
        }
    }

    private synchronized Target resolve(Uri uri) {
        Target target = new Target();
        List<String> segments = uri.getPathSegments();
        int i = 0;
        for (; i < segments.size(); i++) {
            String name = mAliases.containsKey(segments.get(i))
                    ? mAliases.get(segments.get(i)) : segments.get(i);
            if (!mColumns.containsKey(name)) {
                break;
            }
            target.table = name;
        }
        if (target.table == null) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        String[] keys = mKeys.containsKey(target.table)
                ? mKeys.get(target.table) : new String[] { "_id" };
        for (int k = 0; i < segments.size() && k < keys.length; i++, k++) {
            target.where.add("\"" + keys[k] + "\" = ?");
            target.args.add(segments.get(i));
        }
        return target;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        Target t = resolve(uri);
        if (projection != null) {
            addColumns(t.table, Arrays.asList(projection));
        }
        return mDb.query(t.table, projection, t.selection(selection), t.args(selectionArgs), null,
                null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Target t = resolve(uri);
        addColumns(t.table, values.keySet());
        return ContentUris.withAppendedId(uri, mDb.insert(t.table, null, values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Target t = resolve(uri);
        addColumns(t.table, values.keySet());
        return mDb.update(t.table, values, t.selection(selection), t.args(selectionArgs));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Target t = resolve(uri);
        return mDb.delete(t.table, t.selection(selection), t.args(selectionArgs));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
