/*
 * View click handler that opens DynmicCommentActivity from the fragment's host activity; the
 * clicked view is ignored and the intent carries no extras, so the fragment must be attached.
 */
package com.android.yooyang.activity.fragment.community;

import android.content.Intent;
import android.view.View;

import com.android.yooyang.activity.DynmicCommentActivity;

class CommentClickListener implements View.OnClickListener {
    final AbsDynamicCFragment fragment;

    CommentClickListener(AbsDynamicCFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), DynmicCommentActivity.class);
        fragment.getActivity().startActivity(intent);
    }
}
