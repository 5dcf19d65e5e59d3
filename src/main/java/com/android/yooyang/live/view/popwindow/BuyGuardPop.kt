/*
 * Asks the user to confirm buying a room's super guard at info.auctionDobi. On confirm it sends
 * the request through LiveBonusGuardApi on the IO scheduler and handles the reply on the main
 * thread. The confirm button is disabled while the request is in flight and enabled again when any
 * reply or error arrives. Only a result of 0 dismisses the popup and calls onBought; any other
 * outcome shows a toast and leaves the popup open.
 */
package com.android.yooyang.live.view.popwindow

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.PopupWindow
import android.widget.TextView
import com.android.yooyang.R
import com.android.yooyang.live.model.ReusltInfo
import com.android.yooyang.live.net.GetGuardValueInfo
import com.android.yooyang.live.net.LiveBonusGuardApi
import com.android.yooyang.live.net.OpingGuardRequest
import com.android.yooyang.util.DialogUtil
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Confirms buying the super guard of a live room at its auction price (live/opingGuard.do).
 * onBought gets the server's result code after a purchase went through.
 */
class BuyGuardPop(val activity: Activity, val info: GetGuardValueInfo, val onBought: (Int) -> Unit) : PopupWindow() {

    init {
        contentView = View.inflate(activity, R.layout.pop_live_buy_guard, null)
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        // Focusable and outside-touchable, so a tap outside closes the popup.
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        initView()
    }

    private fun initView() {
        contentView.findViewById<TextView>(R.id.tv_buy_guard_title).text = "成为 " + info.liveUserName + " 的超级守护"
        contentView.findViewById<TextView>(R.id.tv_buy_guard_price).text = "需要 " + info.auctionDobi + " 蝌蚪"
        val cancel = contentView.findViewById<Button>(R.id.btn_buy_guard_cancel)
        cancel.text = "取消"
        cancel.setOnClickListener { dismiss() }
        val confirm = contentView.findViewById<Button>(R.id.btn_buy_guard_confirm)
        confirm.text = "确定"
        confirm.setOnClickListener {
            // Disabling the button first stops a second tap from sending another purchase while
            // the first is pending.
            confirm.isEnabled = false
            buyGuard(confirm)
        }
    }

    private fun buyGuard(confirm: View) {
        // The price goes out as text built from auctionDobi, so the server is asked to charge the
        // amount shown in the title.
        LiveBonusGuardApi.instance.opingGuard(OpingGuardRequest(info.liveUserId, info.auctionDobi.toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<ReusltInfo>() {
                    // Nothing happens on completion; all the handling is done in onNext and
                    // onError.
                    override fun onCompleted() {
                    }

                    // A network or parsing failure enables confirm again and keeps the popup open
                    // so the user can retry.
                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        confirm.isEnabled = true
                        DialogUtil.showShortToast(activity, "购买失败，请稍后再试")
                    }

                    override fun onNext(result: ReusltInfo?) {
                        confirm.isEnabled = true
                        // Success means result is exactly 0, so onBought always receives 0. A null
                        // result or non-zero code shows the server's reason, or the fallback text.
                        if (result != null && result.result == 0) {
                            dismiss()
                            onBought(result.result)
                        } else {
                            DialogUtil.showShortToast(activity, result?.reason ?: "购买失败，请稍后再试")
                        }
                    }
                })
    }
}
