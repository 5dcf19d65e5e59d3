package com.android.yooyang.activity

import android.app.Dialog
import android.content.Intent
import android.view.View

/**
 * dialog is the hosting activity; dialog1 is the popup shown on top of it.
 */
internal class NetErrorOpenWebListener(private val dialog: NetErrorDialog,
                                       private val url: String,
                                       private val dialog1: Dialog) : View.OnClickListener {
    override fun onClick(v: View) {
        // Opens url in StaticWebActivity, then closes the popup and the hosting activity.
        val intent = Intent(dialog, StaticWebActivity::class.java)
        intent.putExtra("url", url)
        dialog.startActivity(intent)
        dialog1.dismiss()
        dialog.finish()
    }
}
