/*
 * Makes a name in a notice tappable without underline; a tap opens the guest profile of the
 * notice's replied-to user, using the notice adapter's context. Unlike AvatarClickListener it
 * never checks for the session user's own id.
 */
package com.android.yooyang.adapter.card;

import android.content.Intent;
import android.view.View;

import com.android.yooyang.activity.ProfileGuestAdvancedActivity;
import com.android.yooyang.domain.card.CardNotice;
import com.android.yooyang.view.NoUnderLineClickableSpan;

class ReplyUserClickSpan extends NoUnderLineClickableSpan {

    final CardNotice notice;
    final NoticeCardAdapter adapter;

    ReplyUserClickSpan(NoticeCardAdapter adapter, CardNotice notice) {
        this.adapter = adapter;
        this.notice = notice;
    }

    @Override
    public void onClick(View widget) {
        Intent innext = new Intent(adapter.context, ProfileGuestAdvancedActivity.class);
        innext.putExtra("targetid", notice.getReplySomeoneUid());
        adapter.context.startActivity(innext);
    }
}
