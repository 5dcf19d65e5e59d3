/*
 * Starts the Intent returned by ProfileGuestAdvancedActivity.startProfileGuestActivity for the
 * recommended user's id when clicked. It uses the owning FriendsCardAdapter's context and a fixed
 * source label string.
 */
package com.android.yooyang.adapter.card;

import android.view.View;

import com.android.yooyang.activity.ProfileGuestAdvancedActivity;
import com.android.yooyang.domain.user.RecommendUser;

class RecommendUserClickListener implements View.OnClickListener { final FriendsCardAdapter owner;
    final RecommendUser user;

    RecommendUserClickListener(FriendsCardAdapter owner, RecommendUser user) {
        this.owner = owner;
        this.user = user;
    }

    @Override public void onClick(View view) {
        owner.context.startActivity(ProfileGuestAdvancedActivity.startProfileGuestActivity(owner.context, user.getUserId(),"朋友圈关注推荐"));
    }
}
