/*
 * Shows the cache size text that an observable delivers to the advanced settings screen, writing
 * "0M" when the value is null or empty; errors are only printed, and completion does nothing.
 */
package com.android.yooyang.activity;

import android.text.TextUtils;

import rx.Subscriber;

class ClearCacheSubscriber extends Subscriber<String> {

    ClearCacheSubscriber(SettingAdvancedActivity activity) {
        this.settingsActivity = activity;
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onNext(String obj) {
        if (TextUtils.isEmpty(obj)){
            settingsActivity.tv_clear_num.setText("0M");
        }else{
            settingsActivity.tv_clear_num.setText(obj);
        }
    }

    final SettingAdvancedActivity settingsActivity;

    @Override
    public void onCompleted() {
    }
}
