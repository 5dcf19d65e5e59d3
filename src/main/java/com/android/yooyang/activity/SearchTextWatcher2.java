/*
 * Shows the delete button of the video search box while the box holds any text and hides it when
 * the box is empty.
 */
package com.android.yooyang.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher2 implements TextWatcher {
    final SearchVideoFragment fragment;

    SearchTextWatcher2(SearchVideoFragment searchVideoFragment) {
        this.fragment = searchVideoFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Runs on every edit and checks the whole current text, not the changed span, so typing,
        // pasting and clearing are handled the same way; the before and after hooks do nothing.
        if (charSequence.length() > 0) {
            this.fragment.btn_delete.setVisibility(View.VISIBLE);
        } else {
            this.fragment.btn_delete.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
