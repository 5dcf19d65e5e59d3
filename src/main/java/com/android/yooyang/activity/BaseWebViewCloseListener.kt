/*
 * Click listener that closes BaseWebViewActivity by calling finish on any click.
 */
package com.android.yooyang.activity

import android.view.View

internal class BaseWebViewCloseListener(private val activity: BaseWebViewActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        activity.finish()
    }
}
