/*
 * Runs when the delete dialog's button is pressed and passes the owner's context and the captured
 * flag, position and comment id to owner.imageLoader.onDelete; which is ignored.
 */
package com.android.yooyang.adapter.card;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final CardAdapter2 owner;
    final boolean isOwner;
    final int position;
    final String commentId;

    DeleteConfirmListener(CardAdapter2 owner, boolean isOwner, int position, String commentId) {
        this.owner = owner;
        this.isOwner = isOwner;
        this.position = position;
        this.commentId = commentId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.imageLoader.onDelete(owner.context, isOwner, position, commentId);
    }
}
