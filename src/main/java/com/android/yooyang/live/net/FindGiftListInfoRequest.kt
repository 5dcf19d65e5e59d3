/*
 * Request payload that extends BaseRequest with one read-only liveUserId string.
 */
package com.android.yooyang.live.net

import com.android.yooyang.protocal.request.BaseRequest

class FindGiftListInfoRequest (val liveUserId : String) : BaseRequest()
