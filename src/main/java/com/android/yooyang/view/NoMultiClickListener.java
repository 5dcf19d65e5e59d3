package com.android.yooyang.view;

import android.view.View;

/**
 * Click listener that passes on a click only if the previous one it passed on was at least
 * MIN_CLICK_DELAY_TIME ms ago, so a quick double tap acts once. Subclasses supply onNoMultiClick;
 * it may also be called directly, with a null view.
 */
public abstract class NoMultiClickListener implements View.OnClickListener {

    public static final int MIN_CLICK_DELAY_TIME = 1000;

    private long lastClickTime;

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onNoMultiClick(v);
        }
    }

    public abstract void onNoMultiClick(View v);
}
