package com.android.yooyang.util;

import android.content.Context;

import com.android.yooyang.net.HttpResponseHandler;
import com.android.yooyang.net.frame.Packet;

import org.json.JSONObject;

/**
 * Handles the server's answer to the picture registration sent by PhotoUploader.UploadTask. A JSON
 * object answer goes to the task's callback; any other answer, a parse error or a network error
 * reaches onFailure.
 */
class PicUploadResponseHandler extends HttpResponseHandler {

    final PhotoUploader.UploadTask task;
    final Context context;
    final Packet packet;

    PicUploadResponseHandler(PhotoUploader.UploadTask uploadTask, Context context, Packet packet) {
        super(context);
        this.task = uploadTask;
        this.context = context;
        this.packet = packet;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        task.callback.onFailure();
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        try {
            Object result = RequestBuilder.getInstance(context).parseResponse(response);
            Logger2.d("upload picture " + packet.token + " result " + result);
            if (result instanceof JSONObject) {
                task.callback.onSuccess((JSONObject) result);
            } else {
                task.callback.onFailure();
            }
        } catch (Exception e) {
            e.printStackTrace();
            task.callback.onFailure();
        }
    }
}
