package com.android.yooyang.adapter.provider

import android.view.View
import com.android.yooyang.domain.card.friend.MomentBody
import com.android.yooyang.util.followUser

class MomentFollowClickListener(
    private val body: MomentBody,
    private val holder: MomentProvider.MomentActionHandler
) : View.OnClickListener {
    /**
     * Follow only. The flag is set true and never cleared, and the button is then redrawn from
     * that stored flag.
     */
    override fun onClick(v: View?) {
        holder.followListener().invoke(body.userId)
        holder.view.context.followUser(body.userId)
        body.isAttention = true
        holder.updateAttention(body.isAttention)
    }
}
