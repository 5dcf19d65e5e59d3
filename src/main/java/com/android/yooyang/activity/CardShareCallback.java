/*
 * Share callback for a CardInfoSupportEmojiActivity. On a successful share it keeps the base toast
 * handling, passes motion event 13 to the activity, and then calls the activity's shareCard.
 */
package com.android.yooyang.activity;

import com.android.yooyang.util.ShareManager;

class CardShareCallback extends ShareManager.ShareToastCallback {

    final CardInfoSupportEmojiActivity activity;

    CardShareCallback(final CardInfoSupportEmojiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSucess() {
        // The base success handling runs first, so the activity calls come after it.
        super.onSucess();
        this.activity.onMotionEvent(13);
        this.activity.shareCard();
    }
}
