/*
 * Click handler bound to one video URL. A tap passes the URL to playYouKuVideo and then records an
 * analytics event whose name comes from a string resource.
 */
package com.android.yooyang.activity;

import android.view.View;

import com.android.yooyang.R;
import com.umeng.analytics.MobclickAgent;

final class VideoPlayClickListener implements View.OnClickListener {
    final VideoActivity activity;
    final String videoUrl;

    VideoPlayClickListener(VideoActivity paramVideoActivity, String paramString) {
        this.activity = paramVideoActivity;
        this.videoUrl = paramString;
    }

    public void onClick(View paramView) {
        this.activity.playYouKuVideo(this.videoUrl);
        MobclickAgent.onEvent(this.activity, this.activity.getString(R.string
                .xxwa_feature_btn));
    }
}
