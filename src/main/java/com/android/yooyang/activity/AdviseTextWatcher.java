/*
 * Watches the advice input and keeps the on-screen character counter current while the user types,
 * warning once the limit is reached.
 */
package com.android.yooyang.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.android.yooyang.util.DialogUtil;

/**
 * 建议反馈页面输入框内容变化监听
 */
class AdviseTextWatcher implements TextWatcher {
    private final AdviseActivity activity;

    AdviseTextWatcher(AdviseActivity adviseActivity) {
        this.activity = adviseActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        System.currentTimeMillis();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        int length = s.length();

        // Below 500 characters the counter shows the length, so 499 shows "499". At 500 or more a
        // toast appears instead, and the counter keeps its last value.
        if (length < 500) {
            activity.tv_content_size.setText(length + "");
        } else {
            DialogUtil.showToast(activity, "字数到达上限");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
