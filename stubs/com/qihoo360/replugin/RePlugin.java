/*
 * Stand-in for the plug-in framework's context access. Not the real framework:
 * the plug-in's own Context and the host's Context are both the running App here.
 */
package com.qihoo360.replugin;

import android.content.Context;

import com.jalnoren.app.App;

public class RePlugin {

    public static Context getPluginContext() {
        return App.get();
    }

    public static Context getHostContext() {
        return App.get();
    }
}
