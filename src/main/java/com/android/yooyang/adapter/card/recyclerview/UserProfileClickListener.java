/*
 * Opens the profile of the given user through the inflater's startProfile when the view is tapped,
 * the same as the user click listener.
 */
package com.android.yooyang.adapter.card.recyclerview;

import android.view.View;

import com.android.yooyang.domain.user.CommonUser;

class UserProfileClickListener implements View.OnClickListener {
  final CommonCardInflater adapter;
  final CommonUser user;

  UserProfileClickListener(CommonCardInflater adapter, CommonUser user) {
    this.adapter = adapter;
    this.user = user;
  }

  @Override
  public void onClick(View v) {
    adapter.startProfile(user);
  }
}
