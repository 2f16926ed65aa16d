/*
 * Stand-in for the host app's Application class (com.jalnoren.app.App), which loads this plug-in.
 * Not the real host: it keeps only what the plug-in reads, taken from the running application.
 */
package com.jalnoren.app;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class App extends Application {

    private static App instance;

    public boolean debug;
    public String packName;
    public int versionCode;
    public Activity curActivity;
    public int curShowActNum;

    private final List<Activity> activities = new ArrayList<>();

    public static App get() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        debug = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        packName = getPackageName();
        try {
            versionCode = getPackageManager().getPackageInfo(packName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            versionCode = 0;
        }
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public List<Activity> getActivities() {
        return activities;
    }
}
