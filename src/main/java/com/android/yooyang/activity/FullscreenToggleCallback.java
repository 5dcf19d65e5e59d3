/*
 * Applies or removes fullscreen window state on the live list activity when the video chrome
 * client reports that video has entered or left fullscreen. Entering sets the fullscreen and
 * keep-screen-on window flags and switches the system bars to low profile; leaving clears both
 * flags and restores normal system UI visibility.
 */
package com.android.yooyang.activity;

import android.view.View;
import android.view.WindowManager;

import com.android.yooyang.view.VideoEnabledWebChromeClient;

class FullscreenToggleCallback implements VideoEnabledWebChromeClient.ToggledFullscreenCallback {
    final LiveListWebActivity activity;

    FullscreenToggleCallback(LiveListWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void toggledFullscreen(boolean fullscreen) {
        if (fullscreen)
        {
            // The flag changes take effect only once the attributes are passed back through
            // setAttributes.
            WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            activity.getWindow().setAttributes(attrs);
            // System UI visibility flags need API 14 or later, so older devices get only the
            // window flags.
            if (android.os.Build.VERSION.SDK_INT >= 14)
            {
                //noinspection all
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
            }
        }
        else
        {
            WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            activity.getWindow().setAttributes(attrs);
            if (android.os.Build.VERSION.SDK_INT >= 14)
            {
                //noinspection all
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        }

    }
}
