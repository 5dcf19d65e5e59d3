/*
 * Handles the reply to a block request. On success it parses the body and, only for type 4 with a
 * non-empty string result, toasts success and calls addToBlacklist; failures reach only the base
 * handler.
 */
package com.android.yooyang.util

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.android.yooyang.net.HttpResponseHandler
import org.json.JSONException

class BlackListCallback(private val activity: Activity, private val type: Int, private val targetId: String, context: Context) :
    HttpResponseHandler(context) {
  override fun onFailure(throwable: Throwable, response: String) {
    super.onFailure(throwable, response)
  }

  override fun onSuccess(content: String) {
    super.onSuccess(content)
    try {
      val result = RequestBuilder.getInstance(activity).parseResponse(content)
      if (result is String && !TextUtils.isEmpty(result as String?)) {
        if (type == 4) {
          DialogUtil.showShortToast(activity.applicationContext, "拉黑成功")
            BlackHintHelper.addToBlacklist(targetId)
        }
      }
    } catch (e: JSONException) {
      // A parse error is printed and swallowed, so no toast appears.
      e.printStackTrace()
    }
  }
}
