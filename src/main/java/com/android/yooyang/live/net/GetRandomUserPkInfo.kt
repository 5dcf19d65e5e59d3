/*
 * Response model whose only added field, randomPkUser, is nullable, so readers must handle null.
 */
package com.android.yooyang.live.net

import com.android.yooyang.response.BaseResponse

class GetRandomUserPkInfo(
    val randomPkUser: InviteAnchorInfo?
) : BaseResponse()
