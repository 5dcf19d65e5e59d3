/*
 * Handles replies that carry a numeric "result" field. A zero result passes the parsed JSONObject
 * to the callback; a nonzero one shows the server's "reason" as a toast instead. The callback is
 * optional and is null-checked on every path.
 */
package com.android.yooyang.util;

import android.content.Context;

import com.android.yooyang.net.HttpResponseHandler;
import com.xabber.android.data.Application;

import org.json.JSONException;
import org.json.JSONObject;

class ResultCodeHandler extends HttpResponseHandler {
    final PhotoUploader api;
    final Context context;
    final PhotoUploader.ResultCallback callback;

    ResultCodeHandler(PhotoUploader photoUploader, Context handlerContext, Context context, PhotoUploader.ResultCallback resultCallback) {
        super(handlerContext);
        this.api = photoUploader;
        this.context = context;
        this.callback = resultCallback;
    }

    @Override
    public void onFailure(Throwable e, String res) {
        super.onFailure(e, res);
        if (this.callback != null) {
            this.callback.onFailure();
        }
    }

    @Override
    public void onSuccess(String content) {
        try {
            Object result = RequestBuilder.getInstance(this.context).parseResponse(content);
            // A parsed result that is not a JSONObject is ignored without telling the callback.
            if (result instanceof JSONObject) {
                int res = ((JSONObject) result).getInt("result");
                Logger2.debug("result is result === " + res);
                // For example {"result":3,"reason":"x"} shows the toast x and skips the callback.
                if (res != 0) {
                    DialogUtil.showShortToast(Application.getInstance().getApplicationContext(), ((JSONObject) result).getString("reason"));
                } else if (this.callback != null) {
                    this.callback.onSuccess((JSONObject) result);
                }
            }
        } catch (JSONException e1) {
            // Reached when "result" or "reason" is missing or cannot be converted; this is
            // reported to the callback as a failure.
            e1.printStackTrace();
            if (this.callback != null) {
                this.callback.onFailure();
            }
        }
    }
}
