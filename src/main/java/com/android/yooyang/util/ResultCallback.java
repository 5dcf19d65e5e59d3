/*
 * OkHttp callback that posts each outcome through Application.runOnUiThread to the stored
 * HttpResponseHandler: the body via SuccessNotifier for status 200, an IOException via
 * FailureNotifier otherwise.
 */
package com.android.yooyang.util;

import com.android.yooyang.net.HttpResponseHandler;
import com.xabber.android.data.Application;

import java.io.IOException;

class ResultCallback implements okhttp3.Callback {
    final ApiClient owner;
    final HttpResponseHandler callback;

    ResultCallback(ApiClient instance, HttpResponseHandler callback) {
        this.owner = instance;
        this.callback = callback;
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
        e.printStackTrace();
        // Transport errors are printed, then the original IOException is posted; FailureNotifier
        // passes it on with an empty description.
        Application.getInstance().runOnUiThread(new FailureNotifier(this, e));
    }

    @Override
    public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
        String responseStr;
        int statusCode = response.code();
        responseStr = response.body().string();
        // Values other than 200 are reported as a failure, and the body has been consumed either way.
        if (statusCode == 200) {
            Application.getInstance().runOnUiThread(new SuccessNotifier(this, responseStr));
        } else {
            // The status goes into the message, so a 500 reaches onFailure as "Unexpected code
            // 500".
            Application.getInstance().runOnUiThread(
                    new FailureNotifier(this, new IOException("Unexpected code " + statusCode)));
        }
    }
}
