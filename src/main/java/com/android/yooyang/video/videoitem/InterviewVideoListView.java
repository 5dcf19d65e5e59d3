/*
 * Fills the interviews section. setData clears and hides the row and returns on a null list;
 * otherwise it adds one 160 by 90 dp entry per interview, with its picture from picId and its
 * title as caption. Each entry's InterviewClickListener gets the event name, the position and the
 * posted card id.
 */
package com.android.yooyang.video.videoitem;

import android.content.Context;
import android.util.AttributeSet;

import com.android.yooyang.video.model.VideoItem;

import java.util.List;

/**
 * The interviews section of the film page; an interview opens its posted card.
 */
public class InterviewVideoListView extends VideoSectionView {

    public InterviewVideoListView(Context context) {
        super(context);
    }

    public InterviewVideoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<VideoItem.InterviewListBean> list, String eventName) {
        clearEntries();
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            VideoItem.InterviewListBean interview = list.get(i);
            addEntry(picId(interview.getPicIdMD5(), interview.getPicId()), interview.getTitle(), 160, 90,
                    new InterviewClickListener(this, eventName, i, interview.getPostedSetId()));
        }
    }
}
