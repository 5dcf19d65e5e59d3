package com.android.yooyang.live;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.android.yooyang.activity.StatusBaseActivity;
import com.android.yooyang.bus.RxBus;
import com.xabber.android.data.Application;

/**
 * Base activity of the live screens. On top of StatusBaseActivity (transparent status bar, layout
 * under it) it offers a typed findView, the app's RxBus and status bar colour and icon switches.
 * Subclasses whose layout keeps drawing under the status bar return true from isFullScreen.
 */
public abstract class TActivity extends StatusBaseActivity {

    /**
     * findViewById with the result typed to what the caller expects.
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int resId) {
        return (T) findViewById(resId);
    }

    /**
     * The app-wide event bus.
     */
    protected RxBus getRxBusSingleton() {
        return Application.getInstance().getRxBusSingleton();
    }

    /**
     * Whether the layout extends under the status bar; kept when the icon colour changes.
     *
     * @return default false
     */
    public boolean isFullScreen() {
        return false;
    }

    /**
     * true makes the status bar transparent; false gives it the system's translucent scrim.
     * Below API 21 nothing changes.
     */
    protected void setStatusBarColor(boolean isTransparent) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = getWindow();
        if (isTransparent) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * true gives dark status bar icons (for a light background), false light ones. Below API 23
     * nothing changes.
     */
    protected void setStatusBarIconColor(boolean isLightMode) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        int flags = 0;
        if (isFullScreen()) {
            flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        if (isLightMode) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        getWindow().getDecorView().setSystemUiVisibility(flags);
    }
}
