package com.android.yooyang.live.helper

import android.view.View
import com.android.yooyang.im.message.RoomTextMessage

/**
 * Runs the "became the super guard" announcements of a live room across the guard banner, one
 * after another.
 */
class GuardAnimationHelper(container: View, liveUserId: String?) : BannerQueueAnimator<RoomTextMessage>(container, liveUserId) {

    override fun textOf(item: RoomTextMessage): CharSequence = item.textContent ?: ""
}
