package com.fenmevik.tv;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.fenmevik.data.SiloDataContract;

import java.lang.ref.WeakReference;

/**
 *
 * The <code>LauncherManager</code> class provides access to launcher service.
 * It also provides APIs to hide, show, remove tiles. More over, this class provides APIs
 * to access launcher state, such as most recent input.
 * The application interacts with their launcher service by setting up their
 * {@link com.fenmevik.tv.LauncherManager} and then executing various actions.
 *
 */
public class LauncherManager {
    private static final String TAG = "LauncherManager";
    /**
     * Holds a weak reference to the application context. Only the first non-null context passed to
     * getInstance is kept, and later ones are ignored.
     */
    private WeakReference<Context> mContextRef;

    /**
     * The instance is created when SingletonHolder is first initialized. JVM class initialization
     * makes that happen once, even with concurrent callers.
     */
    private static class SingletonHolder {
        public static LauncherManager instance;
        static {
            instance = new LauncherManager();
        }
    }

    /**
     * Gets instance of LauncherManager
     * @param context.
     * @return LauncherManager instance
     */
    public static LauncherManager getInstance(Context context) {
        // If the first call passes null, no context is stored. Tile operations then return false
        // until some call passes a non-null context.
        if (context != null && SingletonHolder.instance.mContextRef == null) {
            SingletonHolder.instance.mContextRef =
                    new WeakReference<Context>(context.getApplicationContext());
        }
        return SingletonHolder.instance;
    }

    /**
     * Add the custom tile to launcher.
     * @param tileName must NOT be empty
     * @return True if successful, otherwise false.
     * If tileName is empty, then return false;
     */
    public boolean addTile(String tileName) {
        return addTile(tileName, false, -1);
    }

    /**
     * Add the custom tile with a specific position to launcher.
     * @param tileName must NOT be empty.
     * @param tilePosition specific position, -1 keeps the default position
     * @return True if successful, otherwise false.
     * If tileName is empty, then return false;
     */
    public boolean addTile(String tileName, int tilePosition) {
        return addTile(tileName, false, tilePosition);
    }

    /**
     * Add the custom tile which hidden status is hidden to launcher.
     * @param tileName must NOT be empty
     * @param hidden whether the tile is hidden.
     * @return True if successful, otherwise false.
     * If tileName is empty, then return false;
     */
    public boolean addTile(String tileName, boolean hidden) {
        return addTile(tileName, hidden, -1);
    }

    /**
     * Add the custom tile with a specific position and hidden status to launcher.
     * @param tileName must NOT be empty
     * @param hidden whether the tile is hidden.
     * @param tilePosition specific position, -1 keeps the default position
     * @return True if successful, otherwise false.
     * If tileName is empty, then return false;
     */
    public boolean addTile(String tileName, boolean hidden, int tilePosition) {
        // isEmpty covers both null and "".
        if (TextUtils.isEmpty(tileName)) {
            Log.e(TAG, "addTile invalid parameter, tileName:" + tileName);
            return false;
        }

        try {
            // getContext may return null. The resulting NullPointerException is caught below and
            // reported as false.
            ContentResolver cr = getContext().getContentResolver();

            ContentValues values = new ContentValues();
            values.put("name", tileName);
            values.put("hidden", hidden);

            Uri uri = cr.insert(SiloDataContract.Silos.CONTENT_URI, values);

            // The move runs only after a successful insert and only when a position was given. The
            // return value reflects the insert alone, not the move.
            if (uri != null &&
                    tilePosition != -1) {
                moveTilePosition(tileName, tilePosition);
            }
            return uri != null;
        } catch (Exception e){
            Log.e(TAG, "addTile exception:", e);
            return false;
        }
    }

    /**
     * Remove the tile from launcher.
     * @param tileName must NOT be empty
     * @return True if successful, otherwise false.
     */
    public boolean removeTile(String tileName) {
        return removeTile(tileName, false);
    }

    /**
     * Remove the tile from launcher, passing the hidden status along with the request.
     * @param tileName must NOT be empty
     * @param hidden
     * @return True if successful, otherwise false.
     * If tileName is empty, then return false;
     */
    public boolean removeTile(String tileName, boolean hidden) {
        if (TextUtils.isEmpty(tileName)) {
            Log.e(TAG, "removeTile invalid parameter, tileName:" + tileName);
            return false;
        }
        try {
            ContentResolver cr = getContext().getContentResolver();
            // The tile name becomes the last path segment and hidden becomes a query parameter,
            // e.g. CONTENT_URI/<tileName>?hidden=false.
            int deletedItem = cr.delete(
                    Uri.withAppendedPath(SiloDataContract.Silos.CONTENT_URI, tileName)
                            .buildUpon()
                            .appendQueryParameter("hidden", String.valueOf(hidden))
                            .build(),
                    null,
                    null
            );

            // True only if the provider reports at least one deleted row.
            return deletedItem > 0;
        } catch (Exception e) {
            Log.e(TAG, "removeTile exception:", e);
            return false;
        }
    }

    /**
     * Move tile from its current position to newPosition.
     * @param tileName must NOT be empty.
     * @param newPosition target position
     * @return True if successful, otherwise false.
     * If tileName is empty, then return false;
     */
    public boolean moveTilePosition(String tileName, int newPosition) {
        if (TextUtils.isEmpty(tileName)) {
            Log.e(TAG, "moveTilePosition invalid parameter, tileName:" + tileName);
            return false;
        }
        try {
            ContentResolver cr = getContext().getContentResolver();

            ContentValues values = new ContentValues();
            values.put("name", tileName);
            values.put("tile_position", newPosition);

            // The "move_position" path selects the move, with name and tile_position carried in
            // the values. No selection is passed.
            int result = cr.update(
                    Uri.withAppendedPath(SiloDataContract.Silos.CONTENT_URI, "move_position"),
                    values,
                    null,
                    null
            );
            return result > 0;
        } catch (Exception e){
            Log.e(TAG, "moveTilePosition exception:", e);
            return false;
        }
    }

    /**
     * Reset tiles to default state.
     * @return True if successful, otherwise false.
     */
    public boolean resetTiles() {
        try {
            ContentResolver cr = getContext().getContentResolver();
            // The ContentValues are empty; the "reset_to_default" path alone selects the action.
            // Returns false when the provider reports no rows changed.
            int result = cr.update(
                    Uri.withAppendedPath(SiloDataContract.Silos.CONTENT_URI, "reset_to_default"),
                    new ContentValues(),
                    null,
                    null
            );
            return result > 0;
        } catch (Exception e) {
            Log.e(TAG, "resetTiles exception:", e);
            return false;
        }
    }

    /**
     * Set custom label of the tile in launcher.
     * @param tileName must NOT be empty.
     * @param customLabel the label to show.
     * @return True if successful, otherwise false.
     * If tileName is empty, then return false;
     */
    public boolean setCustomLabel(String tileName, String customLabel) {
        if (TextUtils.isEmpty(tileName)) {
            Log.e(TAG, "setCustomLabel invalid parameter, tileName:" + tileName);
            return false;
        }
        try{
            ContentResolver cr = getContext().getContentResolver();
            ContentValues values = new ContentValues();
            values.put("name", tileName);
            // A null customLabel is stored as a null value, not skipped.
            values.put("custom_label", customLabel);

            int result = cr.update(SiloDataContract.CustomLabels.CONTENT_URI, values, null, null);
            return result > 0;
        } catch (Exception e) {
            Log.e(TAG, "setCustomLabel exception:", e);
            return false;
        }
    }

    /**
     * Set most recent input tile name.
     * @param tileName must NOT be empty.
     * @return  True if successful, otherwise false.
     * If tileName is empty, then return false;
     */
    public boolean setMostRecentInput(String tileName) {
        if (TextUtils.isEmpty(tileName)) {
            Log.e(TAG, "setMostRecentInput invalid parameter, tileName:" + tileName);
            return false;
        }
        try {
            ContentResolver cr = getContext().getContentResolver();
            ContentValues values = new ContentValues();
            values.put("name", tileName);
            // Success means the provider returned a URI for the inserted row.
            Uri uri = cr.insert(SiloDataContract.MostRecentInputs.CONTENT_URI, values);
            return uri != null;
        } catch (Exception e) {
            Log.e(TAG, "setMostRecentInput exception:", e);
            return false;
        }
    }

    /**
     * Returns null when no context was ever stored or the referenced context has been collected.
     * The catch blocks in the callers then turn that into false.
     */
    private Context getContext(){
        if (mContextRef != null) {
            return mContextRef.get();
        }
        return null;
    }
}
