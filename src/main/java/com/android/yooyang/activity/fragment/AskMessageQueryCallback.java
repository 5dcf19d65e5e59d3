/*
 * Handles the reply to AskMessageSettingFragment's lookup of the user's current question. When
 * isHave is 1, it keeps the question as oldAskContent and shows it in the edit box, then logs an
 * analytics event.
 */
package com.android.yooyang.activity.fragment;

import com.android.yooyang.R;
import com.android.yooyang.util.PhotoUploader;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

class AskMessageQueryCallback implements PhotoUploader.ResultCallback {
    final AskMessageSettingFragment fragment;

    AskMessageQueryCallback(AskMessageSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        try {
            // Any other isHave value, such as 0, leaves the box empty and oldAskContent null; a
            // missing key throws, is caught below, and skips the analytics event.
            boolean isHave = jsonObject.getInt("isHave") == 1;

            if (isHave) {
                fragment.oldAskContent = jsonObject.getString("question");
                fragment.et_ask_message.setText(fragment.oldAskContent);
            }
            MobclickAgent.onEvent(fragment.getActivity(), fragment.getString(R.string.statistics_chat_ask_setting_ok));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The no-argument success and failure callbacks do nothing.
     */
    @Override
    public void onSuccess() {

    }

    @Override
    public void onFailure() {

    }
}
