/*
 * Click handler for a card's focus button that follows the bean's user once. It restyles the
 * tv_focus label of the passed row view, marks the bean followed, then sends the request through
 * AttentionHelper.
 */
package com.android.yooyang.adapter

import android.view.View
import android.widget.TextView

import com.android.yooyang.R
import com.android.yooyang.domain.newcard.CommunityInfo
import com.android.yooyang.util.AttentionHelper

internal class FocusClickListener(private val adapter: ListenerCardAdapter, private val bean: CommunityInfo.AttendChatTutorListBean, private val view: View) : View.OnClickListener {
    override fun onClick(v: View) {
        // Only a bean with isFocus 0 reacts, so further taps after the flag is set to 1 send no
        // second follow request.
        if (bean.isFocus == 0) {
            view.findViewById<TextView>(R.id.tv_focus).setCompoundDrawables(null, null, null, null)
            view.findViewById<TextView>(R.id.tv_focus).setTextColor(adapter.context.resources.getColor(R.color.c_dde6e6))
            view.findViewById<TextView>(R.id.tv_focus).setText("已关注")
            bean.isFocus = 1
            AttentionHelper.followUser(adapter.context, bean.userId.toString())
        }
    }
}
