/*
 * Handles the reply to the random-question request. It parses the body through
 * RequestBuilder.parseResponse as a JSONObject, reads its "questions" array, and puts one randomly
 * chosen entry into the fragment's edit box.
 */
package com.android.yooyang.activity.fragment;

import android.content.Context;

import com.android.yooyang.net.HttpResponseHandler;
import com.android.yooyang.util.RequestBuilder;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RandomAskLoadCallback extends HttpResponseHandler {
    final AskMessageSettingFragment fragment;

    RandomAskLoadCallback(AskMessageSettingFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        // Failures are left entirely to the base handler.
        super.onFailure(error, content);
    }

    @Override
    public void onSuccess(String content) {
        try {
            JSONObject object = ((JSONObject) RequestBuilder.getInstance(fragment.getActivity()).parseResponse(content));
            JSONArray jsonArray = object.getJSONArray("questions");
            // An empty array returns early, leaving the box as it was; nextInt would throw for a
            // bound of 0.
            if (jsonArray.length() == 0) {
                return;
            }
            Random random = new Random();
            // For an array of 3, nextInt(3) returns 0, 1 or 2, so each question is equally likely.
            String mAskMessage = jsonArray.getString(random.nextInt(jsonArray.length()));
            fragment.et_ask_message.setText(mAskMessage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
