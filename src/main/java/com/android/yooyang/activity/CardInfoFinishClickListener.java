/*
 * Dialog button handler that closes the card info screen with result code RESULT_DELETE, so the
 * caller's onActivityResult receives that code.
 */
package com.android.yooyang.activity;

import android.content.DialogInterface;

class CardInfoFinishClickListener implements DialogInterface.OnClickListener {
    final CardInfoSupportEmojiActivity activity;

    CardInfoFinishClickListener(CardInfoSupportEmojiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.setResult(CardInfoSupportEmojiActivity.RESULT_DELETE);
        this.activity.finish();
    }
}
