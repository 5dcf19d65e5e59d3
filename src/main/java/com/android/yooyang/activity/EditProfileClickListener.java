/*
 * Click listener that opens UserInfoEditActivity from ProfileAdvancedActivity, which is not
 * finished and stays underneath.
 */
package com.android.yooyang.activity;

import android.content.Intent;
import android.view.View;

class EditProfileClickListener implements android.view.View.OnClickListener {
    final ProfileAdvancedActivity activity;

    @Override
    public void onClick(View view) {
        final Intent intent = new Intent(activity, UserInfoEditActivity.class);
        activity.startActivity(intent);
    }

    EditProfileClickListener(ProfileAdvancedActivity profileadvancedactivity) {
        activity = profileadvancedactivity;
    }
}
