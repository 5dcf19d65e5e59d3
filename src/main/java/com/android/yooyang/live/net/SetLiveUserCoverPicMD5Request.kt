/*
 * Request holding one cover picture MD5 string, adding no behavior to BaseRequest.
 */
package com.android.yooyang.live.net

import com.android.yooyang.protocal.request.BaseRequest

class SetLiveUserCoverPicMD5Request(val coverPicMD5: String) : BaseRequest()
