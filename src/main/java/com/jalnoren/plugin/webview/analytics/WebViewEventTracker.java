/*
 * Static helpers that report OpenAppBean interactions to AiolosAnalytics and UmengAnalytics, tag
 * beans with a Google UTM label and build AnalysisBean lists. All five send methods return early
 * in international builds. Four of them also need non-empty bean fields before sending.
 */
package com.jalnoren.plugin.webview.analytics;

import android.text.TextUtils;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.bean.AnalysisBean;
import com.jalnoren.bean.OpenAppBean;
import com.jalnoren.plugin.webview.base.cache.PackageUtils;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.ApkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 跟踪处理类
 * 发送Aiolos打点统计日志
 */
public class WebViewEventTracker {

    /**
     * 记录位置事件，值为bean的AppKey
     */
    public static void recordPositionEvent(OpenAppBean bean) {
        // The label is describe + "_" + position. For example, describe "banner" and position "2"
        // give "banner_2". The recorded value is appKey.
        if (!ApkUtil.isInternationalApp() && bean != null && !TextUtils.isEmpty(bean.describe) && !TextUtils.isEmpty(bean.appKey) && !TextUtils.isEmpty(bean.position)) {
            AiolosAnalytics.get().recordEvent("3150A3E6-7D14-C6B7-B6BC-17D8BD82AE0B", bean.describe + "_" + bean.position, bean.appKey);
        }
    }

    /**
     * 记录位置事件，值为传入的参数
     */
    public static void recordPositionValueEvent(OpenAppBean bean, String value) {
        // Same guard and label as recordPositionEvent, under a different event id.
        if (!ApkUtil.isInternationalApp() && bean != null && !TextUtils.isEmpty(bean.describe) && !TextUtils.isEmpty(bean.appKey) && !TextUtils.isEmpty(bean.position)) {
            // The guard still requires a non-empty appKey even though value is what gets
            // sent, and value itself is not checked.
            AiolosAnalytics.get().recordEvent("2415A004-712F-D8D5-3BB2-0C1F40F3F3E3", bean.describe + "_" + bean.position, value);
        }
    }

    /**
     * 发送友盟打点，按结果选择事件
     */
    public static void sendUmengClickEvent(OpenAppBean bean, boolean isDownloadMarket) {
        if (!ApkUtil.isInternationalApp() && bean != null && !TextUtils.isEmpty(bean.describe) && !TextUtils.isEmpty(bean.appKey)) {
            // isDownloadMarket picks one of two click event ids. The value reported is appId, and
            // describe is first normalized by PackageUtils.normalizeTopic.
            String event = isDownloadMarket ? "4D05D6A7B2F28A80A114D6AAD574EBA8" : "498C8C93DB6D8F6386102C5AE57A6F55";
            String describe = PackageUtils.normalizeTopic(bean.describe);
            UmengAnalytics.get().sendEventWithMap(event, describe, bean.appId);
        }
    }

    /**
     * 发送友盟打点，按结果选择事件
     */
    public static void sendUmengShowEvent(OpenAppBean bean, boolean isDownloadMarket) {
        if (!ApkUtil.isInternationalApp() && bean != null && !TextUtils.isEmpty(bean.describe) && !TextUtils.isEmpty(bean.appKey)) {
            // Same shape as the click event, with its own pair of show event ids.
            String event = isDownloadMarket ? "C7092C7E5CF3B717740F7F46EBBB2DF2" : "47AE440996F335B501129B4E9EE0D752";
            String describe = PackageUtils.normalizeTopic(bean.describe);
            UmengAnalytics.get().sendEventWithMap(event, describe, bean.appId);
        }
    }

    /**
     * 以bean的AppKey为键打点
     */
    public static void trackAppKeyEvent(OpenAppBean bean, String value) {
        if (ApkUtil.isInternationalApp()) {
            return;
        }
        // This is a one-entry map keyed by appKey. It is sent as event ZMT004, with describe as
        // the second argument.
        Map<String, String> keyValues = new HashMap<>();
        keyValues.put(bean.appKey, value);
        AiolosAnalytics.get().startTrack("ZMT004", bean.describe, keyValues);
    }

    /**
     * 配置google广告参数，utm
     */
    public static void setGoogleUtm(OpenAppBean bean) {
        // Only the exact describe values "banner" and "产品图标" set googleUTM; any other value leaves
        // the bean's googleUTM unchanged.
        if (TextUtils.equals("banner", bean.describe)) {
            bean.googleUTM = "网页盒子_Banner";
        } else if (TextUtils.equals("产品图标", bean.describe)) {
            bean.googleUTM = "网页盒子_图标";
        }
    }

    /**
     * 构造需要打点的AnalysisBean集合
     */
    public static List<AnalysisBean> buildDescribeAnalysisList(OpenAppBean bean) {
        // Builds eight beans in two groups of statuses "1" to "4". The first group has apiTag "2",
        // str2 set to the normalized describe and str3 set to appId. The second group has apiTag
        // "3", str2 set to describe_position and str3 set to appKey. Each status has its own str1
        // id.
        List<AnalysisBean> analysisBeans = new ArrayList<>();
        try {
            AnalysisBean analysisBean = new AnalysisBean();
            analysisBean.status = "1";
            analysisBean.apiTag = "2";
            analysisBean.str1 = "EC6F133966BC6984FE5EAC307F5330AD";
            analysisBean.str2 = PackageUtils.normalizeTopic(bean.describe);
            analysisBean.str3 = bean.appId;

            // Taken from the status-1 bean by clone, with only status and str1 reassigned
            // afterwards.
            AnalysisBean analysisBean_2 = analysisBean.clone();
            analysisBean_2.status = "2";
            analysisBean_2.str1 = "9F1603050E2333211DDEA3A9BCB26D1F";

            AnalysisBean analysisBean_3 = analysisBean.clone();
            analysisBean_3.status = "3";
            analysisBean_3.str1 = "19D614C70193A92937320DA8D8B89596";

            AnalysisBean analysisBean_4 = analysisBean.clone();
            analysisBean_4.status = "4";
            analysisBean_4.str1 = "C554AB67056016DCB0C48C197D9C143C";

            // Unlike buildAnalysisList, this second group uses str1 ids different from the first
            // group's, and it builds str2 differently.
            AnalysisBean analysisBean_icon = new AnalysisBean();
            analysisBean_icon.status = "1";
            analysisBean_icon.apiTag = "3";
            analysisBean_icon.str1 = "1E7AC8DD-0062-7957-463B-E7EAC520977A";
            analysisBean_icon.str2 = bean.describe + "_" + bean.position;
            analysisBean_icon.str3 = bean.appKey;

            AnalysisBean analysisBean_icon_2 = analysisBean_icon.clone();
            analysisBean_icon_2.status = "2";
            analysisBean_icon_2.str1 = "780082B0-5AE8-9B92-C19F-092AF0B508C2";

            AnalysisBean analysisBean_icon_3 = analysisBean_icon.clone();
            analysisBean_icon_3.status = "3";
            analysisBean_icon_3.str1 = "20E2E4CE-B590-8CB5-D873-4615EDD01C41";

            AnalysisBean analysisBean_icon_4 = analysisBean_icon.clone();
            analysisBean_icon_4.status = "4";
            analysisBean_icon_4.str1 = "20952F4C-B769-F5C8-3C0F-2D1FA37DA1E1";

            // The beans are added only after all are built. A failure above, such as a null bean
            // at bean.describe, therefore returns an empty list rather than a partial one.
            analysisBeans.add(analysisBean);
            analysisBeans.add(analysisBean_2);
            analysisBeans.add(analysisBean_3);
            analysisBeans.add(analysisBean_4);

            analysisBeans.add(analysisBean_icon);
            analysisBeans.add(analysisBean_icon_2);
            analysisBeans.add(analysisBean_icon_3);
            analysisBeans.add(analysisBean_icon_4);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return analysisBeans;
    }
}
