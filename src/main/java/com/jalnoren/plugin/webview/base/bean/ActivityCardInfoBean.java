/*
 * Holds the card details given to the activity page: installed apps, device ID, app key, Android
 * ID, activity code and token. The card-page test reads them back from JSON under keys spelled
 * exactly like these fields.
 */
package com.jalnoren.plugin.webview.base.bean;

import java.util.List;

/**
 * 提供给活动页面的卡片信息
 */
public class ActivityCardInfoBean {

    private List<String> appInfoList;
    private String deviceId;
    private String appkey;
    private String androidId;
    private String activityCode;
    /**
     * The card-page test expects this to be the MD5 of deviceId, appkey and the MD5 of
     * activityCode, joined in that order.
     */
    private String token;

    public void setAppInfoList(List<String> appInfoList) {
        this.appInfoList = appInfoList;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
