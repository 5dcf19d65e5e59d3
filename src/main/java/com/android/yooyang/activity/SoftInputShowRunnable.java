/*
 * Focuses the comment field of CardInfoSupportEmojiActivity and asks the InputMethodManager to
 * show the soft keyboard for it, logging whether the request was accepted.
 */
package com.android.yooyang.activity;

import android.view.inputmethod.InputMethodManager;

import com.android.yooyang.util.Logger2;

class SoftInputShowRunnable implements Runnable {
    final CardInfoSupportEmojiActivity activity;
    final InputMethodManager inputManager;

    SoftInputShowRunnable(CardInfoSupportEmojiActivity activity, InputMethodManager inputManager) {
        this.activity = activity;
        this.inputManager = inputManager;
    }

    @Override
    public void run() {
        // The field is made focusable in touch mode first so requestFocusFromTouch can take focus,
        // since showSoftInput acts on the focused view.
        activity.et_comment_content.setFocusableInTouchMode(true);
        activity.et_comment_content.requestFocusFromTouch();
        // Flag 0 means no extra show options; the boolean result is only logged.
        boolean isShow = inputManager.showSoftInput(activity.et_comment_content, 0);
        Logger2.d("isShow2"+isShow);
    }

}
