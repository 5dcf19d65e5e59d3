/*
 * Handles the HTTP reply to an update check. The body goes through RequestBuilder's parseResponse,
 * and a JSONObject result is passed to the update checker's parseJson. Any other result is treated
 * as no update, and an up-to-date message is shown only when the checker's isShowToast flag is
 * set.
 */
package com.android.yooyang.update;

import android.content.Context;

import com.android.yooyang.data.DataErrorHandler;
import com.android.yooyang.net.HttpResponseHandler;
import com.android.yooyang.util.RequestBuilder;
import com.android.yooyang.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

class UpdateCheckCallback extends HttpResponseHandler {
    final UpdateChecker updateChecker;

    UpdateCheckCallback(UpdateChecker updateChecker, Context context) {
        super(context);
        this.updateChecker = updateChecker;
    }

    public void onFailure(Throwable throwable, String string) {
        super.onFailure(throwable, string);
    }

    public void onSuccess(String response) {
        try {
            LogUtil.log("UpdateChecker", "onSuccess");
            Object parsedResponse = RequestBuilder.getInstance(null).parseResponse(response);
            if (parsedResponse instanceof JSONObject) {
                this.updateChecker.parseJson((JSONObject) parsedResponse);
            } else if (this.updateChecker.isShowToast) {
                DataErrorHandler.getInstance().handleDataErrorMessage("已经是最新版本");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
