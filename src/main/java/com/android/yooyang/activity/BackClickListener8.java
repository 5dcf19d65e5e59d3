/*
 * Click listener that hands any view click to the held BaseActivity's onBackPressed, as the back
 * key would.
 */
package com.android.yooyang.activity;

import android.view.View;

class BackClickListener8 implements android.view.View.OnClickListener {
    final BaseActivity activity;

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }

    BackClickListener8(BaseActivity baseactivity) {
        activity = baseactivity;
    }
}
