/*
 * Dialog button listener that runs deleteUserInfo on RegisterPhotoActivity first and then finishes
 * it; the clicked dialog and button are ignored.
 */
package com.android.yooyang.activity

import android.content.DialogInterface

internal class RegisterPhotoExitListener(private val activity: RegisterPhotoActivity) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, which: Int) {
        //删除缓存的注册信息
        activity.deleteUserInfo()
        activity.finish()
    }
}
