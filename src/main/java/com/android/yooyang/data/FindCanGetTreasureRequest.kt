package com.android.yooyang.data

import com.android.yooyang.protocal.request.BaseRequest

/**
 * Asks which treasure chests the current user can open now; only the common parameters are sent.
 */
class FindCanGetTreasureRequest : BaseRequest()
