/*
 * Handles a click on the collection entry in MineAdvancedActivity by logging an analytics event,
 * opening CollectCardAdvancedActivity and hiding the red marker.
 */
package com.android.yooyang.activity

import android.view.View
import android.widget.ImageView

import com.android.yooyang.R
import com.umeng.analytics.MobclickAgent

import org.jetbrains.anko.startActivity

internal class CollectClickListener(private val activity: MineAdvancedActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        MobclickAgent.onEvent(activity, "个人中心-我的收藏点击量")
        activity.startActivity<CollectCardAdvancedActivity>()
        activity.findViewById<ImageView>(R.id.iv_collect_red_icon).visibility = View.GONE
        // instance must be non-null here, or the !! throws.
        activity.instance!!.post(MineAdvancedActivity.IntHolderTwo(View.GONE))
        activity.instance!!.asObservable().publish()
    }
}
