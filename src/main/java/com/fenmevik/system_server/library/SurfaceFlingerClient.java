package com.fenmevik.system_server.library;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;
import android.util.Pair;

import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * Client for the custom SurfaceFlinger transactions used for screen shots,
 * place holders and animation scripts.
 */
public final class SurfaceFlingerClient
{

	private static final String TAG = "SurfaceFlingerClient";
        /**
         * @hide
         */
        private static final int APP_SCREEN_SHOT = 10006;
        /**
         * These codes, with APP_SCREEN_SHOT, select custom SurfaceFlinger transactions, and they
         * must match the numbers the service handles.
         */
        private static final int LOAD_PLACE_HOLDER = 10007;
        private static final int SET_ANIMATION_SCRIPT = 10008;
        private static final int PURGE_SCREEN_SHOT = 10009;


	/**
	 * Allow the app to take a screen shot, the physicalSource is used to check if the layers
         * are from the system server or not
	 */
	public static void screenShotForAnimation(String appName, int minLayerId, int maxLayerId, boolean checkPhy)
	{
		try {
			// The service is looked up on every call. If it is not found, nothing is sent and
			// nothing is logged.
			android.os.IBinder flinger = ServiceManager.getService("SurfaceFlinger");
			if (flinger != null) {
				Parcel data = Parcel.obtain();
				// The token goes first, ahead of the arguments, so the receiving side can check it
				// before reading them.
				data.writeInterfaceToken("android.ui.ISurfaceComposer");
				data.writeString(appName);
				data.writeInt(minLayerId);
				data.writeInt(maxLayerId);
				data.writeInt(checkPhy ? 1 : 0);
				// Flags 0 make a blocking call, and with a null reply nothing is read back. Only a
				// RemoteException reports failure.
				flinger.transact(APP_SCREEN_SHOT, data, null, 0);
				data.recycle();
			}
		}
		catch (RemoteException ex) {
			Log.e(TAG, "Not able to take a screen shot for application " + appName );
		}
	};

	/**
	 * Allow the app to purge the screen shot taken for the application
	 */
	public static void purgeScreenShot(String appName)
	{
		try {
			android.os.IBinder flinger = ServiceManager.getService("SurfaceFlinger");
			if (flinger != null) {
				Parcel data = Parcel.obtain();
				data.writeInterfaceToken("android.ui.ISurfaceComposer");
				data.writeString(appName);
				flinger.transact(PURGE_SCREEN_SHOT, data, null, 0);
				data.recycle();
			}
		}
		catch (RemoteException ex) {
			Log.e(TAG, "Not able to purge screen shot for application " + appName );
		}
	};

    /**
     * Asks SurfaceFlinger to load a place holder for a card from the given file,
     * to be used later by the animation framework.
     */
    public static void loadPlaceHolder(String cardName, String filename)
    {
        try {
            android.os.IBinder flinger = ServiceManager.getService("SurfaceFlinger");
            if (flinger != null) {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken("android.ui.ISurfaceComposer");
                data.writeString(cardName);
                data.writeString(filename);
                flinger.transact(LOAD_PLACE_HOLDER, data, null, 0);
                data.recycle();
            }
        }
        catch (RemoteException ex) {
            Log.e(TAG, "Not able to load place holder");
        }

    };

    /**
     * This interface is to assign the animation data to system server to move the UI.
     */
    public static void setAnimationScript(ArrayList<Pair<Long, AnimationScriptBuilder>> asbList)
    {
        try {
			android.os.IBinder flinger = ServiceManager.getService("SurfaceFlinger");
			if (flinger != null) {
				Parcel data = Parcel.obtain();
				data.writeInterfaceToken("android.ui.ISurfaceComposer");
				// A null list goes out as a count of 0, exactly like an empty list.
				if (asbList == null) {
					//write down the size to system server for parsing the data
					data.writeInt(0);
				} else {
					// id + length + script for each entry
					data.writeInt(asbList.size());
					for (Pair<Long, AnimationScriptBuilder> animation : asbList) {
						// Each entry is a long id followed by the script as a byte array. A null
						// first throws NullPointerException on unboxing.
						data.writeLong(animation.first);
						// getScript flips the builder's buffer, so each filled builder should be
						// passed only once before clear.
						ByteBuffer script = animation.second.getScript();
						// An empty script is still written as a zero-length array, so every entry
						// keeps the same layout.
						if (script == null || script.limit() == 0) {
							data.writeByteArray(new byte[0]);
						} else {
							data.writeByteArray(script.array(), script.arrayOffset(), script.limit());
						}
					}
				}
				flinger.transact(SET_ANIMATION_SCRIPT, data, null, 0);
				data.recycle();
			}
		}
		catch (RemoteException ex) {
			Log.e(TAG, "Not able to setAnimationScript", ex);
		}
    };
}
