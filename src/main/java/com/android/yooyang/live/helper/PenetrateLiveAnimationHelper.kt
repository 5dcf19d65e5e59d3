package com.android.yooyang.live.helper

import android.view.View
import com.android.yooyang.im.message.NewRoomPenetrateMessage
import com.android.yooyang.live.AudienceActivity2

/**
 * Runs the announcements of big gifts sent in other live rooms across this room's upper banner.
 * A tap on the banner goes to the room where the gift was sent.
 */
class PenetrateLiveAnimationHelper(container: View, liveUserId: String?) : PenetrateAnimationHelper(container, liveUserId) {

    override fun onBannerClick(item: NewRoomPenetrateMessage) {
        if (item.liveUserId.isNullOrEmpty() || item.liveUserId == liveUserId) {
            return
        }
        AudienceActivity2.start(container.context, item.liveUserId)
    }
}
