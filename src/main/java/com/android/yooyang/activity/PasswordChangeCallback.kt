/*
 * Handles the response to a password change request made from PswSettingActivity. On success it
 * stores a hash of the new password in the user session, saves the user and shows a confirmation
 * toast. On failure it shows an error toast.
 */
package com.android.yooyang.activity

import android.app.Activity
import android.content.Context
import com.android.yooyang.R
import com.android.yooyang.net.HttpResponseHandler
import com.android.yooyang.util.DialogUtil
import com.android.yooyang.util.HashUtils
import com.android.yooyang.util.UserSession

/**
 * 密码修改回调
 */

class PasswordChangeCallback internal constructor(private val activity: PswSettingActivity, private val password: String,
                             ctx: Context) : HttpResponseHandler(ctx) {
    override fun onSuccess(content: String) {
        super.onSuccess(content)
        val userUtil = UserSession.getInstance(null)
        // Only the hash from HashUtils is kept in the session, not the plain password.
        userUtil.passwordCipher = HashUtils.hash(password)
        UserSession.getInstance(ctx).saveUser()
        DialogUtil.showShortToast(activity, activity.getString(R.string.pwd_successfully_modified))
    }

    override fun onFailure(error: Throwable, content: String) {
        super.onFailure(error, content)
        DialogUtil.showShortToastRes(activity, R.string.sign_false)
        activity.setResult(Activity.RESULT_OK)
    }
}
