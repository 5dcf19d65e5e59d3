/*
 * HTTP handler for the registration submit: after the base handler runs, it hides the progress
 * dialog and parses the response with RequestBuilder, discarding the parsed value.
 */
package com.android.yooyang.activity

import android.content.Context
import com.android.yooyang.net.HttpResponseHandler
import com.android.yooyang.util.RequestBuilder
import com.android.yooyang.util.DialogUtil
import org.json.JSONException

/**
 * 注册信息提交后回调
 */
class RegisterPhotoSubmitCallback(private val activity: RegisterPhotoActivity, context: Context) :
        HttpResponseHandler(context) {

    override fun onSuccess(response: String) {
        super.onSuccess(response)
        try {
            // The dialog is dismissed before parsing, so it closes even when parsing throws.
            DialogUtil.dismissProgress()
            RequestBuilder.getInstance(activity).parseResponse(response)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }
}
