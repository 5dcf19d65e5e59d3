/*
 * Opens a recommended user's profile. When the user's id equals the session user's id, it starts
 * the own-profile activity. Otherwise it starts the guest profile with the user's id and a fixed
 * source label, using the stored view's context.
 */
package com.android.yooyang.adapter.provider

import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.android.yooyang.activity.ProfileAdvancedActivity
import com.android.yooyang.activity.ProfileGuestAdvancedActivity
import com.android.yooyang.domain.user.NewRecommendUser
import com.android.yooyang.util.UserSession

class UserProfileClickListener(private val user: NewRecommendUser, private val view: View) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        val userId = user.userId
        val intent: Intent
        // TextUtils.equals also treats two null ids as equal, and that case leads to the
        // own-profile screen.
        intent = if (TextUtils.equals(userId, UserSession.getInstance(view.context).userId)) {
            ProfileAdvancedActivity.startProfileAdvActivity(view.context)
        } else {
            ProfileGuestAdvancedActivity.startProfileGuestActivity(
                view.context, userId,
                "推荐"
            )
        }
        view.context.startActivity(intent)
    }
}
