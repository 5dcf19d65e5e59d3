/*
 * Handles the topic list reply. A JSON object adds its top posted cards to cardItems and redraws
 * the adapter, and the topic header is filled from the same object only while topic is still null.
 * A string result of 101 opens the info dialog instead. The progress view is closed on success, on
 * parse error and on network failure.
 */
package com.android.yooyang.activity;

import android.content.Context;
import android.text.TextUtils;

import com.android.yooyang.net.HttpResponseHandler;
import com.android.yooyang.util.RequestBuilder;
import com.android.yooyang.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

class TopicListResponseHandler extends HttpResponseHandler {
    final TopicListActivity activity;

    TopicListResponseHandler(TopicListActivity topicListActivity, Context context) {
        super(context);
        this.activity = topicListActivity;
    }

    @Override
    public void onSuccess(String content) {
        try {
            Object resultObject = RequestBuilder.getInstance(this.activity).parseResponse(content);
            if (resultObject instanceof JSONObject) {
                JSONObject jsonObject = (JSONObject) resultObject;
                LogUtil.log(TopicListActivity.TAG, "topic is " + this.activity.topic);
                // topic stays set after the first reply, so later pages only append cards; if it
                // is reset to null, the next reply parses the header again and passes it to the
                // adapter.
                if (this.activity.topic == null) {
                    this.activity.topic = RequestBuilder.getInstance(null).parseTopicBasic(jsonObject);
                    this.activity.topicCardListAdapter.setTopic(this.activity.topic);
                }
                LogUtil.log(TopicListActivity.TAG, "topic is " + this.activity.topic);
                // Cards are appended, not replaced, so calling this again without clearing
                // cardItems adds the same cards twice.
                this.activity.cardItems.addAll(RequestBuilder.getInstance(null).parseTopPostedCards(jsonObject));
                this.activity.topicCardListAdapter.notifyDataSetChanged();
            } else if ((resultObject instanceof String) && TextUtils.equals((String) resultObject, "101")) {
                this.activity.showDialogForInfoUser();
            }
            this.activity.clossProgress();
        } catch (JSONException e) {
            this.activity.clossProgress();
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        this.activity.clossProgress();
    }
}
