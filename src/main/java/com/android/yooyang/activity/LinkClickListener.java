/*
 * Click handler that asks the advanced profile screen to open its link through toLinkUrl.
 */
package com.android.yooyang.activity;

import android.view.View;

class LinkClickListener implements View.OnClickListener {
    final ProfileAdvancedActivity activity;

    LinkClickListener(ProfileAdvancedActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.toLinkUrl();
    }
}
