/*
 * Toggles the recommended user's follow flag on each click, so true becomes false and back, then
 * redraws the button through the holder; nothing else happens here.
 */
package com.android.yooyang.adapter.provider

import android.view.View
import com.android.yooyang.domain.user.NewRecommendUser

class VipFollowClickListener(
    private val holder: NewRecommendProvider.NewRecommendViewHolder,
    private val user: NewRecommendUser,
    private val view: View
) : View.OnClickListener {
    override fun onClick(v: View?) {
        user.isAttention = !user.isAttention
        holder.refreshAttention(user, view)
    }
}
