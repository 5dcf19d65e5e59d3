/*
 * Runnable that logs a debug line, then sets the topic notice on the tab activity's tabFour to
 * true.
 */
package com.android.yooyang.activity;

import com.android.yooyang.util.Logger2;

class TopicNoticeRunnable implements Runnable {
    
    final LesDoTabActivity activity;
    
    TopicNoticeRunnable(LesDoTabActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        Logger2.debug("RoomTopicSocialUpdateShowRedIconMessage ----- mineTab.setTopicNotice(true);");
        activity.tabFour.setTopicNotice(true);
    }
}
