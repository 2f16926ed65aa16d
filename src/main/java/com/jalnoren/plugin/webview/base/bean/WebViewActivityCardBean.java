/*
 * A read-only card parsed from the acBeanStr extra, where the tests give id, type, url and code as
 * JSON strings.
 */
package com.jalnoren.plugin.webview.base.bean;

/**
 * 活动卡片信息，由 acBeanStr 解析
 */
public class WebViewActivityCardBean {

    private String id;
    private String type;
    private String url;
    private String code;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getCode() {
        return code;
    }
}
