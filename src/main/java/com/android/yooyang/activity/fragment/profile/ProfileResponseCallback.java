/*
 * Handles the answer-list HTTP response. After the base handler's onSuccess, the body is parsed
 * through RequestBuilder. A List result is stored as the fragment's answers and passed to the
 * adapter's setAnswers, which redraws the rows; any other result is only logged.
 */
package com.android.yooyang.activity.fragment.profile;

import android.content.Context;

import com.android.yooyang.net.HttpResponseHandler;
import com.android.yooyang.util.LogUtil;
import com.android.yooyang.util.RequestBuilder;
import com.android.yooyang.view.QAInfo;

import java.util.List;

/**
 * Parses the answer list response and hands it to the adapter.
 */
class ProfileResponseCallback extends HttpResponseHandler {

    final ProfileMaterialRVFragment fragment;

    ProfileResponseCallback(ProfileMaterialRVFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        try {
            Object result = RequestBuilder.getInstance(fragment.getActivity()).parseResponse(response);
            if (result instanceof List) {
                LogUtil.info(ProfileMaterialRVFragment.TAG, "解析成功");
                // The cast is unchecked, so the list elements are not verified to be QAInfo here.
                fragment.answers = (List<QAInfo>) result;
                fragment.adapter.setAnswers(fragment.answers);
            } else {
                LogUtil.info(ProfileMaterialRVFragment.TAG,"解析失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
