package com.android.yooyang.response

import com.android.yooyang.live.model.ReusltInfo

/**
 * The answer to a phone login (with password or with an SMS code): on result 0 the session the
 * client keeps from then on (user id, device id, token, password cipher).
 */
class VerificationLoginResponse : ReusltInfo() {
    var userID: String? = null
    var deviceID: String? = null
    var token: String? = null
    var userPwdCipher: String? = null

    override fun toString(): String {
        return "VerificationLoginResponse(result=$result, reason=$reason, userID=$userID, deviceID=$deviceID)"
    }
}
