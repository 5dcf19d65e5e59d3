/*
 * Adapts the SDK's share events to a ShareCallback, logging each event; onStart only logs, while
 * cancel, error and result map to onCancel, onError and onSucess.
 */
package com.android.yooyang.util;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareResultListener implements UMShareListener {
    final ShareManager manager;
    final ShareManager.ShareCallback callback;

    ShareResultListener(ShareManager shareManager, ShareManager.ShareCallback shareCallback) {
        manager = shareManager;
        callback = shareCallback;
    }

    @Override
    public void onCancel(SHARE_MEDIA media) {
        LogHelper.d("onCancel");
        callback.onCancel();
    }

    @Override
    public void onError(SHARE_MEDIA media, Throwable throwable) {
        LogHelper.d("onerror");
        // callback is called without a null check; the throwable reaches it before this stack
        // trace is printed, and ShareToastCallback prints it too.
        callback.onError(throwable);
        if (throwable != null) {
            throwable.printStackTrace();
        }

    }

    @Override
    public void onResult(SHARE_MEDIA media) {
        LogHelper.d("onResult");
        callback.onSucess();
    }

    @Override
    public void onStart(SHARE_MEDIA media) {
        LogHelper.d("onStart");
    }
}
