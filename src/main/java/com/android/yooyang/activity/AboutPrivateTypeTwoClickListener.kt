/*
 * Click listener that opens PrivateActivity from AboutActivity, with the int extra "type" = 2
 * instead of the 1 sent by AboutPrivateClickListener.
 */
package com.android.yooyang.activity

import android.content.Intent
import android.view.View

internal class AboutPrivateTypeTwoClickListener(private val activity: AboutActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        val intent = Intent(activity, PrivateActivity::class.java)
        intent.putExtra("type", 2)
        activity.startActivity(intent)
    }
}
