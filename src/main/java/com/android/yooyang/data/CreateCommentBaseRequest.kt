package com.android.yooyang.data

import com.android.yooyang.protocal.request.BaseRequest

/**
 * 评论圈内的某片动态, or reply to one of its comments.
 */
class CreateCommentBaseRequest(socialId: String, commentId: String, content: String) : BaseRequest() {
    /** 圈内动态id */
    val socialId: String = socialId
    /** The comment replied to; empty for a comment on the social itself */
    val commentId: String = commentId
    val content: String = content
}
