/*
 * Supplies test or production web addresses, reduces topic strings to a canonical form, and lists
 * installed packages from one package-name namespace. The URL getters choose test or production
 * addresses from the App debug flag, which they read on each call. The package scan asks the
 * package manager for every installed package and keeps only the names that pass a fixed filter.
 */
package com.jalnoren.plugin.webview.base.cache;

import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.jalnoren.app.App;

import java.util.ArrayList;
import java.util.List;

public class PackageUtils {

    /**
     * The debug flag is read anew on each call, so this returns whichever address matches the
     * current flag value.
     */
    public static String getBoxUrl() {
        if (App.get().debug) {
            return "https://webbox.portal-test.example/v5";
        } else {
            return "https://www.portal.example/box/index.shtml";
        }
    }

    public static String getFboxUrl() {
        if (App.get().debug) {
            return "https://fbox.test.portal-test.example/";
        } else {
            return "https://fbox.portal.example/";
        }
    }

    /**
     * Null or empty input becomes an empty string, so callers never get null; any topic that
     * contains the marker collapses to exactly the marker, dropping all surrounding text.
     */
    public static String normalizeTopic(String seriesTopic) {
        if (TextUtils.isEmpty(seriesTopic)) {
            seriesTopic = "";
        } else if (seriesTopic.contains("专题")) {
            seriesTopic = "专题";
        }
        return seriesTopic;
    }

    /**
     * Returns null if anything throws and an empty list when nothing matches, so callers must
     * handle both. Only names containing com.ralbetec are kept, minus a fixed exclusion set and this
     * app's own package.
     */
    public static List<String> getInstalledRalbetecPackages() {
        List<String> installPackages = null;
        try {
            // 获取已安装的apps包名
            installPackages = new ArrayList<>();
            // Flag value 0 asks for basic package info only, which is enough because only package
            // names are read.
            List<PackageInfo> infos = App.get().getPackageManager().getInstalledPackages(0);
            int count = infos.size();
            for (int i = 0; i < count; i++) {
                PackageInfo packageInfo = infos.get(i);
                String packageName = packageInfo.packageName;
                // 排除指定的包名及当前应用自身
                if (packageName.contains("com.ralbetec") && !TextUtils.equals(packageName, "com.ralbetec.jalnoren.recommendapp") &&
                        !TextUtils.equals(packageName, "com.ralbetec.jalnoren.wonderland") &&
                        !TextUtils.equals(packageName, "com.ralbetec.jalnoren.bbtime.android") &&
                        !TextUtils.equals(packageName, "com.ralbetec.jalnoren.recommendapp") &&
                        !TextUtils.equals(packageName, "com.ralbetec.jalnoren.chants") &&
                        !TextUtils.equals(packageName, "com.ralbetec.jalnoren.talk2kiki") &&
                        !TextUtils.equals(packageName, App.get().packName)) {
                    installPackages.add(packageName);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Drops any names already collected, so a failure part way through yields null rather
            // than a partial list.
            installPackages = null;
        }
        return installPackages;
    }
}
