/*
 * Background task that writes each topic count in a map through TopicManager.replaceTopicItem, so
 * each topic is stored as one fresh row. TopicManager.replace posts it.
 */
package com.android.yooyang.adapter;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

class ReplaceTopicsTask implements Runnable {
    
    final TopicManager manager;
    
    final Map map;
    
    ReplaceTopicsTask(final TopicManager manager, final Map map) {
        this.manager = manager;
        this.map = map;
    }

    @Override
    public void run() {
        Set set = map.entrySet();
        for (Iterator iterator = set.iterator(); iterator.hasNext();) {
            Map.Entry entry = (Map.Entry)iterator.next();
            // Keys must be Long and values Integer, or the casts throw ClassCastException.
            long topicId = (Long) entry.getKey();
            int topicCount = (Integer) entry.getValue();
            manager.replaceTopicItem(topicId, topicCount);
        }
    }

}
