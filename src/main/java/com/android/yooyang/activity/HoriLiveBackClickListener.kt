/*
 * Back-button click handler that first releases the IjkVideoView player and only then calls the
 * activity's onBackPressed.
 */
package com.android.yooyang.activity

import android.view.View
import com.android.yooyang.R
import com.upyun.upplayer.widget.IjkVideoView

class HoriLiveBackClickListener(private val activity: HoriLivePlayerActivity)
    : View.OnClickListener {
    override fun onClick(v: View?) {
        val videoView = activity.findViewById<IjkVideoView>(R.id.video_view)
        videoView.release(true)
        activity.onBackPressed()
    }
}
