/*
 * Handles a user-info HTTP reply. The base handler runs first, then the body is parsed, and only a
 * Map result is handed to the activity's setUserInfo.
 */
package com.android.yooyang.activity

import android.content.Context
import com.android.yooyang.net.HttpResponseHandler
import com.android.yooyang.util.RequestBuilder

class MineUserInfoCallback(private val activity: MineAdvancedActivity, context: Context) : HttpResponseHandler(context) {
    override fun onSuccess(content: String) {
        super.onSuccess(content)
        try {
            val response: Any? = RequestBuilder.getInstance(null).parseResponse(content)
            if (response is Map<*, *>) {
                activity.setUserInfo(response as Map<String, String>)
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }

    }
}
