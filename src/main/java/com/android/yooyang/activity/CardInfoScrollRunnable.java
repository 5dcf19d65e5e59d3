/*
 * Selects the comment at lightCommentPosition in the comment list; the position is read when the
 * runnable runs, not when it is created.
 */
package com.android.yooyang.activity;

class CardInfoScrollRunnable implements Runnable {
    final CardInfoSupportEmojiActivity activity;

    CardInfoScrollRunnable(CardInfoSupportEmojiActivity cardInfoSupportEmojiActivity) {
        this.activity = cardInfoSupportEmojiActivity;
    }

    @Override
    public void run() {
        this.activity.lv_cardinfo_comment.setSelection(this.activity.lightCommentPosition);
    }
}
