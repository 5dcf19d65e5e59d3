package com.android.yooyang.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Re-checks whether the post may be published after each edit of the title field.
 */
class TitleTextWatcher implements TextWatcher {
    private final CreateCardActivity activity;

    TitleTextWatcher(CreateCardActivity activity) {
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
        activity.isSubmit();
    }
}
