/*
 * Groups helpers for the block hint popup, password fields and protocol text. In the block flow,
 * showBlackHintPopup stores the popup in a shared field. Its block button calls requestBlack with
 * type 4, whose reply goes to BlackListCallback, which may call addToBlacklist. Its confirm button
 * dismisses that stored popup and finishes the activity. Each password check toasts its own
 * message and returns false at the first rule that fails.
 */
package com.android.yooyang.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.text.InputType
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import com.android.yooyang.R
import com.android.yooyang.bus.RxBus
import com.android.yooyang.live.net.InBlack
import com.android.yooyang.view.BlackHintProfilePopupWindow
import com.xabber.android.data.Application
import io.rong.imlib.model.Conversation
import java.util.ArrayList

object BlackHintHelper {


    /**
     * Holds the most recently shown popup; OnConfirmClickListener dismisses it, so
     * showBlackHintPopup must run before any confirm click or the lateinit read throws.
     */
    @SuppressLint("StaticFieldLeak")
    lateinit var blackHintProfilePopupWindow: BlackHintProfilePopupWindow

    fun getProtocolSpan(context: Context): SpannableString {
        val protocol = context.resources.getString(R.string.protocol)
        val embedAll = SpannableString(protocol)
        // Offsets are fixed, so the protocol string needs at least 25 chars or setSpan throws.
        embedAll.setSpan(PrivateTypeOneAltSpan(context), 4, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)//将内容1设置成自定义的span
        embedAll.setSpan(PrivateTypeTwoAltSpan(context), 15, 25, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)//将内容2设置成自定义的span
        return embedAll
    }

    fun getProtocol2Span(context: Context): SpannableString {
        val protocol = context.resources.getString(R.string.protocol2)
        val embedAll = SpannableString(protocol)
        // Same scheme on protocol2, which needs at least 30 chars.
        embedAll.setSpan(PrivateTypeOneSpan(context), 9, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)//将内容1设置成自定义的span
        embedAll.setSpan(PrivateTypeTwoSpan(context), 20, 30, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)//将内容2设置成自定义的span
        return embedAll
    }

    fun togglePasswordVisibility(password_toggle: ImageView?, et_password: EditText) {
        // Compares the whole inputType with this exact sum, so any other value, including one with
        // extra flags, takes this first branch.
        if (et_password.inputType != InputType.TYPE_TEXT_VARIATION_PASSWORD + InputType.TYPE_NUMBER_VARIATION_PASSWORD) {
            // 显示密码
            et_password.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD + InputType.TYPE_NUMBER_VARIATION_PASSWORD
            password_toggle?.setImageResource(R.drawable.activity_password_openeye)
        } else {
            // 隐藏密码
            et_password.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
            password_toggle?.setImageResource(R.drawable.activity_password_closeeye)
        }
        // 切换后将EditText光标置于末尾
        et_password.setSelection(et_password.length())
    }

    /**
     * Checks run in order: special characters on both trimmed texts, then length, then equality.
     */
    fun checkConfirmPassword(et_password: EditText, et_password_confirm: EditText): Boolean {

        val newText = et_password.text.toString()

        // Trimming drops leading and trailing chars at or below ' ' before the special-char check,
        // while the length test below counts the untrimmed text.
        val strTrim = newText.trim { it <= ' ' }
        if (CommonUtil.hasNoSpecialChars(strTrim)) {
            val confirmTrim = et_password_confirm.text.toString().trim { it <= ' ' }
            if (CommonUtil.hasNoSpecialChars(confirmTrim)) {
                // Both lengths must lie in 3..16 inclusive: a 2-char or 17-char entry in either
                // field fails here.
                if (et_password.text.length < 3 || et_password.text.length > 16 || et_password_confirm.text.length < 3 || et_password_confirm.text.length > 16) {

                    DialogUtil.showShortToast(Application.instance.applicationContext, "密码要3-16位之间哦")
                    return false
                }
                if (!TextUtils.equals(et_password.text.toString(), et_password_confirm.text.toString())) {

                    DialogUtil.showShortToast(Application.instance.applicationContext, "密码不统一")
                    return false
                }

                return true
            }
        }

        // Reached when either trimmed text contains a special char.
        DialogUtil.showShortToast(Application.instance.applicationContext, "不能使用特殊符号哦")
        return false

    }


    /**
     * Type 1009 picks the "1009" popup; any other type, such as 1002, gets "1002_1". The new popup
     * replaces the shared field before its listeners are attached.
     */
    fun showBlackHintPopup(type: Int, fromUserId: String?, fromUserInterger: Int?, activity: Activity, view: View) {
        blackHintProfilePopupWindow = if (type == 1009) {
            BlackHintProfilePopupWindow(activity, "1009")
        } else {
            BlackHintProfilePopupWindow(activity, "1002_1")
        }
        // Block sends a type-4 request for fromUserInterger; confirm dismisses this popup and
        // finishes the activity.
        blackHintProfilePopupWindow.setOnBlackClickListener(OnBlackClickListener(fromUserInterger, activity)).setOnConfirmClickListener(OnConfirmClickListener(activity))

        blackHintProfilePopupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0)

    }

    /**
     * @param type
     * @param activity
     * @param targetId 举报对象的id
     */
    fun requestBlack(type: Int, targetId: String, activity: Activity) {
        // Block requests carry no photos, so both lists are null.
        BlackHintHelper.postBlackRequest(type, targetId, null, null, activity)
    }

    /**
     * 拉黑或取消拉黑
     *
     * @param type
     * @param targetId
     * @param photoPaths 举报附带的照片
     * @param photoMd5s
     */
    private fun postBlackRequest(type: Int, targetId: String, photoPaths: ArrayList<String>?, photoMd5s: ArrayList<String>?,
                         activity: Activity) {
        // type goes out as its decimal string, so 4 becomes "4"; the activity serves as both the
        // callback's activity and its context.
        val builder = RequestBuilder.getInstance(activity)
        val request = builder.buildInteractRequest(type.toString(), targetId, photoPaths, photoMd5s)
        ApiClient.getInstance(activity).sendCmd(request, ApiClient.createRsUrl, BlackListCallback(activity, type, targetId, activity))
    }

    internal fun addToBlacklist(targetId: String) {
        val rxBus = RxBus.getInstance()
        // Announces the block on RxBus as an InBlack event for a private conversation with
        // targetId.
        rxBus.post(InBlack(targetId, Conversation.ConversationType.PRIVATE))
        rxBus.asObservable().publish()
    }

    /**
     * Same rules as checkConfirmPassword for one field, but the toast uses the given context.
     */
    fun checkPassword(context: Context, password: String): Boolean {
        val strTrim = password.trim { it <= ' ' }
        if (CommonUtil.hasNoSpecialChars(strTrim)) {
            if (password.length < 3 || password.length > 16) {

                DialogUtil.showShortToast(context, "密码要3-16位之间哦")
                return false
            }
            return true
        } else {

            DialogUtil.showShortToast(context, "不能使用特殊符号哦")
            return false
        }

    }
}
