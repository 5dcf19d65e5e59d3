package com.android.yooyang.util

import com.android.yooyang.data.DataNetError
import com.android.yooyang.utilcode.util.ToastUtils2

/**
 * Posted to the UI thread by NetErrorHandler.dispatch; a type outside 1 to 4 does nothing.
 */
internal class ErrorDispatchTask(private val error: DataNetError) : Runnable {
    override fun run() {
        // type 1 is shown as a toast, types 2 to 4 open the error dialog
        when (error.type) {
            1 -> ToastUtils2.showShort(error.reason)
            2, 3 -> NetErrorHandler.showError(
                    error
            )
            4 -> NetErrorHandler.showError(error)
        }
    }
}
