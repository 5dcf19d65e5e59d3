/*
 * Shows one privilege cell for the wealth level grid: a 44dp circular icon above a small grey
 * name, laid out in a vertical LinearLayout. The init block builds the views once, and
 * setPopMenuItem fills them and sets the whole cell's alpha from isSpecial.
 */
package com.android.yooyang.level.views

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.android.yooyang.level.model.UserLevelInfo
import com.android.yooyang.util.CommonUtil
import com.android.yooyang.util.PicassoImageLoader

/**
 * One privilege in the wealth level grid: its icon over its name. Privileges the level does not
 * have (isSpecial 0) are shown faded.
 */
class PopWealthSubView(context: Context) : LinearLayout(context) {

    private val icon = ImageView(context)
    private val name = TextView(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        // 44dp in pixels: at density 2 the icon is 88 by 88 px.
        val size = (resources.displayMetrics.density * 44).toInt()
        addView(icon, LayoutParams(size, size))
        name.gravity = Gravity.CENTER
        name.setTextColor(Color.DKGRAY)
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        val params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        // Six dp of space between the icon and the name.
        params.topMargin = (resources.displayMetrics.density * 6).toInt()
        addView(name, params)
    }

    fun setPopMenuItem(item: UserLevelInfo.DataBean.LevelPrivilegeDataBean) {
        PicassoImageLoader.loadCircle(CommonUtil.getImageUrl(item.md5), icon)
        name.text = item.text
        // Any value other than 1 dims the cell, not only 0.
        alpha = if (item.isSpecial == 1) 1f else 0.4f
    }
}
