/*
 * Checks, under Robolectric, which analytics events the web-view plug-in's trackers emit and which
 * beans they build. The tests drive TrackHelper, WebViewEventTracker and BoxStatsReporter with
 * OpenAppBean fixtures, then compare against the lines that Device.events collects for each
 * analytics tag. Each test makes all its calls first, including ones that should record nothing,
 * and then asserts the whole list at once, so a stray or missing event shows up as a mismatch.
 * Switching Device.hostSetting to international partway through shows which events are held back
 * for that edition.
 */
package com.jalnoren.plugin.webview.analytics;

import static com.jalnoren.plugin.webview.Device.events;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;

import com.jalnoren.app.App;
import com.jalnoren.bean.AnalysisBean;
import com.jalnoren.bean.OpenAppBean;
import com.jalnoren.plugin.webview.BoxStatsReporter;
import com.jalnoren.plugin.webview.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    /**
     * Builds a fixture with a fixed app key and app id 42, and only describe and position vary, so
     * the expected strings can embed the key and 42 directly.
     */
    private static OpenAppBean bean(String describe, String position) {
        OpenAppBean bean = new OpenAppBean();
        bean.appKey = "com.ralbetec.draw";
        bean.appId = "42";
        bean.describe = describe;
        bean.position = position;
        return bean;
    }

    /**
     * Flattens each bean to status|apiTag|str2|str3 so eight beans compare in one assertEquals;
     * str1 is left out here and checked separately as a set of distinct values.
     */
    private static List<String> summary(List<AnalysisBean> beans) {
        List<String> rows = new ArrayList<>();
        for (AnalysisBean b : beans) {
            rows.add(b.status + "|" + b.apiTag + "|" + b.str2 + "|" + b.str3);
        }
        return rows;
    }

    @Test
    public void trackHelperSendsOnlyAKeyWithAValue() {
        // Only the first call has both a non-empty key and a non-empty value, so exactly one
        // startTrack line is expected; the empty-key and empty-value calls must emit nothing.
        TrackHelper.trackEvent("com.ralbetec.draw", "打开");
        TrackHelper.trackEvent("", "打开");
        TrackHelper.trackEvent("com.ralbetec.draw", "");
        assertEquals(Arrays.asList("startTrack ZMT012 {com.ralbetec.draw=打开}"), events("AiolosAnalytics"));
    }

    @Test
    public void analysisListsHoldEightBeansInOrder() {
        // Expected order is statuses 1 to 4 with apiTag 1, then 1 to 4 with apiTag 3, each with
        // the app key in str2 and null in str3.
        List<AnalysisBean> track = TrackHelper.buildAnalysisList(bean("夏季专题", "3"));
        String key = "com.ralbetec.draw";
        assertEquals(Arrays.asList("1|1|" + key + "|null", "2|1|" + key + "|null", "3|1|" + key + "|null", "4|1|" + key + "|null",
                "1|3|" + key + "|null", "2|3|" + key + "|null", "3|3|" + key + "|null", "4|3|" + key + "|null"), summary(track));

        // The apiTag 2 beans carry the normalized topic 专题 and app id 42, and the apiTag 3 beans
        // carry describe_position (夏季专题_3) and the app key.
        List<AnalysisBean> box = WebViewEventTracker.buildDescribeAnalysisList(bean("夏季专题", "3"));
        assertEquals(Arrays.asList("1|2|专题|42", "2|2|专题|42", "3|2|专题|42", "4|2|专题|42",
                "1|3|夏季专题_3|" + key, "2|3|夏季专题_3|" + key, "3|3|夏季专题_3|" + key, "4|3|夏季专题_3|" + key), summary(box));
        // All eight str1 values must differ, so no two beans in the list share one.
        HashSet<String> ids = new HashSet<>();
        for (AnalysisBean b : box) {
            ids.add(b.str1);
        }
        assertEquals(8, ids.size());

        // A null bean must give an empty list from either builder rather than an exception.
        assertTrue(TrackHelper.buildAnalysisList(null).isEmpty());
        assertTrue(WebViewEventTracker.buildDescribeAnalysisList(null).isEmpty());
    }

    @Test
    public void positionEventsNeedDomesticEditionAndEveryField() {
        // Only the first two calls have a bean with both describe and position set. The last call
        // runs after the switch to the international edition, so just two recordEvent lines, both
        // keyed banner_2, are expected.
        WebViewEventTracker.recordPositionEvent(bean("banner", "2"));
        WebViewEventTracker.recordPositionValueEvent(bean("banner", "2"), "安装");
        WebViewEventTracker.recordPositionEvent(bean("banner", ""));
        WebViewEventTracker.recordPositionValueEvent(bean("", "2"), "安装");
        WebViewEventTracker.recordPositionEvent(null);
        Device.hostSetting("international");
        WebViewEventTracker.recordPositionEvent(bean("banner", "2"));
        assertEquals(Arrays.asList("recordEvent 3150A3E6-7D14-C6B7-B6BC-17D8BD82AE0B banner_2 com.ralbetec.draw",
                "recordEvent 2415A004-712F-D8D5-3BB2-0C1F40F3F3E3 banner_2 安装"), events("AiolosAnalytics"));
    }

    @Test
    public void umengEventsPickTheirIdAndNormalizeTheTopic() {
        // The boolean picks one of two event ids for click and one of two for show, and 夏季专题 is
        // sent as 专题. The null-describe show and the international click after the switch must
        // send nothing, which leaves four lines.
        WebViewEventTracker.sendUmengClickEvent(bean("夏季专题", null), true);
        WebViewEventTracker.sendUmengClickEvent(bean("banner", null), false);
        WebViewEventTracker.sendUmengShowEvent(bean("banner", null), true);
        WebViewEventTracker.sendUmengShowEvent(bean("banner", null), false);
        WebViewEventTracker.sendUmengShowEvent(bean(null, null), false);
        Device.hostSetting("international");
        WebViewEventTracker.sendUmengClickEvent(bean("banner", null), true);
        assertEquals(Arrays.asList("sendEventWithMap 4D05D6A7B2F28A80A114D6AAD574EBA8 专题 42",
                "sendEventWithMap 498C8C93DB6D8F6386102C5AE57A6F55 banner 42",
                "sendEventWithMap C7092C7E5CF3B717740F7F46EBBB2DF2 banner 42",
                "sendEventWithMap 47AE440996F335B501129B4E9EE0D752 banner 42"), events("UmengAnalytics"));
    }

    @Test
    public void appKeyTrackAndGoogleUtm() {
        // Only the domestic call is tracked: the label is the describe value banner, and the map
        // pairs the app key with the action.
        WebViewEventTracker.trackAppKeyEvent(bean("banner", "1"), "下载");
        Device.hostSetting("international");
        WebViewEventTracker.trackAppKeyEvent(bean("banner", "1"), "下载");
        assertEquals(Arrays.asList("startTrack ZMT004 banner {com.ralbetec.draw=下载}"), events("AiolosAnalytics"));

        OpenAppBean banner = bean("banner", "1");
        OpenAppBean icon = bean("产品图标", "1");
        OpenAppBean other = bean("精选", "1");
        // Only the banner and 产品图标 topics get a googleUTM value; another describe such as 精选
        // leaves it null.
        WebViewEventTracker.setGoogleUtm(banner);
        WebViewEventTracker.setGoogleUtm(icon);
        WebViewEventTracker.setGoogleUtm(other);
        assertEquals("网页盒子_Banner", banner.googleUTM);
        assertEquals("网页盒子_图标", icon.googleUTM);
        assertNull(other.googleUTM);
    }

    @Test
    public void boxStatsTimeTheBoxAndRecordItsStyleWithStoragePermission() {
        // Starting and then ending the timer gives the startEvent/endEvent pair.
        BoxStatsReporter.getInstance().toggleEvent(true);
        BoxStatsReporter.getInstance().toggleEvent(false);
        // Three recordBoxStyleEvent calls run: one without the storage permission, one with it,
        // and one after box_style is stored; only one recordEvent line is expected across them.
        BoxStatsReporter.getInstance().recordBoxStyleEvent();
        shadowOf(App.get()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BoxStatsReporter.getInstance().recordBoxStyleEvent();
        // commit writes synchronously, so the stored box_style is visible to the very next call.
        App.get().getSharedPreferences("jalnoren_sp", Context.MODE_PRIVATE).edit().putString("box_style", "2").commit();
        BoxStatsReporter.getInstance().recordBoxStyleEvent();
        assertEquals(Arrays.asList("startEvent c43e7ea0-e114-49e4-a157-b9f8a09bfb45",
                "endEvent c43e7ea0-e114-49e4-a157-b9f8a09bfb45",
                "recordEvent 8229e519-34d7-45cb-beb9-a0852afcc3f1"), events("AiolosAnalytics"));
    }
}
