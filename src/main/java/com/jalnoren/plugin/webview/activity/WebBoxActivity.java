/*
 * Shows a landscape web page of recommended apps, plays a background track from the plugin assets
 * while the activity is in the foreground, and exposes a JavaScript bridge named activity. Through
 * the bridge the page can open, download or install apps, read installed packages and the network
 * type, and fire analytics events. Native code answers the page by loading javascript: URLs on the
 * UI thread. The views bound in initData must exist before initListeners and initExtras run, and
 * initUrl (called from initViews) must set url before loadPage uses it. Foreground time adds up
 * across resume and pause pairs and is reported once in onDestroy.
 */
package com.jalnoren.plugin.webview.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.base.BaseJsOperation;
import com.jalnoren.bean.OpenAppBean;
import com.jalnoren.interfaces.OpenRecommendAppAdapter;
import com.jalnoren.plugin.webview.R;
import com.jalnoren.plugin.webview.analytics.WebViewEventTracker;
import com.jalnoren.plugin.webview.BoxStatsReporter;
import com.jalnoren.plugin.webview.base.bean.ShareActionBean;
import com.jalnoren.plugin.webview.base.cache.PackageUtils;
import com.jalnoren.plugin.webview.helper.WebViewHelper;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.AssetsUtil;
import com.jalnoren.utils.BusinessUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.MarketUtil;
import com.jalnoren.utils.MediaPlayerUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.RxBus;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.UrlUtil;
import com.google.gson.Gson;
import com.qihoo360.replugin.RePlugin;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

/**
 * Title: WebBoxActivity
 * <p>
 * Description: 显示box界面，采取直接加载网页的方式
 */
public class WebBoxActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set to null in onDestroy, so the UI-thread runnables that call into the page check for null
     * before using it.
     */
    private WebView webView;
    private String url;
    private RelativeLayout rootView;
    private RelativeLayout backButton;
    private LinearLayout errorView;

    //用来统计每个应用下载情况
    private List<String> installedApps = new ArrayList<>();
    /**
     * Updated by onReceivedTitle for each page and returned to the bridge through getWebTitle.
     */
    private String webTitle;

    /**
     * Last section names the page reported as exposed; onResume sends both again, and
     * sendAiolosEvent skips them while they are null or empty.
     */
    private String firstSection;
    private String bannerSection;

    /**
     * Registered only once by registerShareListener and unregistered in onDestroy.
     */
    private Observable<String> shareSubscription;

    /**
     * Set once the user accepts the certificate dialog; from then on, later SSL errors in this
     * activity proceed without asking again.
     */
    private boolean sslTrusted;

    /**
     * True between pauseMusic and resumeMusic; goBackInWeb reads it to decide whether to restart
     * the track.
     */
    private boolean paused;

    /**
     * Volatile because the WebViewClient writes it on the UI thread, while getInstalledStr reads
     * it on the WebView's JavaScript bridge thread.
     */
    private volatile String pageHost;

    /**
     * Created by playSound when the activity is created, started and paused with the lifecycle,
     * and released in onDestroy.
     */
    MediaPlayer bgMusicPlayer;
    MediaPlayer audioPlayer;

    /**
     * 统计滞留时间
     */
    private long stayDuration;

    /**
     * Time of the last onResume. For example, a resume at 10000 ms and a pause at 25000 ms add
     * 15000 ms to stayDuration.
     */
    private long resumeTime;

    @Override
    protected void initViews() {
        super.initViews();
        // Resolves url here so that loadPage, which initExtras calls later, has a value to load.
        initUrl();
        registerShareListener();
    }

    /**
     * findView
     */
    @Override
    protected void initData() {
        super.initData();
        // Later setup uses these views directly, so this lookup must come before the listeners are
        // set or the WebView is configured.
        rootView = findView(R.id.rl_root);
        webView = findView(R.id.box_web_view);
        backButton = findView(R.id.box_img_back);
        errorView = findView(R.id.box_rel_error);
    }

    /**
     * setListener
     */
    @Override
    protected void initListeners() {
        super.initListeners();
        backButton.setOnClickListener(this);
        errorView.setOnClickListener(this);
    }

    /**
     * 设置页面
     */
    @Override
    protected void initExtras() {
        super.initExtras();
        initWebView();
        // The page load is still tried while offline; the error overlay is drawn on top, and
        // tapping it retries through retryLoad.
        if (!NetUtil.isNetActive()) {
            errorView.setVisibility(View.VISIBLE);
        }
        BoxStatsReporter.getInstance().recordBoxStyleEvent();

    }

    /**
     * 播放背景音乐
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the track once for each activity creation; onResume only restarts the player that
        // already exists.
        playBackgroundMusic();
    }

    /**
     * 读取要加载的网址，未传入时使用默认box地址
     */
    private void initUrl() {
        Intent intent = getIntent();
        // A URL extra takes priority and is passed through UrlUtil.getHttpsUrl.
        if (intent.getExtras() != null) {
            url = intent.getExtras().getString("URL");
            url = UrlUtil.getHttpsUrl(url);
        }
        // Used when the extra is missing or empty. International builds get the fbox address with
        // a version query. Other builds also add mask and landscape=1. For example, versionCode
        // 120 with neither condition true gives boxUrl?version=120&mask=1&landscape=1.
        if (TextUtils.isEmpty(url)) {
            if (ApkUtil.isInternationalApp()) {
                url = PackageUtils.getFboxUrl();
                url = url + "?version=";
                url = url + App.get().versionCode;
            } else {
                url = PackageUtils.getBoxUrl();
                url = url + "?version=";
                url = url + App.get().versionCode;
                url = url + "&mask=";
                // mask is 0 when the market-download check passes or the device is on mobile data,
                // and 1 otherwise.
                if (BusinessUtil.checkDownloadMarket() || NetUtil.isUseTraffic()) {
                    url = url + "0";
                } else {
                    url = url + "1";
                }
                url = url + "&landscape=1";
            }
        }
    }

    /**
     * 强制横屏
     */
    @Override
    protected void lockSensorLandscape() {
        // Sensor landscape lets the screen rotate between the two landscape orientations but never
        // into portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    /**
     * 按语言选择并播放背景音乐
     */
    private void playBackgroundMusic() {
        try {
            // The .ogg assets are the default. Both paths switch to .mp3 only when the English
            // .ogg is missing and the English .mp3 exists.
            String englishBgMusic = "res/snd/g/boxbg.ogg";
            String chineseBgMusic = "res/snd/g/boxbg_zh.ogg";
            if (!AssetsUtil.checkFileExist(RePlugin.getPluginContext(), englishBgMusic) && AssetsUtil.checkFileExist(RePlugin.getPluginContext(), "res/snd/g/boxbg.mp3")) {
                englishBgMusic = "res/snd/g/boxbg.mp3";
                chineseBgMusic = "res/snd/g/boxbg_zh.mp3";
            }
            String language = UIUtil.getLanguage();
            // Any language other than zh or zht, including an empty or null value, plays the
            // English track.
            if ("".equals(language) || (!"zh".equals(language) && !"zht".equals(language))) {
                // 英文版
                playSound(englishBgMusic);
            } else {
                // 中文版
                playSound(chineseBgMusic);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放声音文件
     */
    private void playSound(String resName) {
        try {
            bgMusicPlayer = new MediaPlayer();// 创建一个播放器对象
            AssetManager am = RePlugin.getPluginContext().getAssets();// 获取assets资源管理器
            // openFd throws if the asset is missing; the catch below prints the error, and no
            // sound starts.
            AssetFileDescriptor afd = am.openFd(resName);// 得到assets下指定音乐的资源描述
            bgMusicPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
                                        afd.getLength());// 设计数据源为指定的
            afd.close();
            // prepare is synchronous, so start can follow straight away; the track plays once
            // because looping is off.
            bgMusicPlayer.prepare();
            bgMusicPlayer.setLooping(false);// 设置是否循环播放
            bgMusicPlayer.start();
        } catch (Exception e) {
            System.out.println("===================");
            System.out.println("长声音播放异常！");
            System.out.println("===================");
            e.printStackTrace();
        }
    }

    @Override
    protected View createContentView() {
        // Pairs with toggleEvent(false) in onBackPressed and onBackClick.
        BoxStatsReporter.getInstance().toggleEvent(true);
        return View.inflate(this, R.layout.activity_box_web_view_lan, null);
    }

    @Override
    protected void onResume() {
        // Restarts the background track before super, then starts a new timing window for
        // stayDuration.
        resumeMusic();
        super.onResume();

        //页面调取
        AiolosAnalytics.get().viewActivating("网页巴士车");
        resumeTime = System.currentTimeMillis();

        // Sends the section exposures again on every return to the foreground, not only when the
        // page first reports them.
        sendAiolosEvent(firstSection);
        sendAiolosEvent(bannerSection);
        // Tells the page about packages that were installed since the last download or market
        // action, using the installedApps snapshot.
        reportInstalledApps();
    }

    @Override
    protected void onPause() {
        pauseMusic();
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
        super.onPause();
        // Adds this foreground window to the running total.
        stayDuration = System.currentTimeMillis() - resumeTime + stayDuration;

        // Also asks the page to stop its own audio, because the native pause does not reach sound
        // played inside the WebView.
        pauseWebAudio();
    }

    /**
     * 释放网页及播放器资源
     */
    @Override
    protected void onDestroy() {
        MediaPlayerUtil.getInstance().onDestory();

        // The WebView is removed from its parent before destroy, and the field is set to null so
        // any runnable still queued skips it.
        if (rootView != null && webView != null) {
            rootView.removeView(webView);
            webView.destroy();
            webView = null;
        }
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
        if (bgMusicPlayer != null) {
            bgMusicPlayer.stop();
            bgMusicPlayer.release();
        }
        super.onDestroy();
        // Unregistered only after super.onDestroy; the guard covers the case where registration
        // never happened.
        if (shareSubscription != null) {
            RxBus.get().unregister("SHARE_ACTION", shareSubscription);
        }
        // Runs last, after the final onPause has added its time to stayDuration.
        reportStayDuration();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Steps back through web history first and closes the page only when there is none; the
        // stats toggle is turned off in both cases.
        if (webView.canGoBack()) {
            goBackInWeb();
        } else {
            finishPage();
        }
        BoxStatsReporter.getInstance().toggleEvent(false);
    }

    /**
     * 初始化 WebView 并加载网页
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // WebViewHelper.setup runs before the settings below and may depend on the views bound in
        // initData.
        WebViewHelper.setup(this);
        WebSettings webSettings = webView.getSettings();
        //关闭掉file协议
        webSettings.setAllowFileAccess(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            //即使允许file协议，限制App的file的url中的js访问本地文件
            webSettings.setAllowFileAccessFromFileURLs(false);
            //即使允许file协议，限制App的http/https的url访问non-http/non-https的url的数据
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        // JavaScript is needed for the activity bridge and for the javascript: calls this class
        // sends to the page.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Lets the page start audio without a tap, which the box page's sound relies on.
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        // The page reaches JsBridge as window.activity; only methods marked @JavascriptInterface
        // are visible to it.
        webView.addJavascriptInterface(new JsBridge(this), "activity");
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                webTitle = title;
            }

        });
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean consumed = false;
                // Any scheme other than http or https, such as market:, is handed to the system as
                // ACTION_VIEW and marked consumed so the WebView does not try to load it. If no
                // app handles the link, the error is logged and the link still counts as consumed.
                if (!url.startsWith("http:") && !url.startsWith("https:")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        LogUtil.e("not http or https");
                    }
                    consumed = true;
                } else {
                    // For http and https the default handler returns false, so the WebView loads
                    // the link itself.
                    consumed = super.shouldOverrideUrlLoading(view, url);
                }
                return consumed;
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                // Any load error shows the overlay; a tap on it goes through onClick to retryLoad.
                errorView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                super.onPageStarted(webView, url, favicon);
                // Records the host of each page that starts loading, so getInstalledStr can
                // compare it with the host of url.
                pageHost = Uri.parse(url).getHost();
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
            }

            @Override
            public void onReceivedSslError(WebView webView, final SslErrorHandler sslErrorHandler, SslError sslError) {
                // International builds ask the user; other builds cancel the load, and the
                // activity finishes only if cancel throws.
                if (ApkUtil.isInternationalApp()) {
                    if (sslTrusted) {
                        sslErrorHandler.proceed();
                    } else {
                        // Ask the user if we want to continue with connection
                        StringBuilder sslMessage = new StringBuilder();
                        String problemWithSecurityCert =
                                "There are problems with the security certificate" + " for this site.";
                        sslMessage.append(problemWithSecurityCert).append("\n\n");
                        if (sslError.hasError(SslError.SSL_UNTRUSTED)) {
                            sslMessage.append(" - ")
                                    .append("This certificate is not from a trusted authority.")
                                    .append("\n");
                        }
                        if (sslError.hasError(SslError.SSL_IDMISMATCH)) {
                            sslMessage.append(" - ").append(
                                    "The name of the site does not match the name on the certificate.")
                                    .append("\n");
                        }
                        if (sslError.hasError(SslError.SSL_EXPIRED)) {
                            sslMessage.append(" - ").append("This certificate has expired.").append("\n");
                        }
                        if (sslError.hasError(SslError.SSL_NOTYETVALID)) {
                            sslMessage.append(" - ").append("This certificate is not valid yet.").append("\n");
                        }
                        if (sslError.hasError(SslError.SSL_DATE_INVALID)) {
                            sslMessage.append(" - ").append("The date of the certificate is invalid.").append("\n");
                        }
                        if (sslError.hasError(SslError.SSL_INVALID)) {
                            sslMessage.append(" - ").append("A generic error occurred.").append("\n");
                        }

                        // Continue dismisses the dialog, proceeds and sets sslTrusted; Cancel
                        // cancels the load and closes the activity with a fade.
                        ApkUtil.showContinueCancelDialog(WebBoxActivity.this,
                                android.R.drawable.ic_dialog_info,
                                "Security warning",
                                sslMessage.toString(),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        dialog.dismiss();
                                        sslErrorHandler.proceed();
                                        sslTrusted = true;
                                    }
                                },
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        dialog.dismiss();
                                        sslErrorHandler.cancel();
                                        WebBoxActivity.this.finish();
                                        WebBoxActivity.this.overridePendingTransition(R.anim.fade_in,
                                                R.anim.fade_out);
                                    }
                                });
                    }
                } else {
                    try {
                        // 证书无效时不继续加载
                        sslErrorHandler.cancel();
                    } catch (Exception e) {
                        WebBoxActivity.this.finish();
                        WebBoxActivity.this.overridePendingTransition(R.anim.fade_in,
                                R.anim.fade_out);
                    }
                }
            }
        });
        // Loads the page last, after both clients are attached, so the first page load already
        // triggers their callbacks.
        loadPage(); // 加载网页
    }

    /**
     * 加载网页
     */
    private void loadPage() {
        if (!TextUtils.isEmpty(url)) {
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                url = "http://" + url;
                webView.loadUrl(url);
            } else {
                webView.loadUrl(url);
            }
        }
    }

    /**
     * Calls from the page arrive on the WebView's bridge thread, not the UI thread, which is why
     * the updates sent back to the page are posted with runOnUiThread.
     */
    class JsBridge extends BaseJsOperation {

        public JsBridge(Context context) {
            super(context);
        }

        @JavascriptInterface
        public void openRecommendApp(String jsonStr) {
            // Empty JSON, or JSON without an appKey, is ignored. Otherwise the bean gets fixed
            // values: type 7, adType selfad, and a url built by getUrl from its url and sk fields.
            if (!TextUtils.isEmpty(jsonStr)) {
                Gson gson = new Gson();
                OpenAppBean openAppBean = gson.fromJson(jsonStr, OpenAppBean.class);
                if (!TextUtils.isEmpty(openAppBean.appKey)) {
                    openAppBean.type = "7";
                    openAppBean.url = getUrl(openAppBean.url, openAppBean.sk);
                    openAppBean.adType = "selfad";
                    openAppBean.analysisBeanList = WebViewEventTracker.buildDescribeAnalysisList(openAppBean);
                    //                  当前网络在使用流量下是否可以去应用市场下载应用
                    openAppBean.isNetUseTrafficToOpenMarket = true;
                    boolean isDownloadMarket = BusinessUtil.checkDownloadMarket();
                    //统计该应用在哪个位置
                    WebViewEventTracker.recordPositionEvent(openAppBean);
                    // An app that is already installed is launched directly; otherwise MarketUtil
                    // decides whether to install, download or open a market, and reports back
                    // through the adapter.
                    if (ApkUtil.isInstalled(openAppBean.appKey)) {//点击 打开
                        WebViewEventTracker.sendUmengClickEvent(openAppBean, isDownloadMarket);
                        WebViewEventTracker.recordPositionValueEvent(openAppBean, "打开");
                        WebViewEventTracker.trackAppKeyEvent(openAppBean, "打开");
                        ApkUtil.launchApp(openAppBean.appKey, false);
                    } else {
                        WebViewEventTracker.sendUmengShowEvent(openAppBean, isDownloadMarket);
                        // Callbacks turn install progress into state codes for the page: 0 when
                        // there is no network, 2 when the download is complete, and 3 when the
                        // install is complete.
                        MarketUtil.openRecommendApp(openAppBean, new OpenRecommendAppAdapter() {
                            public void installLocalApp(OpenAppBean openAppBean) {
                                WebViewEventTracker.trackAppKeyEvent(openAppBean, "安装");
                                WebViewEventTracker.recordPositionValueEvent(openAppBean, "安装");
                            }

                            public void isNoNetActive(OpenAppBean openAppBean) {
                                ToastUtil.toastShort(WebBoxActivity.this.getString(R.string.network_not_available));
                                JsBridge.this.updateInstallState(openAppBean.appKey, "0");
                            }

                            public void openGoogleMarket(OpenAppBean openAppBean) {
                                WebViewEventTracker.setGoogleUtm(openAppBean);
                            }

                            public void isStartToDownloadApkOrOpenMarket(OpenAppBean openAppBean) {
                                // Takes a snapshot of the installed packages, so the next onResume
                                // reports only packages added after this point.
                                installedApps = PackageUtils.getInstalledRalbetecPackages();
                            }

                            public void openMarket(OpenAppBean openAppBean) {
                                WebViewEventTracker.trackAppKeyEvent(openAppBean, "跳转渠道");
                                WebViewEventTracker.recordPositionValueEvent(openAppBean, "跳转渠道");
                            }

                            public void download(OpenAppBean openAppBean) {
                                WebViewEventTracker.trackAppKeyEvent(openAppBean, "下载");
                                WebViewEventTracker.recordPositionValueEvent(openAppBean, "下载");
                            }

                            public void downloadComplete(OpenAppBean openAppBean) {
                                JsBridge.this.updateInstallState(openAppBean.appKey, "2");
                            }

                            public void installComplete(OpenAppBean openAppBean) {
                                JsBridge.this.updateInstallState(openAppBean.appKey, "3");
                            }
                        });
                    }
                }
            }
        }

        /**
         * 发送 友盟 首页巴士车曝光 事件
         */
        @JavascriptInterface
        public void sendUmengHomepageExposure() {
            UmengAnalytics.get().sendEvent("4ad2a589a9f542abb1a2f8c56cb2a83b");
        }

        /**
         * 发送 友盟 专题Banner点击量 事件
         */
        @JavascriptInterface
        public void sendUmengSpecialBannerClick(int index) {
            // The page sends a zero-based index, and the event value is one-based, so index 0 is
            // reported as "1".
            String value = (index + 1) + "";
            UmengAnalytics.get().sendEvent("1b24c26e7f2040b48540bb04c82e3479", value);
        }

        /**
         * 发送 友盟 专题走心点击量 事件
         */
        @JavascriptInterface
        public void sendUmengInfixExposure(String str) {
            UmengAnalytics.get().sendEvent("17ADFF5D907795EE59EFBF228ADA37EB", str);
        }

        /**
         * 发送 友盟 切换专题 事件
         */
        @JavascriptInterface
        public void sendUmengToggleBtnClick(String classType) {
            UmengAnalytics.get().sendEvent("AB63999B518CF87593F85F78C1D9DCB8", classType);
        }

        /**
         * 发送 友盟 大片点击量 事件
         */
        @JavascriptInterface
        public void sendUmengRecommendClick() {
            UmengAnalytics.get().sendEvent("9c913aa08f0f4281a0782e35f9ec11d1");
        }

        /**
         * 获取安装的应用列表
         */
        @JavascriptInterface
        public String getInstalledStr() {
            // 已安装应用只告诉box所在站点的页面
            if (!TextUtils.equals(pageHost, Uri.parse(url).getHost())) {
                return "";
            }
            // Joins the list with commas and no trailing comma; a null or empty list gives an
            // empty string.
            List<String> list = PackageUtils.getInstalledRalbetecPackages();
            String str = "";
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    if (i == list.size() - 1) {
                        str += list.get(i);
                    } else {
                        str += list.get(i) + ",";
                    }
                }
            }
            return str;
        }

        /**
         * 获取网络状态 1：Wi-FI，2：移动网络，3：无网络
         */
        @JavascriptInterface
        public String getNetworkType() {
            // Wi-Fi is checked first, so a device that reports both Wi-Fi and mobile data returns
            // "1".
            if (NetUtil.isWiFiActive()) {
                return "1";
            }
            if (NetUtil.isUseTraffic()) {
                return "2";
            }
            return "3";
        }

        protected void updateInstallState(String appKey, String state) {
            updateInstallStateInJs(appKey, state);
        }

        protected String getWebTitle() {
            return webTitle;
        }

        //友盟统计推广位
        @JavascriptInterface
        public void sendAiolos4SectionExposure(String section) {
            // "首页" sets firstSection and "首页Banner" sets bannerSection. Any other name replaces
            // firstSection and clears bannerSection. So after "首页" then "首页Banner", onResume sends
            // both names again; after another name "X", it sends only X.
            boolean isTitle = "首页".equals(section) || "首页Banner".equals(section);
            if (!isTitle) {
                firstSection = section;
                bannerSection = "";
            }
            if (isTitle && "首页".equals(section)) {
                firstSection = section;
            }
            if (isTitle && "首页Banner".equals(section)) {
                bannerSection = section;
            }
            sendAiolosEvent(section);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view identity, because one listener serves both the back button and the
        // error overlay.
        if (v == backButton) {
            onBackClick(v);
        } else if (v == errorView) {
            retryLoad();
        }
    }

    /**
     * 重新加载页面
     */
    private void retryLoad() {
        // While offline, shows a toast and keeps the overlay; otherwise hides the overlay and
        // loads url again from the start.
        if (!NetUtil.isNetActive()) {
            ToastUtil.toastShort(getString(R.string.setting_net));
        } else {
            errorView.setVisibility(View.GONE);
            loadPage();
        }
    }

    private void onBackClick(View view) {
        // With the overlay showing, the page closes straight away and skips toggleEvent(false),
        // which runs only in the other branch.
        if (errorView != null && errorView.getVisibility() == View.VISIBLE) {
            finishPage();
        } else {
            if (!NetUtil.isNetActive()) {
                finishPage();
            } else {
                if (webView != null && webView.canGoBack()) {
                    goBackInWeb();
                } else {
                    // Disables the button so a second tap while the activity is finishing does
                    // nothing.
                    view.setClickable(false);
                    finishPage();
                }
            }
            BoxStatsReporter.getInstance().toggleEvent(false);
        }
    }

    private void finishPage() {
        finish();
    }

    private void goBackInWeb() {
        webView.goBack();
        // Hides the overlay so the previous page is visible.
        errorView.setVisibility(View.GONE);
        String originalUrl = webView.getOriginalUrl();
        // Restarts the background track only when going back reaches the starting url and the
        // track was paused.
        if (originalUrl.equals(url) && paused) {
            //如果内层有外链，音频不自动播放
            resumeMusic();
        }
    }

    private void sendAiolosEvent(String section) {
        // Null or empty sections are skipped, so a cleared bannerSection sends nothing.
        if (!TextUtils.isEmpty(section)) {
            UmengAnalytics.get().sendEvent4Aiolos("98B3B996-7DA9-AA1B-D42C-FA2F65582021", section, "");
        }
    }

    private void resumeMusic() {
        // The flag changes even when no player exists, so goBackInWeb reads the same state either
        // way.
        paused = false;
        if (bgMusicPlayer != null) {
            bgMusicPlayer.start();
        }
    }

    private void pauseMusic() {
        paused = true;
        if (bgMusicPlayer != null) {
            bgMusicPlayer.pause();
        }
    }

    /**
     * 停止网页背景音乐
     */
    private void pauseWebAudio() {
        // Posted to the UI thread because the WebView must be used there. Errors from the page
        // call are ignored, and nothing is sent after onDestroy sets webView to null.
        UIUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webView != null) {
                    try {
                        LogUtil.t("pauseWebBoxAudio");
                        webView.loadUrl("javascript:pauseWebBoxAudio()");
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    //通知网页更新应用安装状态
    private void updateInstallStateInJs(final String appKey, final String state) {
        UIUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.e("appKey = " + appKey);
                LogUtil.e("state = " + state);
                if (webView != null) {
                    try {
                        // appKey and state are wrapped in single quotes in the call to the page
                        // function updateInstallState; appKey can be a comma-joined list from
                        // notifyInstalledApps.
                        webView.loadUrl("javascript:updateInstallState('" + appKey + "','" + state + "')");
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    //接收分享结果信息，通知js
    private void registerShareListener() {
        // The null check keeps a single subscription on SHARE_ACTION, so repeated initViews calls
        // do not add duplicate handlers.
        if (shareSubscription == null) {
            shareSubscription = RxBus.get().register("SHARE_ACTION", String.class);
            shareSubscription.subscribe(new Action1<String>() {
                @Override
                public void call(String s) {
                    handleShareAction(s);
                }

                public void handleShareAction(String json) {
                    final ShareActionBean shareActionBean = new Gson().fromJson(json, ShareActionBean.class);
                    // Only share results marked as coming from the page are sent back, through the
                    // page function webShareInfo with the platform and action.
                    if (shareActionBean.isShareFromJs()) {
                        UIUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (webView != null) {
                                    try {
                                        webView.loadUrl("javascript:webShareInfo('" + shareActionBean.getPlatform() + "','" + shareActionBean.getAction() + "')");
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    //统计当前安装应用
    private void reportInstalledApps() {
        List<String> installed = PackageUtils.getInstalledRalbetecPackages();
        List<String> installedReport = new ArrayList<>();
        // Nothing is sent when no packages are found.
        if (installed != null && installed.size() != 0) {
            // With no snapshot, as on the first resume, every installed package is reported.
            // Otherwise only new packages are reported: snapshot [a, b] and now [a, b, c] reports
            // c. The snapshot is never cleared, so c is reported again on each later resume.
            if (installedApps != null && installedApps.size() > 0) {
                for (String app : installed) {
                    if (!installedApps.contains(app)) {
                        installedReport.add(app);
                    }
                }
                notifyInstalledApps(installedReport);
            } else {
                installedReport.addAll(installed);
                notifyInstalledApps(installedReport);
            }
        }
    }

    /**
     * Sends the whole list as one state-3 update. For example, [a, b] is joined as "a,b", and an
     * empty list sends nothing.
     */
    private void notifyInstalledApps(List<String> list) {
        if (list != null && list.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                if (i == list.size() - 1) {
                    builder.append(list.get(i));
                } else {
                    builder.append(list.get(i));
                    builder.append(",");
                }
            }
            LogUtil.e("webviewfragment str = " + builder.toString());
            updateInstallStateInJs(builder.toString(), "3");
        }
    }

    /**
     * 推出页面时，统计滞留时间
     */
    private void reportStayDuration() {
        // Converts milliseconds to whole seconds with integer division, so 65400 ms is sent as
        // "65秒" and 800 ms as "0秒"; a total of zero sends nothing.
        if (stayDuration > 0) {
            UmengAnalytics.get().sendEvent("F7A1D432C386B658235905F00107136B", (stayDuration / 1000) + "秒");
        }
    }

}
