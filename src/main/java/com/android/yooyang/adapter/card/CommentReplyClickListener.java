/*
 * Handles a click on a comment reply's author: an anonymous comment shows the adapter's anonymous
 * popup, any other comment opens the profile for replyName.
 */
package com.android.yooyang.adapter.card;

import android.view.View;

import com.android.yooyang.R;
import com.android.yooyang.domain.card.Cardcomment;

class CommentReplyClickListener implements View.OnClickListener {
    final CardInfoAdapter parent;
    final Cardcomment comment;
    final String replyName;

    CommentReplyClickListener(CardInfoAdapter parent, Cardcomment comment, String replyName) {
        this.parent = parent;
        this.comment = comment;
        this.replyName = replyName;
    }

    @Override
    public void onClick(View v) {
        // The comment's own anonymity flag is checked, and only the value 1 counts as anonymous.
        if (comment.getIsAnonymous() == 1) {
            parent.showAnonymousPopup(parent.context.getString(R.string.statistics_member_from_annoycomment));
        } else {
            parent.startProfileActivity(replyName, true);
        }
    }
}
