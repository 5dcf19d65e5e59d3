/*
 * Switches the search screen between its typing state and its idle state as the input text
 * changes.
 */
package com.android.yooyang.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.android.yooyang.R;

/**
 * 搜索页面的输入框事件
 */
class SearchSettingTextWatcher implements TextWatcher {
    private final SearchSettingActivity activity;

    SearchSettingTextWatcher(SearchSettingActivity searchSettingActivity) {
        this.activity = searchSettingActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // With text present, the delete button appears and the action button becomes a search
        // button with highlight colour.
        if (s.length() > 0) {
            activity.btn_delete.setVisibility(View.VISIBLE);
            activity.btn_search.setText("搜索");
            activity.btn_search.setTextColor(activity.getResources().getColor(R.color.c_ff6241));
        } else {
            // When the box is empty, the action button turns into a grey cancel button and the
            // result list is hidden.
            activity.btn_delete.setVisibility(View.GONE);
            activity.btn_search.setText("取消");
            activity.btn_search.setTextColor(activity.getResources().getColor(R.color.c_97979a));
            activity.lv_search_list.setVisibility(View.GONE);
            // from_page chooses the idle panel: 1 shows the user-scan panel and 2 shows the nearby
            // filter. Any other value hides both panels.
            activity.rl_search_user_scan.setVisibility(activity.from_page == 1 ? View
                    .VISIBLE : View.GONE);
            activity.llNearFilter.setVisibility(activity.from_page == 2 ? View
                    .VISIBLE : View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
