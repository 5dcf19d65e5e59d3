package com.android.yooyang.util;

import android.util.Log;

import com.android.yooyang.utilcode.util.ToastUtils2;

import rx.functions.Action1;

/**
 * Handles each permission result from a request. Only the last branch shows a toast, naming the
 * permission so the user can grant it by hand in settings.
 */
class PermissionResultSubscriber implements Action1<app.rxpermissions.Permission> {

    final PermissionUtil permissionHelper;

    PermissionResultSubscriber(PermissionUtil permissionHelper) {
        this.permissionHelper = permissionHelper;
    }

    @Override
    public void call(app.rxpermissions.Permission permission) {
        if (permission.granted) {
            // Permission is granted.
            Log.d("permissions", permission.name + " is granted.");
        } else if (permission.shouldShowRationale) {
            // Denied permission without ask never again
            Log.d("permissions", permission.name + " is denied. More info should be provided.");
        } else {
            // Denied permission with ask never again
            // Need to go to the settings
            ToastUtils2.showShort("请手动配置" + permission.name + "权限");
            Log.d("permissions", permission.name + " is denied.");
        }
    }
}
