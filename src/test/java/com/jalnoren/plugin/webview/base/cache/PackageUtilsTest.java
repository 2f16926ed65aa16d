/*
 * Checks three PackageUtils helpers: the list of installed sibling packages, the box URLs chosen
 * by App.debug, and how a topic name is normalized.
 */
package com.jalnoren.plugin.webview.base.cache;

import static org.junit.Assert.assertEquals;

import com.jalnoren.app.App;
import com.jalnoren.plugin.webview.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PackageUtilsTest {

    @Test
    public void siblingAppsLeaveOutTheExcludedOnesAndThisApp() {
        // Setting packName makes com.ralbetec.self the running app, so it must be left out even
        // though it is installed.
        App.get().packName = "com.ralbetec.self";
        // Of these six, org.other.app lacks com.ralbetec and the three jalnoren names count as
        // excluded, so only com.ralbetec.draw remains.
        for (String name : Arrays.asList("com.ralbetec.draw", "com.ralbetec.self", "com.ralbetec.jalnoren.chants",
                "com.ralbetec.jalnoren.recommendapp", "com.ralbetec.jalnoren.bbtime.android", "org.other.app")) {
            Device.install(name);
        }
        assertEquals(Arrays.asList("com.ralbetec.draw"), PackageUtils.getInstalledRalbetecPackages());
    }

    @Test
    public void boxUrlsFollowTheDebugFlag() {
        assertEquals("https://www.portal.example/box/index.shtml", PackageUtils.getBoxUrl());
        assertEquals("https://fbox.portal.example/", PackageUtils.getFboxUrl());
        // Turning debug on in the shared App switches both URLs to the test hosts.
        App.get().debug = true;
        assertEquals("https://webbox.portal-test.example/v5", PackageUtils.getBoxUrl());
        assertEquals("https://fbox.test.portal-test.example/", PackageUtils.getFboxUrl());
    }

    @Test
    public void topicsCollapseToTheTopicWord() {
        // null becomes an empty string, a topic such as 夏季专题 collapses to 专题, and other text such
        // as banner passes through unchanged.
        assertEquals("", PackageUtils.normalizeTopic(null));
        assertEquals("专题", PackageUtils.normalizeTopic("夏季专题"));
        assertEquals("banner", PackageUtils.normalizeTopic("banner"));
    }
}
