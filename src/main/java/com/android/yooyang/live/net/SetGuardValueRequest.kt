/*
 * BaseRequest subclass carrying one guardDobi value held as a String rather than a number.
 */
package com.android.yooyang.live.net

import com.android.yooyang.protocal.request.BaseRequest

class SetGuardValueRequest(val guardDobi: String) : BaseRequest()
