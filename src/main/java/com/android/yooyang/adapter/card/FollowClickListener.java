/*
 * Follow button handler for one recommended user: when the user is not yet followed, it sends a
 * follow request and switches the button to the followed look.
 */
package com.android.yooyang.adapter.card;

import android.view.View;
import android.widget.ImageView;

import com.android.yooyang.R;
import com.android.yooyang.domain.user.RecommendUser;
import com.android.yooyang.util.AttentionHelper;

class FollowClickListener implements View.OnClickListener {
    final FriendsCardAdapter outer;
    final RecommendUser user;
    final ImageView actionView;

    FollowClickListener(FriendsCardAdapter outer, RecommendUser user, ImageView actionView) {
        this.outer = outer;
        this.user = user;
        this.actionView = actionView;
    }

    @Override
    public void onClick(View v) {
        // Only a 0 flag acts. Setting the flag to 1 below makes later taps do nothing and makes
        // bindRecommendUser draw the followed style on rebind.
        if (user.getIsFollow() == 0) {
            AttentionHelper.followUser(outer.context, user.getUserId());
            user.setIsFollow(1);
            actionView.setImageResource(R.drawable.moment_rem_yes);
            actionView.setBackgroundResource(R.drawable.bg_grayd8dfdf_rectangle_solid_r3);
        }
    }
}
