/*
 * Handles the reply to a cancel request. The body is parsed with RequestBuilder, and a "true"
 * string shows a toast and calls the ResultCallback's onSuccess, while "99" calls its onFailure.
 * Other strings, other result types and parse errors lead to no callback.
 */
package com.android.yooyang.util;

import android.content.Context;
import android.text.TextUtils;

import com.android.yooyang.net.HttpResponseHandler;

/**
 * 取消操作的回调
 *
 */
class CancelCallback extends HttpResponseHandler {

    final PhotoUploader photoUploader;
    final PhotoUploader.ResultCallback callback;
    final Context context;

    CancelCallback(PhotoUploader photouploader, Context handlerContext, Context context, PhotoUploader.ResultCallback resultcallback) {
        super(handlerContext);
        this.photoUploader = photouploader;
        this.context = context;
        this.callback = resultcallback;
    }

    @Override
    public void onFailure(Throwable throwable, String s) {
        super.onFailure(throwable, s);
        throwable.printStackTrace();
    }

    @Override
    public void onSuccess(String s) {
        // Any exception in this block, including one thrown by the callback, is caught and
        // printed.
        try {
            Object obj = RequestBuilder.getInstance(this.context).parseResponse(s);
            if (obj instanceof String) {
                if (TextUtils.equals((String) obj, "true")) {
                    DialogUtil.showShortToast(this.context.getApplicationContext(), "取消成功");
                    callback.onSuccess();
                } else if ((obj instanceof String) && TextUtils.equals((String) obj, "99")) {
                    callback.onFailure();
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
