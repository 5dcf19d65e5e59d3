/*
 * Builds the swipe menu for each topic row. A red delete item with white text of size 13 is added
 * to the right-side menu only, and the left menu stays empty. The item's width and height are set
 * from resources and the row, as noted below.
 */
package com.android.yooyang.activity.fragment.profile

import android.graphics.Color
import android.view.ViewGroup

import com.android.yooyang.R
import com.android.yooyang.util.CommonUtil
import com.yanzhenjie.recyclerview.swipe.SwipeMenu
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem

internal class TopicMenuCreator(private val fragment: TopicListFragment) : SwipeMenuCreator {
    override fun onCreateMenu(swipeLeftMenu: SwipeMenu, swipeRightMenu: SwipeMenu, viewType: Int) {
        SwipeMenuItem(fragment.context)
            .setBackground(R.drawable.lesdov)
            .setImage(R.drawable.lesdov)
            .setWidth(CommonUtil.dip2px(fragment.context, fragment.resources.getDimension(R.dimen.dp_195)))// 菜单宽度。
            .setHeight(CommonUtil.dip2px(fragment.context, fragment.resources.getDimension(R.dimen.dp_195)))// 菜单高度。

        // The width comes from a resource dimension in pixels. MATCH_PARENT makes the
        // height follow the row.
        val deleteItem = SwipeMenuItem(fragment.context).setBackground(R.color.c_FF5B53)
            .setText("删除")//文字
            .setTextColor(Color.WHITE) // 文字颜色。
            .setTextSize(13)// 文字尺寸。
            .setWidth(fragment.resources.getDimensionPixelSize(R.dimen.dp_200)) // 菜单宽度。
            .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)// 菜单高度。

        // The orientation value is passed as given.
        swipeRightMenu.setOrientation(1)
        // The right menu gets the delete item as its only entry, whatever the viewType is, so
        // every row type shows the same menu.
        swipeRightMenu.addMenuItem(deleteItem)
    }

}
