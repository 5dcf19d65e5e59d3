/*
 * Receives the result of a permission request. When granted, it opens AlbumHeaderActivity to pick
 * and crop an image; otherwise it toasts the set_sd_card_permission text.
 */
package com.android.yooyang.activity;

import android.content.Intent;

import com.android.yooyang.R;
import com.android.yooyang.utilcode.util.ToastUtils2;

import rx.functions.Action1;

class AvatarPermissionAction implements Action1<Boolean> {
    final String authType;
    final UserInfoEditActivity activity;

    AvatarPermissionAction(UserInfoEditActivity userInfoEditActivity, String str) {
        this.activity = userInfoEditActivity;
        this.authType = str;
    }

    @Override
    public void call(Boolean granted) {
        if (granted.booleanValue()) {
            Intent intent = new Intent(this.activity, AlbumHeaderActivity.class);
            intent.putExtra("authType", this.authType);
            intent.putExtra("imageUri", this.activity.imageUri);
            intent.putExtra("isCrop", true);
            // authType, imageUri and isCrop go to the album screen, and its result comes back to
            // the edit activity under request code 6.
            this.activity.startActivityForResult(intent, 6);
            return;
        }
        ToastUtils2.showShort(this.activity.getResources().getText(R.string.set_sd_card_permission));
    }
}
