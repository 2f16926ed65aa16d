/*
 * Stand-in for the host's business settings: the application meta-data "download_market"
 * says whether recommended apps go through an app market; off when absent.
 */
package com.jalnoren.utils;

import android.os.Bundle;

import com.jalnoren.app.App;

public class BusinessUtil {

    public static boolean checkDownloadMarket() {
        Bundle metaData = App.get().getApplicationInfo().metaData;
        return metaData != null && metaData.getBoolean("download_market");
    }
}
