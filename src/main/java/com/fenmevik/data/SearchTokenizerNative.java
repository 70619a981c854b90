/*
 * Loads a JNI library from a fixed system path when the class is first initialized. It then
 * registers a tokenizer on a database handle passed as an int.
 */
package com.fenmevik.data;

import android.util.Log;

public class SearchTokenizerNative {
    static final String TAG = SearchTokenizerNative.class.getSimpleName();

    static {
        Log.d(TAG, "Loading JNI lib");
        System.load("/system/lib/libtvdataservices_jni.so");
        Log.d(TAG, "JNI lib loaded");
    }

    public static void registerTokenizer(int db_ptr) {
        Log.d(TAG, "register tokenizer on " + db_ptr);
        int ret = loadExtension_native(db_ptr);
        // 0 means the extension loaded and the tokenizer still needs registering, 1 means it is
        // already registered, and any other value is only logged.
        switch (ret) {
        case 0:
            // Success
            registerTokenizer_native();
            break;
        case 1:
            Log.d(TAG, "Tokenizer already registered");
            break;
        default:
            Log.e(TAG, "Error loading tokenizer!");
        }
    }

    /*
     * load extension call on data base
     */
    private synchronized static native int loadExtension_native(int db_ptr);

    /*
     * register tokenizer
     */
    private synchronized static native int registerTokenizer_native();

}
