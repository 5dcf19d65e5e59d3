package com.android.yooyang.im

import android.text.TextUtils
import com.android.yooyang.im.message.ChatPushMessage
import com.android.yooyang.util.UserSession
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message

/**
 * Tells another user, through a private ChatPushMessage, that the current user liked, commented on
 * or followed something of theirs. The receiver counts it by pushType (IMMessageReceive). Nothing is
 * sent to an empty target or to the current user.
 */
object IMChatPushHelper {

    /** 帖子点赞 */
    fun postLike(postUserId: String?) {
        send(postUserId, ChatPushMessage.TYPE_POST_LIKE, "赞了你的帖子")
    }

    /** 帖子评论或回复 */
    fun postComment(postUserId: String?, isReply: Boolean) {
        send(postUserId, ChatPushMessage.TYPE_POST_COMMENT, if (isReply) "回复了你的评论" else "评论了你的帖子")
    }

    /** 动态点赞 */
    fun socialLike(userId: String?) {
        send(userId, ChatPushMessage.TYPE_DYN_LIKE, "赞了你的动态")
    }

    /** 动态评论 */
    fun socialComment(userId: String?, content: String?) {
        send(userId, ChatPushMessage.TYPE_DYN_COMMENT, "评论了你的动态：" + (content ?: ""))
    }

    /** 用户点赞 */
    fun like(userId: String?) {
        send(userId, ChatPushMessage.TYPE_USER_LIKE, "赞了你")
    }

    /** 用户关注 */
    fun attention(userId: String?) {
        send(userId, ChatPushMessage.TYPE_USER_ATTENTION, "关注了你")
    }

    private fun send(targetId: String?, pushType: Int, text: String) {
        if (targetId == null || TextUtils.isEmpty(targetId) || TextUtils.equals(targetId, UserSession.getInstance(null).userId)) {
            return
        }
        val content = ChatPushMessage()
        content.pushType = pushType
        content.pushText = UserSession.getInstance(null).name + text
        content.userInfo = RongIM.getInstance().currentUserInfo
        RongIM.getInstance().sendMessage(Message.obtain(targetId, Conversation.ConversationType.PRIVATE, content))
    }
}
