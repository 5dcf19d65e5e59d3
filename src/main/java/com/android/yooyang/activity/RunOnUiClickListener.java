/*
 * A click posts a `SocialListRunnable`, built with this listener, to the profile activity's UI
 * thread.
 */
package com.android.yooyang.activity;

import android.view.View;

class RunOnUiClickListener implements View.OnClickListener {
    final ProfileAdvancedActivity activity;

    RunOnUiClickListener(ProfileAdvancedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.runOnUiThread(new SocialListRunnable(this));
    }
}
