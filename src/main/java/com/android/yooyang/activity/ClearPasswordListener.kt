/*
 * Click handler that empties the password field of the given UserSetPasswordActivity; if the view
 * is not found, the click does nothing.
 */
package com.android.yooyang.activity

import android.view.View
import android.widget.EditText
import com.android.yooyang.R

// 清除所填密码
internal class ClearPasswordListener(private val activity: UserSetPasswordActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val etSetPassword = activity.findViewById<EditText>(R.id.et_set_password_content)
        etSetPassword?.setText("")
    }
}
