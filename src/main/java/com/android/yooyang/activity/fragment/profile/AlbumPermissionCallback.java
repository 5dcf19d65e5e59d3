/*
 * Handles the outcome of a permission request made from the profile fragment. When it is granted,
 * it opens AlbumHeaderActivity with authType "2" and waits for its result under request code 13.
 * When it is denied, it shows a short toast with the SD-card permission message instead.
 */
package com.android.yooyang.activity.fragment.profile;

import android.content.Intent;

import com.android.yooyang.R;
import com.android.yooyang.activity.AlbumHeaderActivity;
import com.android.yooyang.utilcode.util.ToastUtils2;

import rx.functions.Action1;

class AlbumPermissionCallback implements Action1<Boolean> {
    final ProfileMaterialRVFragment fragment;

    AlbumPermissionCallback(ProfileMaterialRVFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Boolean granted) {
        // granted is unboxed here, so a null value would throw.
        if (granted.booleanValue()) {
            Intent intent = new Intent(fragment.getActivity(), AlbumHeaderActivity.class);
            intent.putExtra("authType", "2");
            fragment.startActivityForResult(intent, 13);
            return;
        }
        ToastUtils2.showShort(fragment.getResources().getText(R.string.set_sd_card_permission));
    }
}
