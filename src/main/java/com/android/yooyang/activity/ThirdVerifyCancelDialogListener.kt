/*
 * Dialog button handler that cancels the activity's dlg if it is set; the button index is ignored.
 */
package com.android.yooyang.activity

import android.content.DialogInterface

internal class ThirdVerifyCancelDialogListener(private val activity: ThirdVerificationActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        if (activity.dlg != null)
            activity.dlg!!.cancel()
    }
}
