/*
 * Runnable that scrolls the card comment list by selecting the row at the activity's highlighted
 * comment position.
 */
package com.android.yooyang.activity;

class ScrollCommentRunnable implements Runnable {
    final CardInfoSupportEmojiActivity activity;

    ScrollCommentRunnable(CardInfoSupportEmojiActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.lv_cardinfo_comment.setSelection(activity.lightCommentPosition);
    }
}
