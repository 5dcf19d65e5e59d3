package com.android.yooyang.data

import com.android.yooyang.protocal.request.BaseRequest

/**
 * Asks for the current user's expired treasure chests; only the common parameters are sent.
 */
class GetExpireTreasureListRequest : BaseRequest()
