/*
 * Handles the reply to a collect request. onSuccess parses the body with RequestBuilder, and on a
 * "true" string it shows a toast and calls the ResultCallback's onSuccess. "99", other strings,
 * non-string results and parse errors produce no callback. Network failures are printed and passed
 * to the base handler.
 */
package com.android.yooyang.util;

import android.content.Context;
import android.text.TextUtils;

import com.android.yooyang.R;
import com.android.yooyang.net.HttpResponseHandler;

import org.json.JSONException;

/**
 * 收藏操作的回调
 * 
 */
class CollectCallback extends HttpResponseHandler {

    final PhotoUploader photoUploader;
    final PhotoUploader.ResultCallback callback;
    final int collectType;
    final Context context;

    /**
     * collectType is only used to pick the toast text; photoUploader is kept but not read here.
     */
    CollectCallback(PhotoUploader photouploader, Context handlerContext, Context context, int collectType, PhotoUploader.ResultCallback resultcallback) {
        super(handlerContext);
        this.photoUploader = photouploader;
        this.context = context;
        this.collectType = collectType;
        this.callback = resultcallback;
    }

    @Override
    public void onFailure(Throwable throwable, String s) {
        super.onFailure(throwable, s);
        throwable.printStackTrace();
    }

    @Override
    public void onSuccess(String s) {
        try {
            Object obj = RequestBuilder.getInstance(this.context).parseResponse(s);

            // Both branches resolve the same string resource, so tips does not depend on
            // collectType.
            String tips = collectType == 0 ? context.getString(R.string.statistics_cardinfo_from_collected) : context.getString(R.string.statistics_cardinfo_from_collected);
            if (obj instanceof String) {
                // The toast uses context directly rather than its application context, and
                // callback is called without a null check, so it must be supplied.
                if (TextUtils.equals((String) obj, "true")) {
                    DialogUtil.showShortToast(this.context, tips);
                    this.callback.onSuccess();
                } else if (obj instanceof String) {
                    if (TextUtils.equals((String) obj, "99")) {
                    }
                }
            }
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
        }
    }
}
