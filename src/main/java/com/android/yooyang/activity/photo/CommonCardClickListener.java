/*
 * Click listener that keeps a PhotoCommonCardFragment reference; its onClick body is empty, so
 * clicks on it have no effect.
 */
package com.android.yooyang.activity.photo;

import android.view.View;

class CommonCardClickListener implements View.OnClickListener {
    final PhotoCommonCardFragment fragment;

    CommonCardClickListener(PhotoCommonCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
    }
}
