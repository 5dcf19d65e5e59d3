/*
 * On click, opens StaticWebActivity with the stored url as its "url" extra, then dismisses the
 * dialog and finishes the activity.
 */
package com.android.yooyang.activity

import android.app.Dialog
import android.content.Intent
import android.view.View

/**
 * dialog is the popup shown on top of activity.
 */
internal class NetErrorOpenWebListener(private val activity: NetErrorDialog,
                                       private val url: String,
                                       private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View) {
        val intent = Intent(activity, StaticWebActivity::class.java)
        intent.putExtra("url", url)
        activity.startActivity(intent)
        // The dialog is dismissed before finish(), so it is not left showing over an activity that
        // is being destroyed.
        dialog.dismiss()
        activity.finish()
    }
}
