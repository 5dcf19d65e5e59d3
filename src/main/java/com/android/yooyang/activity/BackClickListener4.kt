/*
 * Forwards every click on the attached view to the activity's back handling, as if the back key
 * were pressed.
 */
package com.android.yooyang.activity

import android.view.View

internal class BackClickListener4(var activity:DynmicCommentActivity) :View.OnClickListener{

    override fun onClick(v: View?) {
        activity.onBackPressed()
    }
}
