/*
 * Opens the big-image viewer for the tapped position, passing both that picture and the full
 * picList. The adapter position must index picList, so the grid and list must stay in the same
 * order.
 */
package com.android.yooyang.activity;

import android.view.View;
import android.widget.AdapterView;

final class VideoStagePicsItemClickListener implements AdapterView.OnItemClickListener {
    final VideoStagePicsActivity activity;

    VideoStagePicsItemClickListener(VideoStagePicsActivity paramVideoStagePicsActivity) {
        this.activity = paramVideoStagePicsActivity;
    }

    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long
            paramLong) {
        this.activity.startBigImageActivity(this.activity.picList.get(paramInt), this.activity.picList);
    }
}
