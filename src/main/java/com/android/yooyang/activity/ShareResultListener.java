/*
 * Share callback that VideoSharePlatListener passes to ShareManager. Cancel, error and success are
 * all ignored, so a share outcome changes nothing here.
 */
package com.android.yooyang.activity;

import com.android.yooyang.util.ShareManager;

final class ShareResultListener implements ShareManager.ShareCallback {
    final VideoSharePlatListener outer;

    ShareResultListener(VideoSharePlatListener listener) {
        this.outer = listener;
    }

    public void onCancel() {
    }

    public void onError(Throwable paramThrowable) {
    }

    public void onSucess() {
    }
}
