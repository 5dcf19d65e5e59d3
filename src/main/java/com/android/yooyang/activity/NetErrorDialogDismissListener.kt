/*
 * Dialog button listener that dismisses the clicked dialog and then finishes its NetErrorDialog
 * host, whichever button was pressed.
 */
package com.android.yooyang.activity

import android.content.DialogInterface

internal class NetErrorDialogDismissListener(private val dialog: NetErrorDialog) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, which: Int) {
        di.dismiss()
        dialog.finish()
    }
}
