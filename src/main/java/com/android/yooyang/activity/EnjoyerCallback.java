/*
 * When PhotoUploader reports success, adds the current user to the activity's cardEnjoyers and
 * refreshes the comment list. On failure it calls enjoucardFail. The JSON onSuccess does nothing.
 */
package com.android.yooyang.activity;


import com.android.yooyang.domain.card.CardEnjoyer;
import com.android.yooyang.util.PhotoUploader;
import com.android.yooyang.util.UserSession;

import org.json.JSONObject;

class EnjoyerCallback implements PhotoUploader.ResultCallback {
    final CardInfoSupportEmojiActivity activity;

    EnjoyerCallback(CardInfoSupportEmojiActivity cardInfoActivity) {
        this.activity = cardInfoActivity;
    }

    @Override
    public void onSuccess(JSONObject response) {
    }

    @Override
    public void onSuccess() {
        // Adds only while the list is non-null and below six entries, so five becomes six. Six or
        // more, or null, skips the add, the refresh and onMotionEvent(11).
        if (this.activity.cardEnjoyers != null && this.activity.cardEnjoyers.size() < 6) {
            this.activity.cardEnjoyers.add(new CardEnjoyer(UserSession.getInstance(null).userId, UserSession.getInstance(null).userPid));
            this.activity.commentCardListAdapter.notifyDataSetChanged();
            this.activity.onMotionEvent(11);
        }
    }

    @Override
    public void onFailure() {
        this.activity.enjoucardFail();
    }
}
