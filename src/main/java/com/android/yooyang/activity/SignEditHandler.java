package com.android.yooyang.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.android.yooyang.R;
import com.android.yooyang.net.HttpResponseHandler;
import com.android.yooyang.util.RequestBuilder;
import com.android.yooyang.util.DialogUtil;
import com.android.yooyang.util.LogUtil;

/**
 * Handles the reply to saving the signature.
 */
class SignEditHandler extends HttpResponseHandler {
    final SignEditActivity activity;

    SignEditHandler(SignEditActivity signEditActivity, Context context) {
        super(context);
        this.activity = signEditActivity;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        DialogUtil.showToast((Context) this.activity, this.activity.getString(R.string.sign_false));
        // A failure still closes the screen after the toast, with RESULT_CANCELED (0).
        this.activity.setResult(Activity.RESULT_CANCELED);
        this.activity.finish();
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        LogUtil.debug(SignEditActivity.TAG, "onSuccess");
        try {
            // Parse errors are only logged, so the screen closes either way with RESULT_OK
            // (-1) and the saved sign under "sign", which the caller shows.
            RequestBuilder.getInstance(null).parseResponse(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent data = new Intent();
        data.putExtra("sign", ((EditText) this.activity.findViewById(R.id.sign_text)).getText().toString().trim());
        this.activity.setResult(Activity.RESULT_OK, data);
        this.activity.finish();
    }
}
