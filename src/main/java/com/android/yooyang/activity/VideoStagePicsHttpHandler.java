/*
 * Handles the stage-pictures request reply. A reply that parses to a JSONObject is handed to
 * onStagePicsLoaded. Any other result, or any exception, is dropped after logging and leaves the
 * screen unchanged.
 */
package com.android.yooyang.activity;

import android.content.Context;

import com.android.yooyang.net.HttpResponseHandler;
import com.android.yooyang.util.RequestBuilder;

import org.json.JSONObject;

final class VideoStagePicsHttpHandler extends HttpResponseHandler {
    final VideoStagePicsActivity activity;

    VideoStagePicsHttpHandler(VideoStagePicsActivity paramVideoStagePicsActivity, Context paramContext) {
        super(paramContext);
        this.activity = paramVideoStagePicsActivity;
    }

    public void onFailure(Throwable paramThrowable, String paramString) {
        super.onFailure(paramThrowable, paramString);
    }

    public void onSuccess(String paramString) {
        super.onSuccess(paramString);
        try {
            // Parsing goes through the RequestBuilder instance fetched with a null context.
            Object object = RequestBuilder.getInstance(null).parseResponse(paramString);
            if (object instanceof JSONObject) {
                this.activity.onStagePicsLoaded((JSONObject) object);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
