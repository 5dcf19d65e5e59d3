/*
 * On click, empties the edt_new_repassword text field of the given PswSettingActivity.
 */
package com.android.yooyang.activity

import android.view.View
import android.widget.EditText
import com.android.yooyang.R

/**
 * 清除密码按钮点击监听
 */

internal class ClearPasswordClickListener(private val activity: PswSettingActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        (activity.findViewById(R.id.edt_new_repassword) as EditText).setText("")
    }
}
