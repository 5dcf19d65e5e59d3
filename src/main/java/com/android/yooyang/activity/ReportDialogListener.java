/*
 * Dialog button handler whose behavior is fixed when it is built. With confirmed true it reports
 * the stored comment text; otherwise it calls setCardAction(false) on the card detail activity.
 * The pressed button is not examined.
 */
package com.android.yooyang.activity;

import android.content.DialogInterface;

class ReportDialogListener implements DialogInterface.OnClickListener {
    final CardInfoSupportEmojiActivity activity;
    final boolean confirmed;
    final String commentText;

    ReportDialogListener(CardInfoSupportEmojiActivity activity, boolean confirmed, String commentText) {
        this.activity = activity;
        this.confirmed = confirmed;
        this.commentText = commentText;
    }

    public void onClick(DialogInterface dialog, int which) {
        if (this.confirmed) {
            this.activity.setCommentReport(this.commentText);
            return;
        }
        this.activity.setCardAction(false);
    }
}
