/*
 * Handles the server reply to a hide or unhide request for a card. On success it parses the reply,
 * calls the callback's no-argument onSuccess, and shows a toast chosen by hideFlag. Failures go
 * only to the base handler, so the callback is not told.
 */
package com.android.yooyang.util;

import android.content.Context;

import com.android.yooyang.R;
import com.android.yooyang.net.HttpResponseHandler;

import org.json.JSONException;

class CardHideResponseHandler extends HttpResponseHandler {
    final PhotoUploader api;
    final Context context;
    final PhotoUploader.ResultCallback callback;
    final boolean hideFlag;

    /**
     * handlerContext goes only to the base handler; context is used for parsing and for the toast
     * strings.
     */
    CardHideResponseHandler(PhotoUploader photoUploader, Context handlerContext, Context context, PhotoUploader.ResultCallback resultCallback, boolean hideFlag) {
        super(handlerContext);
        this.api = photoUploader;
        this.context = context;
        this.callback = resultCallback;
        this.hideFlag = hideFlag;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
    }

    @Override
    public void onSuccess(String content) {
        try {
            RequestBuilder.getInstance(this.context).parseResponse(content);
            this.callback.onSuccess();
            // true shows the cancel-hide message; false shows the hide message with a fixed prefix
            // in front.
            if (this.hideFlag) {
                DialogUtil.showShortToast(this.context.getApplicationContext(), this.context.getString(R.string.cardinfo_cancle_hide));
            } else {
                DialogUtil.showShortToast(this.context.getApplicationContext(), "\u5df2" + this.context.getString(R.string.cardinfo_hide));
            }
        } catch (JSONException e) {
            // Reached when parseResponse fails, in which case neither the callback nor the toast
            // runs.
            e.printStackTrace();
        }
    }
}
