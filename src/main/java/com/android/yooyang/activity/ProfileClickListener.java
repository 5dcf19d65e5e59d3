/*
 * On click, posts SocialListRunnable2 to the UI thread, which opens the social list on
 * ProfileAdvancedActivity with argument 4.
 */
package com.android.yooyang.activity;

import android.view.View;

class ProfileClickListener implements View.OnClickListener {
    final ProfileAdvancedActivity activity;

    ProfileClickListener(ProfileAdvancedActivity profileAdvancedActivity) {
        this.activity = profileAdvancedActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.runOnUiThread(new SocialListRunnable2(this));
    }
}
