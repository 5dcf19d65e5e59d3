/*
 * Watches the search field and, after each change that leaves it empty, asks SearchCardActivity to
 * show its hot-search keys again; any other change does nothing.
 */
package com.android.yooyang.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows the hot-search keys again once the search field is emptied.
 */
class SearchCardInputWatcher implements TextWatcher {
    final SearchCardActivity activity;

    SearchCardInputWatcher(SearchCardActivity activity) {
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
        // A null Editable is treated the same as an empty one.
        if (s == null || s.length() == 0) {
            activity.searchKeyViewVisible();
        }
    }
}
