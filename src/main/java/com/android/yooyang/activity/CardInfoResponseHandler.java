/*
 * Sends a successful reply through RequestBuilder.parseResponse and discards what it returns, only
 * printing the stack trace of a JSONException. A failure goes straight to the base handler. The
 * activity serves only as the parser's context, so no screen field is changed here.
 */
package com.android.yooyang.activity;

import android.content.Context;

import com.android.yooyang.net.HttpResponseHandler;
import com.android.yooyang.util.RequestBuilder;

import org.json.JSONException;

class CardInfoResponseHandler extends HttpResponseHandler {
    final CardInfoSupportEmojiActivity activity;

    CardInfoResponseHandler(CardInfoSupportEmojiActivity cardInfoActivity, Context context) {
        super(context);
        this.activity = cardInfoActivity;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
    }

    @Override
    public void onSuccess(String content) {
        try {
            RequestBuilder.getInstance(this.activity).parseResponse(content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
