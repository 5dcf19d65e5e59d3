/*
 * Click handler that forwards any click to LoginActivity.onLoginBtnClick.
 */
package com.android.yooyang.activity

import android.view.View

internal class LoginButtonListener(private val owner: LoginActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        owner.onLoginBtnClick()
    }
}
