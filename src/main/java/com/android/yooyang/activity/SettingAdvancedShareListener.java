/*
 * Receives share callbacks from the Umeng social SDK for SettingAdvancedActivity. The start,
 * result, error and cancel callbacks are all empty, so nothing happens here when a share begins or
 * ends.
 */
package com.android.yooyang.activity;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class SettingAdvancedShareListener implements UMShareListener {
    final SettingAdvancedActivity activity;

    SettingAdvancedShareListener(SettingAdvancedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
    }
}
