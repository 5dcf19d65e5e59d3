/*
 * Click handler that empties the repeat-password input of its activity, and does nothing if that
 * view is missing.
 */
package com.android.yooyang.activity

import android.view.View
import android.widget.EditText

import com.android.yooyang.R

class ClearAgainPasswordListener(val activity: UserSetPasswordActivity) : View.OnClickListener {


    override fun onClick(v: View?) {
        activity.findViewById<EditText>(R.id.et_again_set_password_content)?.setText("")
    }

}
