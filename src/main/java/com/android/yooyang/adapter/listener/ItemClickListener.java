package com.android.yooyang.adapter.listener;

/**
 * Used to call back the ui click event
 *
 */
public interface ItemClickListener {
    /**
     * Passes the clicked position together with a caller-defined string.
     */
    void clickItem(int pos,String itemClick);
}
