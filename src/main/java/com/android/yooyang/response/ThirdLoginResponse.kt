package com.android.yooyang.response

/**
 * The answer to a third-party login (registerOAuth): on result 0, returnType 1 is a new account
 * (registration) and 2 an existing one; isBindPhoneAlert 1 asks the user to bind a phone first.
 */
class ThirdLoginResponse : BaseResponse() {
    var returnType: Int = 0
    var isBindPhoneAlert: Int = 0

    override fun toString(): String {
        return "ThirdLoginResponse(result=$result, reason=$reason, returnType=$returnType, isBindPhoneAlert=$isBindPhoneAlert)"
    }
}
