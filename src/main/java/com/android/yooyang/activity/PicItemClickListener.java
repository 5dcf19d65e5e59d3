/*
 * Passes the picList entry at the tapped position, together with the whole list, to previewPic.
 */
package com.android.yooyang.activity;

import android.view.View;
import android.widget.AdapterView;

class PicItemClickListener implements AdapterView.OnItemClickListener {
    final ComVideoStagePicsActivity activity;

    PicItemClickListener(ComVideoStagePicsActivity comVideoStagePicsActivity) {
        this.activity = comVideoStagePicsActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int groupPos, long childPos) {
        // The position indexes picList directly, so the grid must show picList in the same order.
        this.activity.previewPic(this.activity.picList.get(groupPos), this.activity.picList);
    }
}
