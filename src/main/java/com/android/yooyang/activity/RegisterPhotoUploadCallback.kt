/*
 * HTTP handler for the avatar upload that takes an id from the parsed response, stores it as both
 * userPid and pushId in UserSession, then saves the user.
 */
package com.android.yooyang.activity

import android.content.Context
import android.text.TextUtils
import com.android.yooyang.net.HttpResponseHandler
import com.android.yooyang.util.RequestBuilder
import com.android.yooyang.util.UserSession
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * 头像上传回调
 */
class RegisterPhotoUploadCallback(private val activity: RegisterPhotoActivity, context: Context) :
        HttpResponseHandler(context) {

    override fun onSuccess(response: String) {
        super.onSuccess(response)
        try {
            val jsonString = RequestBuilder
                    .getInstance(activity).parseResponse(response)
            // parseResponse may yield a plain String or a JSONObject; an empty string or any other
            // type leaves the session ids untouched.
            when (jsonString) {
                is String -> if (!TextUtils.isEmpty(jsonString)) {
                    UserSession.getInstance(null).userPid = jsonString
                    UserSession.getInstance(null).pushId = jsonString
                }
                is JSONObject -> {
                    // listMD5 holds a JSON array encoded as a string, and only its first element
                    // is used, only if it is a String; an empty array throws JSONException.
                    val array = JSONArray(jsonString.getString("listMD5"))
                    val any = array.get(0)
                    if (any is String) {
                        UserSession.getInstance(null).userPid = any
                        UserSession.getInstance(null).pushId = any
                    }
                }
            }
            // saveUser runs even when no id changed, but is skipped when any JSON step throws.
            UserSession.getInstance(activity).saveUser()
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }
}
