/*
 * Stand-in for the host's main-thread and language helper.
 */
package com.jalnoren.utils;

import android.os.Handler;
import android.os.Looper;

import com.jalnoren.app.App;

import java.util.Locale;

public class UIUtil {

    public static void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }

    public static void postTaskSafely(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    /** "zh" for simplified Chinese, "zht" for traditional, else the language code. */
    public static String getLanguage() {
        Locale locale = App.get().getResources().getConfiguration().getLocales().get(0);
        if (!"zh".equals(locale.getLanguage())) {
            return locale.getLanguage();
        }
        String country = locale.getCountry();
        boolean traditional = "Hant".equals(locale.getScript())
                || "TW".equals(country) || "HK".equals(country) || "MO".equals(country);
        return traditional ? "zht" : "zh";
    }
}
