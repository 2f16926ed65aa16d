/*
 * Static analytics helpers. trackEvent sends a single key/value pair as event ZMT012 through
 * AiolosAnalytics. buildAnalysisList expands an OpenAppBean into eight AnalysisBean records that
 * carry its appKey.
 */
package com.jalnoren.plugin.webview.analytics;

import android.text.TextUtils;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.bean.AnalysisBean;
import com.jalnoren.bean.OpenAppBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 跟踪处理类
 */
public class TrackHelper {


    /**
     * 打点事件上传
     */
    public static void trackEvent(String key, String value) {
        // A null or empty key or value drops the event without sending anything.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        Map<String, String> argMap = new HashMap<>();
        argMap.put(key, value);
        AiolosAnalytics.get().startTrack("ZMT012", argMap);
    }


    /**
     * 构造需要打点的通知bean集合
     */
    public static List<AnalysisBean> buildAnalysisList(OpenAppBean bean) {
        // Builds two groups of four. The first group has apiTag "1" and the second has apiTag "3".
        // Each group holds statuses "1" to "4", each status with its own str1 id, and every bean
        // has str2 set to appKey.
        List<AnalysisBean> analysisBeans = new ArrayList<>();
        try {
            AnalysisBean analysisBean = new AnalysisBean();
            analysisBean.status = "1";
            analysisBean.apiTag = "1";
            analysisBean.str1 = "56BC67CB3D8FA15840A40EA432242908";
            analysisBean.str2 = bean.appKey;

            // Taken from the status-1 bean by clone, with only status and str1 reassigned
            // afterwards.
            AnalysisBean analysisBean_2 = analysisBean.clone();
            analysisBean_2.status = "2";
            analysisBean_2.str1 = "4959BD1DA2EAB2B6331D7D190212D035";

            AnalysisBean analysisBean_3 = analysisBean.clone();
            analysisBean_3.status = "3";
            analysisBean_3.str1 = "4CE6B19B269990292A297199987C7BC9";

            AnalysisBean analysisBean_4 = analysisBean.clone();
            analysisBean_4.status = "4";
            analysisBean_4.str1 = "3B82E56AEC765BB17B2D3D3024C65C06";

            // The icon group reuses the same status-to-str1 ids as the first group; only apiTag
            // differs.
            AnalysisBean analysisBean_icon = new AnalysisBean();
            analysisBean_icon.status = "1";
            analysisBean_icon.apiTag = "3";
            analysisBean_icon.str1 = "56BC67CB3D8FA15840A40EA432242908";
            analysisBean_icon.str2 = bean.appKey;

            AnalysisBean analysisBean_icon_2 = analysisBean_icon.clone();
            analysisBean_icon_2.status = "2";
            analysisBean_icon_2.str1 = "4959BD1DA2EAB2B6331D7D190212D035";

            AnalysisBean analysisBean_icon_3 = analysisBean_icon.clone();
            analysisBean_icon_3.status = "3";
            analysisBean_icon_3.str1 = "4CE6B19B269990292A297199987C7BC9";

            AnalysisBean analysisBean_icon_4 = analysisBean_icon.clone();
            analysisBean_icon_4.status = "4";
            analysisBean_icon_4.str1 = "3B82E56AEC765BB17B2D3D3024C65C06";


            // The beans are added only after all eight are built. The list therefore holds all
            // eight, or none if anything above throws, such as a null bean at bean.appKey.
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
