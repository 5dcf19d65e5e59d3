/*
 * BaseRequest subclass carrying liveUserId and auctionDobi, both held as non-null strings.
 */
package com.android.yooyang.live.net

import com.android.yooyang.protocal.request.BaseRequest

class OpingGuardRequest(val liveUserId: String, val auctionDobi: String) : BaseRequest()
