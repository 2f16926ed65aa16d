/*
 * Stand-in for the host's log helper: writes to android.util.Log.
 */
package com.jalnoren.utils;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "JalnoRen";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void t(String msg) {
        Log.d(TAG, msg);
    }
}
