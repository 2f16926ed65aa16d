/*
 * Stand-in for the host's app-market callbacks: each step of MarketUtil.openRecommendApp,
 * empty until a screen overrides it.
 */
package com.jalnoren.interfaces;

import com.jalnoren.bean.OpenAppBean;

public class OpenRecommendAppAdapter {

    public void launchApp(OpenAppBean openAppBean) {
    }

    public void installLocalApp(OpenAppBean openAppBean) {
    }

    public void isNoNetActive(OpenAppBean openAppBean) {
    }

    public void isStartToDownloadApkOrOpenMarket(OpenAppBean openAppBean) {
    }

    public void openMarket(OpenAppBean openAppBean) {
    }

    public void openGoogleMarket(OpenAppBean openAppBean) {
    }

    public void download(OpenAppBean openAppBean) {
    }

    public void downloadComplete(OpenAppBean openAppBean) {
    }

    public void installComplete(OpenAppBean openAppBean) {
    }
}
