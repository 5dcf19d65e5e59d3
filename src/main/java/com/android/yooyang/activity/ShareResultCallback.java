/*
 * Share result callback whose success, cancel and error methods are all empty, so share outcomes
 * have no effect on the activity.
 */
package com.android.yooyang.activity;

import com.android.yooyang.util.ShareManager;

class ShareResultCallback implements ShareManager.ShareCallback {
    final SingleShareHtmlWebActivity activity;

    ShareResultCallback(SingleShareHtmlWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSucess() {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onError(Throwable e) {

    }
}
