/*
 * Result callback for an uploader request whose outcome is ignored: both success forms and failure
 * do nothing, so the card screen is not updated either way.
 */
package com.android.yooyang.activity;

import com.android.yooyang.util.PhotoUploader;

import org.json.JSONObject;

class CardInfoEmptyCallback implements PhotoUploader.ResultCallback {
    final CardInfoSupportEmojiActivity activity;

    CardInfoEmptyCallback(CardInfoSupportEmojiActivity cardInfoSupportEmojiActivity) {
        this.activity = cardInfoSupportEmojiActivity;
    }

    @Override
    public void onSuccess(JSONObject result) {
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailure() {
    }
}
