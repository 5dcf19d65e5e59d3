/*
 * Plays a video path in a single screen. start stores the URL under PLAY_URL, and onCreate reads
 * it back, passes it to the IjkVideoView and starts playback. The back button gets its own click
 * listener, and onDestroy releases the player.
 */
package com.android.yooyang.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import com.android.yooyang.R
import com.upyun.upplayer.widget.IjkVideoView
import org.jetbrains.anko.internals.AnkoInternals

class HoriLivePlayerActivity : BaseActivity() {
    companion object {
        /**
         * Intent extra key shared by start and onCreate.
         */
        const val PLAY_URL: String = "playUrl"

        fun start(context: Context, playUrl: String) {
            // Launches the activity with playUrl as a String extra under PLAY_URL, which is the
            // key onCreate reads.
            AnkoInternals.internalStartActivity(context, HoriLivePlayerActivity::class.java,
                    arrayOf(HoriLivePlayerActivity.PLAY_URL to playUrl))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Keeps the display awake for as long as this window is showing, so playback is not cut
        // off by screen sleep.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.hori_live_player)
        // Null when the activity is started without a PLAY_URL extra, as start always supplies
        // one.
        val str = getIntent().getStringExtra(PLAY_URL)
        (findViewById<View>(R.id.video_view) as IjkVideoView).setVideoPath(str)
        (findViewById<View>(R.id.video_view) as IjkVideoView).start()
        (findViewById<View>(R.id.back_button) as ImageView).setOnClickListener(HoriLiveBackClickListener(this))
    }

    /**
     * The player is released before super.onDestroy runs, while the layout's video view can still
     * be found by id.
     */
    override fun onDestroy() {
        (findViewById<View>(R.id.video_view) as IjkVideoView).release(true)
        super.onDestroy()
    }
}
