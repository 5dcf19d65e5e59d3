/*
 * Click handler for the profile head picture: it records an analytics action, calls the activity's
 * cache setup, then starts the album header screen with argument "1".
 */
package com.android.yooyang.activity;

import android.view.View;

import com.android.yooyang.R;

class HeadClickListener implements View.OnClickListener {
    final ProfileAdvancedActivity activity;

    HeadClickListener(ProfileAdvancedActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.onZhuGeAction(activity.getResources().getString(R.string.modify_user_head));
        activity.initCachedValue();
        activity.startAlumbHeaderActivity("1");
    }
}
