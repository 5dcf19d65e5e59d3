/*
 * Handles the reply to saving the question. When the parsed reply is the string "true", it shows a
 * success toast. Whatever the parse gives, it then finishes the hosting activity with RESULT_OK
 * and an Intent carrying the saved text under "content".
 */
package com.android.yooyang.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.yooyang.net.HttpResponseHandler;
import com.android.yooyang.util.RequestBuilder;
import com.android.yooyang.util.DialogUtil;

import org.json.JSONException;

class SaveAskCallback extends HttpResponseHandler {
    final AskMessageSettingFragment fragment;
    /**
     * The question text that was sent, which is an empty string when the question was cleared.
     */
    final String content;

    SaveAskCallback(AskMessageSettingFragment fragment, Context context, String content) {
        super(context);
        this.fragment = fragment;
        this.content = content;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        try {
            Object object = RequestBuilder.getInstance(fragment.getActivity()).parseResponse(content);
            // Any other parsed type gives no toast but still reaches the finish step below.
            if (object instanceof String) {
                String isSendMySelf = (String) object;
                if (TextUtils.equals("true", isSendMySelf) && fragment.getActivity() != null) {
                    DialogUtil.showLongToast(fragment.getActivity().getApplicationContext(), "设置成功，坐等神回复吧。\n去找别人发消息！看看TA们的问问！");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This also runs after a JSONException, because the catch block falls through.
        if (fragment.getActivity() != null) {
            Intent data = new Intent();
            // this.content is needed because the onSuccess parameter named content is the response
            // body and shadows the field.
            data.putExtra("content", this.content);
            fragment.getActivity().setResult(Activity.RESULT_OK, data);
            fragment.getActivity().finish();
        }
    }
}
