/*
 * Stand-in for the plug-in framework's activity base class. Not the real framework:
 * here the plug-in's screens run as plain activities of the running application.
 */
package com.qihoo360.replugin.loader.a;

import android.app.Activity;

public class PluginActivity extends Activity {
}
