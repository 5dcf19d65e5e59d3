/*
 * Static helpers that scroll a message ListView or test whether its last row is showing.
 */
package com.android.yooyang.live.ui;

import android.widget.ListView;

/**
 * 消息列表的滚动工具
 */
public class ListViewUtil {

    public static void scrollToBottom(ListView listView) {
        if (listView.getAdapter() == null) {
            return;
        }
        // This is the last adapter index, so an empty adapter gives -1.
        scrollToPosition(listView, listView.getAdapter().getCount() - 1, 0);
    }

    public static void scrollToPosition(final ListView listView, final int position, final int y) {
        // Posted, so the jump runs after work already queued on the view's thread, such as layout
        // after new rows arrive.
        listView.post(new Runnable() {
            @Override
            public void run() {
                listView.setSelectionFromTop(position, y);
            }
        });
    }

    /**
     * 最后一条消息是否在可见范围内
     */
    public static boolean isLastMessageVisible(ListView listView) {
        if (listView == null || listView.getAdapter() == null) {
            return false;
        }
        // Footers are subtracted: with 20 rows and 1 footer, the last message has index 18.
        return listView.getLastVisiblePosition()
                >= listView.getAdapter().getCount() - 1 - listView.getFooterViewsCount();
    }
}
