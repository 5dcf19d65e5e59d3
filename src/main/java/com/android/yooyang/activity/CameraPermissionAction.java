/*
 * Receives the combined result of the camera and storage permission request from
 * AlbumItemClickListener2, then either launches the system image capture or shows a short toast.
 */
package com.android.yooyang.activity;

import android.content.Intent;

import com.android.yooyang.utilcode.util.ToastUtils2;

import rx.functions.Action1;

class CameraPermissionAction implements Action1<Boolean> {
    final AlbumItemClickListener2 listener;

    CameraPermissionAction(AlbumItemClickListener2 listener) {
        this.listener = listener;
    }

    public void call(Boolean isAllow) {
        if (isAllow) {
            Intent captureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
            // The "output" extra asks the capture app to write the photo to the activity's
            // imageUri, and the result returns with request code 5.
            captureIntent.putExtra("output", this.listener.activity.imageUri);
            this.listener.activity.startActivityForResult(captureIntent, 5);
            return;
        }
        ToastUtils2.showShort("\u8bf7\u914d\u7f6e\u7167\u76f8\u673a\u6743\u9650");
    }
}
