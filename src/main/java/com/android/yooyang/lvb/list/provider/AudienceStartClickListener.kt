/*
 * Click handler that opens AudienceActivity2 for the bound item's userId, using the context of the
 * card holder's view rather than the clicked view.
 */
package com.android.yooyang.lvb.list.provider

import android.view.View
import com.android.yooyang.live.AudienceActivity2
import com.android.yooyang.lvb.model.LiveInfoList

class AudienceStartClickListener(
        private val holder: LiveFindCardViewProvider.ViewHolder,
        private val liveInfo: LiveInfoList
) : View.OnClickListener {
    override fun onClick(v: View?) {
        AudienceActivity2.start(holder.view.context, liveInfo.userId)
    }

}
