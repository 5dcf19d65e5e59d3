/*
 * Handles the server reply to the QA edit request. A failure shows a toast and sets the result to
 * canceled but leaves the screen open. A success parses the reply and closes the editor.
 */
package com.android.yooyang.activity;

import android.app.Activity;
import android.content.Context;

import com.android.yooyang.R;
import com.android.yooyang.net.HttpResponseHandler;
import com.android.yooyang.util.RequestBuilder;
import com.android.yooyang.util.DialogUtil;
import com.android.yooyang.util.LogUtil;

class QAEditCallback extends HttpResponseHandler {
    final QAEditActivity activity;

    QAEditCallback(QAEditActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        DialogUtil.showShortToastRes(this.activity, R.string.sign_false);
        this.activity.setResult(Activity.RESULT_CANCELED);
    }

    public void onSuccess(String content) {
        super.onSuccess(content);
        LogUtil.debug(QAEditActivity.TAG, "onSuccess");
        // Parse errors are only printed, and the editor finishes whether or not parsing succeeds.
        try {
            RequestBuilder.getInstance(null).parseResponse(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.activity.finish();
    }
}
