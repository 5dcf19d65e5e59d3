/*
 * Password-setting screen with a new-password field and a repeat field. The title's right button
 * is enabled only while both fields hold non-blank text. isSubmit sets that state once at setup,
 * and text changes in each field go to handler objects built with this activity. A single click
 * listener serves the submit button, the show-password checkbox and its label. Submitting runs
 * confirmPwd, which sends a change request and closes the screen when the check passes.
 */
package com.android.yooyang.activity

import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView

import com.android.yooyang.R
import com.android.yooyang.util.ApiClient
import com.android.yooyang.util.RequestBuilder
import com.android.yooyang.util.BlackHintHelper
import com.umeng.analytics.MobclickAgent

import com.jakewharton.rxbinding.widget.RxTextView

class PswSettingActivity : WhiteStatusBaseActivity(), View.OnClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pswsetting)

        initContentView()
    }

    override fun onLeftBtnClick(v: View) {
        super.onLeftBtnClick(v)

        finish()
    }

    override fun onPause() {
        super.onPause()
        // TAG names the page for Umeng, and onPageEnd here pairs with onPageStart in onResume.
        MobclickAgent.onPageEnd(TAG)
        MobclickAgent.onPause(this)
    }

    override fun onResume() {
        super.onResume()
        // Asks for the soft keyboard to be shown each time the screen resumes.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        MobclickAgent.onPageStart(TAG)
        MobclickAgent.onResume(this)
    }

    private fun initContentView() {
        findViewById<TextView>(R.id.title_right_btn).setOnClickListener(this)
        //设置密码不可见
        findViewById<EditText>(R.id.edt_new_password).inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        findViewById<EditText>(R.id.edt_new_repassword).inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD

        findViewById<TextView>(R.id.tv_content).text = getString(R.string.activity_psw_setuserpassword)

        // Each field has its own clear icon with its own listener.
        findViewById<View>(R.id.iv_close_edt_new_repassword).setOnClickListener(ClearPasswordClickListener(this))
        findViewById<View>(R.id.iv_close_edt_new_password).setOnClickListener(ClearPasswordClickListener2(this))

        //是否显示密码
        findViewById<CheckBox>(R.id.cb_isshare).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_show_password).setOnClickListener(this)

        // Text changes from the two fields go to separate handlers built with this activity.
        RxTextView.textChangeEvents(findViewById<EditText>(R.id.edt_new_repassword)).subscribe(RepasswordInputHandler<Any>(this))
        RxTextView.textChangeEvents(findViewById<EditText>(R.id.edt_new_password)).subscribe(PasswordInputHandler<Any>(this))

        isSubmit()
    }

    fun isSubmit() {
        // trim { it <= ' ' } strips spaces and control characters, so a field holding "   " counts
        // as empty and keeps the button disabled.
        if (TextUtils.isEmpty(findViewById<EditText>(R.id.edt_new_repassword)!!.text.toString().trim { it <= ' ' })
                || TextUtils.isEmpty(findViewById<EditText>(R.id.edt_new_password)!!.text.toString().trim { it <= ' ' })) {
            // Disabled state means not clickable, not enabled and greyed text, and the else branch
            // restores all three with the active colour.
            findViewById<TextView>(R.id.title_right_btn)!!
                    .isClickable = false
            findViewById<TextView>(R.id.title_right_btn)!!
                    .isEnabled = false
            findViewById<TextView>(R.id.title_right_btn)!!
                    .setTextColor(resources.getColor(R.color.c_d1d1d2))
        } else {
            findViewById<TextView>(R.id.title_right_btn)!!
                    .isClickable = true
            findViewById<TextView>(R.id.title_right_btn)!!
                    .isEnabled = true
            findViewById<TextView>(R.id.title_right_btn)!!
                    .setTextColor(resources.getColor(R.color.c_ff6241))
        }
    }

    fun confirmPwd() {
        // The password is captured before the check and sent as typed, without trimming.
        val passwordStr = findViewById<EditText>(R.id.edt_new_password)!!.text.toString()
        // The request goes out only when checkConfirmPassword returns true for the two fields, and
        // otherwise the screen stays open.
        if (BlackHintHelper.checkConfirmPassword(findViewById<EditText>(R.id.edt_new_password)!!, findViewById<EditText>(R.id.edt_new_repassword)!!)) {
            // 修改密码
            val req = RequestBuilder.getInstance(this).buildChangePasswordRequest(passwordStr)
            ApiClient.getInstance(this).sendCmd(req, ApiClient.updatePwdUrl, PasswordChangeCallback(this, passwordStr, this))
            finish()
        }
    }


    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_right_btn -> confirmPwd()
            // Tapping the label clicks the checkbox, which flips its checked state and comes back
            // here through the cb_isshare branch, so both paths toggle the same way.
            R.id.tv_show_password -> findViewById<CheckBox>(R.id.cb_isshare)!!.performClick()
            R.id.cb_isshare -> {
                // Both fields are toggled together so they keep the same visibility. The label
                // text then follows the checkbox's checked state after the click.
                BlackHintHelper.togglePasswordVisibility(null, findViewById<EditText>(R.id.edt_new_password)!!)
                BlackHintHelper.togglePasswordVisibility(null, findViewById<EditText>(R.id.edt_new_repassword)!!)
                if (findViewById<CheckBox>(R.id.cb_isshare)!!.isChecked) {
                    findViewById<TextView>(R.id.tv_show_password)!!.text = "隐藏密码"
                } else {
                    findViewById<TextView>(R.id.tv_show_password)!!.text = "显示密码"
                }
            }
        }

    }

    companion object {

        /**
         * Simple class name, used as the analytics page name.
         */
        private val TAG = PswSettingActivity::class.java.simpleName
    }
}
