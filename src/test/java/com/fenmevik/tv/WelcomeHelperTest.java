/*
 * Tests helpers an app calls at startup. WelcomeHelper decides from the provisioning setting
 * whether the welcome flow applies, and from the running tasks which activity is on top. Test mode
 * is read from a system property written through SystemPropertiesProxy. JLog writes a message only
 * when the global tag, the module tag or the caller tag is loggable at debug level.
 */
package com.fenmevik.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.fenmevik.tv.common.SystemPropertiesProxy;
import com.fenmevik.util.JLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

/** Welcome and test mode checks, system properties and gated logging, as an app uses them. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void welcomeRunsUntilProvisionedAndTopActivityIsTheRecentTasks() {
        WelcomeHelper welcome = WelcomeHelper.getInstance();
        // While DEVICE_PROVISIONED is 0 the welcome flow applies; setting it to 1 ends it.
        Settings.Global.putInt(context.getContentResolver(), Settings.Global.DEVICE_PROVISIONED, 0);
        assertTrue(welcome.isTvWelcome(context));
        Settings.Global.putInt(context.getContentResolver(), Settings.Global.DEVICE_PROVISIONED, 1);
        assertFalse(welcome.isTvWelcome(context));

        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName("com.example", "com.example.Welcome");
        // Makes this task the only running task, so its top activity is what isTopActivity
        // compares against.
        shadowOf(context.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
        // Only the class name is passed, and it is matched against the top activity of that task.
        assertTrue(welcome.isTopActivity(context, "com.example.Welcome"));
        assertFalse(welcome.isTopActivity(context, "com.example.Other"));
    }

    @Test
    public void testModeFollowsTheSystemPropertySetThroughTheProxy() {
        // Test mode is off while the property is unset.
        assertFalse(WelcomeHelper.getInstance().isTvInTestMode());
        SystemPropertiesProxy.set(context, "persist.sys.test.mode", "true");
        assertTrue(WelcomeHelper.getInstance().isTvInTestMode());
        assertEquals("true", SystemPropertiesProxy.get(context, "persist.sys.test.mode"));
        // An unset property returns the supplied default.
        assertEquals("none", SystemPropertiesProxy.get(context, "persist.sys.unset", "none"));
    }

    @Test
    public void jlogLogsOnlyWhenTheGlobalModuleOrCallerTagIsEnabled() {
        // Nothing is loggable yet, so d returns -1 and writes nothing.
        assertEquals(-1, JLog.d(JLog.LOG_TAG.LAUNCHER, "Tiles", "hidden"));
        ShadowLog.setLoggable("LAUNCHER", Log.DEBUG);
        // Written because the module tag LAUNCHER is now loggable; the entry is stored under the
        // caller tag Tiles.
        JLog.d(JLog.LOG_TAG.LAUNCHER, "Tiles", "by module");
        assertEquals(-1, JLog.d(JLog.LOG_TAG.MEDIA_CENTER, "Tiles", "other module"));
        ShadowLog.setLoggable("Tiles", Log.DEBUG);
        // Written because the caller tag Tiles is loggable, although MEDIA_CENTER is not.
        JLog.d(JLog.LOG_TAG.MEDIA_CENTER, "Tiles", "by caller");
        assertEquals(-1, JLog.d(JLog.LOG_TAG.MEDIA_CENTER, "Tuner", "other caller"));
        ShadowLog.setLoggable("FENMEVIK", Log.DEBUG);
        // Written once the global tag is loggable, whatever the module and the caller.
        JLog.d(JLog.LOG_TAG.MEDIA_CENTER, "Tuner", "global");
        // Tiles holds the module-enabled and the caller-enabled messages; Tuner holds only the
        // global one.
        assertEquals(2, ShadowLog.getLogsForTag("Tiles").size());
        assertEquals(1, ShadowLog.getLogsForTag("Tuner").size());
    }
}
