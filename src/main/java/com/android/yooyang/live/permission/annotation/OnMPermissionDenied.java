/*
 * Marks a method to run when a permission request is denied; kept at runtime for reflection, with
 * one required int value.
 */
package com.android.yooyang.live.permission.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 申请权限被拒绝，执行的方法
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OnMPermissionDenied {
    int value();
}
