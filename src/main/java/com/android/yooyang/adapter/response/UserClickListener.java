/*
 * Avatar click handler that opens the profile of the user captured at bind time, through the
 * adapter's openProfile, which picks the own or guest profile screen.
 */
package com.android.yooyang.adapter.response;

import android.view.View;

import com.android.yooyang.domain.user.CommonUser;

/** 用户点击 */
class UserClickListener implements View.OnClickListener {

    /** 适配器 */
    final ResponseAdapter adapter;
    /** 用户 */
    final CommonUser user;

    UserClickListener(ResponseAdapter adapter, CommonUser user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View view) {
        adapter.openProfile(user.getUserId());
    }
}
