/*
 * Item click handler for the related-card list on the trailer screen that opens the detail page of
 * the tapped card.
 */
package com.android.yooyang.activity;

import android.view.View;
import android.widget.AdapterView;

import com.android.yooyang.domain.card.CommonCardItem;

class VideoTrailerItemClickListener implements AdapterView.OnItemClickListener {

    private final VideoTrailerActivity activity;

    VideoTrailerItemClickListener(VideoTrailerActivity videoTrailerActivity) {
        this.activity = videoTrailerActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes cardItems directly, so the list rows must line up one-to-one with that
        // list. "视频播放页" is passed as the source label.
        activity.startActivity(CardInfoSupportEmojiActivity.startCardInfoByCommonCard(activity,
                activity.cardItems.get(position), "视频播放页"));
    }
}
