/*
 * Fullscreen toggle callback for a SingleWebActivity's video web client. It switches the activity
 * window in and out of fullscreen by setting or clearing two window flag bits. It also sets or
 * resets the decor view's system UI visibility.
 */
package com.android.yooyang.activity;

import android.os.Build;
import android.view.WindowManager;

import com.android.yooyang.view.VideoEnabledWebChromeClient;

class FullscreenToggleCallback2 implements VideoEnabledWebChromeClient.ToggledFullscreenCallback {

    final SingleWebActivity activity;

    FullscreenToggleCallback2(final SingleWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void toggledFullscreen(final boolean fullscreen) {
        WindowManager.LayoutParams attributes;

        if (fullscreen) {
            // The attributes are read, changed, and written back with setAttributes, because
            // changing flags on the copy alone does not update the window.
            attributes = this.activity.getWindow().getAttributes();
            attributes.flags |= 1024;
            attributes.flags |= 128;
            this.activity.getWindow().setAttributes(attributes);
            // setSystemUiVisibility is only called on API 14 and above; older devices get only the
            // window flag change.
            if (Build.VERSION.SDK_INT >= 14) {
                this.activity.getWindow().getDecorView().setSystemUiVisibility(1);
            }
        } else {
            attributes = this.activity.getWindow().getAttributes();
            // -1025 is the bitwise complement of 1024 and -129 is the complement of 128. Each AND
            // clears exactly the bit that the fullscreen branch ORs in and leaves every other flag
            // as it was.
            attributes.flags &= -1025;
            attributes.flags &= -129;
            this.activity.getWindow().setAttributes(attributes);
            if (Build.VERSION.SDK_INT >= 14) {
                this.activity.getWindow().getDecorView().setSystemUiVisibility(0);
            }
        }

    }
}
