/*
 * Stand-in for the plug-in framework's context access. Not the real framework:
 * the plug-in's own Context (a) and the host's Context (b) are both the running App here.
 */
package com.qihoo360.replugin;

import android.content.Context;

import com.jalnoren.app.App;

public class a_2 {

    public static Context a() {
        return App.get();
    }

    public static Context b() {
        return App.get();
    }
}
