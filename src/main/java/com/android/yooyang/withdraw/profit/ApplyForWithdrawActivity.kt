/*
 * Screen for a withdrawal request: the user types an account, picks one gallery image for each of
 * two ID slots, and submits. Each pick shows at once and its file path goes into frontPath or
 * backPath; submit checks the account and both paths, shows the loading view and uploads both
 * files with a callback that shares pictureIds. prepareSubmitApplication then posts the account
 * with those ids, and showAlertDialog closes the screen once its OK is pressed.
 */
package com.android.yooyang.withdraw.profit

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import com.android.yooyang.R
import com.android.yooyang.live.model.UploadIdCardInfoInfo
import com.android.yooyang.live.net.UploadIdCardInfoRequest
import com.android.yooyang.protocal.RetrofitService
import com.android.yooyang.util.DialogUtil
import com.android.yooyang.util.PhotoUploader
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.util.ArrayList

/**
 * Withdrawal application: the Alipay account to pay into and photos of both sides of the ID card.
 * Submitting uploads the two photos (UploadPicturesCallback), then sends the account with the
 * photos' MD5 names (UploadIdCardSubscriber), which shows the answer.
 */
class ApplyForWithdrawActivity : Activity() {

    private lateinit var accountEdit: EditText
    private lateinit var frontImage: ImageView
    private lateinit var backImage: ImageView
    private lateinit var loadingView: View
    /**
     * File paths of the picked images; submit goes ahead only when both are non-null.
     */
    private var frontPath: String? = null
    private var backPath: String? = null
    /**
     * Handed to UploadPicturesCallback on each submit, so the callback and this activity share the
     * same list.
     */
    private val pictureIds = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_apply_for_withdraw)
        accountEdit = findViewById(R.id.et_withdraw_alipay)
        frontImage = findViewById(R.id.iv_withdraw_id_front)
        backImage = findViewById(R.id.iv_withdraw_id_back)
        loadingView = findViewById(R.id.pb_withdraw_loading)
        findViewById<View>(R.id.ib_withdraw_back).setOnClickListener(BackClickListener(this))
        frontImage.setOnClickListener { pickPicture(REQUEST_FRONT) }
        backImage.setOnClickListener { pickPicture(REQUEST_BACK) }
        findViewById<View>(R.id.tv_withdraw_submit).setOnClickListener { submit() }
    }

    private fun pickPicture(requestCode: Int) {
        startActivityForResult(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), requestCode)
    }

    /**
     * A cancelled pick, a missing URI or a URI with no readable file path changes nothing, so the
     * slot keeps its previous image and path.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        if (resultCode != RESULT_OK || uri == null) {
            return
        }
        val path = pathOf(uri) ?: return
        // The request code tells which slot the result is for; any other code is ignored.
        if (requestCode == REQUEST_FRONT) {
            frontPath = path
            frontImage.setImageURI(uri)
        } else if (requestCode == REQUEST_BACK) {
            backPath = path
            backImage.setImageURI(uri)
        }
    }

    /**
     * file: URIs carry the path directly; other URIs are looked up in the media store's DATA
     * column, with the cursor closed by use. Returns null when the query gives no cursor or no
     * row.
     */
    private fun pathOf(uri: Uri): String? {
        if ("file" == uri.scheme) {
            return uri.path
        }
        contentResolver.query(uri, arrayOf(MediaStore.Images.Media.DATA), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))
            }
        }
        return null
    }

    private fun submit() {
        val front = frontPath
        val back = backPath
        // The account is trimmed, so one made only of spaces counts as empty: "  " with both
        // photos picked still shows the incomplete toast and uploads nothing.
        if (TextUtils.isEmpty(accountEdit.text.toString().trim()) || front == null || back == null) {
            DialogUtil.showShortToast(applicationContext, getString(R.string.withdraw_incomplete))
            return
        }
        showLoadingView()
        // Front is listed before back, so the uploader receives the files in that order.
        PhotoUploader.getInstance().uploadPhotosInBackground(this, arrayListOf(front, back),
                UploadPicturesCallback(this, pictureIds))
    }

    /** Sends the account and the uploaded photos' MD5 names. */
    fun prepareSubmitApplication(pictureIds: ArrayList<String>) {
        // The account is read again here rather than when submit ran, and pictureIds is copied
        // into a new list for the request.
        val request = UploadIdCardInfoRequest(accountEdit.text.toString().trim(), ArrayList(pictureIds))
        // The call runs on an IO thread and UploadIdCardSubscriber receives its result on the main
        // thread, where it may touch views.
        RetrofitService.getInstance().liveAPI.uploadIdCardInfo(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(UploadIdCardSubscriber(this))
    }

    fun showLoadingView() {
        loadingView.visibility = View.VISIBLE
    }

    fun hideLodingView() {
        loadingView.visibility = View.GONE
    }

    /** The application was accepted: says so, and closes the screen when confirmed. */
    fun showAlertDialog(info: UploadIdCardInfoInfo) {
        // Skips the dialog when the screen is already closing.
        if (isFinishing) {
            return
        }
        // Not cancelable, so only OK dismisses it and OK finishes the activity; an empty reason
        // falls back to the default string.
        AlertDialog.Builder(this)
                .setMessage(if (TextUtils.isEmpty(info.reason)) getString(R.string.withdraw_submitted) else info.reason)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok) { _, _ -> finish() }
                .show()
    }

    companion object {
        /**
         * Request codes for startActivityForResult; onActivityResult uses them to tell the front
         * pick from the back.
         */
        private const val REQUEST_FRONT = 1
        private const val REQUEST_BACK = 2

        fun newIntent(context: Context): Intent = Intent(context, ApplyForWithdrawActivity::class.java)
    }
}
