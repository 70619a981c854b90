// Stands in for the set's package manager where it clears an app's data: Robolectric's records the
// clear and never reports it to the IPackageDataObserver, as the set's package manager does.
package com.fenmevik;

import android.app.ApplicationPackageManager;
import android.content.pm.IPackageDataObserver;
import android.content.pm.PackageManager;
import android.os.RemoteException;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

/**
 * Shadow of ApplicationPackageManager (named in robolectric.properties): an app-data clear is
 * recorded as before, then reported to the observer, succeeded for an installed package and
 * failed for one that is not installed.
 */
@Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
public class StandInPackageManager extends ShadowApplicationPackageManager {

    @Implementation
    @Override
    protected void clearApplicationUserData(String packageName, IPackageDataObserver observer) {
        super.clearApplicationUserData(packageName, observer);
        if (observer == null) {
            return;
        }
        boolean installed = true;
        try {
            RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        try {
            // Here the observer hears back on the calling thread before this method returns; on a
            // device the clear runs in the system server and the observer is called later.
            observer.onRemoveCompleted(packageName, installed);
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
    }
}
