package com.android.yooyang.activity.fragment.profile

import android.graphics.Color
import android.view.ViewGroup

import com.android.yooyang.R
import com.android.yooyang.util.CommonUtil
import com.yanzhenjie.recyclerview.swipe.i_2
import com.yanzhenjie.recyclerview.swipe.k
import com.yanzhenjie.recyclerview.swipe.l

internal class TopicMenuCreator(private val fragment: TopicListFragment) : k {
    override fun a(swipeLeftMenu: i_2, swipeRightMenu: i_2, viewType: Int) {
        l(fragment.context)
            .a(R.drawable.lesdov)
            .e(R.drawable.lesdov)
            .l(CommonUtil.dip2px(fragment.context, fragment.resources.getDimension(R.dimen.dp_195)))// 菜单宽度。
            .d(CommonUtil.dip2px(fragment.context, fragment.resources.getDimension(R.dimen.dp_195)))// 菜单高度。

        // The width comes from a resource dimension passed through dip2px. MATCH_PARENT makes the
        // height follow the row.
        val deleteItem = l(fragment.context).a(R.color.c_FF5B53)
            .a("删除")//文字
            .h(Color.WHITE) // 文字颜色。
            .j(13)// 文字尺寸。
            .l(CommonUtil.dip2px(fragment.context, fragment.resources.getDimension(R.dimen.dp_200))) // 菜单宽度。
            .d(ViewGroup.LayoutParams.MATCH_PARENT)// 菜单高度。

        // deleteItem goes only to the right-side menu. The left menu is not touched.
        swipeRightMenu.b(1)
        swipeRightMenu.a(deleteItem)
    }

}
