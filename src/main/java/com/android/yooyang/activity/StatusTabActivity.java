package com.android.yooyang.activity;

import android.app.TabActivity;
import android.os.Bundle;

import com.umeng.message.PushAgent;

/**
 * Base of the tabbed main screen: a TabActivity (each tab hosts its own activity, reached through
 * getTabHost() once the subclass has set a layout holding @android:id/tabhost) whose content
 * reaches under a transparent status bar, as in StatusBaseActivity. Like BaseActivity it reports
 * the app start to the push agent.
 */
@SuppressWarnings("deprecation")
public abstract class StatusTabActivity extends TabActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        PushAgent.getInstance(this).onAppStart();
        super.onCreate(savedInstanceState);
        StatusBaseActivity.applyTransparentStatusBar(getWindow());
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        StatusBaseActivity.extendLayoutUnderStatusBar(getWindow());
    }

    /**
     * The status bar height in pixels, for padding views drawn beneath it.
     */
    public static int getStatusBarHeight() {
        return StatusBaseActivity.getStatusBarHeight();
    }
}
