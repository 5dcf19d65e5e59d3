/*
 * Handles the follow button on a moment. It sends the author's id to the holder's follow callback
 * and to AttentionHelper.followUser, then marks the body as attended and redraws the button
 * through the holder.
 */
package com.android.yooyang.adapter.provider

import android.view.View
import com.android.yooyang.domain.card.friend.MomentBody
import com.android.yooyang.util.AttentionHelper

class MomentFollowClickListener(
    private val body: MomentBody,
    private val holder: MomentProvider.MomentActionHandler
) : View.OnClickListener {
    override fun onClick(v: View?) {
        holder.followListener().invoke(body.userId)
        AttentionHelper.followUser(holder.view.context, body.userId)
        body.isAttention = true
        holder.updateAttention(body.isAttention)
    }
}
