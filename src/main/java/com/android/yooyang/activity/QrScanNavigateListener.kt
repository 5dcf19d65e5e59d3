/*
 * Click listener that launches MineQrScanActivity with Anko's startActivity and then finishes the
 * current CustomQrScanActivity.
 */
package com.android.yooyang.activity

import android.view.View
import org.jetbrains.anko.startActivity

internal class QrScanNavigateListener(private val activity: CustomQrScanActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        activity.startActivity<MineQrScanActivity>()
        activity.finish()
    }
}
