package com.android.yooyang.support;

/**
 * Told the position a list has scrolled to.
 */
public interface ScrollCallback {

    void onScrollCallBack(int position);
}
