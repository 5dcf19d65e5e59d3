/*
 * Result callback that flips the card screen's follow flag and redraws the follow control when a
 * plain success arrives.
 */
package com.android.yooyang.activity;

import com.android.yooyang.util.PhotoUploader;

import org.json.JSONObject;

class CardInfoFollowCallback implements PhotoUploader.ResultCallback {
    final CardInfoSupportEmojiActivity activity;
    final int type;

    CardInfoFollowCallback(CardInfoSupportEmojiActivity cardInfoSupportEmojiActivity, int type) {
        this.activity = cardInfoSupportEmojiActivity;
        this.type = type;
    }

    @Override
    public void onSuccess(JSONObject object) {
    }

    @Override
    public void onSuccess() {
        // Only type 1 acts; for any other type success does nothing, as do the JSON success and
        // failure paths.
        if (this.type == 1) {
            // The flag is inverted, not set, so before the request it must match the state the
            // server had.
            this.activity.isFollow = !this.activity.isFollow;
            this.activity.setFollowCard();
        }
    }

    @Override
    public void onFailure() {
    }
}
