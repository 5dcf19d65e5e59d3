/*
 * Dialog button handler that opens CreateCardActivity, passing createTime as the "createTime" long
 * extra, then finishes the held activity.
 */
package com.android.yooyang.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.android.yooyang.activity.CreateCardActivity;
import com.xabber.android.data.Application;

final class CreateCardClickListener implements DialogInterface.OnClickListener {
    final long createTime;
    final Context context;

    CreateCardClickListener(long createTime, Context context) {
        this.createTime = createTime;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The intent is built on the application context, but the start and finish calls cast
        // context to Activity, so any other context type throws ClassCastException.
        Intent intent = new Intent(Application.getInstance(), CreateCardActivity.class);
        intent.putExtra("createTime", createTime);
        ((Activity) context).startActivity(intent);
        ((Activity) context).finish();
    }
}
