// Stands in for the vendor SurfaceFlinger's custom transactions 10006-10009: it keeps the screen
// shots, place holders and animation scripts it is sent.
package com.fenmevik.system_server.library;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** Register with ServiceManager.addService("SurfaceFlinger", new SurfaceFlingerService()). */
public class SurfaceFlingerService extends Binder {
    private static final String DESCRIPTOR = "android.ui.ISurfaceComposer";
    private static final int APP_SCREEN_SHOT = 10006;
    private static final int LOAD_PLACE_HOLDER = 10007;
    private static final int SET_ANIMATION_SCRIPT = 10008;
    private static final int PURGE_SCREEN_SHOT = 10009;

    /** Screen shots held, by application: min layer, max layer, physical-source check (1/0). */
    public final Map<String, int[]> screenShots = new HashMap<>();
    /** Place holder files, by card name. */
    public final Map<String, String> placeHolders = new HashMap<>();
    /** The last animation scripts set, by id, in the order sent. */
    public final Map<Long, byte[]> scripts = new LinkedHashMap<>();

    public SurfaceFlingerService() {
        super(DESCRIPTOR);
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        switch (code) {
            case APP_SCREEN_SHOT:
                data.enforceInterface(DESCRIPTOR);
                screenShots.put(data.readString(),
                        new int[] {data.readInt(), data.readInt(), data.readInt()});
                return true;
            case LOAD_PLACE_HOLDER:
                data.enforceInterface(DESCRIPTOR);
                placeHolders.put(data.readString(), data.readString());
                return true;
            case SET_ANIMATION_SCRIPT:
                data.enforceInterface(DESCRIPTOR);
                scripts.clear();
                for (int n = data.readInt(); n > 0; n--) {
                    scripts.put(data.readLong(), data.createByteArray());
                }
                return true;
            case PURGE_SCREEN_SHOT:
                data.enforceInterface(DESCRIPTOR);
                screenShots.remove(data.readString());
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }
}
