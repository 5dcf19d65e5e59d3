/*
 * Result callback for CardInfoSupportEmojiActivity. Only the argument-less onSuccess acts: it
 * flips isFollow and calls setFollowCard to redraw. The JSON success and failure callbacks do
 * nothing.
 */
package com.android.yooyang.activity;

import com.android.yooyang.util.PhotoUploader;

import org.json.JSONObject;

class CardFollowCallback implements PhotoUploader.ResultCallback {
    final CardInfoSupportEmojiActivity activity;

     CardFollowCallback(CardInfoSupportEmojiActivity cardInfoSupportEmojiActivity) {
        this.activity = cardInfoSupportEmojiActivity;
    }

    @Override
    public void onSuccess(JSONObject obj) {
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void onSuccess() {
        // This is a toggle, so two successes in a row restore the original value.
        this.activity.isFollow = !this.activity.isFollow;
        this.activity.setFollowCard();
    }
}
