/*
 * ShareManager callback for SingleWebActivity whose success, cancel and error handlers all do
 * nothing, so share outcomes are ignored.
 */
package com.android.yooyang.activity;

import com.android.yooyang.util.ShareManager;

class SingleWebShareCallback implements ShareManager.ShareCallback {
    final SingleWebActivity activity;

    SingleWebShareCallback(SingleWebActivity activity) {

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
