/*
 * Receives the HTTP reply of a third-party sign-in for its ThirdPartyLogin owner. On failure,
 * iconId 1 logs a registration failure, 0 logs a login failure, and any other value logs nothing.
 * On success the reply is parsed through RequestBuilder and passed, with the stored activity, tag,
 * label, logo, iconId and flag, to onThirdLoginResult. A parse or handling exception reports a
 * server data failure instead.
 */
package com.android.yooyang.util;

import android.app.Activity;
import android.content.Context;

import com.android.yooyang.data.DataErrorHandler;
import com.android.yooyang.data.DataResult;
import com.android.yooyang.net.HttpResponseHandler;

class ResponseHandler extends HttpResponseHandler {

    final Activity activity;
    final int iconId;
    final String label;
    final String logo;
    final int tag;
    final ThirdPartyLogin owner;
    final boolean flag;

    ResponseHandler(ThirdPartyLogin thirdPartyLogin, Context context, Activity activity, int tag, String label, String logo, int iconId, boolean flag) {
        super(context);
        this.owner = thirdPartyLogin;
        this.activity = activity;
        this.tag = tag;
        this.label = label;
        this.logo = logo;
        this.iconId = iconId;
        this.flag = flag;

    }

    @Override
    public void onFailure(Throwable error, String content) {
        // The base class handles the failure first; only then is the owner told.
        super.onFailure(error, content);
        int type = this.iconId;
        if (type == 1) {
            this.owner.logRegisterFailure(this.activity, this.tag);
        } else if (type == 0) {
            this.owner.logLoginFailure(this.activity, this.tag);
        }
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        try {
            Object parseResponse = RequestBuilder.getInstance(this.activity).parseResponse(content);
            Logger2.d("onSuccess " + parseResponse.toString());
            this.owner.onThirdLoginResult(this.activity, parseResponse, this.tag, this.label, this.logo, this.iconId, this.flag);
        } catch (Exception e) {
            e.printStackTrace();
            DataErrorHandler.getInstance().handleDataErrorMessage(DataResult.RESULT_FAILURE_SERVER);
        }
    }

}
