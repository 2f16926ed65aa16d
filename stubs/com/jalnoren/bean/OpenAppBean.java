/*
 * Stand-in for the host's recommended-app bean, which the page sends as JSON: the fields that
 * the plug-in reads and sets.
 */
package com.jalnoren.bean;

import java.util.List;

public class OpenAppBean {

    public String appKey;
    public String appId;
    public String url;
    public String sk;
    public String describe;
    public String position;
    public String type;
    public String adType;
    public String googleUTM;
    public boolean isNetUseTrafficToOpenMarket;
    public List<AnalysisBean> analysisBeanList;
}
