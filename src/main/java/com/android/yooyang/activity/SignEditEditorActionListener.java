/*
 * Consumes every editor action from the sign edit field by logging it and returning true, so the
 * field's default action handling is skipped.
 */
package com.android.yooyang.activity;

import android.view.KeyEvent;
import android.widget.TextView;

import com.android.yooyang.util.LogUtil;

class SignEditEditorActionListener implements TextView.OnEditorActionListener {
    final SignEditActivity activity;

    SignEditEditorActionListener(SignEditActivity activity) {
        this.activity = activity;
    }

    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        LogUtil.info(SignEditActivity.TAG, "onEditorAction");
        return true;
    }
}
