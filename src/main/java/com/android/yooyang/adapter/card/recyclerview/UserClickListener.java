/*
 * Opens the profile of the given user through the inflater's startProfile when the view is tapped,
 * the same as the user-profile click listener.
 */
package com.android.yooyang.adapter.card.recyclerview;

import android.view.View;

import com.android.yooyang.domain.user.CommonUser;

class UserClickListener implements View.OnClickListener {
  final CommonCardInflater adapter;
  final CommonUser user;

  UserClickListener(CommonCardInflater adpater, CommonUser user) {
    this.adapter = adpater;
    this.user = user;
  }

  @Override
  public void onClick(View v) {
    adapter.startProfile(user);
  }
}
