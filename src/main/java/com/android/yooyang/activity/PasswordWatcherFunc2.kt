/*
 * Updates the single-password form as text changes and reports whether two values are equal. Only
 * the first value drives the view. Non-empty text shows the clear icon and makes the submit button
 * clickable, with the c_ff4c00 background and white text. Empty text reverses all three.
 */
package com.android.yooyang.activity

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.android.yooyang.R
import com.android.yooyang.view.CustomTextView
import rx.functions.Func2

internal class PasswordWatcherFunc2(var activity:UserSetPasswordActivity) :Func2<CharSequence,CharSequence,Boolean>{



    /**
     * Unlike PasswordWatcherFunc, the second value never touches the view: with "" and "x" the
     * button is disabled and the result is false.
     */
    fun checkPasswords(password1: CharSequence, password2: CharSequence): Boolean {
        if (password1.isNotEmpty()) {
            activity.findViewById<ImageView>(R.id.iv_password_zcclose).visibility =
                View.VISIBLE
            activity.findViewById<CustomTextView>(R.id.tv_over_commit).isClickable = true
            activity.findViewById<CustomTextView>(R.id.tv_over_commit).setSolidColor(
                activity.resources.getColor(
                    R.color.c_ff4c00
                )
            )
            activity.findViewById<CustomTextView>(R.id.tv_over_commit).setTextColor(
                activity.resources.getColor(R.color.white)
            )
        } else {
            activity.findViewById<ImageView>(R.id.iv_password_zcclose).visibility =
                View.INVISIBLE
            activity.findViewById<CustomTextView>(R.id.tv_over_commit).isClickable = false
            activity.findViewById<CustomTextView>(R.id.tv_over_commit).setSolidColor(
                activity.resources.getColor(R.color.c_f5f5f8)
            )
            activity.findViewById<CustomTextView>(R.id.tv_over_commit).setTextColor(
                activity.resources.getColor(R.color.c_d1d1d2)
            )
        }
        // The result depends only on content equality, not on which branch ran above.
        return TextUtils.equals(password1, password2)
    }

    override fun call(t1: CharSequence, t2: CharSequence): Boolean {
        return checkPasswords(t1, t2)
    }
}
