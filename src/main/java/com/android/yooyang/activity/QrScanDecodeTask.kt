/*
 * Runnable that loads the image at url as a sampled bitmap and tries to decode a barcode from it.
 * It reports to the activity's handler with message 200, carrying the parsed text, on success, or
 * 300 with no payload when nothing decodes. The progress dialog is dismissed at the end in both
 * cases.
 */
package com.android.yooyang.activity

import android.app.ProgressDialog
import com.android.yooyang.util.BitmapUtils
import com.android.yooyang.util.barcode.BarcodeDecoder
import com.google.zxing.client.result.ResultParser

internal class QrScanDecodeTask(private val activity: CustomQrScanActivity,
                                private val url: String,
                                private val progressDialog: ProgressDialog) : Runnable {
    override fun run() {
        val bitmap = BitmapUtils.decodeSampledBitmap(url)
        val decode = BarcodeDecoder(activity).decode(bitmap)
        if (decode != null) {
            val build = activity.mHandler.obtainMessage()
            build.what = 200
            val result = ResultParser.parseResult(decode).toString()
            build.obj = result
            // The result is stored on the activity before the message is sent, so the handler can
            // read it when message 200 arrives.
            activity.setCaptureResult(result)
            activity.mHandler.sendMessage(build)
        } else {
            val build = activity.mHandler.obtainMessage()
            build.what = 300
            activity.mHandler.sendMessage(build)
        }
        progressDialog.dismiss()
    }
}
