/*
 * Takes the result of a permission request as a Boolean. When it is granted, it opens
 * AlbumHeaderActivity for a result under request code 6, passing the auth type, the profile's
 * imageUri and a crop flag. When it is refused, it shows the set_sd_card_permission text as a
 * short toast.
 */
package com.android.yooyang.activity;

import android.content.Intent;

import com.android.yooyang.R;
import com.android.yooyang.utilcode.util.ToastUtils2;

import rx.functions.Action1;

class CropPermissionCallback implements Action1<Boolean> {
    final ProfileAdvancedActivity profileActivity;
    final String authType;

    CropPermissionCallback(ProfileAdvancedActivity activity, String s) {
        this.profileActivity = activity;
        this.authType = s;
    }

    @Override
    public void call(Boolean pass) {
        // Auto-unboxing the Boolean means a null emission would throw NullPointerException here.
        if (pass) {
            Intent i_camera = new Intent(this.profileActivity, AlbumHeaderActivity.class);
            i_camera.putExtra("authType", this.authType);
            i_camera.putExtra("imageUri", this.profileActivity.imageUri);
            i_camera.putExtra("isCrop", true);
            this.profileActivity.startActivityForResult(i_camera, 6);
        } else {
            ToastUtils2.showShort(this.profileActivity.getResources().getText(R.string.set_sd_card_permission));
        }
    }
}
