package com.android.yooyang.activity;

import com.android.yooyang.utilcode.util.e_2;

import rx.functions.Func1;

/**
 * Ignores the incoming integer and always returns the result of e_2.f().
 */
class AppInfoFunc implements Func1<Integer, String> {
    final SettingAdvancedActivity activity;

    AppInfoFunc(SettingAdvancedActivity activity) {
        this.activity = activity;
    }

    @Override
    public String call(Integer value) {
        return e_2.f();
    }
}
