/*
 * After a successful request, asks parseSuccessResult whether the reply reports success. Only when
 * it returns false does it open ChooseTSActivity, with the int extra "from" set to 2. HTTP
 * failures are left to the base handler and open nothing.
 */
package com.android.yooyang.activity;

import android.content.Context;
import android.content.Intent;

import com.android.yooyang.net.HttpResponseHandler;
import com.android.yooyang.util.RequestBuilder;

class ChooseTsHandler extends HttpResponseHandler {
    final LesDoTabActivity activity;

    ChooseTsHandler(LesDoTabActivity lesDoTabActivity, Context context) {
        super(context);
        this.activity = lesDoTabActivity;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
    }

    @Override
    public void onSuccess(String content) {
        if (!RequestBuilder.getInstance(this.activity).parseSuccessResult(content)) {
            Intent intent = new Intent(this.activity, ChooseTSActivity.class);
            intent.putExtra("from", 2);
            this.activity.startActivity(intent);
        }
    }
}
