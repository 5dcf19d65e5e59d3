/*
 * For any event, returns whether the password fields pass BlackHintHelper's confirm check. If the
 * layout has the single password field, that field is passed as both arguments. Otherwise the
 * set-password field is checked against the repeat field.
 */
package com.android.yooyang.activity

import android.widget.EditText
import com.android.yooyang.R
import com.android.yooyang.util.BlackHintHelper
import rx.functions.Func1

class PasswordMatchFunc(var activity:UserSetPasswordActivity):Func1<Any,Boolean> {
    override fun call(t: Any?): Boolean {
        return (if (activity.findViewById<EditText>(R.id.et_password_content)!=null) BlackHintHelper.checkConfirmPassword(
            activity.findViewById<EditText>(R.id.et_password_content),
            activity.findViewById<EditText>(R.id.et_password_content)
        ) else BlackHintHelper.checkConfirmPassword(
            activity.findViewById<EditText>(R.id.et_set_password_content),
            activity.findViewById<EditText>(R.id.et_again_set_password_content)
        ))
    }
}
