/*
 * Stand-in for the host's base JavaScript bridge. Not the real one: it adds the page's sk to a
 * download url, and leaves the install state and the page title to the screens.
 */
package com.jalnoren.base;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

public abstract class BaseJsOperation {

    public BaseJsOperation(Context context) {
    }

    protected String getUrl(String url, String sk) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(sk)) {
            return url;
        }
        return Uri.parse(url).buildUpon().appendQueryParameter("sk", sk).build().toString();
    }

    protected abstract void updateInstallState(String appKey, String state);

    protected abstract String getWebTitle();
}
