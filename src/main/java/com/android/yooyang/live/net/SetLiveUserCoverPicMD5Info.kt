/*
 * BaseResponse subclass whose only added field is a non-null coverPicMD5 string.
 */
package com.android.yooyang.live.net

import com.android.yooyang.response.BaseResponse

class SetLiveUserCoverPicMD5Info(val coverPicMD5: String) : BaseResponse()
