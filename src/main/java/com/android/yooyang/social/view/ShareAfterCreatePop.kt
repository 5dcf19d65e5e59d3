package com.android.yooyang.social.view

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.android.yooyang.R

/**
 * Share popup of a post: the five platforms (in the order of the share media list: circle,
 * WeChat, QQ, QZone, Weibo) report their position to onShare, the like entry calls onLike, and
 * closing calls onDismiss. Right after the post was created the title says so.
 */
class ShareAfterCreatePop(activity: Activity, isFromCreate: Boolean, private val onShare: (Int) -> Unit,
                          private val onLike: (Boolean) -> Unit, private val onDismiss: () -> Unit) :
        PopupWindow(View.inflate(activity, R.layout.pop_share_after_create, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) {

    init {
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(0))
        if (isFromCreate) {
            contentView.findViewById<TextView>(R.id.tv_share_pop_title).setText(R.string.share_after_create_title)
        }
        val platforms = intArrayOf(R.id.tv_share_circle, R.id.tv_share_wechat, R.id.tv_share_qq,
                R.id.tv_share_qzone, R.id.tv_share_sina)
        for (i in platforms.indices) {
            contentView.findViewById<View>(platforms[i]).setOnClickListener {
                dismiss()
                onShare(i)
            }
        }
        contentView.findViewById<View>(R.id.tv_share_like).setOnClickListener {
            dismiss()
            onLike(true)
        }
        contentView.findViewById<View>(R.id.tv_share_cancel).setOnClickListener { dismiss() }
        setOnDismissListener { onDismiss() }
    }
}
