package com.garrotra.menu.utils;

import android.util.Log;

/**
 * Thin wrappers over android.util.Log; e always logs under the app's tag.
 */
public class LogUtils {

    private static final String TAG = "GarrotraMenu";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    /**
     * Unlike e, w takes the caller's own tag.
     */
    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
