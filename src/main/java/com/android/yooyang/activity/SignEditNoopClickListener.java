/*
 * Dialog button listener whose body is empty; pressing it changes nothing on SignEditActivity.
 */
package com.android.yooyang.activity;

import android.content.DialogInterface;

class SignEditNoopClickListener implements DialogInterface.OnClickListener {
    final SignEditActivity activity;

    SignEditNoopClickListener(SignEditActivity signEditActivity) {
        this.activity = signEditActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
