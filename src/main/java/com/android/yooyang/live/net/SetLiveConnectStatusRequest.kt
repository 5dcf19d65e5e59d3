/*
 * BaseRequest subclass carrying one integer status and adding no behaviour of its own.
 */
package com.android.yooyang.live.net

import com.android.yooyang.protocal.request.BaseRequest

class SetLiveConnectStatusRequest(val status: Int) : BaseRequest()
