package com.android.yooyang.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.Toast

import com.android.yooyang.R
import com.android.yooyang.util.ActivityNavigator
import com.android.yooyang.util.ThirdPartyLogin
import com.umeng.analytics.MobclickAgent

import java.util.concurrent.TimeUnit

import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

/**
 * The logged-out welcome screen, started by Appstart when no user is stored and whenever a user
 * logs out. It offers password login, SMS-code login and sign-up with a phone number; each opens
 * LoginActivity with its type; a row below signs in with a platform account (WeChat, QQ, Weibo,
 * Facebook). The entry buttons fade in shortly after start (AniInitAction).
 *
 * Extras: getExtraKey() with getExtraValue() (after a password reset) and "changeServer" (after
 * the server was switched) open LoginActivity at once, with the "type" extra passed on. A second
 * back within two seconds ends the app (ExitAppRunnable).
 */
class MainActivity : WhiteStatusBaseActivity() {

    private var lastBackTime = 0L
    private var aniSubscription: Subscription? = null
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        findViewById<View>(R.id.tv_main_login).setOnClickListener(LaunchClickListener(this))
        findViewById<View>(R.id.tv_main_message_login).setOnClickListener(MainActivityClickListener(this))
        findViewById<View>(R.id.tv_main_register).setOnClickListener(MainActivityClickListener2(this))
        // The platforms' sign-in: ThirdPartyLogin goes on to the main tabs, or to binding a phone.
        val thirdParty = ThirdPartyLogin.getInstance()
        val shareApi = thirdParty.getShareApi(this)
        findViewById<View>(R.id.tv_main_login_wx).setOnClickListener { thirdParty.authWeixin(this, shareApi, ThirdPartyLogin.ACTION_NONE) }
        findViewById<View>(R.id.tv_main_login_qq).setOnClickListener { thirdParty.authQq(this, shareApi, ThirdPartyLogin.ACTION_NONE) }
        findViewById<View>(R.id.tv_main_login_sina).setOnClickListener { thirdParty.authSina(this, shareApi, ThirdPartyLogin.ACTION_NONE) }
        findViewById<View>(R.id.tv_main_login_fb).setOnClickListener { thirdParty.authFacebook(this, shareApi, ThirdPartyLogin.ACTION_NONE) }
        // The buttons stay hidden until the first tick, then fade in; the tick is timed on the
        // main thread's clock, like the fade it starts.
        aniSubscription = Observable.timer(ANI_DELAY, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(AniInitAction(this))
        if (savedInstanceState == null) openLoginIfAsked(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        openLoginIfAsked(intent)
    }

    /**
     * Opens login straight away when the caller asked for it, with the caller's "type" (default
     * 1, password login).
     */
    private fun openLoginIfAsked(intent: Intent?) {
        if (intent == null) return
        val asked = intent.getIntExtra(getExtraKey(), 0) == getExtraValue()
        val changeServer = intent.getBooleanExtra("changeServer", false)
        if (asked || changeServer) {
            ActivityNavigator.startLoginForResult(this, intent.getIntExtra("type", 1), REQUEST_LOGIN)
        }
    }

    /**
     * Fades the logo and the entry buttons in.
     */
    fun initAni() {
        val ids = intArrayOf(R.id.iv_main_logo, R.id.tv_main_login, R.id.tv_main_message_login, R.id.tv_main_register)
        for (id in ids) {
            val view = findViewById<View>(id)
            view.alpha = 0f
            view.visibility = View.VISIBLE
            view.animate().alpha(1f).setDuration(800).start()
        }
    }

    /**
     * A login that went through (RESULT_OK) has already opened the main tabs; this screen leaves
     * the back stack then.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            finish()
        }
    }

    override fun onBackPressed() {
        val now = System.currentTimeMillis()
        if (now - lastBackTime < EXIT_INTERVAL) {
            handler.post(ExitAppRunnable(this))
        } else {
            lastBackTime = now
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(TAG)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(TAG)
    }

    override fun onDestroy() {
        aniSubscription?.unsubscribe()
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    companion object {
        private const val TAG = "MainActivity"
        private const val EXTRA_KEY = "main_open_login"
        private const val EXTRA_VALUE = 1
        private const val ANI_DELAY = 500L
        private const val EXIT_INTERVAL = 2000L
        const val REQUEST_LOGIN = 0

        /** The extra that asks this screen to open login at once. */
        @JvmStatic
        fun getExtraKey(): String = EXTRA_KEY

        /** The value of getExtraKey() that asks for it. */
        @JvmStatic
        fun getExtraValue(): Int = EXTRA_VALUE
    }
}
