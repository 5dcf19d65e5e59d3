/*
 * HTTP response handler for the advanced settings screen. After the base handler runs, it parses
 * the body and passes the result to setUserInfo only when it is a Map. Any other result is
 * ignored, and any thrown error is printed, not rethrown.
 */
package com.android.yooyang.activity;

import android.content.Context;

import com.android.yooyang.net.HttpResponseHandler;
import com.android.yooyang.util.RequestBuilder;

import java.util.Map;

class UserInfoCallback extends HttpResponseHandler {

    final SettingAdvancedActivity activity;

    UserInfoCallback(SettingAdvancedActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }


    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);

        try {
            Object obj = RequestBuilder.getInstance(null)
                    .parseResponse(content);

            if (obj instanceof Map) {
                activity.setUserInfo((Map<String, String>) obj);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }


}
