package com.jalnoren.plugin.webview;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;

import com.jalnoren.app.App;

import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The host device's part in the tests: network, edition, installed apps, and what the plug-in logged or sent. */
public final class Device {

    /**
     * type is a ConnectivityManager.TYPE_* value; the bridge reports wifi as "1", mobile as "2"
     * and no network as "3".
     */
    public static void online(int type) {
        network().setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    public static void offline() {
        // No active network at all, which the plug-in treats as offline.
        network().setActiveNetworkInfo(null);
    }

    private static org.robolectric.shadows.ShadowConnectivityManager network() {
        return shadowOf((ConnectivityManager) App.get().getSystemService(Context.CONNECTIVITY_SERVICE));
    }

    /** A host setting in the application meta-data, e.g. "international" or "download_market". */
    public static void hostSetting(String name) {
        // The existing meta-data is copied first, so earlier settings survive and repeated calls
        // add up.
        Bundle metaData = new Bundle();
        if (App.get().getApplicationInfo().metaData != null) {
            metaData.putAll(App.get().getApplicationInfo().metaData);
        }
        metaData.putBoolean(name, true);
        App.get().getApplicationInfo().metaData = metaData;
    }

    /** Installs a package with a launcher activity. */
    public static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(App.get().getPackageManager()).installPackage(info);
        // Without a ".Main" activity and a MAIN/LAUNCHER filter, the package counts as installed
        // but gives no launch intent.
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        shadowOf(App.get().getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(App.get().getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    /** The log lines of one analytics stand-in ("AiolosAnalytics", "UmengAnalytics"). */
    public static List<String> events(String tag) {
        List<String> lines = new ArrayList<>();
        // Keeps only the message text. Logs build up over a test, so callers check with contains
        // or counts.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.add(item.msg);
        }
        return lines;
    }

    public static ShadowWebView page(WebView webView) {
        return shadowOf(webView);
    }

    /** Calls a method of the page's "activity" bridge, as the page's JavaScript does. */
    public static Object js(WebView webView, String name, Object... args) throws Exception {
        Object bridge = shadowOf(webView).getJavascriptInterface("activity");
        // Takes the first public method with that name and argument count, so overloads of equal
        // arity are not told apart. Primitive parameters take boxed arguments, e.g. 2 for an int.
        for (Method method : bridge.getClass().getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                method.setAccessible(true);
                return method.invoke(bridge, args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until a worker thread's result has arrived, or five seconds have passed. */
    public static void idleUntil(BooleanSupplier arrived) throws InterruptedException {
        // 250 rounds of 20 ms make the five seconds. A timeout returns without failing, so the
        // caller asserts afterwards.
        for (int i = 0; i < 250 && !arrived.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
    }

    private Device() {
    }
}
