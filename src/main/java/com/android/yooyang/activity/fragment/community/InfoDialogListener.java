/*
 * Dialog button handler that calls the topic fragment's startInfoActivity, which opens the profile
 * screen for a result.
 */
package com.android.yooyang.activity.fragment.community;

import android.content.DialogInterface;

class InfoDialogListener implements DialogInterface.OnClickListener {
    final TopicCardFragment fragment;

    InfoDialogListener(TopicCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.startInfoActivity();
    }
}
