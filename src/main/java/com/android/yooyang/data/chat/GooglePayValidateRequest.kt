/*
 * Stores the Purchase object passed to the constructor on a BaseRequest subclass.
 */
package com.android.yooyang.data.chat

import com.android.yooyang.googleplay.util.Purchase
import com.android.yooyang.protocal.request.BaseRequest

class GooglePayValidateRequest(purchase: Purchase): BaseRequest() {
    val purchase=purchase
}
