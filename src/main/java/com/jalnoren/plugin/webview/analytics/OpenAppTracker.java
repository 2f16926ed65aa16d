/*
 * Tracks how users open or click apps promoted in the web box, and sends analytics events. The
 * Aiolos methods label an event with describe and position joined by "_", and send appKey or a
 * caller value. The Umeng methods send the normalized describe as the topic, and appId.
 * buildAnalysisBeans returns both kinds of event as data, for the caller to send later.
 * applyGoogleUtm only changes googleUTM on the bean; it sends nothing.
 */
package com.jalnoren.plugin.webview.analytics;

import android.text.TextUtils;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.bean.AnalysisBean;
import com.jalnoren.bean.OpenAppBean;
import com.jalnoren.plugin.webview.base.boxutil.BoxUtils;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.ApkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 开启app的数据统计
 */

public class OpenAppTracker {

    /**
     * Sends nothing for international builds, a null bean, or an empty describe, appKey or
     * position. Otherwise the label is describe_position, e.g. "banner" and "top" give
     * "banner_top", and appKey is the value.
     */
    public static void trackOpenApp(OpenAppBean openApp) {
        // 统计
        if (!ApkUtil.isInternationalApp() && null != openApp &&
                !TextUtils.isEmpty(openApp.describe) &&
                !TextUtils.isEmpty(openApp.appKey) &&
                !TextUtils.isEmpty(openApp.position)) {
            AiolosAnalytics.get().recordEvent("3150A3E6-7D14-C6B7-B6BC-17D8BD82AE0B",
                    openApp.describe + "_" + openApp.position,
                    openApp.appKey);
        }
    }

    /**
     * Uses the same guard as trackOpenApp, so appKey must be non-empty even though the caller's
     * value is sent in its place.
     */
    public static void trackOpenAppValue(OpenAppBean openApp, String value) {
        // 统计
        if (!ApkUtil.isInternationalApp() && null != openApp &&
                !TextUtils.isEmpty(openApp.describe) &&
                !TextUtils.isEmpty(openApp.appKey) &&
                !TextUtils.isEmpty(openApp.position)) {
            AiolosAnalytics.get().recordEvent("2415A004-712F-D8D5-3BB2-0C1F40F3F3E3",
                    openApp.describe + "_" + openApp.position, value);
        }
    }

    /**
     * Position is not required here, and appId is sent without a check. isOpen chooses one of two
     * event ids.
     */
    public static void trackOpenAppUmeng(OpenAppBean openApp, boolean isOpen) {
        // 友盟统计Event
        if (!ApkUtil.isInternationalApp() && null != openApp &&
                !TextUtils.isEmpty(openApp.describe) &&
                !TextUtils.isEmpty(openApp.appKey)) {
            String event = isOpen ? "4D05D6A7B2F28A80A114D6AAD574EBA8" : "498C8C93DB6D8F6386102C5AE57A6F55";
            String topic = BoxUtils.normalizeTopic(openApp.describe);
            UmengAnalytics.get().sendEventWithMap(event, topic, openApp.appId);
        }
    }

    /**
     * Same guard and fields as trackOpenAppUmeng, but with its own pair of event ids.
     */
    public static void trackOpenAppClick(OpenAppBean openApp, boolean isOpen) {
        // 友盟统计Event
        if (!ApkUtil.isInternationalApp() && null != openApp &&
                !TextUtils.isEmpty(openApp.describe) &&
                !TextUtils.isEmpty(openApp.appKey)) {
            String event = isOpen ? "C7092C7E5CF3B717740F7F46EBBB2DF2" : "47AE440996F335B501129B4E9EE0D752";
            String topic = BoxUtils.normalizeTopic(openApp.describe);
            UmengAnalytics.get().sendEventWithMap(event, topic, openApp.appId);
        }
    }

    /**
     * Has no build or emptiness check, so openApp must be non-null. The map holds one entry keyed
     * by appKey.
     */
    public static void trackAppKeyValue(OpenAppBean openApp, String value) {
        Map<String, String> map = new HashMap<>();
        map.put(openApp.appKey, value);
        AiolosAnalytics.get().startTrack("ZMT004", openApp.describe, map);
    }

    /**
     * Only exact matches on describe set a value. Any other describe leaves googleUTM as it was.
     */
    public static void applyGoogleUtm(OpenAppBean openApp) {
        if (TextUtils.equals("banner", openApp.describe)) {
            openApp.googleUTM = "网页盒子_Banner";
        } else if (TextUtils.equals("产品图标", openApp.describe)) {
            openApp.googleUTM = "网页盒子_图标";
        }
    }

    /**
     * Returns eight beans in a fixed order: four with apiTag "2", then four with apiTag "3", each
     * group with status "1" to "4". Every add comes after all beans are built, so a failure such
     * as a null openApp gives an empty list, not a partial one.
     */
    public static List<AnalysisBean> buildAnalysisBeans(OpenAppBean openApp) {
        List<AnalysisBean> list = new ArrayList<>();
        try {
            AnalysisBean eventBase = new AnalysisBean();
            eventBase.status = "1";
            eventBase.apiTag = "2";
            eventBase.str1 = "EC6F133966BC6984FE5EAC307F5330AD";
            eventBase.str2 = BoxUtils.normalizeTopic(openApp.describe);
            eventBase.str3 = openApp.appId;
            // Each clone overrides only status and str1, so all four beans in a group keep the
            // same topic and id.
            AnalysisBean eventS2 = eventBase.clone();
            eventS2.status = "2";
            eventS2.str1 = "9F1603050E2333211DDEA3A9BCB26D1F";
            AnalysisBean eventS3 = eventBase.clone();
            eventS3.status = "3";
            eventS3.str1 = "19D614C70193A92937320DA8D8B89596";
            AnalysisBean eventS4 = eventBase.clone();
            eventS4.status = "4";
            eventS4.str1 = "C554AB67056016DCB0C48C197D9C143C";

            // This group carries the same label and appKey that trackOpenApp sends, not the Umeng
            // topic and appId.
            AnalysisBean countBase = new AnalysisBean();
            countBase.status = "1";
            countBase.apiTag = "3";
            countBase.str1 = "1E7AC8DD-0062-7957-463B-E7EAC520977A";
            countBase.str2 = openApp.describe + "_" + openApp.position;
            countBase.str3 = openApp.appKey;
            AnalysisBean countS2 = countBase.clone();
            countS2.status = "2";
            countS2.str1 = "780082B0-5AE8-9B92-C19F-092AF0B508C2";
            AnalysisBean countS3 = countBase.clone();
            countS3.status = "3";
            countS3.str1 = "20E2E4CE-B590-8CB5-D873-4615EDD01C41";
            AnalysisBean countS4 = countBase.clone();
            countS4.status = "4";
            countS4.str1 = "20952F4C-B769-F5C8-3C0F-2D1FA37DA1E1";

            list.add(eventBase);
            list.add(eventS2);
            list.add(eventS3);
            list.add(eventS4);

            list.add(countBase);
            list.add(countS2);
            list.add(countS3);
            list.add(countS4);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
