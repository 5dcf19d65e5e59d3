/*
 * Dialog button handler that calls changedCardVisible on the card info activity; the button index
 * is ignored.
 */
package com.android.yooyang.activity;

import android.content.DialogInterface;

class CardInfoVisibleClickListener implements DialogInterface.OnClickListener {
    final CardInfoSupportEmojiActivity activity;

    CardInfoVisibleClickListener(CardInfoSupportEmojiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.changedCardVisible();
    }
}
