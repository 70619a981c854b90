package com.fenmevik.system_server.library;

import android.os.IBinder;

/**
 * Transaction codes for the tile transition manager.
 */
public interface FenmevikTileTransitionManagerTransactionCode {
	  /**
	   * The codes run consecutively from FIRST_CALL_TRANSACTION, and both ends of the binder call
	   * must use the same offsets. Inserting or reordering a code shifts every later one, so new
	   * codes belong at the end.
	   */
	  int TRANSACTION_SET_SILO_INFO = IBinder.FIRST_CALL_TRANSACTION;
	   /**
	    * constant transaction code for launching silo, info.id should be activityStackId here.
	    */
	  int TRANSACTION_LAUNCH_SILO = (IBinder.FIRST_CALL_TRANSACTION + 1);
	    
	  /**
	    * constant transaction code for switching to an opened silo, info.id should be activityStackId here.
	    */
	  int TRANSACTION_SWITCH_TO_SILO = (IBinder.FIRST_CALL_TRANSACTION + 2);
	   /**
	    * constant transaction code for holding the animation finish
	    */
	  int TRANSACTION_SET_HOLD_ANIMATION_FINISH = (IBinder.FIRST_CALL_TRANSACTION + 3);
	    /**
	     * constant transaction code for update the parental control block info to the silo
	     */
	   int TRANSACTION_UPDATE_SILO_PC_BLOCK_INFO = (IBinder.FIRST_CALL_TRANSACTION + 4);
	   /**
	     * constant transaction code for get the silo name for snap shot
	     */
	   int TRANSACTION_GET_SILO_NAME_FOR_SNAPSHOT = (IBinder.FIRST_CALL_TRANSACTION + 5);
	   /**
	    * constant transaction code for update the lock info for the current silo related application
	    */
	   int TRANSACTION_UPDATE_APPLICATION_LOCK_INFO = (IBinder.FIRST_CALL_TRANSACTION + 6);
	    
	   /**
	    * constant transaction code for requesting screen shot
	    */
	   int TRANSACTION_TAKE_SCREENSHOT = (IBinder.FIRST_CALL_TRANSACTION + 7);
	    
	   /**
	    * constant transaction code for moving the activity stack.
	    */
	   int TRANSACTION_MOVE_ACTIVITY_STACK = (IBinder.FIRST_CALL_TRANSACTION + 8);
	    
	   /**
	    * constant transaction code for deleting the activity stack.
	    */
	   int TRANSACTION_DELETE_ACTIVITY_STACK = (IBinder.FIRST_CALL_TRANSACTION + 9);    
	   
	   /**
	    * constant transaction code for creating a surface.
	    */
	   int TRANSACTION_CREATE_SURFACE = (IBinder.FIRST_CALL_TRANSACTION + 10);

	   /**
	    * constant transaction code for destroying the surface.
	    */
	   int TRANSACTION_DESTROY_SURFACE = (IBinder.FIRST_CALL_TRANSACTION + 11);

	   /**
	    * constant transaction code for setting the animation script.
	    */
	   int TRANSACTION_SET_ANIMATION_SCRIPT = (IBinder.FIRST_CALL_TRANSACTION + 12);

	    /**
	    * constant transaction code for showing a surface.
	    */
	   int TRANSACTION_SHOW_SURFACE = (IBinder.FIRST_CALL_TRANSACTION + 13);

	    /**
	    * constant transaction code for hiding a surface.
	    */
	   int TRANSACTION_HIDE_SURFACE = (IBinder.FIRST_CALL_TRANSACTION + 14);
	   /**
	    * Request to create a session with Surfaceflinger
	    *
	    */
	   int TRANSACTION_CREATE_SESSION = (IBinder.FIRST_CALL_TRANSACTION + 15);

	    /**
	    * Request to destroy the currently exist session with Surfaceflinger
	    *
	    */
	   int TRANSACTION_DESTROY_SESSION = (IBinder.FIRST_CALL_TRANSACTION + 16);

	   /**
	    * These codes continue the same numbering without gaps. Each value is fixed by its offset,
	    * not by its name.
	    */
	   int TRANSACTION_SET_APP_UPDATE_INFO = (IBinder.FIRST_CALL_TRANSACTION + 17);
	   int TRANSACTION_SET_SILENT_APP_INSTALLATION = (IBinder.FIRST_CALL_TRANSACTION + 18);
	    
	   int TRANSACTION_SET_NON_STACK_COMPONENT = (IBinder.FIRST_CALL_TRANSACTION + 19);
	   int TRANSACTION_MIRACAST_SESSION_CONNECTED = (IBinder.FIRST_CALL_TRANSACTION + 20);

	   int TRANSACTION_SET_TILE_WINDOW_LAYER = (IBinder.FIRST_CALL_TRANSACTION + 21);
	   int TRANSACTION_REMOVE_APP = (IBinder.FIRST_CALL_TRANSACTION + 22);
	   
	   int TRANSACTION_IS_APPLICATION_TOP_AND_DRAWN = (IBinder.FIRST_CALL_TRANSACTION + 23);
	   int TRANSACTION_SET_FOCUSED_STACK = (IBinder.FIRST_CALL_TRANSACTION + 24);
	   int TRANSACTION_REMOVE_FOCUSED_STACK_TASKS = (IBinder.FIRST_CALL_TRANSACTION + 25);
	   
	   int TRANSACTION_SET_WINDOW_POSITION = (IBinder.FIRST_CALL_TRANSACTION + 26);
	   /**
	    * 27 is the highest offset in use, so the next code added would be FIRST_CALL_TRANSACTION +
	    * 28.
	    */
	   int TRANSACTION_SET_LAUNCHER_CALLBACK_INTERFACE = (IBinder.FIRST_CALL_TRANSACTION + 27);
}
