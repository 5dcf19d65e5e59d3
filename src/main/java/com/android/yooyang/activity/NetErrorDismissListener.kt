/*
 * On click, dismisses the given dialog and then finishes the NetErrorDialog activity.
 */
package com.android.yooyang.activity

import android.app.Dialog
import android.view.View

internal class NetErrorDismissListener(private val activity: NetErrorDialog, private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
        activity.finish()
    }
}
