/*
 * Click listener that opens PrivateActivity from AboutActivity, putting the int extra "type" = 1
 * on the intent.
 */
package com.android.yooyang.activity

import android.content.Intent
import android.view.View

internal class AboutPrivateClickListener(private val activity: AboutActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        val intent = Intent(activity, PrivateActivity::class.java)
        intent.putExtra("type", 1)
        activity.startActivity(intent)
    }
}
