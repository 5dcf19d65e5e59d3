/*
 * Runnable that applies a stored background resource to the control's root view when it runs.
 */
package com.android.yooyang.activity;

/**
 * 更改背景线程
 */
class CustomUserControlBackgroundRunnable implements Runnable {

    private final int backgroundRes;
    private final CustomUserControl control;

    CustomUserControlBackgroundRunnable(CustomUserControl customUserControl, int bg) {
        this.control = customUserControl;
        this.backgroundRes = bg;
    }

    @Override
    public void run() {
        // Views may only be changed on the UI thread, so this must be posted to it.
        control.rootView.setBackgroundResource(backgroundRes);
    }
}
