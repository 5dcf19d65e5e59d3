/*
 * Jumps the comment list to its last row at adapter count minus one; the count is read when the
 * runnable runs, so rows added after creation are included.
 */
package com.android.yooyang.activity;

class CardInfoScrollToBottomRunnable implements Runnable {
    final CardInfoSupportEmojiActivity activity;

    CardInfoScrollToBottomRunnable(CardInfoSupportEmojiActivity cardInfoSupportEmojiActivity) {
        this.activity = cardInfoSupportEmojiActivity;
    }

    @Override
    public void run() {
        this.activity.lv_cardinfo_comment.setSelection(this.activity.commentCardListAdapter.getCount() - 1);
    }
}
