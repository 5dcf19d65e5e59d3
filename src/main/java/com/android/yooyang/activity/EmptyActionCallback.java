/*
 * Share callback that accepts success, cancel and error reports and does nothing with any of them.
 * Its stored ShareClickListener goes unused.
 */
package com.android.yooyang.activity;

import com.android.yooyang.util.ShareManager;

class EmptyActionCallback implements ShareManager.ShareCallback {
    final ShareClickListener host;

    EmptyActionCallback(ShareClickListener Host) {
        this.host = Host;
    }

    @Override
    public void onSucess() {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onError(Throwable t) {

    }
}
