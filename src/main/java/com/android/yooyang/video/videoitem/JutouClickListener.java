/*
 * Click handler that shows a titled image list in the image list view, then logs an analytics
 * event under the caller's event name.
 */
package com.android.yooyang.video.videoitem;

import android.view.View;

import com.android.yooyang.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

class JutouClickListener implements View.OnClickListener {
    final ImageVideoListView imageListView;
    final String title;
    final List list;
    final String eventName;

    JutouClickListener(ImageVideoListView imageListView, String title, List list, String eventName) {
        this.imageListView = imageListView;
        this.title = title;
        this.list = list;
        this.eventName = eventName;
    }

    @Override
    public void onClick(View v) {
        // The raw List is cast to ArrayList, so callers must pass an ArrayList or the click throws
        // ClassCastException.
        imageListView.showImages(title, (ArrayList) list);
        MobclickAgent.onEvent(imageListView.getContext(), eventName + imageListView.getContext().getResources().getString(R.string.com_video_jutou_btn));
    }
}
