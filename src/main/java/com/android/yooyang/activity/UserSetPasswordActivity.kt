/*
 * Lets a phone-verified user set or reset a password and send it to the server. onCreate reads the
 * mode, phone and code from the intent, picks one of two layouts by mode, and then wires only the
 * views that layout holds. The mode in typeBy steers every later step. Text edits feed a combined
 * Boolean stream into a subscriber, and commit clicks go through action(); handleReq(true) sends
 * the request. handleRequest then either stores the new session and opens photo registration, or,
 * after a reset, returns to MainActivity.
 */
package com.android.yooyang.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle
import android.text.InputType
import android.text.TextUtils
import android.view.View

import com.android.yooyang.R
import com.android.yooyang.live.model.ReusltInfo
import com.android.yooyang.login.LoginResponse
import com.android.yooyang.login.net.SetPasswordRequest
import com.android.yooyang.protocal.RetrofitService
import com.android.yooyang.util.CommonUtil
import com.android.yooyang.util.DialogUtil
import com.android.yooyang.util.BlackHintHelper
import com.android.yooyang.util.Logger2
import com.android.yooyang.util.UserSession
import com.android.yooyang.utilcode.util.StringUtils
import com.jakewharton.rxbinding.view.RxView
import com.umeng.analytics.MobclickAgent

import antifraud.DeviceFingerprint
import com.jakewharton.rxbinding.widget.RxTextView

import kotlinx.android.synthetic.main.activity_user_password.*
import kotlinx.android.synthetic.main.activity_user_set_password.*

import org.jetbrains.anko.intentFor
import org.jetbrains.anko.startActivity

import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

@SuppressLint("Registered")
class UserSetPasswordActivity : WhiteStatusBaseActivity() {
    /**
     * Both values come from intent extras; code must hold digits, because requestSecuurity parses
     * it with toInt.
     */
    var phone: String? = null
    var code: String? = null
    /**
     * Starts at 0, then initToType replaces it with the extra, which defaults to SET_PASSWORD;
     * layout, listeners, request and result handling all branch on it.
     */
    var typeBy: Int? = 0
    /**
     * Defaults to 3 when the "type" extra is missing; it is only forwarded to MainActivity after a
     * successful reset.
     */
    var loginType:Int? = null
    private fun initToType() {
        intent?.let {
            typeBy = it.getIntExtra(SET_PASSWORD_TYPE, SET_PASSWORD)
            phone = it.getStringExtra(SET_PHONE)
            code = it.getStringExtra(SET_CODE)
            loginType = it.getIntExtra("type",3)
        }
    }
    /**
     * Both labels get the same formatted string; only the one in the inflated layout exists, so
     * the other ?.let is skipped.
     */
    private fun initViews() {
        tv_setuserpassword?.let {
            it.text = StringUtils.format(getString(R.string.activity_tv_setuserpassword))
        }
        tv_set_user_password?.let {
            it.text = StringUtils.format(getString(R.string.activity_tv_setuserpassword))
        }
    }

    /**
     * Only RESET_PASSWORD gets the two-field layout; SET_PASSWORD, LOGIN_WITH_MESSAGE and any
     * other value, e.g. 5, inflate activity_user_password.
     */
    private fun initLayout() {
        // A plain let rather than ?.let, so a null typeBy matches no constant and falls to the
        // else branch.
        typeBy.let {
            if (it == SET_PASSWORD) {
                setContentView(R.layout.activity_user_password)
            } else if (it == RESET_PASSWORD) {
                setContentView(R.layout.activity_user_set_password)
            } else if(it == LOGIN_WITH_MESSAGE){
                setContentView(R.layout.activity_user_password)

            }else{
                setContentView(R.layout.activity_user_password)
            }

        }
    }

    /**
     * initToType must run first because the layout depends on typeBy, and setContentView must come
     * before initViews and listener because the synthetic views resolve against the inflated
     * layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initToType()
        initLayout()
        initViews()
        listener()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        super.onRestoreInstanceState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle?, outPersistentState: PersistableBundle?) {
        super.onSaveInstanceState(outState, outPersistentState)
    }

    /**
     * Views from both layouts are imported, so each block is guarded by whether its view was found
     * in the current layout.
     */
    private fun listener() {
        iv_password_visible?.let {
            RxView.clicks(it)
                .subscribe(ShowPasswordAction(this))
        }
        tv_show_password?.let {
            // The label clicks the box, so its checked state, the label text and the masking stay
            // in step.
            RxView.clicks(it)
                .subscribe { cb_isshare?.performClick() }
        }

        cb_isshare?.let {
            RxView.clicks(cb_isshare)
                .subscribe(PasswordVisibilityToggle<Any>(this))
        }
        // The single-field commit view also marks that layout: its block hides the clear icon,
        // masks the field and puts the cursor at the start before wiring the click.
        tv_over_commit?.let {
            iv_password_zcclose.visibility = View.INVISIBLE
            et_password_content.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
            et_password_content.setSelection(0)
            action(tv_over_commit)
        }
        // The same reset for the two-field layout, where both fields are masked.
        tv_set_over_commit?.let {
            iv_set_password_zcclose.visibility = View.INVISIBLE
            iv_again_set_password_zcclose.visibility = View.INVISIBLE
            et_again_set_password_content.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
            et_set_password_content.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
            et_set_password_content.setSelection(0)
            action(tv_set_over_commit)
        }
        ib_back_top?.let {
            it.setOnClickListener(BackClickListener5(this))
        }
        ib_set_back_top?.let {
            it.setOnClickListener(BackClickListener6(this))
        }
        iv_password_zcclose?.let {
            it.setOnClickListener(ClearPasswordClickListener3(this))
        }
        iv_set_password_zcclose?.let {
            it.setOnClickListener(ClearPasswordListener(this))
        }
        iv_again_set_password_zcclose?.let {
            it.setOnClickListener(ClearAgainPasswordListener(this))
        }
        // Runs last, after the commit views have been looked up.
        registerTextChanged()
    }

    /**
     * In the two-field layout both fields are toggled, and each call passes the same icon view.
     */
    fun showPassword() {
        et_password_content?.let {
            BlackHintHelper.togglePasswordVisibility(iv_password_visible, et_password_content)
        }
        et_set_password_content?.let {
            BlackHintHelper.togglePasswordVisibility(iv_password_visible, et_set_password_content)
            BlackHintHelper.togglePasswordVisibility(iv_password_visible, et_again_set_password_content)
        }

    }


    /**
     * Does nothing when the checkbox is absent; otherwise the label shows one of two fixed texts,
     * chosen by the checked state.
     */
    fun showPasswordText() {
        cb_isshare?.let {
            if (cb_isshare.isChecked) {
                tv_show_password?.text = "隐藏密码"
            } else {
                tv_show_password?.text = "显示密码"
            }
        }
    }

    /**
     * The commit view starts unclickable. A typeBy outside the three constants gets no stream and
     * keeps the view's default clickability.
     */
    private fun registerTextChanged() {
        if (typeBy == RESET_PASSWORD) {
            isClickableOfFalse()
            combineLatest().subscribe(subscriber())
            return
        }
        if (typeBy == SET_PASSWORD || typeBy == LOGIN_WITH_MESSAGE) {
            tv_over_commit.isClickable = false
            combineLatestUser().subscribe(subscriber())
        }
    }

    private fun subscriber(): Subscriber<Boolean> {
        return UserSetPasswordSubscriber(this@UserSetPasswordActivity)
    }


    /**
     * skip(1) drops the current text that textChanges emits on subscription, and combineLatest
     * waits until both fields have been edited at least once; typing only in the first field emits
     * nothing.
     */
    private fun combineLatest(): Observable<Boolean> {
        return Observable.combineLatest(
            RxTextView.textChanges(et_set_password_content).skip(1),
            RxTextView.textChanges(et_again_set_password_content).skip(1),
            PasswordWatcherFunc(this@UserSetPasswordActivity)
        )
    }

    /**
     * The single-field form of combineLatest, with the same skip(1) rule.
     */
    private fun combineLatestUser(): Observable<Boolean> {
        return Observable.combineLatest(
            RxTextView.textChanges(et_password_content).skip(1),
            RxTextView.textChanges(et_password_content).skip(1),
            PasswordWatcherFunc2(this@UserSetPasswordActivity)
        )
    }

    fun isClickableOfFalse() {
        tv_set_over_commit.isClickable = false
    }

    /**
     * Each click on the given view is mapped through PasswordMatchFunc and handed to
     * HandleReqAction.
     */
    fun action(view: View) {
        RxView.clicks(view)
                .map(PasswordMatchFunc(this))
                .subscribe(HandleReqAction(this))

    }

    /**
     * Filled in requestSecuurity from the current layout's field, trimmed; an unknown typeBy
     * leaves it null.
     */
    var password: String? = null

    private fun requestSecuurity() {
        when (typeBy) {
            SET_PASSWORD -> {
                password = et_password_content.text.toString().trim()
            }
            RESET_PASSWORD -> {
                password = et_set_password_content.text.toString().trim()
            }

            LOGIN_WITH_MESSAGE -> {
                password = et_password_content.text.toString().trim()
            }
            else -> {
            }
        }
        // Analytics are logged only for SET_PASSWORD and LOGIN_WITH_MESSAGE; a reset logs nothing.
        if(typeBy==SET_PASSWORD){
            MobclickAgent.onEvent(this, getString(R.string.statistics_register_phone_completed))
        }else if(typeBy == LOGIN_WITH_MESSAGE){
            MobclickAgent.onEvent(this,getString(R.string.statistics_login_with_message))
        }
        val token = CommonUtil.getDeviceToken()
        val deviceId = DeviceFingerprint.get()
        // Holds the fixed string for SET_PASSWORD and LOGIN_WITH_MESSAGE and null for every other
        // mode.
        val antfraudDeviceId = when(typeBy){
            SET_PASSWORD,LOGIN_WITH_MESSAGE->{
                "huawei"
            }
            RESET_PASSWORD->{
                null
            }else ->{
                null
            }
        }
        // typeBy, phone, password and code must be non-null, and code must parse as an Int, e.g.
        // "123456" becomes 123456. The call runs on the io scheduler and its result arrives on the
        // main thread; errors only print a stack trace.
        RetrofitService.getInstance().api.setPassword(SetPasswordRequest(token, typeBy!!, phone!!, password!!, code!!.toInt(), deviceId, antfraudDeviceId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(HandleRequestAction<Any>(this), PrintStackTraceAction2, NoopAction)
    }

    /**
     * Only true sends the request; false is ignored.
     */
    fun handleReq(data: Boolean) {
        if (data) requestSecuurity()
    }

    /**
     * result 0 means success. Set and login-with-message modes store the returned credentials in
     * UserSession and open RegisterPhotoActivity without finishing. Any other mode shows a toast,
     * clears the stack back to MainActivity with loginType and then finishes. Any other result, or
     * a null response, toasts the reason.
     */
    fun handleRequest(response: LoginResponse?) {
        Logger2.g("res result is ${response?.result}")
        if (response != null && response.result == 0) {
            if (typeBy == SET_PASSWORD || typeBy==LOGIN_WITH_MESSAGE) {
                UserSession.getInstance(null).userId = response.userID
                UserSession.getInstance(null).deviceId = response.deviceID
                UserSession.getInstance(null).token = response.token
                UserSession.getInstance(null).passwordCipher=response.userPwdCipher
                this.startActivity<RegisterPhotoActivity>()
            } else {
                DialogUtil.showShortToast(this, getString(R.string.phone_forgetpassword_modification_succes))
                val intent = this.intentFor<MainActivity>()
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.putExtra("type",loginType)
                intent.putExtra(MainActivity.getExtraKey(),1)
                startActivity(intent)
                finish()
            }
        } else {
            DialogUtil.showShortToast(applicationContext, response?.reason)
        }
    }

    internal fun handleProfileReq(data: Boolean) {
    }

    /**
     * A result of 0 does nothing; otherwise the reason is toasted only when it is not empty.
     */
    private fun handleSeRequest(response: ReusltInfo) {
        if (response.result == 0) {

        } else {
            if (!TextUtils.isEmpty(response.reason)) {
                DialogUtil.showShortToast(applicationContext, response.reason)
            }
        }
    }

    /**
     * typeBy takes the values 0, 1 and 3; callers pass the mode, phone and code under these extra
     * keys.
     */
    companion object {
        const val SET_PASSWORD = 0
        const val RESET_PASSWORD = 1
        const val SET_PASSWORD_TYPE = "SET_PASSWORD_TYPE"
        const val SET_PHONE = "PHONE"
        const val SET_CODE = "CODE"
        const val LOGIN_WITH_MESSAGE = 3
    }

}
