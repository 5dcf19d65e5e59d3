/*
 * Registration step where the user picks an avatar, enters a nickname and chooses a sex, then
 * submits. Listeners wired in onCreate call back into pickImage, pickSex and onCompleteBtnClick.
 * handleReq enables the commit button only when an image URL, a non-blank nickname and a chosen
 * sex are all present. The picked image URL comes back through onActivityResult and is kept across
 * recreation in the saved instance state. onCompleteBtnClick throttles taps, checks the form,
 * derives userpidMD5 from the session pid and posts the name and sex; handleRes then moves on or
 * shows the server's reason.
 */
package com.android.yooyang.activity

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.PersistableBundle
import android.support.v7.app.AlertDialog
import android.text.TextUtils
import android.util.Log
import android.widget.EditText
import android.widget.ImageView

import com.android.yooyang.R
import com.android.yooyang.live.model.ReusltInfo
import com.android.yooyang.login.net.RegisterPhotoNameRequest
import com.android.yooyang.protocal.RetrofitService
import com.android.yooyang.protocal.request.BaseRequest
import com.android.yooyang.util.ApiClient
import com.android.yooyang.util.RequestBuilder
import com.android.yooyang.util.CommonUtil
import com.android.yooyang.util.DialogUtil
import com.android.yooyang.util.PermissionUtil
import com.android.yooyang.util.PhotoUploader
import com.android.yooyang.util.UserSession
import com.android.yooyang.view.CircleCardImageView
import com.android.yooyang.view.CustomTextView

import java.io.File

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class RegisterPhotoActivity : WhiteStatusBaseActivity() {
    private var imageUri: Uri? = null
    /**
     * FROM_REGISTER unless the intent says otherwise; only FROM_LOGIN builds the dialog in
     * showAlertDialog.
     */
    private var from: Int = 0
    private var imageUrl: String? = null
    /**
     * Time of the last accepted commit tap in milliseconds, used for the 3-second throttle.
     */
    private var lastClickTime: Long = 0
    /**
     * 0 means no sex chosen, 1 is set by pickSex(true) and 2 by pickSex(false); handleReq and
     * onCompleteBtnClick treat 0 as incomplete.
     */
    private var chooseSex: Int = 0
    /**
     * Stays null until showAlertDialog runs with from equal to FROM_LOGIN.
     */
    var dlg: Dialog? = null

    val sdDir: File
        get() {
            val sdDir: File?
            sdDir = Environment.getExternalStorageDirectory()
            // The !! throws if the platform returns no external storage directory.
            return sdDir!!
        }

    private var hasPic: Boolean = false
    private var width: Int = 0
    /**
     * Read from the intent with a default of 3 and passed unchanged to RegisterConditionActivity.
     */
    private var registerFlag: Int = 0
    private var hasUp = false

    private fun getUserImg(userid: String) {
        val requestData = RequestBuilder.getInstance(this).buildUserIdsRequest(arrayOf(userid))
        // Asks for the pid list of this one user id; the reply goes to
        // RegisterPhotoUploadCallback, which holds this activity.
        ApiClient.getInstance(this).sendCmd(requestData, ApiClient.getPidListUrl, RegisterPhotoUploadCallback(this@RegisterPhotoActivity, this@RegisterPhotoActivity))

    }

    private fun getUserInfo() {
        val requestData = RequestBuilder.getInstance(this).buildFindUserRequest9(UserSession.getInstance(null).userId)
        // The reply for the session user's info goes to RegisterPhotoSubmitCallback.
        ApiClient.getInstance(this).sendCmd(requestData, ApiClient.userInfoUrl, RegisterPhotoSubmitCallback(this@RegisterPhotoActivity,this@RegisterPhotoActivity))
    }

    /**
     * Recomputes the commit button's clickability and colors from the current form. It is called
     * after an image is picked and after pickSex.
     */
    fun handleReq() {

        val nickName = findViewById<EditText>(R.id.et_name).text.toString().trim()
        // male is true only while chooseSex is still 0, the unset value, so a picked 1 or 2 passes
        // this check.
        val male = chooseSex == 0
        val img = !TextUtils.isEmpty(imageUrl)

        // Example: imageUrl set, nickname "abc" and chooseSex 2 enable the button; the same form
        // with chooseSex 0 keeps it disabled.
        if (img && !TextUtils.isEmpty(nickName) && !male) {
            findViewById<CustomTextView>(R.id.tv_over_commit).isClickable = true
            findViewById<CustomTextView>(R.id.tv_over_commit).setSolidColor(resources.getColor(R.color.c_ff4c00))
            findViewById<CustomTextView>(R.id.tv_over_commit).setTextColor(resources.getColor(R.color.white))
        } else {
            findViewById<CustomTextView>(R.id.tv_over_commit).isClickable = false
            findViewById<CustomTextView>(R.id.tv_over_commit).setSolidColor(resources.getColor(R.color.c_f5f5f8))
            findViewById<CustomTextView>(R.id.tv_over_commit).setTextColor(resources.getColor(R.color.c_d1d1d2))
        }
    }

    /**
     * A null result is ignored. Result 0 opens RegisterConditionActivity with the registerFlag
     * this screen was given. Any other result shows the server's reason as a toast.
     */
    fun handleRes(resultInfo: ReusltInfo?) {
        if (resultInfo == null) {
            return
        }
        if (resultInfo!!.result == 0) {
            val intent = Intent(this@RegisterPhotoActivity, RegisterConditionActivity::class.java)
            intent.putExtra("registerFlag", registerFlag)
            startActivity(intent)
        } else {
            DialogUtil.showShortToast(applicationContext, resultInfo!!.reason)
        }
    }


    private fun registerClick() {
        findViewById<CircleCardImageView>(R.id.iv_pic).setOnClickListener(RegisterPhotoPickClickListener(this@RegisterPhotoActivity))
        (findViewById<ImageView>(R.id.ivMaleBtn)).setOnClickListener(SexPickMaleListener(this))
        (findViewById<ImageView>(R.id.ivFemaleBtn)).setOnClickListener(SexPickFemaleListener(this))
        findViewById<CustomTextView>(R.id.tv_over_commit).setOnClickListener(CompleteClickListener(this))
    }
    private fun registerTextChange() {
        // Every text change event of the nickname field goes to RegisterPhotoReqHandler on the
        // main thread; RxBinding also emits once on subscribe with the current text.
        com.jakewharton.rxbinding.widget.RxTextView.textChangeEvents(findViewById<EditText>(R.id.et_name)).observeOn(AndroidSchedulers.mainThread()).subscribe(RegisterPhotoReqHandler(this))
    }

    private fun showPic(path: String) {
        findViewById<CircleCardImageView>(R.id.iv_pic).setImageBitmap(PhotoUploader.loadScaledBitmap(path))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Log.d(TAG, "onActivityResult requestCode=$requestCode, resultCode=$resultCode")
        // Only a successful photo-pick result that carries data is handled; the URL is stored
        // before handleReq so the button sees it.
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == REGISTER_RESULT_PHOTO_PICK) {
                if (data != null) {
                    imageUrl = data.getStringExtra("imageUrl")
                    showPic(imageUrl!!)
                    handleReq()
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    fun onCompleteBtnClick() {
        val curTime = System.currentTimeMillis()
        // Example: a tap 2000 ms after the last accepted one returns at once, while one 3000 ms or
        // later goes on and becomes the new reference.
        if (curTime - lastClickTime < 3 * 1000) {
            return
        }
        lastClickTime = curTime
        val userId = UserSession.getInstance(null).userId
        // Both lookups are sent before validation, so they go out on every accepted tap even when
        // the form is then rejected.
        getUserImg(userId)
        getUserInfo()
        val name = findViewById<EditText>(R.id.et_name).text.toString().trim()
        // Checks run in order: length over 8, then isValidNickname, then chosen sex; the first
        // failure shows a toast and stops.
        if (name.length > 8) {
            DialogUtil.showShortToast(applicationContext, getString(R.string.registerphone_nickname_long))
            return
        }
        if (!CommonUtil.isValidNickname(name)) {
            DialogUtil.showShortToast(applicationContext, getString(R.string.registerphone_nickname_error))
            return
        }
        if (chooseSex == 0) {
            DialogUtil.showShortToast(applicationContext, getString(R.string.registerphone_sex_error))
            return
        }
        val instance = UserSession.getInstance(applicationContext)
        val pid = instance.userPid
        // userpidMD5 gets the whole pid, or its first comma-separated part: "a1,b2" gives "a1". A
        // null pid leaves it unchanged.
        if (pid != null) {
            instance.userpidMD5 = pid

            if (pid.contains(",")) {

                val pids = pid.split(",")
                instance.userpidMD5 = pids[0]
            }
        }

        // Posts the stored pid, trimmed name and sex code on the IO scheduler; the result reaches
        // RegisterPhotoResultAction on the main thread.
        RetrofitService.getInstance().
                getApi().registerPhotoName(RegisterPhotoNameRequest(UserSession.getInstance(applicationContext).userpidMD5,name,chooseSex)).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(RegisterPhotoResultAction(this@RegisterPhotoActivity), ThrowableLogAction2,NoopAction3)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.register_photo)
        from = intent.getIntExtra(FROM_KEY, FROM_REGISTER)

        registerClick()
        registerTextChange()

        hasPic = false
        width = CommonUtil.getScreenWidth(this@RegisterPhotoActivity)

        // Read before the saved state is restored, since handleRes passes it on.
        registerFlag = intent.getIntExtra("registerFlag", 3)
        if (savedInstanceState != null) {
            // After recreation, a previously picked image is restored and drawn again.
            imageUrl = savedInstanceState.getString("imageUrl")
            if (!TextUtils.isEmpty(imageUrl)) {
                showPic(imageUrl!!)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Both save overloads write imageUrl under the key that onCreate reads back.
     */
    override fun onSaveInstanceState(outState: Bundle?, outPersistentState: PersistableBundle?) {
        if (outState != null) {
            outState.putString("imageUrl", imageUrl)
        }
        super.onSaveInstanceState(outState, outPersistentState)
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        if (outState != null) {
            outState.putString("imageUrl", imageUrl)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onBackPressed() {
        // Back navigation is disabled on this screen
    }

    /**
     * Unlike the other requests, this one sets no subscribeOn or observeOn; errors are logged.
     */
    fun deleteUserInfo(){
        val request = BaseRequest()
        RetrofitService.getInstance().getApi().removeAccount(request).
                subscribe(ReusltInfoNoOpAction, ThrowableLogAction, NoopAction2)
    }


    fun pickImage() {
        val rxPermissions = PermissionUtil.getRxPermissions(this)
        // The storage permission is requested first, and RegisterPhotoPermissionAction receives
        // the grant result along with this activity.
        rxPermissions.request(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(RegisterPhotoPermissionAction(this))


    }

    /**
     * Sets the sex code and swaps both button images so only the chosen one looks selected, then
     * refreshes the commit button.
     */
    fun pickSex(male: Boolean) {
        if (male) {
            chooseSex = 1
            findViewById<ImageView>(R.id.ivMaleBtn).setImageResource(R.drawable.male_choosed)
            findViewById<ImageView>(R.id.ivFemaleBtn).setImageResource(R.drawable.female_default)
        } else {
            chooseSex = 2
            findViewById<ImageView>(R.id.ivMaleBtn).setImageResource(R.drawable.male_default)
            findViewById<ImageView>(R.id.ivFemaleBtn).setImageResource(R.drawable.female_choosed)
        }
        handleReq()
    }

    fun showAlertDialog() {
        // Only a login entry builds the dialog; it is not cancelable, so the user must press one
        // of its two buttons.
        if (from == FROM_LOGIN) {
            dlg = AlertDialog.Builder(this)
                    .setMessage(getString(R.string.registerphone_dialog_content))
                    .setPositiveButton(getString(R.string.registerphone_dialog_girl),
                            RegisterPhotoCancelListener(this))
                    .setNegativeButton(getString(R.string.registerphone_dialog_quit),
                            RegisterPhotoExitListener(this))
                    .setCancelable(false)
                    .create()
        }
        // From a register entry dlg stays null, so nothing is shown.
        if (dlg != null) dlg!!.show()
    }

    companion object {

        private val TAG = RegisterPhotoActivity::class.java.simpleName

        const val FROM_KEY = "from"
        const val FROM_REGISTER = 0
        const val FROM_LOGIN = 1

        private val REGISTER_RESULT_PHOTO_CAMERA = 2
        /**
         * Request code that onActivityResult matches for a picked photo.
         */
        var REGISTER_RESULT_PHOTO_PICK = 3
        private val REGISTER_RESULT_PHOTO_CRAP = 4
        private val REGISTER_RESULT_PHOTO_FILTER = 5

        private var MAX = 1


        /**
         * Returns MAX, which is shared by all instances and starts at 1.
         */
        fun getMax(): Int {
            return MAX
        }
    }


}
