/*
 * Request payload that extends BaseRequest with one read-only connectLiveId string.
 */
package com.android.yooyang.live.net

import com.android.yooyang.protocal.request.BaseRequest

class GetConnectUserInfoRequest(val connectLiveId: String) : BaseRequest()
