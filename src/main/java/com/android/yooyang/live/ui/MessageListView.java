/*
 * Chat list that tells one OnListViewEventListener when the user starts dragging it. Every
 * constructor runs init, which installs the scroll listener that sends the notice. The listener
 * field may be set before or after init, because it is read at each scroll-state change.
 */
package com.android.yooyang.live.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;

/**
 * 消息列表：用户开始滚动时通知监听者（如收起输入面板）
 */
public class MessageListView extends AutoRefreshListView {

    public interface OnListViewEventListener {
        void onListViewStartScroll();
    }

    private OnListViewEventListener listener;

    public MessageListView(Context context) {
        super(context);
        init();
    }

    public MessageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MessageListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // ListView keeps only one scroll listener, so a later setOnScrollListener call replaces
        // this one.
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only a finger drag counts; flings and jumps made in code don't notify.
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL && listener != null) {
                    listener.onListViewStartScroll();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    /**
     * Passing null turns the notices off.
     */
    public void setListViewEventListener(OnListViewEventListener listener) {
        this.listener = listener;
    }
}
