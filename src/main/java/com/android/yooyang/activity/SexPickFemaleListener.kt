/*
 * Click handler that calls pickSex(false) on the owning RegisterPhotoActivity; the male listener
 * passes true.
 */
package com.android.yooyang.activity

import android.view.View

internal class SexPickFemaleListener(private val owner: RegisterPhotoActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        owner.pickSex(false)
    }
}
