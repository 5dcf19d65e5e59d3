package com.android.yooyang.live.view;

/**
 * Told where the boundary between the two sides of a PKProgressBar now lies: progress is its x
 * position in px from the bar's left edge and max the bar's width in px.
 */
public interface OnProgressBarListener {
    void onPersitionChanged(int progress, int max);
}
