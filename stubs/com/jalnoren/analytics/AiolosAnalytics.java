/*
 * Stand-in for the host's Aiolos analytics service. Not the real service: each event is
 * written to the log as one line with its method, id and values, and nothing is sent.
 */
package com.jalnoren.analytics;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import java.util.Map;

public class AiolosAnalytics {

    private static final String TAG = "AiolosAnalytics";
    private static final AiolosAnalytics INSTANCE = new AiolosAnalytics();

    public static AiolosAnalytics get() {
        return INSTANCE;
    }

    public void startEvent(String eventId) {
        Log.i(TAG, "startEvent " + eventId);
    }

    public void startEvent(String eventId, String value) {
        Log.i(TAG, "startEvent " + eventId + " " + value);
    }

    public void endEvent(String eventId) {
        Log.i(TAG, "endEvent " + eventId);
    }

    public void viewActivating(String view) {
        Log.i(TAG, "viewActivating " + view);
    }

    public void recordEvent(String eventId) {
        Log.i(TAG, "recordEvent " + eventId);
    }

    public void recordEvent(String eventId, String key, String value) {
        Log.i(TAG, "recordEvent " + eventId + " " + key + " " + value);
    }

    public void startTrack(String trackId, Map<String, String> values) {
        Log.i(TAG, "startTrack " + trackId + " " + values);
    }

    public void startTrack(String trackId, String label, Map<String, String> values) {
        Log.i(TAG, "startTrack " + trackId + " " + label + " " + values);
    }

    public String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
