/*
 * Item click handler for the video screen's card list: it opens card details for the card at the
 * clicked position with the source label "视频播放页" (video playback page), then logs an analytics
 * event.
 */
package com.android.yooyang.activity;

import android.view.View;
import android.widget.AdapterView;

import com.android.yooyang.R;
import com.umeng.analytics.MobclickAgent;

class VideoCardItemClickListener implements AdapterView.OnItemClickListener {
    final VideoActivity activity;

    VideoCardItemClickListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.startActivity(CardInfoSupportEmojiActivity.startCardInfoByCommonCard(activity,
                activity.cardItems.get(position), "视频播放页"));
        MobclickAgent.onEvent(activity,activity.getString(R.string.xxwa_card_btn));
    }
}
