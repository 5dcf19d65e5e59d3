/*
 * Item click listener: every tap, whatever its position or id, calls pickImage on the card detail
 * activity to start choosing an image.
 */
package com.android.yooyang.activity;

import android.view.View;
import android.widget.AdapterView;

class ImageItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final
    CardInfoSupportEmojiActivity activity;

    ImageItemClickListener(CardInfoSupportEmojiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v,
                            int position, long id) {
        activity.pickImage();
    }
}
