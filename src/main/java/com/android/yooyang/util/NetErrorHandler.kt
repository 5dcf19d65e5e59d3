/*
 * Sends network errors to the UI. dispatch posts an ErrorDispatchTask to the main thread, which
 * either shows a toast or calls showError to launch NetErrorDialog with the error's fields.
 */
package com.android.yooyang.util

import android.content.Intent
import android.text.TextUtils
import com.android.yooyang.activity.NetErrorDialog
import com.android.yooyang.data.DataNetError
import com.xabber.android.data.Application

object NetErrorHandler {
    fun dispatch(e: DataNetError?) {
        // A null error is dropped silently.
        if (e == null)
            return
        Application.instance.runOnUiThread(ErrorDispatchTask(e))
    }

    internal fun showError(e: DataNetError) {
        // An error without a reason opens no dialog.
        if (TextUtils.isEmpty(e.reason)) return

        val app = Application.getInstance()
        val intent = Intent(app, NetErrorDialog::class.java)
        // NEW_TASK is required because the activity is started from the application context, not
        // from an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra(NetErrorDialog.getType(), e.type)
        intent.putExtra(NetErrorDialog.getTitle(), e.title)
        intent.putExtra(NetErrorDialog.getContent(), e.reason)
        intent.putExtra(NetErrorDialog.getButtonText(), e.buttonText)
        intent.putExtra(NetErrorDialog.getUrl(), e.url)
        app.startActivity(intent)
    }
}
