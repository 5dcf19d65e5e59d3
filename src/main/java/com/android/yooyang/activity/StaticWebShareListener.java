/*
 * Share callback for the static web screen; its error, success and cancel handlers all do nothing.
 */
package com.android.yooyang.activity;

import com.android.yooyang.util.ShareManager;

class StaticWebShareListener implements ShareManager.ShareCallback {
    final StaticWebActivity activity;

    StaticWebShareListener(StaticWebActivity activity) {
        this.activity = activity;
    }

    public void onError(Throwable t) {
    }

    public void onSucess() {
    }

    public void onCancel() {
    }
}
