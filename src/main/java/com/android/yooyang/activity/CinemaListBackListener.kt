/*
 * Makes a click on its view act like the system back key by calling onBackPressed.
 */
package com.android.yooyang.activity

import android.view.View

internal class CinemaListBackListener(private val activity: CinemaListActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        @Suppress("DEPRECATION")
        activity.onBackPressed()
    }
}
