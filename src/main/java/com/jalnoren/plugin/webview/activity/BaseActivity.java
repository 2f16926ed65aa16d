/*
 * Base for full-screen plugin activities with a landscape layout. onCreate sets AutoLayout to a
 * 1920x1080 landscape design, locks sensor landscape, hides the system UI, sets the subclass's
 * view from createContentView, registers with App and then runs the init hooks. Lifecycle
 * callbacks keep App's shared state current: curActivity is set on create and resume, the activity
 * list changes on create and destroy, and curShowActNum rises in onStart and falls in onStop. In
 * international builds onResume saves the user's screen-off timeout and raises it to five minutes,
 * and onPause writes the saved value back.
 */
package com.jalnoren.plugin.webview.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import com.jalnoren.app.App;
import com.jalnoren.managers.PluginManager;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.SpUtil;
import com.qihoo360.replugin.loader.a.PluginActivity;
import com.taldavex.magina.autolayout.AutoLayout;

/**
 * 项目中Activity父类
 * <p>
 * 设置横屏
 */
public abstract class BaseActivity extends PluginActivity {

    /**
     * 通过配置文件来创建内容View
     *
     * @return 需要显示的View
     */
    protected abstract View createContentView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 初始化屏幕适配方案 (Screen adaptation scheme)
        AutoLayout.init(this, 1920, 1080);
        setLandscapeLayout();
        super.onCreate(savedInstanceState);
        // Activity初始化的时候锁定横屏
        lockSensorLandscape();
        // Orientation is applied again after super.onCreate and the landscape lock, before the
        // content view is inflated.
        setLandscapeLayout();
        initContentView();
        // Registration happens only after setContentView; if building the content view throws, App
        // never holds this activity.
        App.get().curActivity = this;
        App.get().addActivity(this);
        // Hooks run in a fixed order: views, data, listeners, then extras, so extras are not read
        // yet while initViews and initData run. Any exception from them is printed and the
        // activity is closed with finish().
        try {
            initViews();
            initData();
            initListeners();
            //获取前一页面传递过来的Extra
            initExtras();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    private void setLandscapeLayout() {
        //设置横屏
        AutoLayout.setLayoutOrientation(1080, 1920, AutoLayout.Orientation.LANDSCAPE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        setLandscapeLayout();
        // Balanced by the decrement in onStop, so each started activity adds one to the count
        // until it stops.
        App.get().curShowActNum++;
    }

    @Override
    protected void onStop() {
        App.get().curShowActNum--;
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        LogUtil.e("111 removeActivity" + this.toString());
        // Balances addActivity in onCreate so that App's list drops this activity when it is
        // destroyed.
        App.get().removeActivity(this);
        super.onDestroy();
    }

    /**
     * 初始化ContentView
     */
    protected void initContentView() {
        // System UI is hidden before the content view is set. onWindowFocusChanged applies the
        // flags again each time the window regains focus.
        hideSystemUi();
        setContentView(createContentView());
    }

    /**
     * 初始化View数据
     */
    protected void initData() {

    }


    /**
     * 初始化需要使用的控件View
     */
    protected void initViews() {

    }


    /**
     * 初始化监听事件
     */
    protected void initListeners() {

    }


    /**
     * 获取前一个Activity传递的Extra
     */
    protected void initExtras() {

    }


    /**
     * 获得焦点时隐藏系统UI界面
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            hideSystemUi();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set on every resume, so curActivity names this activity again when the user comes back
        // to it from another one.
        App.get().curActivity = this;
        extendScreenTimeout();
    }

    /**
     * Only for international builds. It saves the current system screen-off timeout under
     * USER_TIMEOUT and then sets it to 300000 ms. From Android M the canWrite grant is required,
     * and without it nothing is saved or changed. If the setting cannot be read, getInt throws
     * before anything is written and the exception is printed.
     */
    private void extendScreenTimeout() {
        if (ApkUtil.isInternationalApp()) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Settings.System.canWrite(this)) {
                        SpUtil.putInt("USER_TIMEOUT", Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT));
                        Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 300000);//屏幕在五分钟内不息屏
                    }
                } else {
                    SpUtil.putInt("USER_TIMEOUT", Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT));
                    Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 300000);//屏幕在五分钟内不息屏
                }
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onPause() {
        // Restore runs before super.onPause, pairing with extendScreenTimeout in onResume so each
        // resume and pause round-trips the setting.
        restoreScreenTimeout();
        super.onPause();
    }

    /**
     * Writes the saved USER_TIMEOUT back, or 300000 ms if nothing was saved, behind the same
     * international and canWrite checks as extendScreenTimeout.
     */
    private void restoreScreenTimeout() {
        if (ApkUtil.isInternationalApp()) {
            int timeout = SpUtil.getInt("USER_TIMEOUT", 300000);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.System.canWrite(this)) {
                    Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, timeout);//恢复屏幕原有设置
                }
            } else {
                Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, timeout);//恢复屏幕原有设置
            }
        }
    }

    /**
     * Activity初始化的时候锁定横屏
     */
    protected void lockSensorLandscape() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    private void hideSystemUi() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // HIDE_NAVIGATION and FULLSCREEN with IMMERSIVE_STICKY hide both system bars, and the
            // LAYOUT_ flags lay content out as if the bars were absent. Below KITKAT nothing is
            // changed.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    /**
     * 给findViewById加泛型，省去强转步骤
     */
    public <T extends View> T findView(int resId) {
        // The generic return type removes the cast at call sites. A mismatched T fails with
        // ClassCastException where the result is assigned.
        return findViewById(resId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // PluginManager receives the result before the framework's own handling runs.
        PluginManager.get().onActivityResult(this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

}
