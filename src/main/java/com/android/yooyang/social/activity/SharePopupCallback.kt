/*
 * Reports share results as short toasts; on error it shows the part of the exception message
 * bounded by two marker characters, else a generic failure toast.
 */
package com.android.yooyang.social.activity

import com.android.yooyang.util.ShareManager
import com.android.yooyang.utilcode.util.ToastUtils2

/**
 * Share Popupwindow Callback
 */
internal class SharePopupCallback : ShareManager.ShareCallback {
    override fun onSucess() {
        ToastUtils2.showShort("分享成功")
    }

    override fun onCancel() {
        ToastUtils2.showShort("分享取消")
    }

    override fun onError(throwable: Throwable) {
        var msg: String? = null
        if (throwable.message != null) {
            msg = throwable.message
            if (msg!!.isEmpty()) {
                ToastUtils2.showShort("分享失败")
                return
            }
            // Skips the first marker and the character after it; a missing marker gives -1 + 2 =
            // 1, which the check below rejects.
            val ext1 = msg.indexOf("息") + 2
            val ext2 = msg.indexOf("点")
            // Shows the slice only when both markers are found in order; otherwise, as with an
            // empty or null message, the generic failure toast appears.
            if (ext1 >= 2 && ext1 <= msg.length && ext2 >= ext1 && ext2 <= msg.length) {
                msg = msg.substring(ext1, ext2)
                ToastUtils2.showShort(msg!!)
            } else {
                ToastUtils2.showShort("分享失败")
            }
        } else {
            ToastUtils2.showShort("分享失败")
        }
    }
}
