/*
 * Forwards any click to the fragment's startShareInfo with fixed index 1.
 */
package com.android.yooyang.activity.fragment.Mine

import android.view.View

class ShareInfo1ClickListener(val fragment: MineQrScanFragment) :View.OnClickListener {

    override fun onClick(v: View) {
        fragment.startShareInfo(1)
    }

}
