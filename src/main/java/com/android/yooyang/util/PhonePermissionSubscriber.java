package com.android.yooyang.util;

import android.util.Log;

import com.android.yooyang.utilcode.util.ToastUtils2;

import rx.functions.Action1;

/**
 * Same handling as PermissionResultSubscriber, except that the last-branch toast names the phone
 * permission instead of the permission string.
 */
final class PhonePermissionSubscriber implements Action1<app.rxpermissions.Permission> {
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
            ToastUtils2.showShort("请手动配置手机电话权限");
            Log.d("permissions", permission.name + " is denied.");
        }
    }
}
