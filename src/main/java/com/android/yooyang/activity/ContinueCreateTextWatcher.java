/*
 * Watches a text field of ContinueCreateCardActivity. On each change it colours the activity's
 * title_right_btn with c_d1d1d2 when the trimmed text is empty and with c_ff6241 otherwise, and
 * after each edit it calls isSubmit on the activity.
 */
package com.android.yooyang.activity;

import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;

import com.android.yooyang.R;

class ContinueCreateTextWatcher implements TextWatcher {
    private final ContinueCreateCardActivity activity;

    ContinueCreateTextWatcher(ContinueCreateCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Trimming makes whitespace-only input, such as three spaces, count as empty, so the
        // button keeps c_d1d1d2.
        String str = s.toString().trim();
        if (str.isEmpty()) {
            activity.title_right_btn.setTextColor(ContextCompat.getColor(activity, R.color.c_d1d1d2));
        } else {
            activity.title_right_btn.setTextColor(ContextCompat.getColor(activity, R.color.c_ff6241));
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        activity.isSubmit();
    }
}
