/*
 * On a click, records an analytics event whose name includes the slot position and logs the item's
 * image URL. It then opens the banner through BannerNavigator with a fixed source label. The
 * context comes from the owning adapter.
 */
package com.android.yooyang.global.provider

import android.util.Log
import android.view.View

import com.android.yooyang.domain.BannerInfo
import com.android.yooyang.util.BannerNavigator
import com.android.yooyang.util.CommonUtil
import com.android.yooyang.util.UserSession
import com.umeng.analytics.MobclickAgent

import java.util.HashMap

class CommunityItemClickListener(val adapter: CommunityHoriAdapter, val position: Int, val info: BannerInfo): View.OnClickListener {
    override fun onClick(v: View?) {
        MobclickAgent.onEvent(adapter.context, "滑动展示位" + position + "点击")
        val map = HashMap<String, String>()
        val userID = UserSession.getInstance(adapter.context).userId
        map.put("访问用户ID", userID)
        info.type
        Log.e("zg", "position==" + position + "   打印横向图片地址= =" + CommonUtil.getImageUrl(info.picId))
        /*图片资源的跳转*/
        BannerNavigator.openBanner(adapter.context, info, "社区滑动展示位")
    }

}
