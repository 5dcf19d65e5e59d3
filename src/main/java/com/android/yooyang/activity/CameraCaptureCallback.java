/*
 * Acts on a yes or no answer for taking a photo: true starts the camera, writing its output to the
 * album activity's imageUri under request code 5, and false shows a toast asking for camera
 * permission to be set.
 */
package com.android.yooyang.activity;

import android.content.Intent;
import android.provider.MediaStore;

import com.android.yooyang.utilcode.util.ToastUtils2;

import rx.functions.Action1;

class CameraCaptureCallback implements Action1<Boolean> {
    final AlbumItemClickListener captureActivity;

    CameraCaptureCallback(AlbumItemClickListener activity) {
        this.captureActivity = activity;
    }

    @Override
    public void call(Boolean bo) {
        if (bo) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, this.captureActivity.activity.imageUri);
            this.captureActivity.activity.startActivityForResult(intent, 5);
        } else {
            ToastUtils2.showShort("请配置照相机权限");
        }
    }
}
