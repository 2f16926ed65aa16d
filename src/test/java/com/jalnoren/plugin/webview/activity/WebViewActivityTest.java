/*
 * Drives the card page (WebViewActivity), which is opened from a JSON card in the acBeanStr extra.
 * It checks the URL loaded, closing when there is no card, the offline error view and retry, and
 * back navigation. It also covers download links, stay-time reporting, the card info and install
 * states given to the page's JavaScript, share results, and installed apps sent on opening. open()
 * stores the controller, activity and WebView in fields, and lastJs() reads the last URL or
 * javascript: call the WebView received.
 */
package com.jalnoren.plugin.webview.activity;

import static com.jalnoren.plugin.webview.Device.events;
import static com.jalnoren.plugin.webview.Device.js;
import static com.jalnoren.plugin.webview.Device.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jalnoren.app.App;
import com.jalnoren.plugin.webview.Device;
import com.jalnoren.plugin.webview.R;
import com.jalnoren.utils.MD5;
import com.jalnoren.utils.RxBus;
import com.jalnoren.utils.deviceutils.DeviceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    /**
     * The url has no scheme, id 17 shows up in the analytics lines, and code C-9 feeds both
     * activityCode and the token.
     */
    private static final String CARD = "{\"id\":\"17\",\"type\":\"0\",\"url\":\"www.example.org/card\",\"code\":\"C-9\"}";

    private ActivityController<WebViewActivity> controller;
    private WebViewActivity activity;
    private WebView webView;

    @Before
    public void device() {
        Device.online(ConnectivityManager.TYPE_WIFI);
    }

    private void open(String card) {
        Intent intent = new Intent(App.get(), WebViewActivity.class);
        if (card != null) {
            intent.putExtra("acBeanStr", card);
        }
        controller = Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        activity = controller.get();
        webView = activity.findViewById(R.id.web_view);
    }

    private String lastJs() {
        return page(webView).getLastLoadedUrl();
    }

    @Test
    public void opensTheCardUrl() {
        open(CARD);
        assertEquals("http://www.example.org/card", lastJs());
        open("{\"id\":\"18\",\"url\":\"https://example.org/a\"}");
        assertEquals("https://example.org/a", lastJs());
    }

    @Test
    public void closesWithoutACard() {
        open(null);
        // With no acBeanStr extra the page finishes during start-up.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offlineShowsTheErrorViewAndRetryReloads() {
        Device.offline();
        open(CARD);
        View error = activity.findViewById(R.id.rel_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        error.performClick();
        assertEquals(activity.getString(R.string.setting_net), ShadowToast.getTextOfLatestToast());

        Device.online(ConnectivityManager.TYPE_MOBILE);
        // Loading a blank page first shows that the retry below really reloads the card URL.
        webView.loadUrl("about:blank");
        error.performClick();
        assertEquals(View.GONE, error.getVisibility());
        assertEquals("http://www.example.org/card", lastJs());
    }

    @Test
    public void backGoesBackInTheWebElseCloses() {
        open(CARD);
        page(webView).pushEntryToHistory("http://www.example.org/card");
        page(webView).pushEntryToHistory("http://www.example.org/card/2");
        // Here the back image goes back in the web history, while system back afterwards closes
        // the page.
        activity.findViewById(R.id.img_back).performClick();
        assertEquals(1, page(webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void downloadLinkOpensAsViewIntentAndCloses() {
        open(CARD);
        // A download started from the page is handed to the system as ACTION_VIEW on the same URL,
        // and the card page closes.
        page(webView).getDownloadListener().onDownloadStart("https://example.org/app.apk", "", "", "application/vnd.android.package-archive", 10);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://example.org/app.apk"), view.getData());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void reportsTimeOnThePageWhenItFinishes() throws Exception {
        open(CARD);
        // The event's first field is empty and is followed by the card id, which gives the two
        // spaces before 17.
        assertTrue(events("AiolosAnalytics").contains("startEvent  17"));
        js(webView, "closePage");
        // closePage finishes its work through the main looper, so idle() lets it run before the
        // checks.
        Device.idle();
        assertTrue(activity.isFinishing());
        assertTrue(events("UmengAnalytics").stream().anyMatch(e -> e.matches("sendEventWithMap  17 \\d+")));
    }

    @Test
    public void activityCardInfoForThePage() throws Exception {
        Device.install("com.ralbetec.draw");
        // A fixed ANDROID_ID so that the androidId field can be checked.
        Settings.Secure.putString(App.get().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        open(CARD);
        // Card info is given while the page is on the card's URL; on another host the call below
        // returns null.
        page(webView).getWebViewClient().onPageStarted(webView, "http://www.example.org/card", null);
        JsonObject info = new Gson().fromJson((String) js(webView, "getActivityCardInfo"), JsonObject.class);
        assertTrue(info.get("appInfoList").toString().contains("\"com.ralbetec.draw\""));
        String deviceId = DeviceUtil.getDeviceId(App.get());
        assertEquals(deviceId, info.get("deviceId").getAsString());
        // appkey is the plug-in's package name.
        assertEquals("com.jalnoren.plugin.webview", info.get("appkey").getAsString());
        assertEquals("a1b2c3", info.get("androidId").getAsString());
        assertEquals("C-9", info.get("activityCode").getAsString());
        // token = MD5(deviceId + appkey + MD5("C-9")) for this card.
        assertEquals(MD5.MD5Encode(deviceId + "com.jalnoren.plugin.webview" + MD5.MD5Encode("C-9")),
                info.get("token").getAsString());

        page(webView).getWebViewClient().onPageStarted(webView, "https://other.example.net/", null);
        assertNull(js(webView, "getActivityCardInfo"));
    }

    @Test
    public void openRecommendAppTellsThePageItsInstallStates() throws Exception {
        java.io.File apk = java.io.File.createTempFile("math", ".apk");
        open(CARD);
        // An app that is not installed, with a url, is sent state 1 right away and state 2 once a
        // worker thread has saved the file.
        js(webView, "openRecommendApp", "{\"appKey\":\"com.ralbetec.math\",\"url\":\"" + apk.toURI() + "\"}");
        assertEquals("javascript:updateInstallState('com.ralbetec.math','1')", lastJs());
        String done = "javascript:updateInstallState('com.ralbetec.math','2')";
        Device.idleUntil(() -> done.equals(lastJs()));
        assertEquals(done, lastJs());

        // Offline, the page gets a toast and state 0.
        Device.offline();
        js(webView, "openRecommendApp", "{\"appKey\":\"com.ralbetec.draw\"}");
        assertEquals(activity.getString(R.string.network_not_available), ShadowToast.getTextOfLatestToast());
        assertEquals("javascript:updateInstallState('com.ralbetec.draw','0')", lastJs());
    }

    @Test
    public void shareResultsGoToThePageAndAreReportedByPlatform() {
        // The card id becomes 23, so these share events can be told apart from the id-17 ones.
        open(CARD.replace("17", "23"));
        // Platform 3 is reported under the name QQ together with the card id.
        RxBus.get().post("SHARE_ACTION", "{\"platform\":\"3\",\"action\":\"1\",\"shareFromJs\":true}");
        assertEquals("javascript:webShareInfo('3','1')", lastJs());
        assertTrue(events("UmengAnalytics").contains("sendEventWithMap  QQ 23"));
        assertTrue(events("AiolosAnalytics").contains("recordEvent  QQ 23"));

        // Platform 100 is reported as 在浏览器打开. Because shareFromJs is missing, the page is not
        // told.
        RxBus.get().post("SHARE_ACTION", "{\"platform\":\"100\",\"action\":\"3\"}");
        assertTrue(events("UmengAnalytics").contains("sendEventWithMap  在浏览器打开 23"));

        // An unknown platform such as 1000 is reported with an empty name, which gives three
        // spaces before 23.
        RxBus.get().post("SHARE_ACTION", "{\"platform\":\"1000\",\"action\":\"3\"}");
        assertTrue(events("UmengAnalytics").contains("sendEventWithMap   23"));

        int reported = events("UmengAnalytics").size();
        // Platform 1 sends no Umeng event and nothing to the page, so both the event count and the
        // last script stay the same.
        RxBus.get().post("SHARE_ACTION", "{\"platform\":\"1\",\"action\":\"3\"}");
        assertEquals(reported, events("UmengAnalytics").size());
        assertEquals("javascript:webShareInfo('3','1')", lastJs());
    }

    @Test
    public void newlyInstalledAppsAreSentToThePageOnResume() {
        // An app installed before opening is sent as state 3; unlike the box page, this needs no
        // download_market setting.
        Device.install("com.ralbetec.draw");
        open(CARD);
        assertEquals("javascript:updateInstallState('com.ralbetec.draw','3')", lastJs());
    }
}
