/*
 * Screen where a user binds a phone number: they enter the phone, a password and an SMS code,
 * request a code that starts a 60-second resend countdown, and submit a bind request. Text changes
 * of the three fields are merged with combineLatest; handleText shows or hides the clear icons and
 * reports whether every field is filled, and handleReq enables or disables the commit button. The
 * code request and the bind request run on the io scheduler and deliver on the main thread;
 * handleSeRequest acts on a code reply and handleRequest on a bind reply. codeCountDownSub is
 * shared state: it is non-null while a countdown runs, blocks new code requests, is cleared by
 * reloadGetSecurity and is cancelled in onDestroy. The returnType extra decides whether the quit
 * dialog opens at start and where skipBindPhone leads.
 */
package com.android.yooyang.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.android.yooyang.R
import com.android.yooyang.live.model.ReusltInfo
import com.android.yooyang.login.LoginResponse
import com.android.yooyang.login.net.GetSecurityCodeRequest
import com.android.yooyang.login.net.SetPasswordRequest
import com.android.yooyang.protocal.RetrofitService
import com.android.yooyang.protocal.request.BaseRequest
import com.android.yooyang.util.ActivityNavigator
import com.android.yooyang.util.BlackHintHelper
import com.android.yooyang.util.CommonUtil
import com.android.yooyang.util.DialogUtil
import com.android.yooyang.util.UserSession
import com.android.yooyang.utilcode.util.ToastUtils2
import com.android.yooyang.view.CustomTextView
import com.umeng.analytics.MobclickAgent
import antifraud.DeviceFingerprint
import com.jakewharton.rxbinding.widget.RxTextView
import java.util.concurrent.TimeUnit
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ThirdVerificationActivity : BaseActivity(), View.OnClickListener{
    /**
     * Non-null only while a countdown is running; requestSecuurity checks it to refuse a second
     * code request.
     */
    var codeCountDownSub: Subscription? = null
    internal var dlg: AlertDialog? = null
    /**
     * Read from the intent in onCreate, default 1; 1 shows the dialog at start and sends
     * skipBindPhone to the photo step, any other value sends it to LesDoTabActivity.
     */
    var returnType = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_third_verification)
        returnType = intent.getIntExtra("returnType", 1)
        statusBarVisi()
        // statusBarColor exists only from API 21; the stable and fullscreen layout flags let
        // content draw under the now transparent status bar.
        if(Build.VERSION.SDK_INT >= 21){
            val decorView = window.decorView
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.statusBarColor = Color.TRANSPARENT
        }
        init()
        initListener()
        if (returnType == 1) {
            showAlertDialog()
        }
        val from = intent.getStringExtra("from")
        // The "from" extra is sent as the event label and is null when the caller did not set it.
        MobclickAgent.onEvent(this, getString(R.string.statistics_bind_phone_come), from)
    }
    private fun init(){
        findViewById<TextView>(R.id.tv_protocol).text = BlackHintHelper.getProtocolSpan(this)
        findViewById<TextView>(R.id.tv_protocol).linksClickable = true
        // Without LinkMovementMethod the clickable spans in the protocol text would not react to
        // taps.
        findViewById<TextView>(R.id.tv_protocol).movementMethod = LinkMovementMethod.getInstance()
    }
    private fun initListener(){
        findViewById<TextView>(R.id.tv_skip).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_front_number).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_set_password_visible).setOnClickListener(this)
        findViewById<CustomTextView>(R.id.ctv_send_code).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_set_over_commit).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_set_over_commit).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_close_phone).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_close_pwd).setOnClickListener(this)
        registerTextChanged()
    }
    private fun registerTextChanged(){
        // combineLatest emits only after each of the three fields has emitted once;
        // RxTextView.textChanges emits the current text on subscribe, so a first combination
        // arrives right away.
        Observable.combineLatest(RxTextView.textChanges(findViewById<EditText>(R.id.et_phone)!!),
                RxTextView.textChanges(findViewById<EditText>(R.id.et_password)!!),
                RxTextView.textChanges(findViewById<EditText>(R.id.et_verification_code)),
                ThirdVerificationInputCombiner(this)
        )
                .subscribe(
                        ThirdVerificationReqHandler(this),
                        ErrorPrintHandler,
                        EmptyAction)
    }
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_front_number -> {
                // 手机区号弹框
                // 由PhoneActivity回传区号
                startActivityForResult<PhoneActivity>(21)
            }
            R.id.tv_skip -> {
                skipBindPhone()
            }
            R.id.ctv_send_code -> {
                requestSecuurity()
            }
            R.id.iv_set_password_visible -> {
                BlackHintHelper.togglePasswordVisibility(findViewById<ImageView>(R.id.iv_set_password_visible), findViewById<EditText>(R.id.et_password))
            }
            R.id.iv_set_over_commit, R.id.tv_set_over_commit -> requestVerification()
            R.id.iv_close_phone -> findViewById<EditText>(R.id.et_phone).setText("")
            R.id.iv_close_pwd -> findViewById<EditText>(R.id.et_password).setText("")
        }
    }
    // 处理用户切换国家以及区号
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 21) {
            data?.apply {
                // Falls back to 86 when the result carries no "code" extra; the number is shown
                // without a plus sign, and requestSecuurity adds it.
                val countryCode = getIntExtra("code", 86)
                findViewById<TextView>(R.id.tv_front_number).text = countryCode.toString()
            }
        }
    }
    // 跳过绑定手机
    private fun skipBindPhone(){
        // Both branches finish this screen, so the user cannot come back to it with the back
        // stack.
        if (returnType == 1) {
            ActivityNavigator.startRegisterPhoto(this, 0, 1)
            finish()
        } else {
            startActivity<LesDoTabActivity>()
            finish()
        }
    }
    private fun showAlertDialog(){
        // Not cancelable, so the user must choose one of the two buttons before using the screen.
        dlg = AlertDialog.Builder(this)
                .setMessage(getString(R.string.registerphone_dialog_content))
                .setPositiveButton(getString(R.string.registerphone_dialog_girl), ThirdVerifyCancelDialogListener(this))
                .setNegativeButton(getString(R.string.registerphone_dialog_quit), ThirdVerifyDeleteListener(this))
                .setCancelable(false).create()
        dlg?.apply {
            show()
        }
    }
    // 删除用户账号
    internal fun deleteUserInfo(){
        // Sends an empty BaseRequest; the reply and any error go to the given action objects, and
        // nothing on this screen changes.
        RetrofitService.getInstance().api.removeAccount(BaseRequest())
                .subscribe(NoopReusltAction, RemoveAccountErrorAction, NoOpSecondAction)
    }
    // 根据输入状态切换提交按钮
    fun handleReq(res: Boolean) {
        // A true value means all three fields are filled; the trimmed password must still pass
        // CommonUtil.isPasswordValid before both commit views become clickable.
        if (res) {
            val etPassword = findViewById<EditText>(R.id.et_password)
            val pwd = etPassword?.text.toString()
            if (!CommonUtil.isPasswordValid(pwd.trim())) {// 判断密码填写是否正确
                DialogUtil.showShortToast(this, getString(R.string.login_password_exception))
                etPassword?.apply {
                    error = getString(R.string.login_password_exception)
                }
                findViewById<ImageView>(R.id.iv_set_over_commit).isClickable = false
                findViewById<TextView>(R.id.tv_set_over_commit).isClickable = false
                return
            }
            findViewById<ImageView>(R.id.iv_set_over_commit).background = resources.getDrawable(R.drawable.bg_password_over_50cfc3_icon)
            findViewById<ImageView>(R.id.iv_set_over_commit).isClickable = true
            findViewById<TextView>(R.id.tv_set_over_commit).isClickable = true
        } else {
            findViewById<ImageView>(R.id.iv_set_over_commit).background = resources.getDrawable(R.drawable.bg_password_over_dbe6e8_icon)
            findViewById<ImageView>(R.id.iv_set_over_commit).isClickable = false
            findViewById<TextView>(R.id.tv_set_over_commit).isClickable = false
        }
    }
    fun handleText(phone: String, password: String, verificationCode: String): Boolean {
        // INVISIBLE keeps the icon's space in the layout, so the fields do not shift when it
        // hides.
        handClose(phone.isEmpty(), findViewById<ImageView>(R.id.iv_close_phone))
        handClose(password.isEmpty(), findViewById<ImageView>(R.id.iv_close_pwd))
        // 是否全部填写完成
        return phone.isNotEmpty() && password.isNotEmpty() && verificationCode.isNotEmpty()
    }
    // 恢复获取验证码的状态
    fun reloadGetSecurity() {
        // Nulling the field after unsubscribing lets the guard in requestSecuurity allow a new
        // request.
        codeCountDownSub?.apply {
            unsubscribe()
            codeCountDownSub = null
        }
        findViewById<CustomTextView>(R.id.ctv_send_code).text = getString(R.string.registerphone_create_code)
        findViewById<CustomTextView>(R.id.ctv_send_code).setTextColor(resources.getColorStateList(R.color.c_7D8789))
        findViewById<CustomTextView>(R.id.ctv_send_code).setStroke_Color(R.color.c_7D8789)
    }
    fun requestSecuurity() {
        val phoneNumber = findViewById<EditText>(R.id.et_phone).text.toString()
                .trim()
        if (phoneNumber.isEmpty()) {
            ToastUtils2.showShort(getString(R.string.phone_cant_empty))
            return
        }
        // The countdown starts before the server replies, so a second tap during the 60 seconds is
        // ignored even while the first request is pending.
        if (codeCountDownSub != null) {    //防止频繁点击
            return
        }
        val deviceToken = CommonUtil.getDeviceToken()
        // Only the exact text "86" counts as a China user; "852", for example, gives false and the
        // region code "+852".
        val isChinaUser = TextUtils.equals(findViewById<TextView>(R.id.tv_front_number).text.toString(), "86")
        val regionCode = "+" + findViewById<TextView>(R.id.tv_front_number).text.toString()
        // interval with take(60) ticks once a second for 60 ticks, then completes and runs the
        // third handler.
        codeCountDownSub = Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .take(60)
                .subscribe(
                        VerificationCountdownHandler(this),
                        VerificationErrorHandler(this),
                        ThirdVerifyReloadAction(this)
                )
        // The countdown and this request run on their own; a failed reply resets the countdown
        // through handleSeRequest.
        RetrofitService.getInstance().api.getSecurityCode(
                GetSecurityCodeRequest(deviceToken, 2, isChinaUser, phoneNumber, regionCode))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        ThirdVerifySeResultAction<Any>(this),
                        ThirdVerifyErrorAction<Any>(this),
                        SecurityCodeCompletedAction)
    }
    internal fun handleSeRequest(reusltInfo: ReusltInfo?){
        // Only a reply with result 0 counts as sent; a null reply or any other result shows the
        // server reason, or an empty text when there is none, and restores the send button.
        if (reusltInfo != null && reusltInfo.result == 0) {
            ToastUtils2.showShort(getString(R.string.vertification_code_already_send))
        } else {
            // 失败需要恢复获取验证码的状态
            DialogUtil.showShortToast(applicationContext, reusltInfo?.reason ?: "")
            reloadGetSecurity()
        }
    }
    private fun requestVerification() {
        val phone = findViewById<EditText>(R.id.et_phone).text.toString().trim()
        val password = findViewById<EditText>(R.id.et_password).text.toString().trim()
        // When the password fails checkPassword the method returns before logging the event or
        // sending anything.
        if (!BlackHintHelper.checkPassword(this, password)){
            return
        }
        MobclickAgent.onEvent(this, getString(R.string.statistics_bind_phone_completed_btn))
        val securityCode = findViewById<EditText>(R.id.et_verification_code).text.toString().trim()
        val deviceToken = CommonUtil.getDeviceToken()
        val shuMeiDeviceId = DeviceFingerprint.get()
        // The code is parsed with Integer.parseInt, so it is sent as a number, not as typed text.
        val request = SetPasswordRequest(deviceToken, 2, phone, password, Integer.parseInt(securityCode), shuMeiDeviceId)
        val api = RetrofitService.getInstance().api

        api.bindPhone(request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        ThirdVerifyResponseAction<Any>(this),
                        TraceErrorAction,
                        BindPhoneCompletedAction)
    }
    // 处理绑定手机的结果
    internal fun handleRequest(response: LoginResponse?) {
        // A null reply or a nonzero result only shows the reason and keeps the user here to try
        // again.
        if (response == null || response.result != 0) {
            DialogUtil.showShortToast(applicationContext, response?.reason ?: "")
        } else {
            DialogUtil.showShortToast(applicationContext, resources.getString(R.string.bind_account_success))
            val userSession = UserSession.getInstance(this)
            // Stores the trimmed phone number in the session's signature field before leaving the
            // screen.
            userSession.signature = findViewById<EditText>(R.id.et_phone).text.toString().trim()
            // Reuses the skip path, so after a successful bind the next screen depends on
            // returnType just as it does for skipping.
            skipBindPhone()
        }
    }
    // 输入为空时隐藏清除按钮
    private fun handClose(isClose: Boolean, ivClose: View) {
        // Called from handleText with the emptiness of the matching field.
        if (isClose) {
            ivClose.visibility = View.INVISIBLE
        } else {
            ivClose.visibility = View.VISIBLE
        }
    }

    override fun onDestroy() {
        // Stops the countdown so its ticks no longer reach the views of a destroyed activity.
        codeCountDownSub?.unsubscribe()
        super.onDestroy()
    }

    // 屏蔽返回键
    override fun onBackPressed() {
    }
}
