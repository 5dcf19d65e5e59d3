package com.android.yooyang.activity;

import com.android.yooyang.util.PhotoUploader;

import org.json.JSONObject;

/**
 * After the share-permission change succeeds, flips the card's share flag and updates the share
 * icon.
 */
class ShareAuthCallback implements PhotoUploader.ResultCallback {
    final CardInfoSupportEmojiActivity activity;

    ShareAuthCallback(CardInfoSupportEmojiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        activity.shareAuth = !activity.shareAuth;
        activity.setShareAuthVisibile();
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailure() {
    }
}
