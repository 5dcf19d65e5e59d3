/*
 * Click handler for an interview entry. It logs an analytics event labelled with the entry's
 * position, then opens the post with the stored id in the card detail activity.
 */
package com.android.yooyang.video.videoitem;

import android.view.View;

import com.android.yooyang.R;
import com.android.yooyang.activity.CardInfoSupportEmojiActivity;
import com.umeng.analytics.MobclickAgent;

class InterviewClickListener implements View.OnClickListener {
    final InterviewVideoListView interviewListView;
    final String eventName;
    final int position;
    final String postId;

    InterviewClickListener(InterviewVideoListView interviewListView, String eventName, int position, String postId) {
        this.interviewListView = interviewListView;
        this.eventName = eventName;
        this.position = position;
        this.postId = postId;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(interviewListView.getContext(), eventName + interviewListView.getContext().getString(R.string.com_video_interview_btn), "位置" + position);
        // CardInfoSupportEmojiActivity builds the intent from the post id and a fixed source
        // label. It is started from the list view's context.
        interviewListView.getContext().startActivity(CardInfoSupportEmojiActivity.startCardInfoByPostedId(interviewListView.getContext(), postId, "视频访谈"));

    }
}
