/*
 * Callback for a user query: a plain success hides the tv_fb_new view on the tab screen, while the
 * JSON success and failure do nothing. The callback reaches the tab activity through the
 * subscriber that created it.
 */
package com.android.yooyang.activity;

import android.content.Context;
import android.view.View;

import com.android.yooyang.R;
import com.android.yooyang.util.Logger2;
import com.android.yooyang.util.PhotoUploader;
import com.android.yooyang.util.UserSession;

import org.json.JSONObject;

class LesDoRedDotCallback implements PhotoUploader.ResultCallback {
    final LesDoTabSubscriber subscriber;

    LesDoRedDotCallback(LesDoTabSubscriber lesDoTabSubscriber) {
        this.subscriber = lesDoTabSubscriber;
    }

    @Override
    public void onSuccess(JSONObject result) {
    }

    @Override
    public void onSuccess() {
        this.subscriber.activity.getSharedPreferences("young", Context.MODE_PRIVATE).getBoolean(UserSession.getInstance(null).userId + "guide-4.7", false);
        int gender = UserSession.getInstance(null).gender;
        // The gender is logged with an empty argument array, so the message is passed as is.
        Logger2.logFormat("************ " + UserSession.getInstance(null).gender, new Object[0]);
        // GONE also removes the view's layout space, so neighbouring views shift to fill it.
        this.subscriber.activity.findViewById(R.id.tv_fb_new).setVisibility(View.GONE);
    }

    @Override
    public void onFailure() {
    }
}
