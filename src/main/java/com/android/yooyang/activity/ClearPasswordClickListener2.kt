/*
 * Empties the new-password field of the PswSettingActivity it was built with whenever the clicked
 * view is tapped.
 */
package com.android.yooyang.activity

import android.view.View
import android.widget.EditText

import com.android.yooyang.R

class ClearPasswordClickListener2(private val activity: PswSettingActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.findViewById<EditText>(R.id.edt_new_password).setText("")
    }

}
