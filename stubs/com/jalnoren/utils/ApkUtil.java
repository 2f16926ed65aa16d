/*
 * Stand-in for the host's app helper: the host's edition and the installed packages, from the
 * running application's PackageManager. The application meta-data "international" gives the
 * edition; domestic when absent.
 */
package com.jalnoren.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.jalnoren.app.App;
import com.jalnoren.bean.AppInfoBean;

import java.util.ArrayList;
import java.util.List;

public class ApkUtil {

    public static boolean isInternationalApp() {
        Bundle metaData = App.get().getApplicationInfo().metaData;
        return metaData != null && metaData.getBoolean("international");
    }

    /** The installed packages whose name contains com.ralbetec, this one left out. */
    public static List<String> getInstalledJalnoRenAppPackageName() {
        List<String> packages = new ArrayList<>();
        for (AppInfoBean app : getInstalledAppList()) {
            String name = app.getPackageName();
            if (name.contains("com.ralbetec") && !name.equals(App.get().packName)) {
                packages.add(name);
            }
        }
        return packages;
    }

    public static List<AppInfoBean> getInstalledAppList() {
        List<AppInfoBean> apps = new ArrayList<>();
        for (PackageInfo info : App.get().getPackageManager().getInstalledPackages(0)) {
            apps.add(new AppInfoBean(info.packageName));
        }
        return apps;
    }

    public static boolean isInstalled(String packageName) {
        try {
            App.get().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Starts the package's launch intent, if it has one. */
    public static void launchApp(String packageName, boolean fromBox) {
        Intent intent = App.get().getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            App.get().startActivity(intent);
        }
    }

    public static void showContinueCancelDialog(Context context, int icon, String title, String message,
                                                DialogInterface.OnClickListener onContinue,
                                                DialogInterface.OnClickListener onCancel) {
        new AlertDialog.Builder(context)
                .setIcon(icon)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("Continue", onContinue)
                .setNegativeButton("Cancel", onCancel)
                .setCancelable(false)
                .show();
    }
}
