/*
 * Click handler that opens the bean's personalUrl in StaticWebActivity, starting it with the
 * context of the owning ListenerCardAdapter.
 */
package com.android.yooyang.adapter

import android.view.View

import com.android.yooyang.activity.StaticWebActivity
import com.android.yooyang.domain.newcard.CommunityInfo

internal class PersonalUrlClickListener(private val adapter: ListenerCardAdapter, private val bean: CommunityInfo.AttendChatTutorListBean) : View.OnClickListener {
    override fun onClick(view: View) {
        StaticWebActivity.startStaticWebActvity(adapter.context, bean.personalUrl)
    }
}
