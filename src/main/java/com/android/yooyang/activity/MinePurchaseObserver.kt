/*
 * Rx observer for one MinePurchase load. Each response or error clears the activity's isRunning
 * flag. Only result 0 changes the list: loadMode 0 replaces cardItems, any other mode appends to
 * them. The adapter is then notified and the progress is closed. Any other result leaves the list
 * and the progress as they are.
 */
package com.android.yooyang.activity

import com.android.yooyang.domain.card.MinePurchase
import com.android.yooyang.util.DialogUtil
import rx.Observer

class MinePurchaseObserver(
        private val activity: MinePurchaseActivity,
        private val loadMode: Int
) : Observer<MinePurchase> {

    override fun onCompleted() {

    }

    override fun onError(e: Throwable) {
        // On error, a toast is shown and the flag is reset, but cardItems and the progress are
        // left unchanged.
        DialogUtil.showShortToast(activity.applicationContext, "努力加载中")
        activity.isRunning = false
    }

    override fun onNext(minePurchase: MinePurchase) {
        activity.isRunning = false
        if (minePurchase.result == 0) {
            // purchaseRecord must be non-null when result is 0; otherwise !! throws
            // NullPointerException.
            val purchaseRecord = minePurchase.purchaseRecord!!
            // For example, loadMode 0 with 10 records leaves exactly those 10 items, while mode 1
            // adds them after the existing ones.
            if (loadMode == 0) {
                activity.cardItems.clear()
                activity.cardItems.addAll(purchaseRecord)
                activity.cardItemsAdapter!!.notifyDataSetChanged()
            } else {
                activity.cardItems.addAll(purchaseRecord)
                activity.cardItemsAdapter!!.notifyDataSetChanged()
            }
            activity.clossProgress()

        }
    }

}
