/*
 * OkHttp callback for the play URL request: on status 200 it reads the JSON body and passes its
 * link field to initPlayUrl, and a network failure shows a short toast.
 */
package com.android.yooyang.activity;

import java.io.IOException;

import com.android.yooyang.util.DialogUtil;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

class YouKuPlayUrlCallback implements Callback {
    final YouKuWebActivity activity;

    YouKuPlayUrlCallback(YouKuWebActivity youKuWebActivity) {
        this.activity = youKuWebActivity;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (response.code() == 200) {
            try {
                // string reads the whole body and closes it; a reply without a link field throws
                // JSONException, which is only printed, so no URL is set.
                this.activity.initPlayUrl(new JSONObject(response.body().string()).getString("link"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // A reply that is not 200 is closed without reading its body and without a toast, so
            // the user sees nothing.
            response.close();
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        DialogUtil.showShortToast(this.activity.getApplicationContext(), "连接异常");
    }
}
