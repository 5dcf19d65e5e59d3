/*
 * Forwards any click to the activity's pickImage.
 */
package com.android.yooyang.activity

import android.view.View

class RegisterPhotoPickClickListener(private val activity: RegisterPhotoActivity)
    : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.pickImage()
    }
}
