/*
 * Closes the tag screen by finishing the activity on any click.
 */
package com.android.yooyang.activity

import android.view.View

internal class NewTagBackListener(private val activity: NewTagActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.finish()
    }
}
