package com.android.yooyang.login

import com.android.yooyang.live.model.ReusltInfo

/**
 * The answer when a phone account is signed in, or gets its password set or a phone bound: the
 * session the client keeps from then on (user id, device id, token, password cipher).
 */
class LoginResponse : ReusltInfo() {
    var userID: String? = null
    var deviceID: String? = null
    var token: String? = null
    var userPwdCipher: String? = null

    override fun toString(): String {
        return "LoginResponse(result=$result, reason=$reason, userID=$userID, deviceID=$deviceID)"
    }
}
