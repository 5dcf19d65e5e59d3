/*
 * Upload result callback for card creation. It replaces the activity's chosen topics with the
 * topic list parsed from the response JSON and then rebuilds the topic picker view. The other two
 * result callbacks do nothing.
 */
package com.android.yooyang.activity;

import com.android.yooyang.util.RequestBuilder;
import com.android.yooyang.util.PhotoUploader;

import org.json.JSONException;
import org.json.JSONObject;

class TopicCallback implements PhotoUploader.ResultCallback {
    final CreateCardActivity activity;

    TopicCallback(CreateCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject responseJson) {
        try {
            // The list is cleared first, so a parse error leaves it empty instead of keeping the
            // old topics, and the view is not rebuilt in that case.
            activity.choosedtopics.clear();
            activity.choosedtopics.addAll(RequestBuilder
                    .getInstance(null)
                    .parseTopicList(responseJson, false));
            activity.initChooseTopicView();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailure() {
    }

}
