package com.android.yooyang.member;

import android.app.Activity;
import android.view.View;

/**
 * Click listener that passes the captured activity and launch source to the image view's
 * openMemberDetail on every click.
 */
class MemberImageClickListener implements View.OnClickListener {

    final MemberImageView imageView;
    final Activity activity;
    final String from;

    MemberImageClickListener(MemberImageView imageView, Activity activity, String from) {
        this.imageView = imageView;
        this.activity = activity;
        this.from = from;
    }

    @Override
    public void onClick(View view) {
        imageView.openMemberDetail(activity, from);
    }

}
