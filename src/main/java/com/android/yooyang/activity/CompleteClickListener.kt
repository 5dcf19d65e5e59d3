/*
 * Click handler that forwards any click to RegisterPhotoActivity.onCompleteBtnClick.
 */
package com.android.yooyang.activity

import android.view.View

internal class CompleteClickListener(private val owner: RegisterPhotoActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        owner.onCompleteBtnClick()
    }
}
