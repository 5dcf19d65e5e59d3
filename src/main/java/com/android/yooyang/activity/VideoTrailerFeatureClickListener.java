/*
 * Click handler for a feature entry that logs the statistics event and then plays the video whose
 * id was fixed when the handler was created.
 */
package com.android.yooyang.activity;

import android.view.View;

import com.android.yooyang.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 看此剧点击事件
 */
class VideoTrailerFeatureClickListener implements View.OnClickListener {

    private final VideoTrailerActivity activity;
    private final String videoId;

    VideoTrailerFeatureClickListener(VideoTrailerActivity videoTrailerActivity, String vId) {
        this.activity = videoTrailerActivity;
        this.videoId = vId;
    }

    @Override
    public void onClick(View v) {
        // The event is recorded before playback starts, so the tap is counted even if playVideo
        // then throws.
        MobclickAgent.onEvent(activity, activity.getString(R.string.xxwa_feature_btn));
        activity.playYouKuVideo(videoId);
    }
}
