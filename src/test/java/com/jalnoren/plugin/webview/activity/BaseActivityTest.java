/*
 * Checks screen-wide behaviour, using the card page as the example. The page locks to sensor
 * landscape and is listed in the App's activity list and shown count while it is alive. On the
 * international edition it raises the system screen-off timeout while shown. Activity results are
 * logged by the plug-in manager.
 */
package com.jalnoren.plugin.webview.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Process;
import android.provider.Settings;

import com.jalnoren.app.App;
import com.jalnoren.plugin.webview.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * Each test starts from a known 60000 ms screen-off timeout, so a raise and its later restore
     * can both be seen.
     */
    @Before
    public void userTimeout() {
        Settings.System.putInt(App.get().getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 60000);
    }

    /**
     * A minimal card with only id and url, which is enough for the page to stay open.
     */
    private ActivityController<WebViewActivity> open() {
        Intent intent = new Intent(App.get(), WebViewActivity.class).putExtra("acBeanStr", "{\"id\":\"17\",\"url\":\"https://example.org/\"}");
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup();
    }

    private int screenTimeout() throws Exception {
        return Settings.System.getInt(App.get().getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
    }

    @Test
    public void landscapeAndRegisteredWithAppWhileOpen() {
        ActivityController<WebViewActivity> controller = open();
        WebViewActivity activity = controller.get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        // curActivity and curShowActNum belong to the whole App, so after this open they describe
        // this one page.
        assertSame(activity, App.get().curActivity);
        assertTrue(App.get().getActivities().contains(activity));
        assertEquals(1, App.get().curShowActNum);

        // Full teardown takes the page out of the list, and the shown count drops from 1 back to
        // 0.
        controller.pause().stop().destroy();
        assertFalse(App.get().getActivities().contains(activity));
        assertEquals(0, App.get().curShowActNum);
    }

    @Test
    public void internationalEditionRaisesTheScreenTimeoutWhileShown() throws Exception {
        Device.hostSetting("international");
        ActivityController<WebViewActivity> controller = open();
        // The timeout is raised to 300000 ms (5 minutes) while shown; pause puts back the 60000
        // the test began with.
        assertEquals(300000, screenTimeout());
        controller.pause();
        assertEquals(60000, screenTimeout());
    }

    @Test
    public void screenTimeoutStaysOnDomesticEditionOrWithoutWriteSettings() throws Exception {
        // With no host setting this is the domestic edition, so the timeout stays untouched.
        open();
        assertEquals(60000, screenTimeout());

        Device.hostSetting("international");
        AppOpsManager appOps = (AppOpsManager) App.get().getSystemService(Context.APP_OPS_SERVICE);
        // MODE_ERRORED for OP_WRITE_SETTINGS takes away this app's right to change system
        // settings, so even the international edition must leave the timeout at 60000.
        shadowOf(appOps).setMode(AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), App.get().getPackageName(), AppOpsManager.MODE_ERRORED);
        open();
        assertEquals(60000, screenTimeout());
    }

    @Test
    public void resultsAreHandedToThePluginManager() {
        WebViewActivity activity = open().get();
        // RESULT_OK is -1, which is why the expected log line reads resultCode=-1.
        activity.onActivityResult(7, Activity.RESULT_OK, null);
        assertEquals("onActivityResult WebViewActivity requestCode=7 resultCode=-1 data=null",
                ShadowLog.getLogsForTag("PluginManager").get(0).msg);
    }
}
