/*
 * Handles a tap on a recommended user's follow icon. If the user is not followed yet, it sends the
 * follow through AttentionHelper and switches the icon to its followed look.
 */
package com.android.yooyang.adapter.provider

import android.view.View
import android.widget.ImageView
import com.android.yooyang.R
import com.android.yooyang.domain.user.RecommendUser
import com.android.yooyang.util.AttentionHelper

class FollowClickListener2(val user: RecommendUser, val view: View, val followIcon: ImageView) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (user.isFollow == 0) {
            AttentionHelper.followUser(this.view.getContext(), user.userId)
            // The flag changes locally at once, so a second tap does nothing and a later
            // bindRecommendUser draws the followed icon.
            user.isFollow = 1
            followIcon.setImageResource(R.drawable.moment_rem_yes)
            followIcon.setBackgroundResource(R.drawable.bg_grayd8dfdf_rectangle_solid_r3)
        }
    }
}
