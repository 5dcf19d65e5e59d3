package com.android.yooyang.data

import com.android.yooyang.protocal.request.BaseRequest

/**
 * Asks for the detail of the current user's live level; only the common parameters are sent.
 */
class UserLiveLevelDetailRequest : BaseRequest()
