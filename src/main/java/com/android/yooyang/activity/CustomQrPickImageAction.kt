/*
 * Handles a permission result. If granted, it opens AlbumHeaderActivity with cropping on and
 * authType "7", expecting the answer under RESULT_FOR_PICK_IMAGE. If refused, it shows the
 * permission toast from resources.
 */
package com.android.yooyang.activity

import android.content.Intent
import com.android.yooyang.R
import com.android.yooyang.utilcode.util.ToastUtils2
import rx.functions.Action1

internal class CustomQrPickImageAction<T>(private val activity: CustomQrScanActivity) : Action1<Boolean> {
    override fun call(granted: Boolean) {
        if (granted) {
            val intent = Intent(activity, AlbumHeaderActivity::class.java)
            intent.putExtra("isCrop", true)
            intent.putExtra("authType", "7")
            activity.startActivityForResult(intent, CustomQrScanActivity.RESULT_FOR_PICK_IMAGE)
        } else {
            ToastUtils2.showShort(activity.getResources().getText(R.string.set_sd_card_permission))
        }
    }
}
