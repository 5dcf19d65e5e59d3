/*
 * Click handler that forwards any click to the given activity's back-press handling.
 */
package com.android.yooyang.activity

import android.view.View

class BackClickListener5(private val activity: UserSetPasswordActivity) : View.OnClickListener {


    override fun onClick(v: View?) {
        activity.onBackPressed()
    }
}
