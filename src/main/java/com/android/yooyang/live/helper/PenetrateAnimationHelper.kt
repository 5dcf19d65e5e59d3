package com.android.yooyang.live.helper

import android.view.View
import com.android.yooyang.im.message.NewRoomPenetrateMessage
import com.android.yooyang.live.session.RongChatRoomMsgListPanel

/**
 * Runs the announcements of big gifts sent in this live room across the room's banner: who sent
 * which gift to the anchor. While a banner shows, the chat list is kept scrolled to its end so the
 * banner does not cover unread lines.
 */
open class PenetrateAnimationHelper(container: View, liveUserId: String?) : BannerQueueAnimator<NewRoomPenetrateMessage>(container, liveUserId) {

    var messageListPanel: RongChatRoomMsgListPanel? = null

    override fun textOf(item: NewRoomPenetrateMessage): CharSequence {
        messageListPanel?.scrollToBottom()
        if (!item.textContent.isNullOrEmpty()) {
            return item.textContent
        }
        return "${item.sendUserName ?: ""} 送给 ${item.liveUserName ?: ""} ${item.giftName ?: ""}"
    }
}
