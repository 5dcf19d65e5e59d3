/*
 * Click handler that opens the stage-pictures activity for a post. It passes the post id and, as
 * the page title, the current text of the image list view's title.
 */
package com.android.yooyang.video.videoitem;

import android.view.View;

import com.android.yooyang.activity.ComVideoStagePicsActivity;

class StagePicsClickListener implements View.OnClickListener {
    final ImageVideoListView imageListView;
    final String postId;

    StagePicsClickListener(ImageVideoListView imageListView, String postId) {
        this.imageListView = imageListView;
        this.postId = postId;
    }

    @Override
    public void onClick(View v) {
        imageListView.getContext().startActivity(ComVideoStagePicsActivity.newIntent(imageListView.getContext(), postId, imageListView.titleView.getText().toString()));
    }
}
