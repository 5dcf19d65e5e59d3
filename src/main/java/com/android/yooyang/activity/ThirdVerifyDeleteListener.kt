/*
 * On the dialog button, calls deleteUserInfo and then finishes the verification activity.
 */
package com.android.yooyang.activity

import android.content.DialogInterface

internal class ThirdVerifyDeleteListener(private val activity: ThirdVerificationActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        activity.deleteUserInfo()
        activity.finish()
    }
}
