/*
 * Request payload that adds the single immutable enterUserId string to whatever BaseRequest
 * carries.
 */
package com.android.yooyang.live.net

import com.android.yooyang.protocal.request.BaseRequest

class EnterUserLiveRequest (val enterUserId : String): BaseRequest()
