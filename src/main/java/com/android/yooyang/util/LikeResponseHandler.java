/*
 * Reads the reply to a like request, which parseResponse yields as a status string, and maps each
 * known status to toasts, an IM push and callback calls. Transport failures and parse errors both
 * end in callback.onFailure.
 */
package com.android.yooyang.util;

import android.content.Context;
import android.text.TextUtils;

import com.android.yooyang.R;
import com.android.yooyang.im.IMChatPushHelper;
import com.android.yooyang.net.HttpResponseHandler;
import com.android.yooyang.utilcode.util.ToastUtils2;

import org.json.JSONException;
import org.json.JSONObject;

class LikeResponseHandler extends HttpResponseHandler {
    final PhotoUploader api;
    final Context context;
    final String likeId;
    final PhotoUploader.ResultCallback callback;

    /**
     * likeId is used only on the "true" branch, as the id passed to IMChatPushHelper.postLike.
     */
    LikeResponseHandler(PhotoUploader photoUploader, Context handlerContext, Context context, String likeId, PhotoUploader.ResultCallback resultCallback) {
        super(handlerContext);
        this.api = photoUploader;
        this.context = context;
        this.likeId = likeId;
        this.callback = resultCallback;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        error.printStackTrace();
        this.callback.onFailure();
    }

    @Override
    public void onSuccess(String content) {
        try {
            Object result = RequestBuilder.getInstance(this.context).parseResponse(content);
            JSONObject itemResult = new JSONObject();
            // Success path: show a toast, push the like, then call both callback forms. The JSON
            // passed on holds the single entry "true" -> "true".
            if ((result instanceof String) && TextUtils.equals((String) result, "true")) {
                DialogUtil.showShortToast(this.context.getApplicationContext(), this.context.getString(R.string.enjoy_card));
                IMChatPushHelper.INSTANCE.postLike(this.likeId);
                this.callback.onSuccess();
                itemResult.put((String) result, result);
                this.callback.onSuccess(itemResult);
            } else if ((result instanceof String) && TextUtils.equals((String) result, "100")) {
                ToastUtils2.showShort(this.context.getString(R.string.enjoyed_again));
            } else if ((result instanceof String) && (TextUtils.equals((String) result, "1009") || TextUtils.equals((String) result, "1002"))) {
                itemResult.put("1009", (String) result);
                itemResult.put("1002", (String) result);
                this.callback.onSuccess(itemResult);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            this.callback.onFailure();
        }
    }
}
