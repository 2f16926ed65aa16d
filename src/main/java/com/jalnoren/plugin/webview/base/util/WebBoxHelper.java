/*
 * Static helpers for an in-app web container. One scans installed packages for sibling apps whose
 * names contain a shared prefix. Two return a debug or release base URL depending on the app's
 * debug flag. One collapses topic strings to a standard form. None of them keep state, and each
 * reads the App singleton when it needs it.
 */
package com.jalnoren.plugin.webview.base.util;

import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.jalnoren.app.App;

import java.util.ArrayList;
import java.util.List;

public class WebBoxHelper {

    // Installed sibling apps, minus a few excluded ones and the current app; null on failure
    public static List<String> getSiblingAppPackages() {
        List<String> list;
        try {
            list = new ArrayList<>();
            // Flag 0 requests no extra package details, because only packageName is read.
            List<PackageInfo> packages = App.get().getPackageManager().getInstalledPackages(0);
            int size = packages.size();
            for (int i = 0; i < size; i++) {
                PackageInfo packageInfo = packages.get(i);
                String packageName = packageInfo.packageName;
                // A package qualifies when the prefix appears anywhere in its name, not only at
                // the start, and the name matches none of the excluded names, including the
                // running app's own package.
                if (packageName.contains("com.ralbetec")
                        && !TextUtils.equals(packageName, "com.ralbetec.jalnoren.recommendapp")
                        && !TextUtils.equals(packageName, "com.ralbetec.jalnoren.wonderland")
                        && !TextUtils.equals(packageName, "com.ralbetec.jalnoren.bbtime.android")
                        && !TextUtils.equals(packageName, "com.ralbetec.jalnoren.recommendapp")
                        && !TextUtils.equals(packageName, "com.ralbetec.jalnoren.chants")
                        && !TextUtils.equals(packageName, "com.ralbetec.jalnoren.talk2kiki")
                        && !TextUtils.equals(packageName, App.get().packName)
                ) {
                    list.add(packageName);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception thrown while listing packages discards the partial results, so callers
            // get null instead of a partial list.
            list = null;
        }
        return list;
    }

    public static String getWebBoxUrl() {
        // The debug flag is read on every call, so the returned URL always follows its current
        // value.
        if (App.get().debug) {
            return "https://webbox.kids-dev.example/v5";
        }
        return "https://www.kids-portal.example/box/index.shtml";
    }

    public static String getFboxUrl() {
        if (App.get().debug) {
            return "https://test-fbox.kids-dev.example/";
        }
        return "https://fbox.kids-portal.example/";
    }

    /**
     * Null or empty input becomes an empty string. Any topic that contains the marker, such as a
     * longer title with the marker inside it, is reduced to the marker alone. All other topics are
     * returned unchanged.
     */
    public static String normalizeTopic(String topic) {
        if (TextUtils.isEmpty(topic)) {
            topic = "";
        } else if (topic.contains("专题")) {
            topic = "专题";
        }
        return topic;
    }
}
