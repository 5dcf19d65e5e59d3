/*
 * When the avatar is tapped, opens the guest profile page for the recommended user, using the
 * intent that ProfileGuestAdvancedActivity builds from the user id and a fixed source label.
 */
package com.android.yooyang.adapter.provider

import android.view.View
import com.android.yooyang.activity.ProfileGuestAdvancedActivity
import com.android.yooyang.domain.user.RecommendUser

class ProfileOpenClickListener(val view: View, val user: RecommendUser) : View.OnClickListener {
    override fun onClick(view: View?) {
        this.view.getContext().startActivity(ProfileGuestAdvancedActivity.startProfileGuestActivity(this.view.getContext(), user.userId, "朋友圈关注推荐"))
    }
}
