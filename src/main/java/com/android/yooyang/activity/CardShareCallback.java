package com.android.yooyang.activity;

import com.android.yooyang.util.ShareUtil;

class CardShareCallback extends ShareUtil.ShareToastCallback {

    final CardInfoSupportEmojiActivity activity;

    CardShareCallback(final CardInfoSupportEmojiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSucess() {
        super.onSucess();
        this.activity.onMotionEvent(13);
        this.activity.shareCard();
    }
}
