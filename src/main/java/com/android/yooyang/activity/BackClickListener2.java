/*
 * Click listener that forwards any click to ComVideoStagePicsActivity's onBackPressed, so the view
 * behaves like the back key.
 */
package com.android.yooyang.activity;

import android.view.View;

class BackClickListener2 implements View.OnClickListener {
    final ComVideoStagePicsActivity activity;

    BackClickListener2(ComVideoStagePicsActivity comVideoStagePicsActivity) {
        this.activity = comVideoStagePicsActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
