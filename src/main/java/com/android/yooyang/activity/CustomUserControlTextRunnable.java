/*
 * Runnable that writes a stored string into the control's content view when it runs, for posting
 * to the UI thread.
 */
package com.android.yooyang.activity;

/**
 * 更改内容线程
 */
class CustomUserControlTextRunnable implements Runnable {
    private final String text;
    private final CustomUserControl control;

    CustomUserControlTextRunnable(CustomUserControl customUserControl, String text) {
        this.control = customUserControl;
        this.text = text;
    }

    @Override
    public void run() {
        control.contentView.setText(text);
    }
}
