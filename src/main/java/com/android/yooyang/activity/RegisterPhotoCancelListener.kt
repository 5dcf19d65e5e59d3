/*
 * Dialog button listener that cancels the activity's own dlg when it is non-null, ignoring the
 * clicked DialogInterface and button.
 */
package com.android.yooyang.activity

import android.content.DialogInterface

internal class RegisterPhotoCancelListener(private val activity: RegisterPhotoActivity) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, which: Int) {
        activity.dlg?.cancel()
    }
}
