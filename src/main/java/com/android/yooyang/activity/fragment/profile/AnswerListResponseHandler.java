/*
 * Handles the HTTP reply for a profile's answer list. The response text is parsed through
 * RequestBuilder, and a List result becomes the fragment's answers and is handed to the fragment's
 * adapter.
 */
package com.android.yooyang.activity.fragment.profile;

import android.content.Context;

import com.android.yooyang.net.HttpResponseHandler;
import com.android.yooyang.util.LogUtil;
import com.android.yooyang.util.RequestBuilder;

import java.util.List;

class AnswerListResponseHandler extends HttpResponseHandler {

    final ProfileMaterialGuestRVFragment fragment;

    AnswerListResponseHandler(ProfileMaterialGuestRVFragment fragment, Context context) {

        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        try {
            Object entity = RequestBuilder.getInstance(fragment.getActivity()).parseResponse(response);
            // Only a List reaches the adapter. Any other parsed type is just logged, and the
            // current answers stay as they were.
            if (entity instanceof List) {
                LogUtil.log("mylog", "解析成功");
                fragment.answers = (List) entity;
                fragment.adapter.setQuestions(fragment.answers);
            } else {
                LogUtil.log("mylog", "解析失败");
            }
        } catch (Exception e) {
            // A parse or adapter failure is printed and swallowed, so the previous answers stay on
            // screen.
            e.printStackTrace();
        }
    }

}
