/*
 * Writes a map of topic counts into the topic table on a background thread, called for each entry
 * through TopicManager.addTopicItem once TopicManager.addTopics has posted it.
 */
package com.android.yooyang.adapter;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

class AddTopicsTask implements Runnable {
    
    final TopicManager manager;
    
    final Map map;
    
    AddTopicsTask(final TopicManager manager, final Map map) {
        this.manager = manager;
        this.map = map;
    }

    @Override
    public void run() {
        Set set = map.entrySet();
        for (Iterator iterator = set.iterator(); iterator.hasNext();) {
            Map.Entry entry = (Map.Entry)iterator.next();
            // Keys must be Long and values Integer, or the casts throw ClassCastException and the
            // remaining entries are skipped.
            long key = (Long) entry.getKey();
            int value = (Integer) entry.getValue();
            manager.addTopicItem(key, value);
        }
    }

}
