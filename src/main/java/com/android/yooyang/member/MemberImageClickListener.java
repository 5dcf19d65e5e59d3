package com.android.yooyang.member;

import android.app.Activity;
import android.view.View;

/**
 * Click listener that passes the captured activity and image URL to the image view's
 * openMemberDetail on every click.
 */
class MemberImageClickListener implements View.OnClickListener {

    final MemberImageView imageView;
    final Activity activity;
    final String imageUrl;

    MemberImageClickListener(MemberImageView imageView, Activity activity, String imageUrl) {
        this.imageView = imageView;
        this.activity = activity;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onClick(View view) {
        imageView.openMemberDetail(activity, imageUrl);
    }

}
