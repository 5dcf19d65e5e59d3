/*
 * When tapped, opens AudienceActivity2 for the moment's user, taking the context from the holder's
 * view.
 */
package com.android.yooyang.adapter.provider

import android.view.View
import com.android.yooyang.domain.card.friend.MomentBody
import com.android.yooyang.live.AudienceActivity2

class MomentLiveClickListener(val holder: MomentLiveViewProvider.ViewHolder, val momentBody: MomentBody): View.OnClickListener{
    override fun onClick(v: View?) {
        AudienceActivity2.start(holder.view.context,momentBody.userId)
    }

}
