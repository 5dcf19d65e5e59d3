/*
 * Runnable that finishes the Context held by a JsonResponseHandler3 when that Context is an
 * Activity; JsonResponseHandler3 posts it with a two-second delay after a "1001" response.
 */
package com.android.yooyang.util;

import android.app.Activity;
import android.content.Context;

class ActivityFinisher implements Runnable {
    final com.android.yooyang.util.JsonResponseHandler3 owner2;

    ActivityFinisher(com.android.yooyang.util.JsonResponseHandler3 handler) {
        this.owner2 = handler;

    }

    @Override
    public void run() {
        Context context = this.owner2.context;
        if(context instanceof Activity) {
            ((Activity)context).finish();
        }

    }
}
