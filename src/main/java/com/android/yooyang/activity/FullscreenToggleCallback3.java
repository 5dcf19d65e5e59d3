/*
 * Switches StaticWebActivity's window in and out of full screen when the web chrome client reports
 * a full-screen change. Entering adds the fullscreen and keep-screen-on window flags and dims the
 * system bars. Leaving clears both flags and restores normal system UI.
 */
package com.android.yooyang.activity;

import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import com.android.yooyang.view.VideoEnabledWebChromeClient;

class FullscreenToggleCallback3 implements
        VideoEnabledWebChromeClient.ToggledFullscreenCallback {
    final StaticWebActivity activity;

    @Override
    public void toggledFullscreen(boolean fullscreen) {
        if (fullscreen) {
            WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            // Flags edited on the LayoutParams take effect only once written back through
            // setAttributes.
            activity.getWindow().setAttributes(attrs);
            // System UI visibility flags need API 14, so older devices get only the window flag
            // changes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
            }
        } else {
            WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            activity.getWindow().setAttributes(attrs);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        }
    }

    FullscreenToggleCallback3(StaticWebActivity staticwebactivity) {
        super();
        activity = staticwebactivity;
    }
}
