/*
 * Bridges an OkHttp call to the app's HttpResponseHandler. OkHttp calls these methods on its own
 * worker thread, so each outcome is wrapped in FailureNotifyRunnable or SuccessNotifyRunnable.
 * That runnable is posted through Application's runOnUiThread, where it calls the handler.
 */
package com.android.yooyang.util;

import com.android.yooyang.net.HttpResponseHandler;
import com.xabber.android.data.Application;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class CardHttpCallback implements Callback {
    final ApiClient parent;
    final HttpResponseHandler handler;

    CardHttpCallback(ApiClient parent, HttpResponseHandler handler) {
        this.parent = parent;
        this.handler = handler;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
        // Network-level errors are passed on unchanged as the failure cause.
        Application.getInstance().runOnUiThread(new FailureNotifyRunnable(this, e));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        int code = response.code();
        // The body is read in full here, on the OkHttp thread, because it can be consumed only
        // once. For non-200 codes it is read but then dropped.
        String body = response.body().string();
        // HTTP 200 is forwarded as a success; other codes are reported as a failure.
        if (code == 200) {
            Application.getInstance().runOnUiThread(new SuccessNotifyRunnable(this, body));
        } else {
            Application.getInstance().runOnUiThread(
                    new FailureNotifyRunnable(this, new IOException("Unexpected code " + code)));
        }
    }
}
