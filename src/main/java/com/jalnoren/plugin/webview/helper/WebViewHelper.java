/*
 * Turns on hardware acceleration for an activity's window before its WebView is set up.
 */
package com.jalnoren.plugin.webview.helper;

import android.app.Activity;
import android.view.WindowManager;

/**
 * WebView 初始化前的窗口设置
 */
public class WebViewHelper {

    /**
     * 网页自动播放媒体，开启窗口硬件加速
     */
    public static void setup(Activity activity) {
        // The mask is the same single flag, so every other window flag is left as it was.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }
}
