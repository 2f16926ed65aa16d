/*
 * Stand-in for the host's plug-in manager (com.jalnoren.managers.PluginManager).
 * Not the real one: it only logs the activity results that the plug-in hands it.
 */
package com.jalnoren.managers;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class PluginManager {

    private static final PluginManager INSTANCE = new PluginManager();

    public static PluginManager get() {
        return INSTANCE;
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.i("PluginManager", "onActivityResult " + activity.getClass().getSimpleName()
                + " requestCode=" + requestCode + " resultCode=" + resultCode + " data=" + data);
    }
}
