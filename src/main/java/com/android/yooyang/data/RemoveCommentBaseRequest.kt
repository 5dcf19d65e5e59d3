/*
 * Request body naming, by its id, the comment to delete.
 */
package com.android.yooyang.data

import com.android.yooyang.protocal.request.BaseRequest

/**
 * 删除圈内动态的某条评论
 */
class RemoveCommentBaseRequest(commentId: String) : BaseRequest() {
    val commentId: String = commentId
}
