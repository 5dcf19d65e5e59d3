/*
 * Shows a full-screen popup announcing the user's new level, with a level icon from
 * UserLevelHelper and an "LV.n" label. The init block inflates the layout, sets it as the content
 * view and fills it through initView. Touches outside the popup count as outside touches, the
 * popup takes no focus, and the OK button dismisses it.
 */
package com.android.yooyang.live.view.popwindow

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import com.android.yooyang.R
import com.android.yooyang.level.UserLevelHelper

class UserLevelUpgradePopupWindow(private var context: Context, private var newUserLevel: Int) : PopupWindow(context) {

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.pop_user_level_upgrade_normal, null)
        contentView = view
        // Constructor properties are assigned before init runs, so newUserLevel and context are
        // ready here.
        initView(contentView)
        isOutsideTouchable = true
        setFocusable(false)
    }
    protected fun initView(rootView: View) {
        val level4Upgrade = UserLevelHelper.getUserLevelIcon4Upgrade(newUserLevel)
        val imageView = rootView.findViewById<View>(R.id.iv_level_image) as ImageView?
        imageView!!.setImageDrawable(context.resources.getDrawable(level4Upgrade))
        val tvLevel = rootView.findViewById<View>(R.id.tv_level) as TextView?
        tvLevel!!.setText("LV." + newUserLevel)

        val btnOk = rootView.findViewById<View>(R.id.tv_ok) as TextView?
        btnOk!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                dismiss()
            }
        })

        // -1 equals MATCH_PARENT, so the popup fills the whole window.
        setWidth(-1)
        setHeight(-1)
    }
}
