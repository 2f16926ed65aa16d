/*
 * Fetches the Box plugin's enjoy data by method name through SPao, returning empty text instead of
 * null.
 */
package com.jalnoren.plugin.webview.base.boxdata;

import com.jalnoren.plugins.SPao;

public class BoxEnjoyData {

    public static String loadEnjoyDatas() {
        String enjoyDatas =  (String) SPao.get().setPluginName("Box").setMethod("getEnjoyDatas").setParam(new Object[0]).call();
        return enjoyDatas == null ? "" : enjoyDatas;
    }

}
