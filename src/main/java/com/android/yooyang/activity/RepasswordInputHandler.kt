/*
 * Does the same work for the confirm field edt_new_repassword. On each text change it strips
 * blanks from both ends and shows or hides that field's clear icon from the result. It then calls
 * isSubmit so the activity can react to the new value.
 */
package com.android.yooyang.activity

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import com.android.yooyang.R
import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent
import rx.functions.Action1

internal class RepasswordInputHandler<T>(private val activity: PswSettingActivity) : Action1<TextViewTextChangeEvent> {
    override fun call(event: TextViewTextChangeEvent?) {
        val editable: String = activity.findViewById<EditText>(R.id.edt_new_repassword).getText().toString()
        // Trim characters <= ' ' from both ends
        var i: Int = 0
        // z stays false while leading blanks are skipped, and after that the loop trims from the
        // back.
        var z: Boolean = false
        var length: Int = editable.length - 1
        while (i <= length) {
            // Characters at or below the space character count as blank, which includes control
            // characters.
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
        // Example: " x" gives i 1 and length 1, so "x" is kept. Empty input skips the loop with i
        // 0 and length -1, which gives an empty slice and hides the icon.
        if (!TextUtils.isEmpty(editable.subSequence(i, length + 1).toString())) {
            activity.findViewById<View>(R.id.iv_close_edt_new_repassword).setVisibility(View.VISIBLE)
        } else {
            activity.findViewById<View>(R.id.iv_close_edt_new_repassword).setVisibility(View.INVISIBLE)
        }
        // Runs after every edit, regardless of the icon state.
        activity.isSubmit()
    }
}
