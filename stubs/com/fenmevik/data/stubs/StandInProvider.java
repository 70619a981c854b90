package com.fenmevik.data.stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Common base of the stand-ins for other apps' content providers, not a stand-in itself: an
 * in-memory SQLite database with the tables and views of the subclass's schema (for columns that
 * need a type or a default, and for joins), and a table for each other class of the contract that
 * has a TABLE_NAME. Each table gets the columns that its contract class's Columns names, and a
 * column that a caller writes or asks for beyond those on first use. Added columns take SQLite's
 * NUMERIC affinity, so a number matches whether it is written or asked for as text or as a number.
 * <p>The leading path segments that name tables pick the table (the last one wins, so
 * "media/queued" is the queued table; {@link #alias} serves a segment from another table); the
 * segments after it are the row's key, matched against the table's key columns (_id unless the
 * subclass names others with {@link #keys}). Every write notifies its URI and the authority's
 * search URIs ({@link #searches}), whose results may draw on any table.
 */
public abstract class StandInProvider extends ContentProvider {
    private final Class<?> mContract;
    private final String[] mSchema;
    private final Map<String, String> mAliases = new HashMap<String, String>();
    private final Map<String, String[]> mKeys = new HashMap<String, String[]>();
    /** The columns of each table; null for a view, which takes none. */
    private final Map<String, Set<String>> mColumns = new HashMap<String, Set<String>>();
    private Uri[] mSearchUris = new Uri[0];
    protected SQLiteDatabase mDb;

    /** A table and the selection that a URI names. */
    private static final class Target {
        String table;
        String selection;
        final List<String> args = new ArrayList<String>();

        String[] args() {
            return args.toArray(new String[args.size()]);
        }
    }

    /** The contract's tables, after the CREATE statements of {@code schema}. */
    protected StandInProvider(Class<?> contract, String... schema) {
        mContract = contract;
        mSchema = schema;
    }

    /** Serves the path segment {@code path} from the table {@code table}. */
    protected void alias(String path, String table) {
        mAliases.put(path, table);
    }

    /** Names the columns that the key segments after the table's segment are matched against. */
    protected void keys(String table, String... columns) {
        mKeys.put(table, columns);
    }

    /** Names the authority's search URIs, told of every write. */
    protected void searches(Uri... uris) {
        mSearchUris = uris;
    }

    @Override
    public boolean onCreate() {
        mDb = SQLiteDatabase.create(null);
        for (String sql : mSchema) {
            mDb.execSQL(sql);
        }
        try (Cursor c = mDb.rawQuery("SELECT name, type FROM sqlite_master"
                + " WHERE type IN ('table', 'view') AND name NOT LIKE 'sqlite%'", null)) {
            while (c.moveToNext()) {
                mColumns.put(c.getString(0), c.getString(1).equals("view") ? null : columns(c.getString(0)));
            }
        }
        for (Class<?> c : mContract.getClasses()) {
            try {
                String table = table((String) c.getField("TABLE_NAME").get(null));
                if (!mColumns.containsKey(table)) {
                    mDb.execSQL("CREATE TABLE \"" + table + "\" (_id INTEGER PRIMARY KEY)");
                    mColumns.put(table, columns(table));
                }
                for (Class<?> inner : c.getClasses()) {
                    if (inner.getSimpleName().equals("Columns")) {
                        List<String> columns = new ArrayList<String>();
                        for (Field f : inner.getFields()) {
                            if (f.getType() == String.class && Modifier.isStatic(f.getModifiers())) {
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

    private Set<String> columns(String table) {
        Set<String> columns = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
        try (Cursor c = mDb.query("\"" + table + "\"", null, null, null, null, null, null, "0")) {
            columns.addAll(Arrays.asList(c.getColumnNames()));
        }
        return columns;
    }

    private synchronized void addColumns(String table, Collection<String> columns) {
        Set<String> known = mColumns.get(table);
        for (String column : columns) {
            if (known != null && known.add(column)) {
                mDb.execSQL("ALTER TABLE \"" + table + "\" ADD COLUMN \"" + column + "\" NUMERIC");
            }
        }
    }

    private String table(String path) {
        return mAliases.containsKey(path) ? mAliases.get(path) : path;
    }

    /** The table of the URI, and the selection narrowed to the row that its key names. */
    private Target resolve(Uri uri, String selection, String[] args) {
        Target target = new Target();
        List<String> segments = uri.getPathSegments();
        int i = 0;
        for (; i < segments.size() && mColumns.containsKey(table(segments.get(i))); i++) {
            target.table = table(segments.get(i));
        }
        if (target.table == null) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        target.selection = selection;
        if (args != null) {
            target.args.addAll(Arrays.asList(args));
        }
        String[] keys = mKeys.containsKey(target.table)
                ? mKeys.get(target.table) : new String[] { "_id" };
        for (int k = 0; i < segments.size() && k < keys.length; i++, k++) {
            target.selection = and(target.selection, "\"" + keys[k] + "\" = ?");
            target.args.add(segments.get(i));
        }
        return target;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        Target t = resolve(uri, selection, args);
        return select(uri, t.table, projection, t.selection, t.args(), sortOrder);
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
        return select(uri, table, projection, and(selection, column + " LIKE ?"), all, sortOrder);
    }

    /** Rows of the table, watching the URI. */
    private Cursor select(Uri uri, String table, String[] projection, String selection,
            String[] args, String sortOrder) {
        if (projection != null) {
            addColumns(table, Arrays.asList(projection));
        }
        Cursor c = mDb.query(table, projection, selection, args, null, null, sortOrder);
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Target t = resolve(uri, null, null);
        addColumns(t.table, values.keySet());
        long id = mDb.insert(t.table, null, values);
        if (id < 0) {
            return null;
        }
        notifyChange(uri);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        Target t = resolve(uri, selection, args);
        addColumns(t.table, values.keySet());
        return changed(uri, mDb.update(t.table, values, t.selection, t.args()));
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        Target t = resolve(uri, selection, args);
        return changed(uri, mDb.delete(t.table, t.selection, t.args()));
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

    private void notifyChange(Uri uri) {
        getContext().getContentResolver().notifyChange(uri, null);
        for (Uri search : mSearchUris) {
            getContext().getContentResolver().notifyChange(search, null);
        }
    }

    /** Joins two selections, the first may be empty. */
    private static String and(String a, String b) {
        if (a == null || a.isEmpty()) {
            return b;
        }
        return "(" + a + ") AND (" + b + ")";
    }
}
