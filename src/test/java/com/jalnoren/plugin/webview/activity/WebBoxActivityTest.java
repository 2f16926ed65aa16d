/*
 * Drives the box page (WebBoxActivity) under Robolectric and checks what it does: its start URL
 * per edition and network, the error view and retry, and the "activity" JavaScript bridge. It also
 * covers the recommended-app launch, download and market flows, analytics log lines, back
 * navigation, SSL errors, background music and share results. open() stores the controller,
 * activity and WebView in fields that the asserts read. The page's javascript: calls land in the
 * WebView's last loaded URL, so lastJs() sees page loads and script calls alike.
 */
package com.jalnoren.plugin.webview.activity;

import static com.jalnoren.plugin.webview.Device.events;
import static com.jalnoren.plugin.webview.Device.js;
import static com.jalnoren.plugin.webview.Device.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.jalnoren.app.App;
import com.jalnoren.plugin.webview.Device;
import com.jalnoren.plugin.webview.R;
import com.jalnoren.utils.RxBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class WebBoxActivityTest {

    private ActivityController<WebBoxActivity> controller;
    private WebBoxActivity activity;
    private WebView webView;

    @Before
    public void device() {
        // Every MediaPlayer data source reports 1000 ms of length and no prepare delay, so the
        // background music can be prepared and started.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // An asset file descriptor becomes the data source "asset@<offset>", the same form asset()
        // builds, so the two can be compared.
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
        // Tests begin on Wi-Fi. Some later switch networks, and a change stays in effect for any
        // page opened after it in the same test.
        Device.online(ConnectivityManager.TYPE_WIFI);
    }

    /**
     * A null url leaves out the URL extra, so the page picks its own default address.
     */
    private void open(String url) {
        Intent intent = new Intent(App.get(), WebBoxActivity.class);
        if (url != null) {
            intent.putExtra("URL", url);
        }
        // Each call replaces all three fields, so a test that opens twice checks the newest page.
        controller = Robolectric.buildActivity(WebBoxActivity.class, intent).setup();
        activity = controller.get();
        webView = activity.findViewById(R.id.box_web_view);
    }

    private View errorView() {
        return activity.findViewById(R.id.box_rel_error);
    }

    /**
     * loadUrl also carries javascript: calls, so this returns the latest script sent to the page
     * as well as real page loads.
     */
    private String lastJs() {
        return page(webView).getLastLoadedUrl();
    }

    @Test
    public void opensTheUrlExtraAsHttps() {
        // The http scheme becomes https, and the path and query are kept.
        open("http://example.org/box?x=1");
        assertEquals("https://example.org/box?x=1", lastJs());
        assertEquals(View.GONE, errorView().getVisibility());
    }

    @Test
    public void opensTheDefaultBoxPageOfTheEdition() {
        // On Wi-Fi the default page has mask=1; on mobile, below, it has mask=0.
        open(null);
        assertEquals("https://www.portal.example/box/index.shtml?version=1&mask=1&landscape=1", lastJs());

        Device.online(ConnectivityManager.TYPE_MOBILE);
        open(null);
        assertEquals("https://www.portal.example/box/index.shtml?version=1&mask=0&landscape=1", lastJs());

        // hostSetting stays set, so this and any later open in the test use the international
        // address, which has only version=1.
        Device.hostSetting("international");
        open(null);
        assertEquals("https://fbox.portal.example/?version=1", lastJs());
    }

    @Test
    public void offlineShowsTheErrorViewAndRetryWaitsForTheNetwork() {
        Device.offline();
        open(null);
        assertEquals(View.VISIBLE, errorView().getVisibility());

        // Retrying while offline only shows the network-settings toast and leaves the error view
        // up.
        errorView().performClick();
        assertEquals(activity.getString(R.string.setting_net), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, errorView().getVisibility());

        Device.online(ConnectivityManager.TYPE_WIFI);
        // Once the device is online, the same retry hides the error view.
        errorView().performClick();
        assertEquals(View.GONE, errorView().getVisibility());
    }

    @Test
    public void bridgeTellsInstalledAppsAndNetworkType() throws Exception {
        // Only draw and math come back from getInstalledStr below; the wonderland package and the
        // org.other one are left out even though they are installed.
        Device.install("com.ralbetec.draw");
        Device.install("com.ralbetec.jalnoren.wonderland");
        Device.install("com.ralbetec.math");
        Device.install("org.other.app");
        open(null);
        // The bridge answers by the page's current URL: on the portal host it lists the apps, and
        // on another host it returns an empty string.
        page(webView).getWebViewClient().onPageStarted(webView, "https://www.portal.example/box/2", null);
        assertEquals(new HashSet<>(Arrays.asList("com.ralbetec.draw", "com.ralbetec.math")),
                new HashSet<>(Arrays.asList(((String) js(webView, "getInstalledStr")).split(","))));
        page(webView).getWebViewClient().onPageStarted(webView, "https://other.example.net/", null);
        assertEquals("", js(webView, "getInstalledStr"));

        // Network type is read on each call: 1 for Wi-Fi, 2 for mobile, 3 for offline.
        assertEquals("1", js(webView, "getNetworkType"));
        Device.online(ConnectivityManager.TYPE_MOBILE);
        assertEquals("2", js(webView, "getNetworkType"));
        Device.offline();
        assertEquals("3", js(webView, "getNetworkType"));
    }

    @Test
    public void openRecommendAppLaunchesAnInstalledApp() throws Exception {
        Device.install("com.ralbetec.draw");
        open(null);
        // describe and position are joined as banner_2 in the Aiolos lines, and appId 42 goes into
        // the Umeng map event.
        js(webView, "openRecommendApp", "{\"appKey\":\"com.ralbetec.draw\",\"appId\":\"42\",\"describe\":\"banner\",\"position\":\"2\"}");

        // An installed app is launched straight away.
        Intent launch = shadowOf(App.get()).getNextStartedActivity();
        assertEquals("com.ralbetec.draw", launch.getComponent().getPackageName());
        // Analytics calls show up as log lines under the AiolosAnalytics and UmengAnalytics tags.
        assertTrue(events("AiolosAnalytics").contains("recordEvent 3150A3E6-7D14-C6B7-B6BC-17D8BD82AE0B banner_2 com.ralbetec.draw"));
        // The second event names the action taken: 打开 here, 下载 for a download and 跳转渠道 for the
        // market.
        assertTrue(events("AiolosAnalytics").contains("recordEvent 2415A004-712F-D8D5-3BB2-0C1F40F3F3E3 banner_2 打开"));
        assertTrue(events("UmengAnalytics").contains("sendEventWithMap 498C8C93DB6D8F6386102C5AE57A6F55 banner 42"));
    }

    @Test
    public void openRecommendAppDownloadsAndTellsThePage() throws Exception {
        // A three-byte temp file reached through a file: URL, so the download needs no server.
        File apk = File.createTempFile("draw", ".apk");
        Files.write(apk.toPath(), new byte[] {1, 2, 3});
        open(null);
        js(webView, "openRecommendApp", "{\"appKey\":\"com.ralbetec.draw\",\"describe\":\"banner\",\"position\":\"2\",\"url\":\""
                + apk.toURI() + "\"}");
        assertTrue(events("AiolosAnalytics").contains("recordEvent 2415A004-712F-D8D5-3BB2-0C1F40F3F3E3 banner_2 下载"));

        // Install states as these tests use them: 0 offline, 1 when a download starts, 2 once the
        // file is saved, 3 once the app is installed.
        String done = "javascript:updateInstallState('com.ralbetec.draw','2')";
        // The download runs on another thread. idleUntil waits up to 250 × 20 ms while running the
        // main looper, so the finished state can reach the page.
        Device.idleUntil(() -> done.equals(lastJs()));
        // idleUntil returns quietly on timeout, so the state has to be asserted again here.
        assertEquals(done, lastJs());
        // The download is saved in the app's files directory as <package>.apk.
        assertTrue(new File(App.get().getFilesDir(), "com.ralbetec.draw.apk").exists());

        // With the apk already saved, this call opens an ACTION_VIEW intent.
        js(webView, "openRecommendApp", "{\"appKey\":\"com.ralbetec.draw\"}");
        assertEquals(Intent.ACTION_VIEW, shadowOf(App.get()).getNextStartedActivity().getAction());
        // A package-added broadcast for a different package leaves the page at state 2.
        App.get().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:org.other.app")));
        Device.idle();
        assertEquals(done, lastJs());
        // Only when the package is really installed and its own broadcast arrives does the page
        // get state 3.
        Device.install("com.ralbetec.draw");
        App.get().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.ralbetec.draw")));
        Device.idle();
        assertEquals("javascript:updateInstallState('com.ralbetec.draw','3')", lastJs());
    }

    @Test
    public void openRecommendAppOfflineTellsThePage() throws Exception {
        open(null);
        // The network goes down after opening, and the bridge call is what notices it.
        Device.offline();
        js(webView, "openRecommendApp", "{\"appKey\":\"com.ralbetec.draw\"}");
        assertEquals(activity.getString(R.string.network_not_available), ShadowToast.getTextOfLatestToast());
        assertEquals("javascript:updateInstallState('com.ralbetec.draw','0')", lastJs());
    }

    @Test
    public void appsInstalledFromTheMarketAreSentToThePageOnResume() throws Exception {
        // With download_market set, an app that is already installed is sent as state 3 as soon as
        // the page opens.
        Device.hostSetting("download_market");
        Device.install("com.ralbetec.draw");
        open(null);
        assertEquals("javascript:updateInstallState('com.ralbetec.draw','3')", lastJs());

        js(webView, "openRecommendApp", "{\"appKey\":\"com.ralbetec.math\",\"describe\":\"产品图标\",\"position\":\"1\"}");
        // An app that is not installed opens its market details page, and 跳转渠道 is recorded.
        assertEquals(Uri.parse("market://details?id=com.ralbetec.math"), shadowOf(App.get()).getNextStartedActivity().getData());
        assertTrue(events("AiolosAnalytics").contains("recordEvent 2415A004-712F-D8D5-3BB2-0C1F40F3F3E3 产品图标_1 跳转渠道"));

        Device.install("com.ralbetec.math");
        // Pause and resume make the page check again, and it sends state 3 for the app installed
        // in the meantime.
        controller.pause().resume();
        assertEquals("javascript:updateInstallState('com.ralbetec.math','3')", lastJs());
    }

    @Test
    public void pageEventsAreReportedAndSectionsAgainOnResume() throws Exception {
        open(null);
        // Banner index 2 is reported as 3, one more than the value passed in.
        js(webView, "sendUmengSpecialBannerClick", 2);
        js(webView, "sendUmengHomepageExposure");
        assertTrue(events("UmengAnalytics").contains("sendEvent 1b24c26e7f2040b48540bb04c82e3479 3"));
        assertTrue(events("UmengAnalytics").contains("sendEvent 4ad2a589a9f542abb1a2f8c56cb2a83b"));

        js(webView, "sendAiolos4SectionExposure", "首页Banner");
        js(webView, "sendAiolos4SectionExposure", "精选");
        // On resume only the last section, 精选, is sent again, so it counts twice while 首页Banner
        // counts once.
        controller.pause().resume();
        // The expected lines end with a space after the section name, and equals must match that
        // space exactly.
        String banner = "sendEvent4Aiolos 98B3B996-7DA9-AA1B-D42C-FA2F65582021 首页Banner ";
        String chosen = "sendEvent4Aiolos 98B3B996-7DA9-AA1B-D42C-FA2F65582021 精选 ";
        assertEquals(1, events("UmengAnalytics").stream().filter(banner::equals).count());
        assertEquals(2, events("UmengAnalytics").stream().filter(chosen::equals).count());
    }

    @Test
    public void backGoesBackInTheWebElseCloses() {
        open(null);
        // Two history entries give the WebView somewhere to go back to, so system back calls
        // goBack and does not close the page.
        page(webView).pushEntryToHistory("https://www.portal.example/box/index.shtml");
        page(webView).pushEntryToHistory("https://www.portal.example/box/topic.shtml");
        activity.onBackPressed();
        assertEquals(1, page(webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        // The box timing event started on open has ended by this point.
        assertTrue(events("AiolosAnalytics").contains("endEvent c43e7ea0-e114-49e4-a157-b9f8a09bfb45"));

        // The on-screen back image closes the page.
        activity.findViewById(R.id.box_img_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nonWebLinksOpenAsViewIntents() {
        open(null);
        // A non-web scheme is handed to the system as ACTION_VIEW and reported as handled (true);
        // an https link stays in the WebView (false).
        assertTrue(page(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "weixin://dl/chat"));
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("weixin://dl/chat"), view.getData());
        assertFalse(page(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://example.org/"));
    }

    /**
     * Records which answer the page gave to an SSL error, with no real connection involved.
     */
    private static class Handler extends SslErrorHandler {
        String answer;

        @Override
        public void proceed() {
            answer = "proceed";
        }

        @Override
        public void cancel() {
            answer = "cancel";
        }
    }

    /**
     * Raises an expired-certificate error for one URL and returns the handler so the test can read
     * the answer.
     */
    private Handler sslError() {
        Handler handler = new Handler();
        page(webView).getWebViewClient().onReceivedSslError(webView, handler,
                new SslError(SslError.SSL_EXPIRED, (android.net.http.SslCertificate) null, "https://example.org/"));
        return handler;
    }

    @Test
    public void domesticEditionCancelsSslErrors() {
        open(null);
        // The domestic edition cancels without asking.
        assertEquals("cancel", sslError().answer);
    }

    @Test
    public void internationalEditionAsksOnSslErrors() {
        Device.hostSetting("international");
        open(null);
        Handler first = sslError();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs anything the button click posted to the main looper before the answer is read.
        Device.idle();
        assertEquals("proceed", first.answer);
        // A later error on the same page is answered with proceed at once, so the earlier choice
        // is kept.
        assertEquals("proceed", sslError().answer);

        // On a newly opened page, refusing cancels the load and closes the page.
        open(null);
        Handler refused = sslError();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Device.idle();
        assertEquals("cancel", refused.answer);
        assertTrue(activity.isFinishing());
    }

    /**
     * Builds the data source the transform above would give for this asset, from its start offset
     * in the packaged assets.
     */
    private DataSource asset(String name) throws Exception {
        try (AssetFileDescriptor fd = App.get().getAssets().openFd(name)) {
            return DataSource.toDataSource("asset@" + fd.getStartOffset());
        }
    }

    @Test
    public void backgroundMusicPlaysWhileShownAndStopsOnClose() throws Exception {
        open(null);
        ShadowMediaPlayer player = shadowOf(activity.bgMusicPlayer);
        assertEquals(asset("res/snd/g/boxbg.ogg"), player.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        controller.pause();
        assertEquals(ShadowMediaPlayer.State.PAUSED, player.getState());
        // Pausing also tells the page, through JavaScript, to pause its own audio.
        assertEquals("javascript:pauseWebBoxAudio()", lastJs());
        controller.resume();
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        controller.pause().stop().destroy();
        // Destroy releases the player, which leaves it in the END state.
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void chineseBackgroundMusicForChinese() throws Exception {
        open(null);
        assertEquals(asset("res/snd/g/boxbg_zh.ogg"), shadowOf(activity.bgMusicPlayer).getDataSource());
    }

    @Test
    public void reportsBoxTimingShareResultsAndStayTime() throws Exception {
        open(null);
        assertTrue(events("AiolosAnalytics").contains("startEvent c43e7ea0-e114-49e4-a157-b9f8a09bfb45"));

        // With shareFromJs true, platform and action are passed to webShareInfo in that order.
        RxBus.get().post("SHARE_ACTION", "{\"platform\":\"3\",\"action\":\"3\",\"shareFromJs\":true}");
        assertEquals("javascript:webShareInfo('3','3')", lastJs());
        // With shareFromJs false nothing reaches the page, so the last script stays the same.
        RxBus.get().post("SHARE_ACTION", "{\"platform\":\"4\",\"action\":\"1\",\"shareFromJs\":false}");
        assertEquals("javascript:webShareInfo('3','3')", lastJs());

        // The stay time is sent on destroy in whole seconds. The regex accepts any count,
        // including 0 after this 5 ms wait.
        Thread.sleep(5);
        controller.pause().stop().destroy();
        assertTrue(events("UmengAnalytics").stream().anyMatch(e -> e.matches("sendEvent F7A1D432C386B658235905F00107136B \\d+秒")));
    }
}
