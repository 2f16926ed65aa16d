/*
 * Stand-in for the host's Umeng analytics service. Not the real service: each event is
 * written to the log as one line with its method, id and values, and nothing is sent.
 */
package com.jalnoren.umeng;

import android.util.Log;

public class UmengAnalytics {

    private static final String TAG = "UmengAnalytics";
    private static final UmengAnalytics INSTANCE = new UmengAnalytics();

    public static UmengAnalytics get() {
        return INSTANCE;
    }

    public void sendEvent(String eventId) {
        Log.i(TAG, "sendEvent " + eventId);
    }

    public void sendEvent(String eventId, String value) {
        Log.i(TAG, "sendEvent " + eventId + " " + value);
    }

    public void sendEventWithMap(String eventId, String key, String value) {
        Log.i(TAG, "sendEventWithMap " + eventId + " " + key + " " + value);
    }

    public void sendEvent4Aiolos(String eventId, String key, String value) {
        Log.i(TAG, "sendEvent4Aiolos " + eventId + " " + key + " " + value);
    }
}
