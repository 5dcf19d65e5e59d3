/*
 * Shows a room's super guard from GetGuardValueInfo. When guardUserId is set, it shows the current
 * guard's head, name and guard value. Otherwise it shows the anchor's head, the open-seat text and
 * the starting price. The rules link and the buy button dismiss the popup before running their
 * callbacks. For the room's own anchor (isLiveOwn), the buy button is hidden.
 */
package com.android.yooyang.live.view.popwindow

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import com.android.yooyang.R
import com.android.yooyang.live.net.GetGuardValueInfo
import com.android.yooyang.util.CommonUtil
import com.squareup.picasso.Picasso

/**
 * The super guard of a live room: who guards the anchor now and what the guard costs. A viewer
 * can go on to buy the guard (onBuyClick); the anchor only sees it. onRulesClick opens the rules.
 */
class GuardPop(val activity: Activity, val info: GetGuardValueInfo, val isLiveOwn: Boolean,
               val onRulesClick: () -> Unit, val onBuyClick: () -> Unit) : PopupWindow() {

    init {
        contentView = View.inflate(activity, R.layout.pop_live_guard, null)
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        initView()
    }

    private fun initView() {
        // An empty or null guardUserId means nobody holds the guard, and every field below
        // switches to the open-seat version.
        val hasGuard = !TextUtils.isEmpty(info.guardUserId)
        contentView.findViewById<TextView>(R.id.tv_guard_title).text = info.liveUserName + " 的超级守护"
        val head = contentView.findViewById<ImageView>(R.id.iv_guard_head)
        // With no guard, the anchor's own head fills the picture. An empty key skips loading, so
        // the layout's default image stays.
        val headKey = if (hasGuard) info.guardUserHead else info.liveUserHead
        if (!TextUtils.isEmpty(headKey)) {
            Picasso.with(activity).load(CommonUtil.getHeadPicUrl(headKey)).into(head)
        }
        contentView.findViewById<TextView>(R.id.tv_guard_name).text =
                if (hasGuard) info.guardUserName else "虚位以待"
        // With a guard, the current guardDobi is shown; without one, the auction starting price is
        // shown.
        contentView.findViewById<TextView>(R.id.tv_guard_value).text =
                if (hasGuard) "守护价值 " + info.guardDobi + " 蝌蚪" else "守护起价 " + info.auctionDobi + " 蝌蚪"
        val rules = contentView.findViewById<TextView>(R.id.tv_guard_rules)
        rules.text = "守护规则"
        // Dismissing first closes this popup before the rules callback opens whatever it shows.
        rules.setOnClickListener {
            dismiss()
            onRulesClick()
        }
        val buy = contentView.findViewById<Button>(R.id.btn_guard_buy)
        // The anchor gets a view-only popup, with no buy button and no click handler on it.
        if (isLiveOwn) {
            buy.visibility = View.GONE
        } else {
            buy.text = "抢守护"
            // The buy callback runs after the dismiss, so the caller can open the purchase
            // confirmation in its place.
            buy.setOnClickListener {
                dismiss()
                onBuyClick()
            }
        }
    }
}
