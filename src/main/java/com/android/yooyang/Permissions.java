/*
 * Holds the name of the app's custom push-receive permission as a constant nested in
 * PushPermissions.
 */
package com.android.yooyang;

public final class Permissions{
    public static final class PushPermissions{
        public static final String PUSH_RECEIVE_PERMISSION = "com.android.yooyang.permission.MIPUSH_RECEIVE";        
    }     
}
