/*
 * Opens the card detail screen for a tapped row of the video list after logging an analytics
 * event.
 */
package com.android.yooyang.activity;

import android.view.View;
import android.widget.AdapterView;

import com.android.yooyang.R;
import com.umeng.analytics.MobclickAgent;

class ComVideoItemClickListener implements AdapterView.OnItemClickListener {
    final ComVideoActivity activity;

    ComVideoItemClickListener(ComVideoActivity comVideoActivity) {
        this.activity = comVideoActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        MobclickAgent.onEvent(this.activity, this.activity.getEventString(R.string.com_video_card_btn));
        // The row position indexes cardItems directly, so the list must have no header rows that
        // shift positions; the posted-set id picks the card, and the fixed string names the source
        // screen.
        this.activity.startActivity(CardInfoSupportEmojiActivity.startCardInfoByPostedId(this.activity, this.activity.cardItems.get(position).getPostedSetId(), "视频播放页"));
    }
}
