/*
 * Handles the server reply to a card report by parsing the body through RequestBuilder and showing
 * a success toast only when the parsed result is the string "true". Failures go straight to the
 * base handler.
 */
package com.android.yooyang.activity;

import android.content.Context;
import android.text.TextUtils;

import com.android.yooyang.R;
import com.android.yooyang.net.HttpResponseHandler;
import com.android.yooyang.util.RequestBuilder;
import com.android.yooyang.util.DialogUtil;

import org.json.JSONException;

class CardReportCallback extends HttpResponseHandler {
    final CardInfoSupportEmojiActivity activity;

    CardReportCallback(CardInfoSupportEmojiActivity activity, Context cxt) {
        super(cxt);
        this.activity = activity;
    }


    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
    }

    @Override
    public void onSuccess(String json) {
        try {
            Object result = RequestBuilder.getInstance(activity).parseResponse(json);

            // Any other parsed type, or a string other than "true", ends silently with no message,
            // and a JSON parse error is only printed.
            if (result instanceof String) {

                String res = (String) result;
                if (TextUtils.equals(res, "true")) {
                    DialogUtil.showShortToast(activity.getBaseContext(), activity.getString
                            (R.string.cardinfo_report_success));
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
