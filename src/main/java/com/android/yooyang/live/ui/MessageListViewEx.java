/*
 * Adds nothing to MessageListView: each constructor passes straight up, so init runs once per view
 * and drag notices work the same way.
 */
package com.android.yooyang.live.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 聊天室消息列表（布局中使用）
 */
public class MessageListViewEx extends MessageListView {

    public MessageListViewEx(Context context) {
        super(context);
    }

    public MessageListViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageListViewEx(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
