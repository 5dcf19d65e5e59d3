/*
 * Requests runtime permissions and routes the outcome to public no-argument methods of the
 * Activity whose annotation value matches the request code. A caller chains with, addRequestCode
 * and permissions, then calls request(), which either invokes the granted methods at once or asks
 * the system for the missing permissions. The Activity must forward its own result callback to the
 * static onRequestPermissionsResult with the same code, because that step keeps no state from the
 * builder.
 */
package com.android.yooyang.live.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.android.yooyang.live.permission.annotation.OnMPermissionDenied;
import com.android.yooyang.live.permission.annotation.OnMPermissionGranted;
import com.android.yooyang.live.permission.annotation.OnMPermissionNeverAskAgain;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请：申请结果按请求码分发到宿主中以
 * {@link OnMPermissionGranted} / {@link OnMPermissionDenied} / {@link OnMPermissionNeverAskAgain} 注解的方法
 */
public class MPermission {

    private final Activity activity;
    /**
     * Stays 0 when addRequestCode is not called, so only annotations with value 0 would match.
     */
    private int requestCode;
    private String[] permissions;

    private MPermission(Activity activity) {
        this.activity = activity;
    }

    public static MPermission with(Activity activity) {
        return new MPermission(activity);
    }

    public MPermission addRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public MPermission permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    /**
     * 全部已授予时直接回调授予方法，否则向系统申请未授予的权限
     */
    public void request() {
        List<String> denied = getDeniedPermissions(activity, permissions);
        // Below Android 6.0 permissions are granted at install, so the granted methods run without
        // asking; a null or empty permission list also lands here.
        if (denied.isEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            invokeAnnotatedMethod(activity, requestCode, OnMPermissionGranted.class);
            return;
        }
        ActivityCompat.requestPermissions(activity, denied.toArray(new String[denied.size()]), requestCode);
    }

    /**
     * 在宿主的 onRequestPermissionsResult 中调用
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                  int[] grantResults) {
        List<String> denied = new ArrayList<>();
        // The loop is bounded by both arrays, so mismatched lengths never index past either; empty
        // results give no denials and so lead to the granted methods.
        for (int i = 0; i < grantResults.length && i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            invokeAnnotatedMethod(activity, requestCode, OnMPermissionGranted.class);
        } else if (!getNeverAskAgainPermissions(activity, denied.toArray(new String[denied.size()])).isEmpty()) {
            invokeAnnotatedMethod(activity, requestCode, OnMPermissionNeverAskAgain.class);
        } else {
            invokeAnnotatedMethod(activity, requestCode, OnMPermissionDenied.class);
        }
    }

    public static List<String> getDeniedPermissions(Activity activity, String... permissions) {
        List<String> denied = new ArrayList<>();
        if (permissions == null) {
            return denied;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    /**
     * 被拒绝且勾选了不再询问的权限
     */
    public static List<String> getNeverAskAgainPermissions(Activity activity, String... permissions) {
        List<String> neverAskAgain = new ArrayList<>();
        for (String permission : getDeniedPermissions(activity, permissions)) {
            // A denied permission for which the system no longer wants a rationale shown counts as
            // never-ask-again.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                neverAskAgain.add(permission);
            }
        }
        return neverAskAgain;
    }

    /**
     * 被拒绝但下次仍可询问的权限
     */
    public static List<String> getDeniedPermissionsWithoutNeverAskAgain(Activity activity, String... permissions) {
        List<String> canAskAgain = new ArrayList<>();
        for (String permission : getDeniedPermissions(activity, permissions)) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                canAskAgain.add(permission);
            }
        }
        return canAskAgain;
    }

    private static void invokeAnnotatedMethod(Object host, int requestCode, Class<? extends Annotation> annotation) {
        // getMethods lists only public methods, inherited ones included, so an annotated private
        // method is never found; every matching method is invoked, not just the first.
        for (Method method : host.getClass().getMethods()) {
            Annotation found = method.getAnnotation(annotation);
            if (found == null || annotationValue(found) != requestCode) {
                continue;
            }
            try {
                method.setAccessible(true);
                // The method is called with no arguments; if it declares parameters the call
                // throws, the exception is printed and the loop moves on.
                method.invoke(host);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static int annotationValue(Annotation annotation) {
        if (annotation instanceof OnMPermissionGranted) {
            return ((OnMPermissionGranted) annotation).value();
        } else if (annotation instanceof OnMPermissionDenied) {
            return ((OnMPermissionDenied) annotation).value();
        } else {
            // Callers pass only the three annotation types, so anything reaching this branch is
            // treated as OnMPermissionNeverAskAgain.
            return ((OnMPermissionNeverAskAgain) annotation).value();
        }
    }
}
