/*
 * Receives one page of consume history for MineConsumeActivity. Every reply clears isRunning. On
 * result 0, the page's sendGiftHistory is added to cardItems, the adapter is refreshed and the
 * progress is closed.
 */
package com.android.yooyang.activity

import com.android.yooyang.domain.card.MineConsume
import com.android.yooyang.util.DialogUtil
import rx.Observer

class MineConsumeObserver(private val owner: MineConsumeActivity, private val pageIndex: Int) : Observer<MineConsume> {

    override fun onCompleted() {
    }

    /**
     * A failure only toasts and clears isRunning; the list and isLastData keep their values.
     */
    override fun onError(e: Throwable) {
        DialogUtil.showShortToast(owner!!.applicationContext, "努力加载中")
        owner!!.isRunning = false
    }

    override fun onNext(mineConsume: MineConsume) {
        owner!!.isRunning = false
        if (mineConsume.result == 0) {
            val list = mineConsume.sendGiftHistory
            // An empty page marks the end of the data through isLastData, so a third page coming
            // back with no items stops further loading.
            if (list.isEmpty()) {
                if (0 == list.size) {
                    owner!!.isLastData = true
                }
            }
            // Page 0 is a reload, so the old items are dropped first; later pages append.
            if (pageIndex == 0) {
                owner!!.cardItems.clear()
            }
            owner!!.cardItems.addAll(list)
            owner!!.cardItemsAdapter.notifyDataSetChanged()
            owner!!.clossProgress()
        }
    }
}
