/*
 * Forwards any click to the fragment's onActionPhoto; the clicked view is unused.
 */
package com.android.yooyang.activity.fragment.Mine

import android.view.View

class PhotoClickListener(val fragment: MineQrScanFragment) :View.OnClickListener{

    override fun onClick(v: View) {
        fragment.onActionPhoto()
    }

}
