/*
 * Runs on each text change in the new-password field. It trims the field's text, shows the clear
 * icon only when something other than blanks remains, hides it otherwise, and then calls the
 * activity's isSubmit.
 */
package com.android.yooyang.activity

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import com.android.yooyang.R
import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent
import rx.functions.Action1

internal class PasswordInputHandler<T>(private val activity: PswSettingActivity) : Action1<TextViewTextChangeEvent> {
    override fun call(event: TextViewTextChangeEvent?) {
        val editable: String = activity.findViewById<EditText>(R.id.edt_new_password).getText()
            .toString()
        // Trim characters <= ' ' from both ends
        var i: Int = 0
        // z becomes true once a non-blank start is found, and from then on the loop moves length
        // back from the end.
        var z: Boolean = false
        var length: Int = editable.length - 1
        while (i <= length) {
            // The front index is tested until z is set, and the back index after that.
            val isBlank: Boolean = editable.get(if (!z) i else length) <= ' '
            if (!z) {
                if (!isBlank) {
                    z = true
                } else {
                    i++
                }
            } else {
                if (!isBlank) {
                    break
                }
                length--
            }
        }
        // Example: for "  ab ", i ends at 2 and length at 3, giving "ab" and a visible icon.
        // All-blank text leaves i past length, so the slice is empty and the icon is hidden.
        if (!TextUtils.isEmpty(editable.subSequence(i, length + 1).toString())) {
            activity.findViewById<View>(R.id.iv_close_edt_new_password).setVisibility(View.VISIBLE)
        } else {
            activity.findViewById<View>(R.id.iv_close_edt_new_password)
                .setVisibility(View.INVISIBLE)
        }
        // Called on every change, whether or not the icon is shown.
        activity.isSubmit()
    }
}
