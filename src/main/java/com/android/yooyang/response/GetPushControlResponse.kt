/*
 * Response model holding an optional list of push tags, null by default.
 */
package com.android.yooyang.response

class GetPushControlResponse(
        /**
         * 推送标签列表
         */
        val PushControlList: List<PushTag>? = null
): BaseResponse()
