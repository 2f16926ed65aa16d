/*
 * Reports webview box usage to analytics through one lazily created instance. toggleEvent starts a
 * timed event on true and ends the same event on false, so a start call should come before its
 * matching end. recordBoxStyleEvent logs a single event only when storage write permission is held
 * and the stored box style equals "1".
 */
package com.jalnoren.plugin.webview;

import android.Manifest;
import android.text.TextUtils;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.permissionsutils.PermissionUtil;

public class BoxStatsReporter {
    private static BoxStatsReporter instance;

    private BoxStatsReporter() {

    }

    public static BoxStatsReporter getInstance() {
        // The outer check skips locking once the instance exists, and the inner check stops two
        // racing threads from both constructing it.
        if (instance == null) {
            synchronized (BoxStatsReporter.class) {
                if (instance == null) {
                    instance = new BoxStatsReporter();
                }
            }
        }
        return instance;
    }

    /**
     * 开关事件：开启时开始计时，关闭时结束计时
     *
     * @param toggle 开关状态
     */
    public void toggleEvent(boolean toggle) {
        if (toggle) {
            AiolosAnalytics.get().startEvent("c43e7ea0-e114-49e4-a157-b9f8a09bfb45");
        } else {
            AiolosAnalytics.get().endEvent("c43e7ea0-e114-49e4-a157-b9f8a09bfb45");
        }
    }

    /**
     * 记录盒子样式
     */
    public void recordBoxStyleEvent() {
        if (PermissionUtil.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // "1" is also passed as the fallback value to SpUtil.getString.
            if (TextUtils.equals("1", SpUtil.getString("box_style", "1"))) {
                AiolosAnalytics.get().recordEvent("8229e519-34d7-45cb-beb9-a0852afcc3f1");
            }
        }
    }

}
