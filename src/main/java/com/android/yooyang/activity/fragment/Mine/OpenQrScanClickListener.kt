/*
 * Click handler that opens CustomQrScanActivity from the fragment's host activity through
 * ActivityLauncher; the clicked view is ignored.
 */
package com.android.yooyang.activity.fragment.Mine

import android.view.View
import com.android.yooyang.activity.CustomQrScanActivity
import com.android.yooyang.util.ActivityLauncher

class OpenQrScanClickListener(val fragment: MineQrScanFragment) :View.OnClickListener {

    override fun onClick(v: View) {
        ActivityLauncher.startActivity(fragment.activity, CustomQrScanActivity::class.java)
    }

}
