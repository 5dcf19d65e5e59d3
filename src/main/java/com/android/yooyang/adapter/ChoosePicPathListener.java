/*
 * Handles a tile's delete tap for the one path captured at bind time. With a listener set, paths
 * containing "http" trigger onVideoDelete and all other paths trigger onImageDelete with that
 * path. Without a listener, taps are ignored.
 */
package com.android.yooyang.adapter;

import android.view.View;

import com.android.yooyang.util.CommonUtil;

class ChoosePicPathListener implements View.OnClickListener {
    final ChoosePicAdapter adapter;
    final String path;

    ChoosePicPathListener(ChoosePicAdapter adapter, String path) {
        this.adapter = adapter;
        this.path = path;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            if (CommonUtil.contains(path, "http")) {
                adapter.listener.onVideoDelete();
            } else {
                adapter.listener.onImageDelete(path);
            }
        }
    }
    
}
