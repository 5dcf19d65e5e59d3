/*
 * Posted by TopicManager.onLoad to the UI thread, it hands the freshly read topic counts to
 * onLoaded.
 */
package com.android.yooyang.adapter;

import java.util.Map;

class NotifyLoadedTask implements Runnable {

    final Map map;
    
    final TopicManager manager;
    
    NotifyLoadedTask(final TopicManager manager, final Map map) {
        this.manager = manager;
        this.map = map;
    }

    @Override
    public void run() {
        manager.onLoaded(map);
    }

}
