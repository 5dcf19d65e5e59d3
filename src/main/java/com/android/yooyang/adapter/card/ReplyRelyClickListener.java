/*
 * Starts a normal reply on click by passing the stored position, reply id, reply name and content
 * to the adapter listener's onRely with the flag false. A null listener makes the click a no-op.
 */
package com.android.yooyang.adapter.card;

import android.view.View;

class ReplyRelyClickListener implements View.OnClickListener {

    final CardInfoAdapter parent;
    final String replyId;
    final String replyName;
    final String content;
    final int position;

    ReplyRelyClickListener(CardInfoAdapter parent, int pos, String replyId, String replyName, String content) {
        this.parent = parent;
        this.position = pos;
        this.replyId = replyId;
        this.replyName = replyName;
        this.content = content;
    }

    @Override
    public void onClick(View v) {
        if (parent.listener != null) {
            parent.listener.onRely(position, replyId, replyName, content, false);
        }
    }
}
