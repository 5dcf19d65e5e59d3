/*
 * Forwards every click, whatever view it came from, to the activity's back-press handling.
 */
package com.android.yooyang.activity

import android.view.View

class BaseListBackClickListener(private val activity: BaseListActivity)
    : View.OnClickListener{
    override fun onClick(v: View?) {
        activity.onBackPressed()
    }
}
