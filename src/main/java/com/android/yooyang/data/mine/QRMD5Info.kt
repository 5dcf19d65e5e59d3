/*
 * ReusltInfo result that returns a QR code's MD5 string.
 */
package com.android.yooyang.data.mine

import com.android.yooyang.live.model.ReusltInfo

data class QRMD5Info(val codeMD5 : String) : ReusltInfo()
