/*
 * Scans QR codes through a CaptureManager bound to the layout's DecoratedBarcodeView, and can also
 * decode a QR code from a chosen image. onCreate sets up a full-screen window, creates the
 * manager, starts decoding and then wires the title-bar listeners, while resume, pause, destroy
 * and permission callbacks are passed on to the manager. An image path returned under request code
 * RESULT_FOR_PICK_IMAGE goes to scanningImage, which decodes it on a worker thread behind a modal
 * progress dialog. setCaptureResult hands a result string back to the caller and closes the
 * screen.
 */
package com.android.yooyang.activity

import android.Manifest
import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.KeyEvent
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast

import com.android.yooyang.R
import com.android.yooyang.util.DeviceUtils
import com.android.yooyang.util.Logger2
import com.android.yooyang.util.PermissionUtil
import com.android.yooyang.util.StatusBarDarkModeUtil
import com.journeyapps.barcodescanner.CaptureManager
import com.journeyapps.barcodescanner.DecoratedBarcodeView

import java.lang.ref.WeakReference

class CustomQrScanActivity : BaseActivity() {
    /**
     * Handler created on the main thread at construction; it shows a toast only for
     * PARSE_BARCODE_FAIL messages.
     */
    internal val mHandler = MyHandler(this@CustomQrScanActivity)
    private var mCaptureManager: CaptureManager? = null
    private val pickImageList = java.util.ArrayList<String>()

    companion object {
        // Public intent extra keys; SCAN_QRCODE_RESULT is the key under which setCaptureResult
        // stores the decoded text.
        val SCAN_QRCODE_BITMAP = "qrcode_bitmap"
        val SCAN_QRCODE_RESULT = "qrcode_result"
        private val PARSE_BARCODE_SUC = 200
        private val PARSE_BARCODE_FAIL = 300
        var REQUEST_CODE = 0xc0de
        // Must match the request code used when the image picker is launched, or onActivityResult
        // ignores the returned path.
        var RESULT_FOR_PICK_IMAGE = 1001
        val REQUEST_QR_SCAN = 88
    }

    private fun initView() {
        findViewById<TextView>(R.id.my_qr_code_tv).setOnClickListener(QrScanNavigateListener(this))
        findViewById<TextView>(R.id.title_back).setOnClickListener(CustomQrScanCloseListener(this))

        // The right-hand title button leads to picking an image whose QR code is then decoded.
        findViewById<TextView>(R.id.title_right_tv).setOnClickListener(CustomQrScanCoverClickListener(this))

    }

    /**
     * 传递二维码识别结果
     */
    internal fun setCaptureResult(result: String) {
        val data = Intent()
        data.putExtra(SCAN_QRCODE_RESULT, result)
        setResult(Activity.RESULT_OK, data)
        this@CustomQrScanActivity.finish()
    }

    internal fun startPickCoverPic() {
        // Storage permission is requested first, and the subscriber decides what happens once the
        // user answers.
        val rxPermission = PermissionUtil.getRxPermissions(this)
        rxPermission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(CustomQrPickImageAction<Any>(this))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == RESULT_FOR_PICK_IMAGE) {
            // A cancelled pick can come back with no Intent, so the method stops here instead of
            // reading extras.
            data
            ?: return
            //获取返回结果
            val result = data.getStringExtra("imageUrl")
            // Both a missing and an empty "imageUrl" extra count as failure and only produce a
            // toast.
            if (!TextUtils.isEmpty(result)) {
                Logger2.d(result)
                scanningImage(result)
            } else
                Toast.makeText(this, "识别失败", Toast.LENGTH_SHORT).show()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // These two flags let the layout draw under the status and navigation bars for the
        // immersive scanner view.
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)

        setContentView(R.layout.activity_custom_qr_scan)
        DeviceUtils.setImmersiveMode(this)
        StatusBarDarkModeUtil.setStatusBarColorWithMode(this, true, R.color.transparent)
        mCaptureManager = CaptureManager(this, findViewById<DecoratedBarcodeView>(R.id.custom_barcode_scanner))
        // initializeFromIntent must run before decode so the intent's scan options are applied to
        // this decode session.
        mCaptureManager?.initializeFromIntent(intent, savedInstanceState)
        mCaptureManager?.decode()
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        mCaptureManager?.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The scanner view gets the key event first, and the activity's default handling runs only
        // when it does not consume it.
        return (findViewById<DecoratedBarcodeView>(R.id.custom_barcode_scanner)?.onKeyDown(keyCode, event)
                ?: throw NullPointerException())
                || super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        // Passing pause and resume on to the manager lets it release the camera in the background
        // and reopen it when visible.
        mCaptureManager?.onPause()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        mCaptureManager?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        mCaptureManager?.onResume()
    }

    fun scanningImage(photoPath:String) {
        // The dialog is not cancelable, so the user cannot dismiss it while the image is decoded
        // off the UI thread; the task receives it to close later.
        val mProgressDialog = ProgressDialog(this)
        mProgressDialog.setMessage("正在扫描...")
        mProgressDialog.setCancelable(false)
        mProgressDialog.show()

        Thread(QrScanDecodeTask(this, photoPath, mProgressDialog)).start()
    }

    class MyHandler(activity: Activity) : Handler() {
        /**
         * A weak reference so a pending message does not keep a finished activity from being
         * collected.
         */
        private val activityRef: WeakReference<Activity>

        init {
            activityRef = WeakReference(activity)
        }

        override fun handleMessage(msg: Message) {
            when (msg.what) {
                PARSE_BARCODE_SUC //扫码成功
                -> super.handleMessage(msg)
                PARSE_BARCODE_FAIL //扫码失败
                -> {
                    Toast.makeText(activityRef.get() as Context, "无法识别的二维码", Toast.LENGTH_SHORT).show()
                    super.handleMessage(msg)
                }
                else -> super.handleMessage(msg)
            }
        }
    }
}
