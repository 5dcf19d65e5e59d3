/*
 * On a tap, looks up the password field in the activity and empties its text.
 */
package com.android.yooyang.activity

import android.view.View
import android.widget.EditText

import com.android.yooyang.R

internal class ClearPasswordClickListener3(private val activity: UserSetPasswordActivity) : View.OnClickListener {


    override fun onClick(v: View?) {
        val et = activity.findViewById<EditText>(R.id.et_password_content)
        // The ?. call makes this a no-op if the layout has no such field.
        et?.setText("")
    }
}
