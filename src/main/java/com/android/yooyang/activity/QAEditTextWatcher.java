/*
 * Mirrors the length of the QA edit text into tv_content_size on every change.
 */
package com.android.yooyang.activity;

import android.text.Editable;
import android.text.TextWatcher;

class QAEditTextWatcher implements TextWatcher {
    final QAEditActivity activity;

    QAEditTextWatcher(QAEditActivity activity) {
        this.activity = activity;
    }

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // The length counts UTF-16 chars, so typing "abc" shows 3 while one emoji can add 2.
        this.activity.tv_content_size.setText(text.length() + "");
    }
}
