/*
 * Request body naming, by its id, the comment to report.
 */
package com.android.yooyang.data

import com.android.yooyang.protocal.request.BaseRequest

/**
 * 举报圈内动态的某条评论
 */
class InformCommentBaseRequest(commentId: String) : BaseRequest() {
    val commentId: String = commentId
}
