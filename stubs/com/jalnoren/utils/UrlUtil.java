/*
 * Stand-in for the host's url helper.
 */
package com.jalnoren.utils;

public class UrlUtil {

    /** http:// becomes https://; null and empty pass through. */
    public static String getHttpsUrl(String url) {
        if (url != null && url.startsWith("http://")) {
            return "https://" + url.substring("http://".length());
        }
        return url;
    }
}
