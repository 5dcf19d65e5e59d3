/*
 * Forwards a tap on a delete control to CardAdapter2.showDeleteDialog, together with the owner's
 * context and the flag, position and comment id captured when the row was bound.
 */
package com.android.yooyang.adapter.card;

import android.view.View;

class CommentDeleteListener implements View.OnClickListener {
    final CardAdapter2 owner;
    final boolean isOwner;
    final int position;
    final String commentId;

    CommentDeleteListener(CardAdapter2 owner, boolean isOwner, int position, String commentId) {
        this.owner = owner;
        this.isOwner = isOwner;
        this.position = position;
        this.commentId = commentId;
    }

    @Override
    public void onClick(View v) {
        owner.showDeleteDialog(owner.context, isOwner, position, commentId);
    }
}
