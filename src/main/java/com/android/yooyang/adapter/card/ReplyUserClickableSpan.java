/*
 * Makes the replied-to user's name inside comment text clickable: an anonymous reply target shows
 * the anonymous popup, and any other opens the profile for replyName.
 */
package com.android.yooyang.adapter.card;

import android.view.View;

import com.android.yooyang.R;
import com.android.yooyang.domain.card.Cardcomment;
import com.android.yooyang.view.NoUnderLineClickableSpan;

class ReplyUserClickableSpan extends NoUnderLineClickableSpan {
    final CardInfoAdapter parent;
    final Cardcomment comment;
    final String replyName;

    ReplyUserClickableSpan(CardInfoAdapter parent, Cardcomment comment, String replyName) {
        this.parent = parent;
        this.comment = comment;
        this.replyName = replyName;
    }

    @Override
    public void onClick(View widget) {
        // This span checks the reply target's anonymity flag, not the comment author's, and only
        // the value 1 counts.
        if (comment.getReplyIsAnonymous() == 1) {
            parent.showAnonymousPopup(parent.context.getString(R.string.statistics_member_from_annoycomment));
        } else {
            parent.startProfileActivity(replyName, true);
        }
    }
}
