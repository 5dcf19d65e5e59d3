/*
 * Closes the push confirmation dialog. When the dialog reports isChecked as false, it flips the
 * tag's flag through the view holder, which also sends the new flag to the push-control API.
 */
package com.android.yooyang.global.provider

import android.app.Dialog

import com.android.yooyang.global.provider.RecommendPushSettingProvider.RecommendPushViewHolder
import com.android.yooyang.response.PushTag
import com.android.yooyang.view.CommentDialog

class CloseDialogListener(private val viewHolder: RecommendPushViewHolder,
                                 private val pushTag: PushTag): CommentDialog.OnCloseListener {
    override fun onClick(dialog: Dialog, isChecked: Boolean) {
        dialog.dismiss()
        if (!isChecked) {
            RecommendPushViewHolder.onToggleClick(viewHolder,pushTag)
        }
    }
}
