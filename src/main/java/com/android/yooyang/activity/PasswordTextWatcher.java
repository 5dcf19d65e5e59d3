/*
 * Watches the password field on the forgot-password screen. It switches the action icon's
 * background and shows or hides the clear icon depending on whether the field holds any non-blank
 * text.
 */
package com.android.yooyang.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.android.yooyang.R;

class PasswordTextWatcher implements TextWatcher {
    final ForgetPasswordActivity activity;

    PasswordTextWatcher(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimming first means input of only spaces counts as empty: "   " gives the dbe6e8
        // background and hides the clear icon.
        if (!TextUtils.isEmpty(s.toString().trim())) {
            activity.iv_action.setBackgroundResource(R.drawable.bg_password_over_50cfc3_icon);
            activity.iv_password_zcclose.setVisibility(View.VISIBLE);
        } else {
            activity.iv_action.setBackgroundResource(R.drawable.bg_password_over_dbe6e8_icon);
            // INVISIBLE rather than GONE keeps the icon's space, so the layout does not shift
            // while typing.
            activity.iv_password_zcclose.setVisibility(View.INVISIBLE);
        }

    }
}
