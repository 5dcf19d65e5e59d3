/*
 * Shows a full-screen popup announcing a user's new charm level, with the level's icon and an OK
 * button that closes it. The constructor stores the level, inflates the layout and fills it
 * through initView, so the level must be set before that call.
 */
package com.android.yooyang.live.view.popwindow

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import com.android.yooyang.R
import com.android.yooyang.level.UserLevelHelper

class LiveLevelUpgradePopupWindow : PopupWindow {
    private var newUserLevel: Int = 0
    private var context: Context

    constructor(context: Context, newUserLevel: Int) : super(context) {
        this.context = context
        this.newUserLevel = newUserLevel
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.pop_user_level_upgrade_charm, null)
        setContentView(view)
        initView(getContentView())
        isOutsideTouchable = true
        // Not focusable, so key events such as back keep going to the window underneath.
        isFocusable = false
    }

    protected fun initView(rootView: View) {
        // The icon is chosen by UserLevelHelper from the stored level and set as the view's
        // background, not as its image.
        rootView.findViewById<ImageView>(R.id.iv_level_image) .setBackground(UserLevelHelper.getUserLevelCharmIcon(newUserLevel))
        rootView.findViewById<TextView>(R.id.tv_ok).setOnClickListener {
            view -> dismiss()
        }

        // MATCH_PARENT in both directions makes the popup cover the whole window it is shown over.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
    }
}
