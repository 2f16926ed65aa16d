/*
 * Starts one plug-in screen under Robolectric and prints the result. If the screen finished during
 * start-up it says so; otherwise it prints the URL its WebView loaded and the sorted names of the
 * methods the page can call through "activity". System properties pick the screen, and the
 * MediaPlayer shadow is given media info so the box page's background music has a known length.
 */
package com.jalnoren.plugin.webview;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.jalnoren.app.App;
import com.jalnoren.plugin.webview.activity.WebBoxActivity;
import com.jalnoren.plugin.webview.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Method;
import java.util.TreeSet;

/**
 * The start: plays the host's part and opens one screen of the plug-in, as the README says.
 * -Dcard='{...}' opens the card page (WebViewActivity) with that card; else the box page
 * (WebBoxActivity), with -Durl=... as its URL when given.
 */
@RunWith(RobolectricTestRunner.class)
public class StartPlugin {

    @Test
    public void start() {
        // The device plays the box's background music.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // A given card always wins: with -Dcard set, -Durl is ignored.
        String card = System.getProperty("card");
        Intent intent;
        Class<? extends Activity> screen;
        int webViewId;
        if (card != null) {
            screen = WebViewActivity.class;
            intent = new Intent(App.get(), screen).putExtra("acBeanStr", card);
            // Each screen has its own WebView id, so the lookup below must use the one that
            // matches the chosen screen.
            webViewId = R.id.web_view;
        } else {
            screen = WebBoxActivity.class;
            intent = new Intent(App.get(), screen);
            if (System.getProperty("url") != null) {
                intent.putExtra("URL", System.getProperty("url"));
            }
            webViewId = R.id.box_web_view;
        }
        // setup() runs the whole start-up (create, start, resume, visible), so everything the
        // screen does on opening has already happened.
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // A screen that closed itself has no page worth inspecting, so only that fact is printed.
        if (activity.isFinishing()) {
            System.out.println(screen.getSimpleName() + " closed itself");
            return;
        }
        WebView webView = activity.findViewById(webViewId);
        System.out.println(screen.getSimpleName() + " loaded: " + shadowOf(webView).getLastLoadedUrl());
        Object bridge = shadowOf(webView).getJavascriptInterface("activity");
        // A TreeSet gives a stable, sorted list and merges overloads that share one name into a
        // single entry.
        TreeSet<String> methods = new TreeSet<>();
        for (Method method : bridge.getClass().getMethods()) {
            // getMethods also returns inherited public methods, so only those marked
            // @JavascriptInterface, which are the ones the page can call, are kept.
            if (method.isAnnotationPresent(JavascriptInterface.class)) {
                methods.add(method.getName());
            }
        }
        System.out.println("JavaScript interface \"activity\": " + methods);
    }
}
