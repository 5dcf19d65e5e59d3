/*
 * Click handler on the trailer screen that opens the large image viewer with a stored title and
 * picture list, then logs the stills statistics event.
 */
package com.android.yooyang.activity;

import android.view.View;

import com.android.yooyang.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 大图滑动
 */
class VideoTrailerBigImageClickListener implements View.OnClickListener {

    private final VideoTrailerActivity activity;
    private final String       title;
    private final ArrayList    picList;

    VideoTrailerBigImageClickListener(VideoTrailerActivity videoTrailerActivity, String title, ArrayList pics) {
        this.activity = videoTrailerActivity;
        this.title = title;
        this.picList = pics;
    }

    @Override
    public void onClick(View v) {

        // The list reference from the constructor is passed on, so items added to it later are
        // included when the viewer opens.
        activity.startCardBigImageActivity(title, picList);

        MobclickAgent.onEvent(activity, activity.getString(R.string.xxwa_jutou_btn));
    }
}
