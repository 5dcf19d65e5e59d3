/*
 * Click listener that hands a tap to the stage-pictures activity's back handling, the same path as
 * a hardware back press.
 */
package com.android.yooyang.activity;

import android.view.View;

final class VideoStagePicsBackListener implements View.OnClickListener {
    final VideoStagePicsActivity activity;

    VideoStagePicsBackListener(VideoStagePicsActivity paramVideoStagePicsActivity) {
        this.activity = paramVideoStagePicsActivity;
    }

    public void onClick(View paramView) {
        this.activity.onBackPressed();
    }
}
