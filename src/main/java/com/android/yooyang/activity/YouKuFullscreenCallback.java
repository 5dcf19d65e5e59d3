/*
 * Switches the video web screen's window in and out of fullscreen when the web chrome client
 * reports a change.
 */
package com.android.yooyang.activity;

import android.os.Build;
import android.view.WindowManager;

import com.android.yooyang.view.VideoEnabledWebChromeClient;

class YouKuFullscreenCallback implements VideoEnabledWebChromeClient.ToggledFullscreenCallback {
    final YouKuWebActivity activity;

    YouKuFullscreenCallback(YouKuWebActivity youKuWebActivity) {
        this.activity = youKuWebActivity;
    }

    @Override
    public void toggledFullscreen(boolean fullscreen) {
        android.view.WindowManager.LayoutParams attrs;
        if (fullscreen) {
            // Entering fullscreen adds the fullscreen and keep-screen-on flags to the window
            // attributes; the change takes effect only once setAttributes writes them back.
            attrs = this.activity.getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            this.activity.getWindow().setAttributes(attrs);
            // System UI visibility is changed only on API level 14 or higher; older devices get
            // only the window flags.
            if (Build.VERSION.SDK_INT >= 14) {
                this.activity.getWindow().getDecorView().setSystemUiVisibility(1);
                return;
            }
            return;
        }
        attrs = this.activity.getWindow().getAttributes();
        // Leaving fullscreen clears two bits with masks and writes the attributes back in the same
        // way as the entering branch.
        attrs.flags &= -1025;
        attrs.flags &= -129;
        this.activity.getWindow().setAttributes(attrs);
        if (Build.VERSION.SDK_INT >= 14) {
            this.activity.getWindow().getDecorView().setSystemUiVisibility(0);
        }
    }
}
