/*
 * Click listener that sends any tap to the password activity's back handling.
 */
package com.android.yooyang.activity

import android.view.View

internal class BackClickListener6(private  val activity: UserSetPasswordActivity) : View.OnClickListener {


    override fun onClick(v: View?) {
        activity.onBackPressed()
    }
}
