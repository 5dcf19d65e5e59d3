/*
 * Same OkHttp bridge as CardHttpCallback, posting through Application's runOnUiThread. It also
 * logs the decoded body of every response and dispatches through FailureNotifyTask and
 * SuccessNotifyTask.
 */
package com.android.yooyang.util;

import com.android.yooyang.net.HttpResponseHandler;
import com.xabber.android.data.Application;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class CardRawHttpCallback implements Callback {
    final ApiClient parent;
    final HttpResponseHandler handler;

    CardRawHttpCallback(ApiClient parent, HttpResponseHandler handler) {
        this.parent = parent;
        this.handler = handler;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
        Application.getInstance().runOnUiThread(new FailureNotifyTask(this, e));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        int code = response.code();
        String body = response.body().string();
        // Logs before the code is checked, so error replies are logged too. The handler still
        // receives the body as read, not the decoded form.
        Logger2.debug(this.parent.decodeResponse(body));
        // Only 200 counts as success; any other code becomes an IOException naming that code.
        if (code == 200) {
            Application.getInstance().runOnUiThread(new SuccessNotifyTask(this, body));
        } else {
            Application.getInstance().runOnUiThread(
                    new FailureNotifyTask(this, new IOException("Unexpected code " + code)));
        }
    }
}
