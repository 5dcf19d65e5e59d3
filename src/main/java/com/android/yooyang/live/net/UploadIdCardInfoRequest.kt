/*
 * Request holding an aliPayAccount string plus a list of strings in carIdPicList.
 */
package com.android.yooyang.live.net

import com.android.yooyang.protocal.request.BaseRequest

class UploadIdCardInfoRequest(val aliPayAccount : String, val carIdPicList : List<String>) : BaseRequest() {

}
