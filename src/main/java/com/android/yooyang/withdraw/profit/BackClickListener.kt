/*
 * Click listener that finishes the given ApplyForWithdrawActivity whenever a bound view is
 * clicked.
 */
package com.android.yooyang.withdraw.profit

import android.view.View

class BackClickListener(private val activity: ApplyForWithdrawActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
