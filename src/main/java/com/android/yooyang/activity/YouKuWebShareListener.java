/*
 * Share callback for YouKuWebActivity. Its success, error and cancel handlers are all empty, so
 * share outcomes are ignored.
 */
package com.android.yooyang.activity;

import com.android.yooyang.util.ShareManager;

class YouKuWebShareListener implements ShareManager.ShareCallback {
    final YouKuWebActivity activity;

     YouKuWebShareListener(YouKuWebActivity youKuWebActivity) {
        this.activity = youKuWebActivity;
    }

    @Override
    public void onSucess() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onCancel() {
    }
}
