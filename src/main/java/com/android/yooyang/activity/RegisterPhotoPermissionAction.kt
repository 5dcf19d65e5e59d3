/*
 * Receives the storage permission result; when granted it opens AlbumHeaderActivity for result
 * with the photo limit and authType "1", otherwise it only shows a toast.
 */
package com.android.yooyang.activity

import android.content.Intent
import com.android.yooyang.R
import com.android.yooyang.utilcode.util.ToastUtils2
import rx.functions.Action1

/**
 * SD卡权限申请后回调
 */
class RegisterPhotoPermissionAction(private val activity: RegisterPhotoActivity) : Action1<Boolean> {
    override fun call(permission: Boolean?) {
        // A null result throws NullPointerException at the !! check.
        if (permission!!) {
            val intent = Intent(activity, AlbumHeaderActivity::class.java)
            intent.putExtra("size", RegisterPhotoActivity.getMax())
            intent.putExtra("authType", "1")
            activity.startActivityForResult(intent, RegisterPhotoActivity.REGISTER_RESULT_PHOTO_PICK)
        } else {
            ToastUtils2.showShort(activity.resources.getText(R.string.set_sd_card_permission))
        }
    }
}
