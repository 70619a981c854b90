/*
 * Lazily created singleton offering three device checks: whether setup is still unfinished,
 * whether a named class is the top activity of the most recent task, and whether a test-mode
 * system property is set.
 */
package com.fenmevik.tv;

import android.app.ActivityManager;
import android.content.Context;
import android.os.SystemProperties;
import android.provider.Settings;
import android.util.Log;

import java.util.List;

public class WelcomeHelper {
	  static private final String TAG = "WelcomeHelper";
	  static private WelcomeHelper m_instance = null;
	  /**
	   * The lock is taken only while no instance exists; the inner null check stops two threads
	   * that both saw null from each creating one.
	   */
	  static public WelcomeHelper getInstance() {
	    if (m_instance == null) {
	      synchronized(WelcomeHelper.class) {
	        if (m_instance == null) {
	          m_instance = new WelcomeHelper();
	        }
	      }
	    }

	    return m_instance;
	  }

	  private WelcomeHelper() {

	  }

	  public boolean isTvWelcome(Context context) {
	    Log.i(TAG, "isTvWelcome, check whether welcome is running");
	    boolean value = false;

	    try {
	      // True when DEVICE_PROVISIONED is anything but 1, including when it is unset, since the
	      // default passed is 0; an exception leaves the result false.
	      value = Settings.Global.getInt(context.getContentResolver(),
	      Settings.Global.DEVICE_PROVISIONED, 0) != 1;

	    } catch(Exception e) {
	      e.printStackTrace();
	      Log.e(TAG, "isTvWelcome, show Exception: " + e);
	    }

	    return value;
	  }

	  public boolean isTopActivity(Context context, String className){
	        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
	        // Only the most recent task is checked, and the full class name of its top activity
	        // must equal the argument exactly.
	        List<ActivityManager.RunningTaskInfo> taskInfos = am.getRunningTasks(1);
	        if (taskInfos != null && taskInfos.size() > 0) {
	            if(className.equals(taskInfos.get(0).topActivity.getClassName()))
	                return true;
	        }
	        return false;
	    }

	  // reads the "persist.sys.test.mode" system property
	  public boolean isTvInTestMode() {
	             return SystemProperties.getBoolean("persist.sys.test.mode", false);
	  }
}
