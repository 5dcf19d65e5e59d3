package com.android.yooyang.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import com.android.yooyang.R
import com.android.yooyang.bus.RxBus
import com.android.yooyang.commentpush.AliasManager
import com.android.yooyang.live.model.ReusltInfo
import com.android.yooyang.login.net.CheckSecurityCodeRequest
import com.android.yooyang.login.net.GetSecurityCodeRequest
import com.android.yooyang.login.net.LoginProtocal
import com.android.yooyang.login.net.VerificationLoginRequest
import com.android.yooyang.protocal.RetrofitService
import com.android.yooyang.response.VerificationLoginResponse
import com.android.yooyang.util.ActivityNavigator
import com.android.yooyang.util.CommonUtil
import com.android.yooyang.util.DialogUtil
import com.android.yooyang.util.UserSession
import com.android.yooyang.view.CustomTextView
import com.jakewharton.rxbinding.view.RxView
import com.jakewharton.rxbinding.widget.RxTextView
import com.umeng.analytics.MobclickAgent
import com.xabber.android.data.Application

import java.util.concurrent.TimeUnit

import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

/**
 * Phone login. The "type" extra picks the mode: TYPE_PASSWORD (1) logs in with phone and
 * password; TYPE_MESSAGE (3) with phone and an SMS code; TYPE_REGISTER (4) signs a new phone
 * number up: the SMS code is checked, then UserSetPasswordActivity sets the password. The link
 * below the button switches between password and SMS login.
 *
 * Flow: the send-code label asks for a code (getSecurityCode) and counts 60 s down; the login
 * button is enabled while both fields are filled (handleText); a click (onLoginBtnClick) checks
 * the code or sends the password; a login that goes through (loginSuccess) stores the session and
 * opens LesDoTabActivity. isLogin keeps a second request from starting while one runs.
 */
class LoginActivity : WhiteStatusBaseActivity() {

    /** True while a login request runs. */
    var isLogin = false

    private var type = TYPE_PASSWORD
    /** The calling code the phone number is under; PhoneActivity picks another. */
    private var areaCode = AREA_CODE
    private lateinit var phoneEdit: EditText
    private lateinit var passwordEdit: EditText
    private lateinit var codeEdit: EditText
    private lateinit var sendCodeView: CustomTextView
    private lateinit var loginButton: TextView
    private lateinit var switchView: TextView
    private lateinit var titleView: TextView

    private val subscriptions = CompositeSubscription()
    private var inputSubscription: Subscription? = null
    private var countdown: Subscription? = null
    private var lastBackTime = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        type = intent.getIntExtra("type", TYPE_PASSWORD)
        phoneEdit = findViewById(R.id.et_login_phone)
        passwordEdit = findViewById(R.id.et_login_password)
        codeEdit = findViewById(R.id.et_login_code)
        sendCodeView = findViewById(R.id.ctv_send_code)
        loginButton = findViewById(R.id.tv_login_btn)
        switchView = findViewById(R.id.tv_login_switch)
        titleView = findViewById(R.id.tv_login_title)

        findViewById<View>(R.id.ib_login_back).setOnClickListener { onBackPressed() }
        findViewById<View>(R.id.tv_front_number).setOnClickListener {
            startActivityForResult(Intent(this, PhoneActivity::class.java), PICK_AREA_CODE)
        }
        findViewById<View>(R.id.tv_forget_password).setOnClickListener {
            val intent = Intent(this, ForgetPasswordActivity::class.java)
            intent.putExtra("type", type)
            startActivity(intent)
        }
        switchView.setOnClickListener {
            type = if (type == TYPE_PASSWORD) TYPE_MESSAGE else TYPE_PASSWORD
            showMode()
        }
        loginButton.setOnClickListener(LoginButtonListener(this))
        // A click on the send-code label is mapped to whether the phone number can take a code.
        subscriptions.add(RxView.clicks(sendCodeView)
                .map { isPhoneValid(phone()) }
                .subscribe(LoginReqAction<Boolean>(this)))
        // The register screens post this text on the bus when sign-up is done.
        subscriptions.add(RxBus.getInstance().asObservable()
                .filter { it is String }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LoginRegisterFinishListener(this)))
        showMode()
    }

    /**
     * Shows the fields of the current mode and watches them for the login button.
     */
    private fun showMode() {
        val byPassword = type == TYPE_PASSWORD
        passwordEdit.visibility = if (byPassword) View.VISIBLE else View.GONE
        codeEdit.visibility = if (byPassword) View.GONE else View.VISIBLE
        sendCodeView.visibility = if (byPassword) View.GONE else View.VISIBLE
        findViewById<View>(R.id.tv_forget_password).visibility = if (byPassword) View.VISIBLE else View.GONE
        switchView.visibility = if (type == TYPE_REGISTER) View.GONE else View.VISIBLE
        when (type) {
            TYPE_PASSWORD -> {
                titleView.text = "密码登录"
                switchView.text = "验证码登录"
                loginButton.text = "登录"
            }
            TYPE_MESSAGE -> {
                titleView.text = "验证码登录"
                switchView.text = "密码登录"
                loginButton.text = "登录"
            }
            else -> {
                titleView.text = "手机号注册"
                loginButton.text = "下一步"
            }
        }
        val secret = if (byPassword) passwordEdit else codeEdit
        inputSubscription?.unsubscribe()
        inputSubscription = Observable.combineLatest(RxTextView.textChanges(phoneEdit), RxTextView.textChanges(secret),
                LoginTextValidator<CharSequence, CharSequence, Boolean>(this))
                .subscribe { enabled ->
                    loginButton.isEnabled = enabled
                    loginButton.isClickable = enabled
                }
    }

    private fun phone(): String = phoneEdit.text.toString().trim()

    private fun isPhoneValid(phone: String): Boolean = phone.length == 11 && TextUtils.isDigitsOnly(phone)

    /**
     * The login button is enabled when the phone has 11 digits and the password or code is not
     * empty.
     */
    fun handleText(phone: String, secret: String): Boolean {
        return isPhoneValid(phone.trim()) && secret.trim().isNotEmpty()
    }

    /**
     * A send-code click: a valid number asks for a code and starts the countdown; otherwise a hint.
     */
    fun handleReq(valid: Boolean) {
        if (!valid) {
            Toast.makeText(applicationContext, "请输入正确的手机号", Toast.LENGTH_SHORT).show()
            return
        }
        reloadSecurityShow(false)
        val request = GetSecurityCodeRequest(CommonUtil.getDeviceToken(), codeType(), true, phone(), areaCode)
        subscriptions.add(RetrofitService.getInstance().api.getSecurityCode(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LoginSeResultAction<ReusltInfo>(this), LoginErrorAction<Throwable>(this)))
        countdown?.unsubscribe()
        countdown = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(COUNTDOWN_SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LoginCountdownAction<Long>(this), LoginErrorReloadAction<Throwable>(this), LoginReloadAction(this))
        subscriptions.add(countdown)
    }

    /** The code type the server sends the SMS for: sign-up sets a password, the rest log in. */
    private fun codeType(): Int =
            if (type == TYPE_REGISTER) UserSetPasswordActivity.SET_PASSWORD else UserSetPasswordActivity.LOGIN_WITH_MESSAGE

    /**
     * The answer to the code request: a refusal stops the countdown and shows the reason.
     */
    fun handleSeRequest(info: ReusltInfo) {
        if (info.result != 0) {
            countdown?.unsubscribe()
            reloadGetSecurity()
            if (!TextUtils.isEmpty(info.reason)) {
                Toast.makeText(applicationContext, info.reason, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /** Enables or disables the send-code label (disabled while counting down). */
    fun reloadSecurityShow(enabled: Boolean) {
        sendCodeView.isEnabled = enabled
        sendCodeView.isClickable = enabled
    }

    /** Ends the countdown: the label asks for a code again. */
    fun reloadGetSecurity() {
        sendCodeView.text = "获取验证码"
        reloadSecurityShow(true)
    }

    fun onLoginBtnClick() {
        if (isLogin) return
        val phone = phone()
        if (!isPhoneValid(phone)) {
            Toast.makeText(applicationContext, "请输入正确的手机号", Toast.LENGTH_SHORT).show()
            return
        }
        isLogin = true
        if (type == TYPE_PASSWORD) {
            val password = passwordEdit.text.toString().trim()
            MobclickAgent.onEvent(this, "login_password")
            subscriptions.add(LoginProtocal.api.verificationLogin(
                    VerificationLoginRequest(CommonUtil.getDeviceToken(), TYPE_PASSWORD, phone, areaCode, password, null))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(LoginSuccessAction(this, phone), LoginFailureAction(this)))
        } else {
            val code = codeEdit.text.toString().trim()
            subscriptions.add(LoginProtocal.api.checkSecurityCode(CheckSecurityCodeRequest(phone, code, codeType(), areaCode))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(LoginSecurityCodeAction(this, phone, code), LoginErrorHandler2(this)))
        }
    }

    /**
     * The SMS code was right. Sign-up goes on to setting a password; SMS login logs in.
     */
    fun LoginWithMessage(phone: String, code: String) {
        if (type == TYPE_REGISTER) {
            isLogin = false
            ActivityNavigator.startSetPassword(this, UserSetPasswordActivity.SET_PASSWORD, code, phone, type)
            return
        }
        MobclickAgent.onEvent(this, "login_message")
        subscriptions.add(LoginProtocal.api.verificationLogin(
                VerificationLoginRequest(CommonUtil.getDeviceToken(), TYPE_MESSAGE, phone, areaCode, null, code))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LoginSuccessHandler(this, phone), LoginErrorHandler<Throwable>(this), LoginResetTask(this)))
    }

    /**
     * Result 0 stores the session, sets the push alias and opens the main tabs; a banned account
     * (15) gets the ban screen; any other result shows the server's reason and leaves the form.
     */
    fun loginSuccess(response: VerificationLoginResponse, account: String) {
        if (response.result == 15) {
            DialogUtil.showBanUser(this, response.userID, response.reason)
            return
        }
        if (response.result != 0) {
            Toast.makeText(applicationContext, response.reason, Toast.LENGTH_SHORT).show()
            return
        }
        val session = UserSession.getInstance(applicationContext)
        session.userId = response.userID
        session.deviceId = response.deviceID
        session.token = response.token
        session.setPasswordCipher(response.userPwdCipher)
        session.saveUser()
        val sp = getSharedPreferences("young", Context.MODE_PRIVATE)
        sp.edit().putString("lastLoginUser", response.userID)
                .putInt("lastLoginType", type)
                .putString("lastLoginPhone", account)
                .apply()
        AliasManager.addAlias(response.userID)
        Application.getInstance().setUserName(response.userID)
        startActivity(Intent(this, LesDoTabActivity::class.java))
        setResult(RESULT_OK)
        finish()
    }

    /** The area code PhoneActivity picked (a number under its CODE_KEY). */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == PICK_AREA_CODE && resultCode == RESULT_OK) {
            areaCode = data?.getIntExtra(PhoneActivity.CODE_KEY, 86)?.toString() ?: AREA_CODE
            findViewById<TextView>(R.id.tv_front_number).text = areaCode
        }
    }

    /**
     * As the first screen of its task (after a logout) a second back within two seconds ends the
     * app (LoginExitTask); otherwise back returns to the welcome screen.
     */
    override fun onBackPressed() {
        if (!isTaskRoot) {
            super.onBackPressed()
            return
        }
        val now = System.currentTimeMillis()
        if (now - lastBackTime < 2000) {
            Handler().post(LoginExitTask(this))
        } else {
            lastBackTime = now
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onDestroy() {
        inputSubscription?.unsubscribe()
        subscriptions.unsubscribe()
        super.onDestroy()
    }

    companion object {
        const val TYPE_PASSWORD = 1
        const val TYPE_MESSAGE = 3
        const val TYPE_REGISTER = 4
        private const val AREA_CODE = "86"
        private const val COUNTDOWN_SECONDS = 60
        private const val PICK_AREA_CODE = 21
    }
}
