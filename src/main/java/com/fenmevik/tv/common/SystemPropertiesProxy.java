package com.fenmevik.tv.common;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * @hide
 */
public class SystemPropertiesProxy {

	private static final String TAG = SystemPropertiesProxy.class.getSimpleName();
    /**
     * android.os.SystemProperties is a hidden platform class, so it is reached by name through
     * reflection rather than by a direct call.
     */
    private static final String SYSTEM_PROPERTIES_CLASS = "android.os.SystemProperties";

	/**
	 * No instances; all access goes through the static methods.
	 */
	private SystemPropertiesProxy() {
	}

	/**
	 * Get the String value for the given {@code key}.
	 * 
	 * @param context
	 *            used to load the SystemProperties class
	 * @param key
	 *            the key to lookup
	 * @return an empty string if the lookup fails
	 * @throws IllegalArgumentException
	 *             if the underlying call rejects the arguments
	 */
	public static String get(Context context, String key) throws IllegalArgumentException {
		// Starts as "", so any swallowed failure returns an empty string.
		String result = "";
		try {
			// The class is looked up through the caller's class loader on every call; nothing is
			// cached.
			Class SystemProperties = context.getClassLoader().loadClass(SYSTEM_PROPERTIES_CLASS);

			Class[] paramTypes = new Class[1];
			paramTypes[0] = String.class;
			Method get = SystemProperties.getMethod("get", paramTypes);

			Object[] params = new Object[1];
			// key must not be null: new String(null) throws NullPointerException, which none of
			// these catches handle. The same holds in every method here.
			params[0] = new String(key);
			// The Class object is passed as the receiver; invoke ignores the receiver for a static
			// method.
			result = (String) get.invoke(SystemProperties, params);
		} catch (IllegalArgumentException iAE) {
			Log.e(TAG, "Exception on get() with key = " + key, iAE);
			// Only IllegalArgumentException is logged and rethrown. Every other reflection failure
			// is logged and swallowed, and the default result is returned.
			throw iAE;
		} catch (ClassNotFoundException cNFE) {
            Log.e(TAG, "Exception on get() with key = " + key, cNFE);
		} catch (NoSuchMethodException nME) {
            Log.e(TAG, "Exception on get() with key = " + key, nME);
		} catch (IllegalAccessException iAE) {
            Log.e(TAG, "Exception on get() with key = " + key, iAE);
		} catch (InvocationTargetException iTE) {
            Log.e(TAG, "Exception on get() with key = " + key, iTE);
		}
		return result;
	}

	/**
	 * Get the String value for the given {@code key}.
	 * 
	 * @param context
	 *            used to load the SystemProperties class
	 * @param key
	 *            the key to lookup
	 * @param def
	 *            the default value in case the property is not set or empty
	 * @return if the lookup fails, return {@code def} if it isn't null, or an empty string otherwise
	 * @throws IllegalArgumentException
	 *             if the underlying call rejects the arguments
	 */
	public static String get(Context context, String key, String def) throws IllegalArgumentException {
		// A null def becomes "", since new String(null) further down would throw
		// NullPointerException. It is also passed on as the platform-side default.
		String result = def != null ? def : "";
		try {
			Class SystemProperties = context.getClassLoader().loadClass(SYSTEM_PROPERTIES_CLASS);

			Class[] paramTypes = new Class[2];
			paramTypes[0] = String.class;
			paramTypes[1] = String.class;
			Method get = SystemProperties.getMethod("get", paramTypes);

			Object[] params = new Object[2];
			params[0] = new String(key);
			// The platform default is the already normalised result, so a null def yields "" both
			// on success and on failure.
			params[1] = new String(result);
			result = (String) get.invoke(SystemProperties, params);
		} catch (IllegalArgumentException iAE) {
            Log.e(TAG, "Exception on get() with key = " + key + ", def = " + def, iAE);
			throw iAE;
		} catch (ClassNotFoundException cNFE) {
            Log.e(TAG, "Exception on get() with key = " + key + ", def = " + def, cNFE);
		} catch (NoSuchMethodException nME) {
            Log.e(TAG, "Exception on get() with key = " + key + ", def = " + def, nME);
		} catch (IllegalAccessException iAE) {
            Log.e(TAG, "Exception on get() with key = " + key + ", def = " + def, iAE);
		} catch (InvocationTargetException iTE) {
            Log.e(TAG, "Exception on get() with key = " + key + ", def = " + def, iTE);
		}
		return result;
	}

	/**
	 * Get the Integer value for the given {@code key}.
	 * 
	 * @param context
	 *            used to load the SystemProperties class
	 * @param key
	 *            the key to lookup
	 * @param def
	 *            a default value to return
	 * @return the key parsed as an integer, or def if the lookup fails
	 * @throws IllegalArgumentException
	 *             if the underlying call rejects the arguments
	 */
	public static int getInt(Context context, String key, int def) throws IllegalArgumentException {
		int result = def;
		try {
			Class SystemProperties = context.getClassLoader().loadClass(SYSTEM_PROPERTIES_CLASS);

			Class[] paramTypes = new Class[2];
			paramTypes[0] = String.class;
			// getMethod needs the primitive int.class, not Integer.class, to find getInt(String,
			// int); invoke unboxes the Integer argument.
			paramTypes[1] = int.class;
			Method getInt = SystemProperties.getMethod("getInt", paramTypes);

			Object[] params = new Object[2];
			params[0] = new String(key);
			params[1] = (Integer) def;
			result = (Integer) getInt.invoke(SystemProperties, params);
		} catch (IllegalArgumentException iAE) {
            Log.e(TAG, "Exception on getInt() with key = " + key + ", def = " + def, iAE);
			throw iAE;
		} catch (ClassNotFoundException cNFE) {
            Log.e(TAG, "Exception on getInt() with key = " + key + ", def = " + def, cNFE);
		} catch (NoSuchMethodException nME) {
            Log.e(TAG, "Exception on getInt() with key = " + key + ", def = " + def, nME);
		} catch (IllegalAccessException iAE) {
            Log.e(TAG, "Exception on getInt() with key = " + key + ", def = " + def, iAE);
		} catch (InvocationTargetException iTE) {
            Log.e(TAG, "Exception on getInt() with key = " + key + ", def = " + def, iTE);
		}
		return result;
	}

	/**
	 * Get the Long value for the given {@code key}.
	 * 
	 * @param context
	 *            used to load the SystemProperties class
	 * @param key
	 *            the key to lookup
	 * @param def
	 *            a default value to return
	 * @return the key parsed as a long, or def if the lookup fails
	 * @throws IllegalArgumentException
	 *             if the underlying call rejects the arguments
	 */
	public static long getLong(Context context, String key, long def) throws IllegalArgumentException {
		long result = def;
		try {
			Class SystemProperties = context.getClassLoader().loadClass(SYSTEM_PROPERTIES_CLASS);

			Class[] paramTypes = new Class[2];
			paramTypes[0] = String.class;
			// Must be the primitive long.class for getMethod to match getLong(String, long).
			paramTypes[1] = long.class;
			Method getLong = SystemProperties.getMethod("getLong", paramTypes);

			Object[] params = new Object[2];
			params[0] = new String(key);
			params[1] = new Long(def);
			result = (Long) getLong.invoke(SystemProperties, params);
		} catch (IllegalArgumentException iAE) {
            Log.e(TAG, "Exception on getLong() with key = " + key + ", def = " + def, iAE);
			throw iAE;
		} catch (ClassNotFoundException cNFE) {
            Log.e(TAG, "Exception on getLong() with key = " + key + ", def = " + def, cNFE);
		} catch (NoSuchMethodException nME) {
            Log.e(TAG, "Exception on getLong() with key = " + key + ", def = " + def, nME);
		} catch (IllegalAccessException iAE) {
            Log.e(TAG, "Exception on getLong() with key = " + key + ", def = " + def, iAE);
		} catch (InvocationTargetException iTE) {
            Log.e(TAG, "Exception on getLong() with key = " + key + ", def = " + def, iTE);
		}
		return result;
	}

	/**
	 * Get the Boolean value for the given {@code key}.
	 * 
	 * @param context
	 *            used to load the SystemProperties class
	 * @param key
	 *            the key to lookup
	 * @param def
	 *            a default value to return
	 * @return the key parsed as a bool, or def if the lookup fails
	 * @throws IllegalArgumentException
	 *             if the underlying call rejects the arguments
	 */
	public static boolean getBoolean(Context context, String key, boolean def) throws IllegalArgumentException {
		boolean result = def;
		try {
			Class SystemProperties = context.getClassLoader().loadClass(SYSTEM_PROPERTIES_CLASS);

			Class[] paramTypes = new Class[2];
			paramTypes[0] = String.class;
			// Must be the primitive boolean.class for getMethod to match getBoolean(String,
			// boolean).
			paramTypes[1] = boolean.class;
			Method getBoolean = SystemProperties.getMethod("getBoolean", paramTypes);

			Object[] params = new Object[2];
			params[0] = new String(key);
			params[1] = new Boolean(def);
			result = (Boolean) getBoolean.invoke(SystemProperties, params);
		} catch (IllegalArgumentException iAE) {
            Log.e(TAG, "Exception on getBoolean() with key = " + key + ", def = " + def, iAE);
			throw iAE;
		} catch (ClassNotFoundException cNFE) {
            Log.e(TAG, "Exception on getBoolean() with key = " + key + ", def = " + def, cNFE);
		} catch (NoSuchMethodException nME) {
            Log.e(TAG, "Exception on getBoolean() with key = " + key + ", def = " + def, nME);
		} catch (IllegalAccessException iAE) {
            Log.e(TAG, "Exception on getBoolean() with key = " + key + ", def = " + def, iAE);
		} catch (InvocationTargetException iTE) {
            Log.e(TAG, "Exception on getBoolean() with key = " + key + ", def = " + def, iTE);
		}
		return result;
	}

	/**
	 * Set the value for the given {@code key} to {@code val}.
	 * 
	 * @param context
	 *            used to load the SystemProperties class
	 * @param key
	 *            the key to set
	 * @param val
	 *            the value to set
	 * @throws IllegalArgumentException
	 *             if the underlying call rejects the arguments
	 */
	public static void set(Context context, String key, String val) throws IllegalArgumentException {
		// Nothing is returned, so apart from IllegalArgumentException a failed write is only
		// logged and the caller cannot detect it.
		try {
			Class SystemProperties = context.getClassLoader().loadClass(SYSTEM_PROPERTIES_CLASS);

			Class[] paramTypes = new Class[2];
			paramTypes[0] = String.class;
			paramTypes[1] = String.class;
			Method set = SystemProperties.getMethod("set", paramTypes);

			Object[] params = new Object[2];
			params[0] = new String(key);
			// val must not be null: new String(null) throws NullPointerException, which is not
			// caught here.
			params[1] = new String(val);
			set.invoke(SystemProperties, params);
		} catch (IllegalArgumentException iAE) {
            Log.e(TAG, "Exception on set() with key = " + key + ", val = " + val, iAE);
			throw iAE;
		} catch (ClassNotFoundException cNFE) {
            Log.e(TAG, "Exception on set() with key = " + key + ", val = " + val, cNFE);
		} catch (NoSuchMethodException nME) {
            Log.e(TAG, "Exception on set() with key = " + key + ", val = " + val, nME);
		} catch (IllegalAccessException iAE) {
            Log.e(TAG, "Exception on set() with key = " + key + ", val = " + val, iAE);
		} catch (InvocationTargetException iTE) {
            Log.e(TAG, "Exception on set() with key = " + key + ", val = " + val, iTE);
		}
	}
}
