/*
 * Dialog button handler that calls cancelAttentionCardByPostedId on the card detail activity with
 * the fixed argument 1, whichever button it is attached to.
 */
package com.android.yooyang.activity;

import android.content.DialogInterface;

class CancelAttentionListener implements DialogInterface.OnClickListener {
    final CardInfoSupportEmojiActivity activity;

    CancelAttentionListener(CardInfoSupportEmojiActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.activity.cancelAttentionCardByPostedId(1);
    }
}
