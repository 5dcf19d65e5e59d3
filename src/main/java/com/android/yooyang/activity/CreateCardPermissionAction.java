/*
 * Receives the outcome of a permission request. When granted, it opens AlbumActivity preloaded
 * with the already picked images and a size limit of six, expecting a result under request code 1.
 * When denied, it shows a toast asking for storage permission.
 */
package com.android.yooyang.activity;

import android.content.Intent;
import android.os.Bundle;

import com.android.yooyang.utilcode.util.ToastUtils2;

import rx.functions.Action1;

final class CreateCardPermissionAction implements Action1<Boolean> {
    final CreateCardActivity activity;

    CreateCardPermissionAction(CreateCardActivity paramCreateCardActivity) {
        this.activity = paramCreateCardActivity;
    }

    public void call(Boolean paramBoolean) {
        if (paramBoolean) {
            Intent intent = new Intent(this.activity, AlbumActivity.class);
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("dataList", this.activity.getIntentArrayList(this.activity
                    .pickImageList));
            intent.putExtras(bundle);
            intent.putExtra("size", 6);
            this.activity.startActivityForResult(intent, 1);
            return;
        }
        ToastUtils2.showShort("请配置程序存储权限");
    }
}
