/*
 * Click listener that closes CustomQrScanActivity by calling finish on any click.
 */
package com.android.yooyang.activity

import android.view.View

internal class CustomQrScanCloseListener(private val activity: CustomQrScanActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        activity.finish()
    }
}
