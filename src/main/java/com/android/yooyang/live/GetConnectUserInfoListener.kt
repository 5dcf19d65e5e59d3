/*
 * Declares a callback pair for a connect-user lookup: getUserSucc receives a GetConnectUserInfo,
 * and getUserFail receives nothing.
 */
package com.android.yooyang.live

import com.android.yooyang.live.model.GetConnectUserInfo

interface GetConnectUserInfoListener {
    fun getUserSucc(getConnectUserInfo: GetConnectUserInfo)
    fun getUserFail()
}
