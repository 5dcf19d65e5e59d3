/*
 * Click listener that closes ProfileAdvancedActivity through finish, whatever view was clicked.
 */
package com.android.yooyang.activity;

import android.view.View;

class FinishClickListener implements android.view.View.OnClickListener {
    final ProfileAdvancedActivity activity;

    @Override
    public void onClick(View view) {
        activity.finish();
    }

    FinishClickListener(ProfileAdvancedActivity profileadvancedactivity) {
        activity = profileadvancedactivity;
    }
}
