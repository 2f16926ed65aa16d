/*
 * Shows a web page described by a JSON card passed in the launching intent, and links that page's
 * JavaScript to native app-install, device-info and close actions. It also reports viewing time
 * and share events to analytics. initViews parses the card, sets up the WebView through
 * initWebView and initWebViewClients (which end by calling loadUrl), and subscribes to the RxBus
 * "SHARE_ACTION" channel. Calls from native code into the page go through javascript: URLs posted
 * to the UI thread, while WebJsBridge methods are invoked by the page. onResume and onPause add up
 * foreground time, which finish reports in whole seconds, and onDestroy releases the WebView and
 * the share subscription.
 */
package com.jalnoren.plugin.webview.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.base.BaseJsOperation;
import com.jalnoren.bean.AppInfoBean;
import com.jalnoren.bean.OpenAppBean;
import com.jalnoren.interfaces.OpenRecommendAppAdapter;
import com.jalnoren.plugin.webview.R;
import com.jalnoren.plugin.webview.analytics.TrackHelper;
import com.jalnoren.plugin.webview.helper.WebViewHelper;
import com.jalnoren.plugin.webview.base.bean.ActivityCardInfoBean;
import com.jalnoren.plugin.webview.base.bean.ShareActionBean;
import com.jalnoren.plugin.webview.base.bean.WebViewActivityCardBean;
import com.jalnoren.plugin.webview.base.cache.PackageUtils;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.MD5;
import com.jalnoren.utils.MarketUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.RxBus;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.deviceutils.DeviceUtil;
import com.google.gson.Gson;
import com.qihoo360.replugin.RePlugin;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

/**
 * 功能：独立的webview窗口，支持JS桥接
 */
@SuppressLint("SetJavaScriptEnabled")
public class WebViewActivity extends BaseActivity {

    private String logTag = "WebViewActivity";
    private RelativeLayout rootLayout;
    private WebView webView = null;
    /**
     * Parsed from the intent's "acBeanStr" extra in initViews. It supplies the URL, id, type and
     * code, and the activity finishes at once if parsing yields null.
     */
    private WebViewActivityCardBean cardBean = null;
    private RelativeLayout errorLayout = null;
    private String activityId = "";
    /**
     * Running total of foreground milliseconds, built from resumeTime deltas and reported by
     * finish divided by 1000.
     */
    private Long totalDuration = 0L;
    /**
     * Wall-clock time of the latest onResume, subtracted on pause and on finish to get the elapsed
     * time.
     */
    private Long resumeTime = 0L;
    /**
     * Non-null once the share listener is registered; it doubles as the guard against registering
     * twice and as the handle onDestroy unregisters.
     */
    private Observable<String> shareSubscription;
    /**
     * Latest title from the chrome client, returned to the bridge through getWebTitle.
     */
    private String webTitle;
    /**
     * Baseline of installed packages captured when a download or market open starts. Starts empty,
     * so the first onResume reports every package ApkUtil returns.
     */
    private List<String> installedPackages = new ArrayList<>();
    private String cardType;
    private String cardBeanJson;
    private String cardHost;
    /**
     * Host of the page currently loading, written in onPageStarted on the UI thread. It is
     * volatile because getActivityCardInfo reads it on the JavaScript bridge thread.
     */
    private volatile String pageHost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks the start of this foreground interval; onPause adds the time since this point to
        // totalDuration.
        resumeTime = System.currentTimeMillis();
        try {
            // Pushes newly installed packages to the page each time the activity returns to the
            // front, for example after the user installs an app from the market.
            loadInstalledJalnoRenApps();
        } catch (Exception e) {
            e.printStackTrace();
        }
        AiolosAnalytics.get().startEvent("", activityId);
        AiolosAnalytics.get().viewActivating("");
    }

    @Override
    protected void onPause() {
        super.onPause();
        AiolosAnalytics.get().endEvent("");
        // Example: resumed at 10,000 ms and paused at 25,000 ms adds 15,000 ms to the total.
        totalDuration += System.currentTimeMillis() - resumeTime;
    }

    @Override
    protected void onDestroy() {
        // The WebView is detached from its parent before destroy() is called. Setting it to null
        // afterwards makes the posted runnables, which check for null, skip any later JavaScript
        // calls.
        if (rootLayout != null && webView != null) {
            rootLayout.removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();

        // Unregisters the subscription created in registerShareListener so the bus stops
        // delivering share events to a destroyed activity.
        if (null != shareSubscription) {
            RxBus.get().unregister("SHARE_ACTION", shareSubscription);
        }
    }


    @Override
    public void finish() {
        super.finish();
        totalDuration += System.currentTimeMillis() - resumeTime;
        if (totalDuration != null) {
            // The duration is sent in whole seconds as a string; for example, 65,400 ms becomes
            // "65".
            UmengAnalytics.get().sendEventWithMap("",
                    activityId,
                    totalDuration / 1000 + "");
        }
    }

    @Override
    protected void lockSensorLandscape() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);// 设定当前activity横屏。
    }

    @Override
    protected View createContentView() {
        return View.inflate(this, R.layout.activity_web_view, null);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Resets the timer here because this is where a new card is loaded into the page.
        totalDuration = 0L;

        LogUtil.t(logTag + " initData");
        Intent intent = getIntent();
        if (null != intent) {
            cardBeanJson = intent.getStringExtra("acBeanStr");
            LogUtil.t(logTag + "acBeanStr =" + cardBeanJson);
        }

        if (!TextUtils.isEmpty(cardBeanJson)) {
            // Gson maps the intent JSON onto the card bean; an absent or empty extra leaves
            // cardBean null.
            cardBean = new Gson().fromJson(cardBeanJson, WebViewActivityCardBean.class);
            LogUtil.t(logTag + " acBean.toString 111=" + cardBean.toString());
        }

        // Without a card there is no URL to show, so the activity closes before any view or
        // WebView is touched.
        if (cardBean == null) {
            LogUtil.t(logTag + " finish");
            finish();
            return;
        } else {
            activityId = cardBean.getId();
            cardType = cardBean.getType();
        }

        rootLayout = findViewById(R.id.rl_root);
        webView = findViewById(R.id.web_view);
        errorLayout = findViewById(R.id.rel_error);

        LogUtil.t(logTag + " initWebView 0000");
        // Must come after the three findViewById calls, because initWebView configures webView
        // and, by way of loadUrl, starts loading at once.
        initWebView();

        LogUtil.t(logTag + " initWebView 1111");
        // Tapping the error overlay retries only when the network is up; otherwise it shows a
        // toast and keeps the overlay visible.
        errorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetUtil.isNetActive()) {
                    ToastUtil.toastShort(getString(R.string.setting_net));
                    return;
                }
                errorLayout.setVisibility(View.GONE);

                loadUrl();
            }
        });

        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick();
            }
        });

        // Shows the error overlay right away when offline, even though initWebView has already
        // started a load from the cache.
        if (!NetUtil.isNetActive()) {
            errorLayout.setVisibility(View.VISIBLE);
        }

        registerShareListener();
    }

    @Override
    public void onBackPressed() {
        onBackClick();
    }

    /**
     * 横屏条件下点击返回
     */
    public void onBackClick() {
        // Back steps through the page history only while the page is usable. With the error
        // overlay showing, or with no network, it closes the activity instead of going back to
        // pages that may not load.
        if (null != errorLayout && errorLayout.getVisibility() == View.VISIBLE) {
            finish();
            return;
        }

        if (!NetUtil.isNetActive()) {
            finish();
            return;
        }

        if (null != webView && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    // 注册分享事件监听
    private void registerShareListener() {
        // Registers once; a second call keeps the existing subscription instead of adding a
        // duplicate bus listener.
        if (shareSubscription == null) {
            shareSubscription = RxBus.get().register("SHARE_ACTION", String.class);
            shareSubscription.subscribe(new Action1<String>() {
                @Override
                public void call(String s){
                    onShareAction(s);
                }

                public void onShareAction(String json) {
                    // Each bus message is a ShareActionBean in JSON form. The analytics event
                    // below is sent only for platform "1000", action "3" and card type "0".
                    final ShareActionBean shareBean = new Gson().fromJson(json, ShareActionBean.class);
                    if (TextUtils.equals("1000", shareBean.getPlatform()) &&
                            TextUtils.equals("3", shareBean.getAction()) &&
                            TextUtils.equals("0", cardType)) {
                        UmengAnalytics.get().sendEventWithMap("",
                                "",
                                activityId);
                    }

                    // Shares started from the page get their platform and action echoed back to it
                    // through the page's webShareInfo function, on the UI thread.
                    if (shareBean.isShareFromJs()) {
                        UIUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (null != webView) {
                                    try {
                                        webView.loadUrl("javascript:webShareInfo('" + shareBean.getPlatform() + "','" + shareBean.getAction() + "')");
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        });
                    }
                    // Runs for every share message, whether or not it came from the page, so the
                    // share analytics below are recorded for all of them.
                    handleShareAction(shareBean);
                }
            });
        }
    }

    private void handleShareAction(ShareActionBean shareActionBean) {
        if (null == shareActionBean) {
            return;
        }

        // Platform "100" bypasses the mapping below and is handled by handleBrowserShare.
        if (TextUtils.equals("100", shareActionBean.getPlatform())) {
            handleBrowserShare(shareActionBean.getAction());
            return;
        }

        // Maps the platform code to a label used in the analytics events. Codes with an empty
        // label, and codes with no case, leave dispatchPlatform empty, so nothing is reported for
        // them.
        String dispatchPlatform = "";
        switch (shareActionBean.getPlatform()) {
            case "1":
                dispatchPlatform = "";
                break;
            case "2":
                dispatchPlatform = "";
                break;
            case "3": // QQ
                dispatchPlatform = "QQ";
                break;
            case "4":
                dispatchPlatform = "";
                break;
            case "5":
                dispatchPlatform = "";
                break;
        }

        if (!TextUtils.isEmpty(dispatchPlatform)) {
            // Action "3" is reported as a share result and action "1" as a share event; any other
            // action is ignored.
            if ("3".equals(shareActionBean.getAction())) {
                reportShareResult(dispatchPlatform);
            } else if ("1".equals(shareActionBean.getAction())) {
                reportShareEvent(dispatchPlatform);
            }
        }
    }

    private void handleBrowserShare(String action) {
        // Only action "3" is reported for the browser platform, with the fixed label "在浏览器打开" in
        // place of a platform name.
        if ("3".equals(action)) {
            reportShareResult("在浏览器打开");
        }
    }

    // 上报分享
    private void reportShareEvent(String platform) {
        UmengAnalytics.get().sendEventWithMap("", platform, activityId);
        AiolosAnalytics.get().recordEvent("", platform, activityId);
    }

    // 上报分享成功的数据
    private void reportShareResult(String platform) {
        UmengAnalytics.get().sendEventWithMap("", platform, activityId);
        AiolosAnalytics.get().recordEvent("", platform, activityId);
    }

    private void initWebView() {
        LogUtil.t(logTag + " initWebView");

        // WebViewHelper prepares the environment using this activity before the settings below are
        // applied.
        WebViewHelper.setup(this);

        WebSettings webSetting = webView.getSettings();

        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 设置可以让页面适应手机屏幕

        // Cache mode is chosen once, at setup time: with a network the usual HTTP cache rules
        // apply, and offline the cached copy is used even if it is stale.
        if (NetUtil.isNetActive()) {
            // 如果有网络，则优先从网络中获取数据，否则从缓存读取
            webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            // 如果没有网络，则优先从缓存中读取数据
            webSetting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        // Blocks file access, and on API 16 and above also file-URL cross-origin access, so the
        // page, which has JavaScript on, cannot read local files.
        webSetting.setAllowFileAccess(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSetting.setAllowFileAccessFromFileURLs(false);
            webSetting.setAllowUniversalAccessFromFileURLs(false);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webSetting.setMediaPlaybackRequiresUserGesture(false);
        }

        // JavaScript must be on for the "activity" bridge and for the javascript: URL calls made
        // by this class.
        webSetting.setJavaScriptEnabled(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(false);
        webSetting.setLoadWithOverviewMode(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webSetting.setMediaPlaybackRequiresUserGesture(false);
        }

        initWebViewClients();
    }

    @SuppressLint("AddJavascriptInterface")
    private void initWebViewClients() {
        // The bridge is built with the host app's context from RePlugin, not with this activity.
        // Page scripts reach its methods through the global name "activity".
        webView.addJavascriptInterface(new WebJsBridge(RePlugin.getHostContext()), "activity");

        // 设置tag的链接，在本webview中打开
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean consumed = false;

                // Non-web schemes such as "tel:123" are handed to another app through ACTION_VIEW.
                // Returning true stops the WebView from trying to load them, while http and https
                // links return false and load in place.
                if (!url.startsWith("http:") && !url.startsWith("https:")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        //防止crash
                        LogUtil.e("not http or https");
                    }

                    consumed = true;
                }

                return consumed;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

                // Replaces the page with empty HTML so the WebView's built-in error page is hidden
                // behind the native error overlay.
                view.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                errorLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Records the host of each navigation, including redirects and links the user
                // follows, so the bridge can compare it with cardHost.
                pageHost = Uri.parse(url).getHost();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });

        // 设置下载
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                        long contentLength) {
                // Downloads are not handled in the WebView; the URL goes to an external app by
                // ACTION_VIEW, and this page then closes.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);

                finish();
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

                webTitle = title;
            }
        });

        loadUrl();
    }

    public void loadUrl() {
        LogUtil.t(logTag + " loadUrl");
        LogUtil.t(logTag + "acBean =" + cardBean);
        LogUtil.t(logTag + " acBean.toString 222=" + cardBean.toString());
        if (cardBean != null && !TextUtils.isEmpty(cardBean.getUrl())) {
            if (!cardBean.getUrl().startsWith("http://") && !cardBean.getUrl().startsWith("https://")) {
                String url = "http://" + cardBean.getUrl();
                LogUtil.t(logTag + "loadUrl 222= " + url);
                cardHost = Uri.parse(url).getHost();
                webView.loadUrl(url);
            } else {
                LogUtil.t(logTag + "loadUrl 111= " + cardBean.getUrl());
                cardHost = Uri.parse(cardBean.getUrl()).getHost();
                webView.loadUrl(cardBean.getUrl());
            }
        } else {
            LogUtil.t(logTag + "acBean = null");
        }
    }

    private void loadInstalledJalnoRenApps() {
        // Reports either every app that ApkUtil returns, or, once a baseline exists, only the ones
        // not in it. For example, with a baseline of ["a"] and a current list of ["a","b"], only
        // "b" is sent.
        List<String> appList = ApkUtil.getInstalledJalnoRenAppPackageName();
        List<String> resultList = new ArrayList<>();
        // Returns without notifying the page when ApkUtil finds no matching apps.
        if (appList == null || appList.size() == 0) {
            return;
        }
        if (installedPackages != null && installedPackages.size() > 0) {
            for (String packageName : appList) {
                if (!installedPackages.contains(packageName)) {
                    resultList.add(packageName);
                }
            }

            notifyInstalledApps(resultList);
        } else {
            resultList.addAll(appList);
            notifyInstalledApps(resultList);
        }
    }

    private void notifyInstalledApps(List<String> appList) {
        if (appList != null && appList.size() > 0) {
            StringBuilder builder = new StringBuilder();
            // Joins the names with commas and no trailing comma, so ["a","b"] becomes "a,b", sent
            // to the page with state "3".
            for (int i = 0; i < appList.size(); i++) {
                if(i == appList.size() - 1){
                    builder.append(appList.get(i));
                } else {
                    builder.append(appList.get(i)).append(",");
                }
            }
            LogUtil.e("webviewfragment str = " + builder.toString());
            updateInstallStateInJs(builder.toString(), "3");
        }
    }

    private void updateInstallStateInJs(final String appKey, final String state) {
        // WebView calls must run on the UI thread, and bridge callbacks may arrive on other
        // threads. The null check skips the call once onDestroy has released the WebView.
        UIUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.e("appKey = " + appKey);
                LogUtil.e("state = " + state);
                if (webView != null) {
                    // Calls the page's updateInstallState function with both values quoted as
                    // strings. The states sent in this class are "0" when there is no network, "1"
                    // when a download starts, "2" when it completes and "3" for installed apps.
                    webView.loadUrl("javascript:updateInstallState('" + appKey + "','" + state + "')");
                }
            }
        });
    }

    private class WebJsBridge extends BaseJsOperation {
        private Context context;

        WebJsBridge(Context context) {
            super(context);
            this.context = context;
        }

        @JavascriptInterface
        public void closePage() {
            // Bridge methods run on a WebView background thread, so finish is posted to the main
            // thread rather than called directly.
            UIUtil.postTaskSafely(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }

        @JavascriptInterface
        public String getActivityCardInfo() {
            // 设备信息只给卡片所在站点的页面，链接打开的其他站点页面拿不到
            if (!TextUtils.equals(pageHost, cardHost)) {
                return null;
            }
            ActivityCardInfoBean bean = new ActivityCardInfoBean();
            List<String> packList = new ArrayList<String>();
            List<AppInfoBean> list = ApkUtil.getInstalledAppList();
            for (AppInfoBean appInfo : list) {
                packList.add(appInfo.getPackageName());
            }
            bean.setAppInfoList(packList);
            bean.setDeviceId(DeviceUtil.getDeviceId(context));
            bean.setAppkey(App.get().packName);
            bean.setAndroidId(AiolosAnalytics.get().getAndroidId(context));
            bean.setActivityCode(cardBean.getCode());
            // The token is MD5 of the device id and appkey joined with the MD5 of the card code.
            // The page receives it together with the values it is built from, as one JSON object.
            bean.setToken(MD5.MD5Encode(bean.getDeviceId() + bean.getAppkey() + MD5.MD5Encode(cardBean.getCode())));
            String json = new Gson().toJson(bean);
            LogUtil.e("getActivityCardInfo:" + json);
            return json;
        }

        @Override
        protected void updateInstallState(String appKey, String state) {
            updateInstallStateInJs(appKey, state);
        }

        @Override
        protected String getWebTitle() {
            return webTitle;
        }

        @JavascriptInterface
        public void openRecommendApp(String jsonstr) {
            LogUtil.t("jsonstr = " + jsonstr);
            // Returns without doing anything when the JSON is empty or has no appKey.
            if (TextUtils.isEmpty(jsonstr)){
                return;
            }
            OpenAppBean openAppBean = new Gson().fromJson(jsonstr, OpenAppBean.class);
            if (TextUtils.isEmpty(openAppBean.appKey)){
                return;
            }
            // Overrides the page's type, adType and network flag with fixed values and rebuilds
            // the URL from url and sk before handing the bean to MarketUtil.
            openAppBean.isNetUseTrafficToOpenMarket = true;
            openAppBean.type = "38";
            openAppBean.url = getUrl(openAppBean.url, openAppBean.sk);
            openAppBean.adType = "selfad";
            openAppBean.analysisBeanList = TrackHelper.buildAnalysisList(openAppBean);

            MarketUtil.openRecommendApp(openAppBean, new OpenRecommendAppAdapter() {
                @Override
                public void launchApp(OpenAppBean openAppBean) {
                    TrackHelper.trackEvent(openAppBean.appKey, "");
                }

                @Override
                public void installLocalApp(OpenAppBean openAppBean) {
                    TrackHelper.trackEvent(openAppBean.appKey, "");
                }

                @Override
                public void isNoNetActive(OpenAppBean openAppBean) {
                    ToastUtil.toastShort(getString(R.string.network_not_available));
                    updateInstallState(openAppBean.appKey, "0");
                }

                @Override
                public void isStartToDownloadApkOrOpenMarket(OpenAppBean openAppBean) {
                    // Takes the baseline of installed packages just before a download or market
                    // open, so the next onResume reports only apps added after this point.
                    installedPackages = PackageUtils.getInstalledRalbetecPackages();
                }

                @Override
                public void openMarket(OpenAppBean openAppBean) {
                    TrackHelper.trackEvent(openAppBean.appKey, "");
                }

                @Override
                public void download(OpenAppBean openAppBean) {
                    TrackHelper.trackEvent(openAppBean.appKey, "");
                    updateInstallState(openAppBean.appKey, "1");
                }

                @Override
                public void downloadComplete(OpenAppBean openAppBean) {
                    updateInstallState(openAppBean.appKey, "2");
                }
            });
        }
    }
}
