package com.android.yooyang.im.utils

import android.text.TextUtils
import com.android.yooyang.im.db.IMDBManager
import com.easemob.chatuidemo.domain.IMUser
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message

object IMMessageUtils {

    /**
     * Stores the sender of a private message received (the user info its content carries), so the
     * conversation list and the chat can show the name and avatar. Other messages are ignored.
     */
    @JvmStatic
    fun saveIMUserDatabase(message: Message) {
        if (message.conversationType != Conversation.ConversationType.PRIVATE) {
            return
        }
        val userInfo = message.content?.userInfo ?: return
        val userId = if (TextUtils.isEmpty(userInfo.userId)) message.senderUserId else userInfo.userId
        if (TextUtils.isEmpty(userId)) {
            return
        }
        val vipLevel = (message.content as? com.android.yooyang.im.message.BaseChatMessage)?.vipLevel
        IMDBManager.instance.saveUser(IMUser(userId, userInfo.name, userInfo.portraitUri?.toString(), vipLevel))
    }
}
