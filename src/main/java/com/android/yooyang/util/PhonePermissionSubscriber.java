package com.android.yooyang.util;

import android.util.Log;

import com.android.yooyang.utilcode.util.ToastUtils2;

import rx.functions.Action1;

/**
 * Same handling as PermissionResultSubscriber, except that the last-branch toast names the phone
 * permission instead of the permission string.
 */
final class PhonePermissionSubscriber implements Action1<f.l.a.b_2> {
    @Override
    public void call(f.l.a.b_2 permission) {
        if (permission.b) {
            // Permission is granted.
            Log.d("permissions", permission.a + " is granted.");
        } else if (permission.c) {
            // Denied permission without ask never again
            Log.d("permissions", permission.a + " is denied. More info should be provided.");
        } else {
            // Denied permission with ask never again
            // Need to go to the settings
            ToastUtils2.show("请手动配置手机电话权限");
            Log.d("permissions", permission.a + " is denied.");
        }
    }
}
