/*
 * On click, starts login for a result from the given MainActivity through ActivityNavigator, with
 * arguments 1 and 0.
 */
package com.android.yooyang.activity

import android.view.View
import com.android.yooyang.util.ActivityNavigator

internal class LaunchClickListener(private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        ActivityNavigator.startLoginForResult(activity, 1, 0)
    }
}
