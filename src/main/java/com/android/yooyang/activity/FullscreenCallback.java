/*
 * Applies or removes fullscreen window state on the web activity when the video chrome client
 * reports a fullscreen toggle.
 */
package com.android.yooyang.activity;

import android.os.Build;
import android.view.WindowManager;

import com.android.yooyang.view.VideoEnabledWebChromeClient;

class FullscreenCallback
        implements VideoEnabledWebChromeClient.ToggledFullscreenCallback
{
  final SingleShareHtmlWebActivity activity;

  FullscreenCallback(SingleShareHtmlWebActivity shareActivity)
  {
    this.activity = shareActivity;
  }

  public void toggledFullscreen(boolean fullscreen)
  {
    if (fullscreen)
    {
      WindowManager.LayoutParams layoutParams = this.activity.getWindow().getAttributes();
      // Entering fullscreen ORs in the two flag bits 0x400 and 0x80. The attributes are then
      // written back, because edits to getAttributes take effect only through setAttributes.
      layoutParams.flags |= 0x400;
      layoutParams.flags |= 0x80;
      this.activity.getWindow().setAttributes(layoutParams);
      if (Build.VERSION.SDK_INT >= 14) {
        this.activity.getWindow().getDecorView().setSystemUiVisibility(1);
      }
      return;
    }
    WindowManager.LayoutParams layoutParams = this.activity.getWindow().getAttributes();
    // 0xFFFFFBFF and 0xFFFFFF7F are the bitwise complements of 0x400 and 0x80. These two ANDs
    // therefore clear exactly the bits set on entry and leave every other flag untouched.
    layoutParams.flags &= 0xFFFFFBFF;
    layoutParams.flags &= 0xFFFFFF7F;
    this.activity.getWindow().setAttributes(layoutParams);
    if (Build.VERSION.SDK_INT >= 14) {
      this.activity.getWindow().getDecorView().setSystemUiVisibility(0);
    }
  }
}
