/*
 * OkHttp callback that reads the response on the thread OkHttp calls it on, then hands the outcome
 * to Application.runOnUiThread wrapped in UploadSuccessNotifier or UploadFailureNotifier.
 */
package com.android.yooyang.util;

import com.android.yooyang.net.HttpResponseHandler;
import com.xabber.android.data.Application;

import java.io.IOException;

class ProxyCallback implements okhttp3.Callback {
    final ApiClient owner;
    final HttpResponseHandler callback;

    ProxyCallback(ApiClient instance, HttpResponseHandler callback) {
        this.owner = instance;
        this.callback = callback;
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
        e.printStackTrace();
        // A transport error, where no response arrived at all, is printed and then the same
        // IOException is posted as a failure.
        Application.getInstance().runOnUiThread(new UploadFailureNotifier(this, e));
    }

    @Override
    public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
        String responseStr;
        int statusCode = response.code();
        // The body is read whatever the status. A value of 200 from e() posts a success; any
        // other value posts a failure.
        responseStr = response.body().string();
        if (statusCode == 200) {
            Application.getInstance().runOnUiThread(new UploadSuccessNotifier(this, responseStr));
        } else {
            // Builds a new IOException that names the status, so a 404 arrives as "Unexpected
            // status 404".
            Application.getInstance().runOnUiThread(new UploadFailureNotifier(this,
                    new IOException("Unexpected status " + statusCode)));
        }
    }
}
