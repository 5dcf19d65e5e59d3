/*
 * Finishes the given activity when the view this listener is set on is clicked, closing that
 * screen.
 */
package com.android.yooyang.pay;

import android.app.Activity;
import android.view.View;

/**
 * Closes the pay screen.
 */
class BackClickListener implements View.OnClickListener {
    final Activity activity;

    BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
