/*
 * Callbacks from a chat-room session to its host: sending a message, expanding and collapsing the
 * input panel, long-click and barrage checks, and showing or hiding the bottom bar.
 */
package com.android.yooyang.live.session;

import io.rong.imlib.model.Message;

/**
 * 会话窗口代理
 */

public interface RongModuleProxy {
    boolean sendMessage(Message message);

    void onInputPanelExpand();
    // 判断消息长按是否可用
    boolean isLongClickEnabled();

    // 收起输入面板
    void shouldCollapseInputPanel();

    void checkBarrageBtn();

    boolean checkBarragePrice();

    // 显示底部交互栏
    void showBottomActionBar();

    // 隐藏底部交互栏
    void hideBottomActionBar();
}
