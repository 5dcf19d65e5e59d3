/*
 * Shows a full-screen, non-focusable popup with the upgrade icon for the given user level. The
 * layout is inflated and bound once in the constructor, so the level cannot be changed afterwards.
 */
package com.android.yooyang.live.view.popwindow

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow

import com.android.yooyang.R
import com.android.yooyang.level.UserLevelHelper

class GiftVipLevelPopupWindow(context: Context, newUserLevel: Int) : PopupWindow(context) {

    var context: Context
    private var newUserLevel = 0

    init {
        this.context = context
        this.newUserLevel = newUserLevel
        val layoutInflater = LayoutInflater.from(context)
        val view = layoutInflater.inflate(R.layout.dialog_gift_vip_level, null)
        contentView = view
        initView(view)
        isOutsideTouchable = true
        // Not focusable, so touches are not captured from the window underneath; outside touches
        // still close the popup.
        isFocusable = false
    }

    private fun initView(view: View) {
        (view.findViewById<View>(R.id.iv_level_image) as ImageView).setImageResource(UserLevelHelper.getUserLevelIcon4Upgrade(newUserLevel))

        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
    }
}
