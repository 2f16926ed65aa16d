/*
 * A read-only share result built from a SHARE_ACTION message, whose JSON gives platform and action
 * as strings and shareFromJs as a boolean.
 */
package com.jalnoren.plugin.webview.base.bean;

/**
 * 分享结果，由 SHARE_ACTION 消息解析
 */
public class ShareActionBean {

    private String platform;
    private String action;
    private boolean shareFromJs;

    public String getPlatform() {
        return platform;
    }

    public String getAction() {
        return action;
    }

    public boolean isShareFromJs() {
        return shareFromJs;
    }
}
