/*
 * Click listener that keeps a PhotoSocialCardFragment reference; its onClick body is empty, so
 * clicks on it have no effect.
 */
package com.android.yooyang.activity.photo;

import android.view.View;

class SocialCardClickListener implements View.OnClickListener {
    final PhotoSocialCardFragment fragment;

    SocialCardClickListener(PhotoSocialCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
    }
}
