/*
 * On click, calls the listener's onVideoDelete when both the adapter's path list and its listener
 * are set; otherwise the click does nothing.
 */
package com.android.yooyang.adapter;

import android.view.View;

class SocialImageDeleteListener implements View.OnClickListener {
    final SocialImageAdapter adapter;

    SocialImageDeleteListener(SocialImageAdapter adapter) {

        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.paths != null && adapter.listener != null) {
            adapter.listener.onVideoDelete();
        }
    }

}
