/*
 * Stand-in for the host's app-market flow. Not the real one: it chooses the step from the bean
 * and the device and tells the adapter; a download saves the bean's url to the App's files, and
 * installing a saved APK waits for the system's package-added broadcast to tell installComplete.
 */
package com.jalnoren.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.jalnoren.app.App;
import com.jalnoren.bean.OpenAppBean;
import com.jalnoren.interfaces.OpenRecommendAppAdapter;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class MarketUtil {

    public static void openRecommendApp(final OpenAppBean bean, final OpenRecommendAppAdapter adapter) {
        if (!NetUtil.isNetActive()) {
            adapter.isNoNetActive(bean);
            return;
        }
        if (ApkUtil.isInstalled(bean.appKey)) {
            adapter.launchApp(bean);
            ApkUtil.launchApp(bean.appKey, false);
            return;
        }
        final File apk = new File(App.get().getFilesDir(), bean.appKey + ".apk");
        if (apk.exists()) {
            adapter.installLocalApp(bean);
            IntentFilter added = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
            added.addDataScheme("package");
            App.get().registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (bean.appKey.equals(intent.getData().getSchemeSpecificPart())) {
                        App.get().unregisterReceiver(this);
                        adapter.installComplete(bean);
                    }
                }
            }, added);
            start(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive"));
            return;
        }
        adapter.isStartToDownloadApkOrOpenMarket(bean);
        if (ApkUtil.isInternationalApp() || BusinessUtil.checkDownloadMarket()) {
            if (ApkUtil.isInternationalApp()) {
                adapter.openGoogleMarket(bean);
            }
            adapter.openMarket(bean);
            start(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + bean.appKey)));
            return;
        }
        adapter.download(bean);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(bean.url).openStream()) {
                    Files.copy(in, apk.toPath(), StandardCopyOption.REPLACE_EXISTING);
                } catch (IOException e) {
                    LogUtil.e("download failed: " + bean.url + " " + e);
                    return;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.downloadComplete(bean);
                    }
                });
            }
        }).start();
    }

    private static void start(Intent intent) {
        App.get().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
