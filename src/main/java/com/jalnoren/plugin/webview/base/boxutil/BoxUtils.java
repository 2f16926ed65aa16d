/*
 * Groups static helpers for the Box web view. One helper scans the device's installed packages for
 * sibling apps through the App singleton's package manager. Two others pick debug or release box
 * addresses from App's debug flag, and the last folds topic strings into a fixed form. None of the
 * helpers keeps state of its own; each reads App afresh on every call.
 */
package com.jalnoren.plugin.webview.base.boxutil;

import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.jalnoren.app.App;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe：box数据的工具类
 */
public class BoxUtils {

    /**
     * 获取已安装的本系列app包名（排除部分app及自身），出错时返回null
     */
    public static List<String> getRalbetecPackages() {
        List<String> ralbetecPackages = null;
        try {
            ralbetecPackages = new ArrayList<>();
            // Flag 0 asks for basic package info only, which is enough because just packageName is
            // read below.
            List<PackageInfo> packageInfoList = App.get().getPackageManager().getInstalledPackages(0);
            int size = packageInfoList.size();
            for (int i = 0; i < size; i++) {
                PackageInfo packageInfo = packageInfoList.get(i);
                String packageName = packageInfo.packageName;
                // Keeps packages containing "com.ralbetec" except the listed ones and this app's own
                // package; the recommendapp check appears twice with no effect.
                if (packageName.contains("com.ralbetec")
                        && !TextUtils.equals(packageName, "com.ralbetec.jalnoren.recommendapp")
                        && !TextUtils.equals(packageName, "com.ralbetec.jalnoren.wonderland")
                        && !TextUtils.equals(packageName, "com.ralbetec.jalnoren.bbtime.android")
                        && !TextUtils.equals(packageName, "com.ralbetec.jalnoren.recommendapp")
                        && !TextUtils.equals(packageName, "com.ralbetec.jalnoren.chants")
                        && !TextUtils.equals(packageName, "com.ralbetec.jalnoren.talk2kiki")
                        && !TextUtils.equals(packageName, App.get().packName)) {
                    ralbetecPackages.add(packageName);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A null return signals failure, which callers must tell apart from an empty list
            // meaning no sibling apps were found.
            ralbetecPackages = null;
        }

        return ralbetecPackages;
    }

    public static String getBoxUrl() {
        // Debug builds use plain HTTP test hosts, while release builds use HTTPS.
        return App.get().debug ? "http://webbox.kidsapps.example/v5" : "https://www.kidsapps.example/box/index.shtml";
    }

    public static String getBoxBaseUrl() {
        return App.get().debug ? "http://test-fbox.kidsapps.example/" : "https://fbox.kidsapps.example/";
    }


    public static String normalizeTopic(String topic) {
        // Null or empty input becomes "", so the result is never null. Any topic containing 专题,
        // such as "abc专题", collapses to just "专题", while "news" passes through unchanged.
        if (TextUtils.isEmpty(topic)) {
            topic = "";
        } else {
            if (topic.contains("专题")) {
                topic = "专题";
            }
        }
        return topic;
    }

}
