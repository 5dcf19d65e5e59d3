/*
 * Request payload carrying a QR code's MD5 string on top of BaseRequest.
 */
package com.android.yooyang.data.mine

import com.android.yooyang.protocal.request.BaseRequest

data class CreateQRAndUpLoadRequest(
    val codeMD5 : String
) : BaseRequest()
