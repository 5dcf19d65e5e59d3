/*
 * Lists topic names before a card is created. onCreate sets up a string ArrayAdapter over an empty
 * list, then asks PhotoUploader for offset 0 with count 100. On success the parsed Topic objects
 * go into topics and their names go into the adapter in the same order, so a row's position equals
 * its index in topics.
 */
package com.android.yooyang.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.yooyang.R;
import com.android.yooyang.domain.label.Topic;
import com.android.yooyang.util.PhotoUploader;
import com.android.yooyang.util.RequestBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Shown before a card is written: the suggested topics (first page, up to 100) as a list.
 */
public class PreCreateCardActivity extends BaseActivity {

    /**
     * Kept in the same order as the list rows, and replaced as a whole on each successful fetch.
     */
    final ArrayList<Topic> topics = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_create_card);
        findViewById(R.id.title_left_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ListView listView = (ListView) findViewById(R.id.lv_pre_create_topics);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new PreCreateCardItemClickListener(this));
        // One fetch when the screen is created (offset 0, count 100); the screen has no paging.
        PhotoUploader.getInstance().fetchPageDefault(0, 100, new PhotoUploader.ResultCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    topics.clear();
                    topics.addAll(RequestBuilder.getInstance(null).parseTopicList(response, false));
                    // The adapter is rebuilt from topics so its rows match the new list one for
                    // one.
                    adapter.clear();
                    for (Topic topic : topics) {
                        adapter.add(topic.getTopicName());
                    }
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // The no-argument success callback and the failure callback do nothing, so a failed
            // fetch leaves the list empty.
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure() {
            }
        });
    }
}
