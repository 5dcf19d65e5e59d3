/*
 * Dialog button listener with an empty body; pressing its button leaves QAEditActivity unchanged.
 */
package com.android.yooyang.activity;

import android.content.DialogInterface;

class QAEditNoopClickListener implements DialogInterface.OnClickListener {
    final QAEditActivity activity;

    QAEditNoopClickListener(QAEditActivity qAEditActivity) {
        this.activity = qAEditActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
