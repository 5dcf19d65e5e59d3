package com.android.yooyang.data

import com.android.yooyang.protocal.request.BaseRequest

/**
 * Asks for the current user's wealth level; only the common parameters are sent.
 */
class UserLevelInfoRequest : BaseRequest()
