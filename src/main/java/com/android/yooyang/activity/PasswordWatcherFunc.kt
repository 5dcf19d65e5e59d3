/*
 * Updates the set-password form as two text values change and reports whether they are equal. Each
 * call shows a field's clear icon only while that field has text. When both fields are filled, it
 * makes the submit button clickable and colours it. Otherwise the activity disables the button and
 * this code greys it. The Boolean result is only the text comparison, separate from the button
 * state.
 */
package com.android.yooyang.activity

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.android.yooyang.R
import com.android.yooyang.view.CustomTextView
import rx.functions.Func2

internal class PasswordWatcherFunc(var activity:UserSetPasswordActivity) :Func2<CharSequence,CharSequence,Boolean>{


    fun checkPasswords(password1: CharSequence, password2: CharSequence): Boolean {
        if (password1.isNotEmpty()) {
            activity.findViewById<ImageView>(R.id.iv_set_password_zcclose).visibility =
                View.VISIBLE
        } else {
            activity.findViewById<ImageView>(R.id.iv_set_password_zcclose).visibility =
                View.INVISIBLE
        }
        if (password2.isNotEmpty()) {
            activity.findViewById<ImageView>(R.id.iv_again_set_password_zcclose).visibility =
                View.VISIBLE
        } else {
            activity.findViewById<ImageView>(R.id.iv_again_set_password_zcclose).visibility =
                View.INVISIBLE
        }
            // Both texts must be non-empty: with "abc" and "" the button stays disabled, and the
            // result compares the texts and is false.
            if (!password1.isEmpty() && !password2.isEmpty()) {
                activity.findViewById<CustomTextView>(R.id.tv_set_over_commit).isClickable =
                    true
            activity.findViewById<CustomTextView>(R.id.tv_set_over_commit).setSolidColor(
                    activity.resources.getColor(
                        R.color.c_ff4c00
                    )
                )
            activity.findViewById<CustomTextView>(R.id.tv_set_over_commit).setTextColor(
                    activity.resources.getColor(R.color.white)
                )
        } else {
            // Clickability is switched off through the activity, while the colours are set
            // directly here.
            activity.isClickableOfFalse()
            activity.findViewById<CustomTextView>(R.id.tv_set_over_commit).setSolidColor(
                activity.resources.getColor(R.color.c_f5f5f8)
            )
            activity.findViewById<CustomTextView>(R.id.tv_set_over_commit).setTextColor(
                activity.resources.getColor(R.color.c_d1d1d2)
            )
        }
        // TextUtils.equals compares characters, so two distinct CharSequence objects holding "abc"
        // count as equal.
        return TextUtils.equals(password1, password2)
    }

    override fun call(t1: CharSequence, t2: CharSequence): Boolean {
        return checkPasswords(t1,t2)
    }
}
