package com.android.yooyang.live.helper

import android.support.v7.app.AlertDialog
import com.android.yooyang.R
import com.android.yooyang.live.AudienceActivity2
import com.android.yooyang.pay.CoinPayCentralActivity

/**
 * Dialogs of the live rooms that several screens open.
 */
object LiveDialogHelper {

    /** Too few dobi for what the viewer wants to buy: offers the dobi top-up. */
    @JvmStatic
    fun showAddCoinNumPop4AudienceActivity(activity: AudienceActivity2) {
        if (activity.isFinishing) {
            return
        }
        AlertDialog.Builder(activity, R.style.AlertDialogHasTitle)
                .setTitle("蝌蚪余额不足")
                .setMessage("充值蝌蚪后才能继续购买")
                .setPositiveButton("去充值") { _, _ -> CoinPayCentralActivity.start(activity, 0) }
                .setNegativeButton("取消", null)
                .show()
    }
}
