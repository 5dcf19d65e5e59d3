/*
 * Turns a permission list into one short comma-separated text for display.
 */
package com.android.yooyang.live.permission.util;

import java.util.List;

/**
 * 权限列表的展示文本
 */
public class MPermissionUtil {

    /**
     * 以逗号连接权限名（去掉 android.permission. 前缀）
     */
    public static String toString(List<String> permissions) {
        if (permissions == null || permissions.isEmpty()) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (String permission : permissions) {
            // The comma goes before every item but the first, so ["android.permission.CAMERA",
            // "android.permission.RECORD_AUDIO"] gives "CAMERA,RECORD_AUDIO".
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append(permission.replace("android.permission.", ""));
        }
        return builder.toString();
    }
}
