/*
 * Keeps the signature editor's character counter up to date and shows a toast once the text
 * reaches 34 characters.
 */
package com.android.yooyang.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.android.yooyang.util.DialogUtil;

class SignTextWatcher implements TextWatcher {
    SignTextWatcher(SignEditActivity activity){
        this.activity = activity;
    }
    final SignEditActivity activity;

    @Override
    public void afterTextChanged(Editable s) {
        // Below 34 characters the counter shows the current length; from 34 on, the counter keeps
        // its last value and a toast appears instead.
        if (s.length() < 34) {
            activity.tv_content_size.setText(s.length() + "");
        } else {
            DialogUtil.showShortToast(activity, "字数到达上限");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        // Runs with the text as it was before the edit, so the counter briefly shows the old
        // length until `afterTextChanged` runs. At 34 or more, both callbacks may show the toast
        // for the same edit.
        if (s.length() < 34) {
            activity.tv_content_size.setText(s.length() + "");
        } else {
            DialogUtil.showShortToast(activity, "字数到达上限");
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
