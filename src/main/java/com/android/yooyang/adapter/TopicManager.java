/*
 * Keeps an in-memory map from topic id to posted count and mirrors changes into TopicTable. The
 * single instance is created and registered with Application when the class loads. onLoad reads
 * every stored row and posts a NotifyLoadedTask to the UI thread, where onLoaded swaps the rows
 * into the map. addTopics, replace and updateTopics change the map at once and post tasks that
 * write the database in the background. updateTopicItem compares fresh topics with the cached
 * counts to compute how many posts each one gained.
 */
package com.android.yooyang.adapter;

import android.database.Cursor;
import android.text.TextUtils;

import com.android.yooyang.domain.label.Topic;
import com.android.yooyang.util.UserSession;
import com.xabber.android.data.Application;
import com.xabber.android.data.OnLoadListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TopicManager implements OnLoadListener {
    
    private static final String TAG = "TopicManager";
    
    private final static TopicManager instance;
    
    /**
     * Topic id to last known posted count, shared by the UI-thread callers and onLoaded.
     */
    private  final Map<Long,Integer> topics;
    
    static {
        instance = new TopicManager();
        // Registration runs once, in the static initializer, before getInstance can return.
        Application.getInstance().addManager(instance);
    }

    public static TopicManager getInstance() {
        return instance;
    }
    
    private TopicManager() {
        topics = new HashMap<Long, Integer>();
    }

    
    final void onLoaded(Map<Long, Integer> result) {
        // Clearing before putAll makes the map match the loaded rows exactly, dropping ids absent
        // from the database.
        topics.clear();
        topics.putAll(result);
    }
    
    private void updateTopicItem(long topicId, int count) {
        TopicTable.getInstance().update(topicId,count);
    }
    
    
    public void addTopicItem(long topicId, int count) {
        TopicTable.getInstance().add(topicId, count);
    }
    
    public void addTopics(Map<Long, Integer> topicCount) {
        topics.putAll(topicCount);
        // The map is updated before the background insert, so reads see the new counts while the
        // insert is still pending.
        Application.getInstance().runInBackground(new AddTopicsTask(this, topicCount));
    }
    
    public void clearCacheAndReLoad() {
       topics.clear();
    }
    
    public Map<Long,Integer> getCardNotices() {
        // Returns the live map itself, so callers see later changes and can modify it.
        return topics;
    }
    
    /**
     * An unknown id and a stored count of 0 both return 0, and callers cannot tell them apart.
     */
    public int getTopicCountById(long topicId) {
        if (topics.containsKey(topicId)) {
            return topics.get(topicId);
        }
        return 0;
    }

    @Override
    public void onLoad() {
        // TextUtils.isEmpty treats both null and "" as no user, and loading is skipped.
        if (TextUtils.isEmpty(UserSession.getInstance(null).userId))
            return;

        // Rows go into a new local map, which shadows the field, so the cache is replaced only
        // later on the UI thread.
        final Map<Long, Integer> topics = new HashMap<Long, Integer>();
        final Cursor cursor = TopicTable.getInstance().list("123");

        try {
            if (cursor.moveToFirst()) {
                do {
                    long topicId = TopicTable.getTopicId(cursor);
                    int topicCount = TopicTable.getTopicCount(cursor);
                    topics.put(topicId, topicCount);
                } while (cursor.moveToNext());
            }
        } finally {
            // The cursor is closed even if reading a row throws.
            cursor.close();
        }

        Application.getInstance().runOnUiThread(new NotifyLoadedTask(this, topics));
    }

    
    
    public void replace(Map<Long, Integer> topicCount){
        topics.putAll(topicCount);
        // The background task writes each entry through replaceTopicItem, removing older rows for
        // that topic first.
        Application.getInstance().runInBackground(new ReplaceTopicsTask(this, topicCount));
    }
    
    public void replaceTopicItem(Topic topic) {
        // Updates the cache, then writes synchronously on the calling thread through the long/int
        // overload.
        topics.put(topic.get_id(),topic.getPostedCount());
        replaceTopicItem(topic.get_id(), topic.getPostedCount());
    }
    
    final void replaceTopicItem(long topicId, int count) {
        TopicTable.getInstance().replace(topicId,count);
    }

    
    /**
     * 更新检测到的topicItem
     */
    public void updateTopics(Map<Long, Integer> topicCount) {
        topics.putAll(topicCount);
        // UpdateTopicsTask also writes through replaceTopicItem, so each topic's rows are deleted
        // and one new row is inserted.
        Application.getInstance().runInBackground(new UpdateTopicsTask(this, topicCount));
    }
    
    /**
     * 计算每个话题新增的发表数量，还没记录过的话题放入mTopicCountModify
     */
    public void updateTopicItem(ArrayList<Topic> t, Map<Long, Integer> mTopicCountModify) {
        for(Topic myTopic : t){
            // Example: if the cache holds 5 for a topic now posted 8 times, addCount becomes 3; a
            // topic with no cached count goes into the modify map with count 8.
            int oldCount = TopicManager.getInstance().getTopicCountById(myTopic.get_id());
            if(oldCount!=0){
                myTopic.setAddCount(myTopic.getPostedCount() - oldCount);
            }else{
                //记录还没保存过的topic，为之后的对比做准备
                mTopicCountModify.put(myTopic.get_id(), myTopic.getPostedCount());
            }
        }
    }
}
