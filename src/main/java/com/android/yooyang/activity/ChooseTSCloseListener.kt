/*
 * Click listener that closes ChooseTSActivity by calling finish on any click.
 */
package com.android.yooyang.activity

import android.view.View

internal class ChooseTSCloseListener(private val activity: ChooseTSActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        activity.finish()
    }
}
