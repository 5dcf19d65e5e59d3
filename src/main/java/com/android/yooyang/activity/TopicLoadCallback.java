/*
 * On a JSON success, parses a topic list out of the response, appends it to the activity's topics,
 * and refreshes the adapter. The failure and argument-less success callbacks do nothing.
 */
package com.android.yooyang.activity;

import com.android.yooyang.util.RequestBuilder;
import com.android.yooyang.util.PhotoUploader;

import org.json.JSONException;
import org.json.JSONObject;

class TopicLoadCallback implements PhotoUploader.ResultCallback {
    final TopicSelectActivity activity;

     TopicLoadCallback(TopicSelectActivity topicSelectActivity) {
        this.activity = topicSelectActivity;
    }

    @Override
    public void onSuccess(JSONObject obj) {
        try {
            // The list is appended to, not replaced, so two loads of 20 topics give 40. If parsing
            // throws JSONException, the list is left as it was and no refresh happens.
            this.activity.topics.addAll(RequestBuilder.getInstance(null).parseTopicList(obj, false));
            this.activity.adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void onSuccess() {
    }
}
