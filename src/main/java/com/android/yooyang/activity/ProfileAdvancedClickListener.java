/*
 * On click, posts a SocialListLaunchRunnable built from this listener to the profile activity's UI
 * thread. Clicks already arrive on that thread, so runOnUiThread runs it immediately.
 */
package com.android.yooyang.activity;

import android.view.View;

class ProfileAdvancedClickListener
        implements View.OnClickListener
{
  final ProfileAdvancedActivity activity;

  ProfileAdvancedClickListener(ProfileAdvancedActivity profileAdvancedActivity)
  {
    this.activity = profileAdvancedActivity;
  }

  public void onClick(View view)
  {
    this.activity.runOnUiThread(new SocialListLaunchRunnable(this));
  }
}
