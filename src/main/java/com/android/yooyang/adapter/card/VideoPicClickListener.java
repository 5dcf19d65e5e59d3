/*
 * On tap, logs a debug line and asks the adapter to open the video that belongs to the picture URL
 * captured at construction.
 */
package com.android.yooyang.adapter.card;

import android.view.View;

import com.android.yooyang.util.Logger2;

class VideoPicClickListener implements View.OnClickListener {
    final CardAdapter2 holder;
    final String picUrl;

    VideoPicClickListener(CardAdapter2 holder, String picUrl) {
        this.holder = holder;
        this.picUrl = picUrl;
    }

    @Override
    public void onClick(View v) {
        Logger2.debug("videoPicUrl", new Object[0]);
        holder.openYoukuVideo(picUrl);
    }
}
