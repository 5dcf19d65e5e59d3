/*
 * Forwards any click to the fragment's startShareInfo with fixed index 3.
 */
package com.android.yooyang.activity.fragment.Mine

import android.view.View

class ShareInfo3ClickListener(val fragment: MineQrScanFragment): View.OnClickListener {

    override fun onClick(v: View) {
        fragment.startShareInfo(3)
    }
}
