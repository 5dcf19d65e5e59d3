/*
 * Receives the text picked in a ClipActionPopup and copies it to the clipboard through CommonUtil,
 * using the context given at construction.
 */
package com.android.yooyang.util;

import android.content.Context;

import com.android.yooyang.view.ClipActionPopup;

final class CopyClipListener implements ClipActionPopup.OnClipItemActionPickListner {
    final Context context;

    CopyClipListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClip(String content) {
        CommonUtil.copyToClipboard(content, this.context);
    }
}
