/*
 * Runs on the UI thread after a follow tap: it records an analytics event, then gives the
 * listener's entity and button to the adapter's onAttentionClick.
 */
package com.android.yooyang.lvb.program;

import com.umeng.analytics.MobclickAgent;

class FollowClickRunnable implements Runnable {
    final FollowClickListener listener;

    FollowClickRunnable(FollowClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        MobclickAgent.onEvent(listener.adapter.context, "节目单_关注V4_0");
        listener.adapter.onAttentionClick(listener.entity, listener.textView);
    }
}
