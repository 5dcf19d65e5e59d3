/*
 * Watches the search box on the results screen and shows the clear button only while the box holds
 * text.
 */
package com.android.yooyang.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 搜索结果页面输入框事件监听
 */
class SearchCardTextWatcher implements TextWatcher {

    private final SearchCardActivity activity;

    SearchCardTextWatcher(SearchCardActivity searchCardActivity) {
        this.activity = searchCardActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any non-empty text, even one character, shows the button, and an empty box hides it and
        // removes its space.
        if (s.length() > 0) {
            activity.btn_delete.setVisibility(View.VISIBLE);
        } else {
            activity.btn_delete.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
