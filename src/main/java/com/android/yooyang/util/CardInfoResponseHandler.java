/*
 * Handles the server reply after card info is saved. A successful body is parsed with the shared
 * RequestBuilder, and when that yields a JSON object it is logged and a short success toast is
 * shown. Failures get only the base handler's behaviour.
 */
package com.android.yooyang.util;

import android.content.Context;

import com.android.yooyang.R;
import com.android.yooyang.net.HttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

class CardInfoResponseHandler extends HttpResponseHandler {
    final PhotoUploader callbackHolder;
    final Context mContext;

    CardInfoResponseHandler(PhotoUploader callbackHolder, Context handlerContext, Context context) {
        super(handlerContext);
        this.callbackHolder = callbackHolder;
        mContext = context;
    }

    @Override
    public void onFailure(Throwable throwable, String response) {
        super.onFailure(throwable, response);
    }

    @Override
    public void onSuccess(String response) {
        try {
            Object object = RequestBuilder.getInstance(mContext).parseResponse(response);
            // Any other parsed result is ignored, and a JSONException is only printed, so the user
            // sees no message in those cases.
            if (object instanceof JSONObject) {
                Logger2.d(object.toString());
                DialogUtil.showShortToast(mContext.getApplicationContext(), mContext.getString(R.string.cardinfo_setting_success));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
