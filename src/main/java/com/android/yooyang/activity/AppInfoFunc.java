package com.android.yooyang.activity;

import com.android.yooyang.utilcode.util.AppInfoUtils;

import rx.functions.Func1;

/**
 * Ignores the incoming integer and always returns the cache size from AppInfoUtils.getCacheSize().
 */
class AppInfoFunc implements Func1<Integer, String> {
    final SettingAdvancedActivity activity;

    AppInfoFunc(SettingAdvancedActivity activity) {
        this.activity = activity;
    }

    @Override
    public String call(Integer value) {
        return AppInfoUtils.getCacheSize();
    }
}
