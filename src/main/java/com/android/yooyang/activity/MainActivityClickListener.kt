/*
 * Opens the login screen for a result from MainActivity, passing 3 and 0, whenever the view is
 * clicked.
 */
package com.android.yooyang.activity

import android.view.View

import com.android.yooyang.util.ActivityNavigator

internal class MainActivityClickListener(private val activity: MainActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        ActivityNavigator.startLoginForResult(activity, 3, 0)
    }

}
