/*
 * Click handler bound to one video's URL and image list. A tap opens the card big-image screen
 * with those values and logs an analytics event named by a string resource.
 */
package com.android.yooyang.activity;

import android.view.View;

import com.android.yooyang.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

final class VideoCardClickListener implements View.OnClickListener {
    final VideoActivity activity;
    /**
     * Raw list captured at construction and passed on unchanged on every tap.
     */
    final ArrayList imageList;
    final String videoUrl;

    VideoCardClickListener(VideoActivity paramVideoActivity, String paramString, ArrayList
            paramArrayList) {
        this.activity = paramVideoActivity;
        this.videoUrl = paramString;
        this.imageList = paramArrayList;
    }

    public void onClick(View paramView) {
        this.activity.startCardBigImageActivity(this.videoUrl, this.imageList);
        MobclickAgent.onEvent(this.activity, this.activity.getString(R.string.xxwa_jutou_btn));
    }
}
