/*
 * Dialog button listener that opens CreateSocialCardActivity with the stored createTime as an
 * extra, then finishes the current activity.
 */
package com.android.yooyang.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.android.yooyang.social.activity.CreateSocialCardActivity;
import com.xabber.android.data.Application;

final class OpenCreateCardListener implements DialogInterface.OnClickListener {
    final Context context;
    final long createTime;

    OpenCreateCardListener(long createTime, Context context) {
        this.createTime = createTime;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The intent is built on the application context but started from the held context, which
        // must be an Activity or the cast throws.
        Intent intent = new Intent(Application.getInstance(), CreateSocialCardActivity.class);
        intent.putExtra("createTime", this.createTime);
        ((Activity) this.context).startActivity(intent);
        ((Activity) this.context).finish();
    }
}
