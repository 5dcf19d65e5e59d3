/*
 * Runtime permission helpers. The has* checks ask ContextCompat whether every permission in a
 * fixed set is granted and query the system again on each call. The request methods hand a
 * permission array to a new RxPermissions and subscribe a handler to the result. The array methods
 * return a fresh array naming the permissions for one feature; the checks list their permissions
 * separately rather than reading these arrays.
 */
package com.android.yooyang.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

public class PermissionUtil {

    /**
     * The return type is a boxed Boolean but is never null: true only when READ_PHONE_STATE is
     * granted.
     */
    public static Boolean hasPhoneStatePermission(Context context) {
        if (ContextCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    public static app.rxpermissions.RxPermissions getRxPermissions(Activity activity) {
        return new app.rxpermissions.RxPermissions(activity);
    }

    /**
     * Both read and write external storage must be granted; missing either one gives false.
     */
    public static Boolean hasStoragePermissions(Context context) {
        if ((ContextCompat.checkSelfPermission(context, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Needs storage read plus phone state; write access is not checked.
     */
    public static Boolean hasStoragePhonePermissions(Context context) {
        if (ContextCompat.checkSelfPermission(context, "android.permission.READ_EXTERNAL_STORAGE") ==
                PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE") ==
                        PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Storage read and write plus audio recording, and all three are required.
     */
    public static Boolean hasStorageAudioPermissions(Context context){
        if (ContextCompat.checkSelfPermission(context, "android.permission.READ_EXTERNAL_STORAGE") ==
                PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") ==
                        PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, "android.permission.RECORD_AUDIO") ==
                        PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Four permissions are checked: storage read, phone state, camera and audio; storage write is
     * not among them.
     */
    public static Boolean hasMediaPermissions(Context context){
        if (ContextCompat.checkSelfPermission(context, "android.permission.READ_EXTERNAL_STORAGE") ==
                PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE") ==
                        PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, "android.permission.CAMERA") ==
                        PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, "android.permission.RECORD_AUDIO") ==
                        PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * requestEach emits one Permission per name, and PermissionResultSubscriber logs each one and
     * shows a settings hint naming any permission the user blocked from further prompts.
     */
    public void requestStorageCamera(Activity activity) {
       getRxPermissions(activity).requestEach(PermissionUtil.storageCameraPermissions()).subscribe(new PermissionResultSubscriber(this));
    }

    public static void requestStorageAndPhone(Activity activity) {
       // Asks for phone state and storage write, with one result per permission;
       // PhonePermissionSubscriber shows the same phone-permission hint for whichever one is
       // permanently denied.
       getRxPermissions(activity).requestEach(PermissionUtil.storageAndPhonePermissions()).subscribe(new PhonePermissionSubscriber());
    }

    public static void requestMediaPermissions(Activity activity) {
       // The array requested is storageCameraPermissions (storage read and camera), and request
       // folds all results into one Boolean handed to NoOpBooleanAction.
       getRxPermissions(activity).request(PermissionUtil.storageCameraPermissions()).subscribe(new NoOpBooleanAction());
    }

    @NonNull
    public static String[] alertWindowPermissions() {
        // SYSTEM_ALERT_WINDOW is a special permission that the normal runtime request dialog does
        // not grant.
        return new String[]{"android.permission.SYSTEM_ALERT_WINDOW"};
    }

    @NonNull
    public static String[] storagePermissions() {
        return new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    }

    @NonNull
    public static  String[] storageCameraPermissions() {
        return new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"};
    }

    @NonNull
    public static  String[] phoneAlertStoragePermissions() {
        return new String[]{"android.permission.READ_PHONE_STATE","android.permission.SYSTEM_ALERT_WINDOW","android.permission.WRITE_EXTERNAL_STORAGE"};
    }

    @NonNull
    public static  String[] storageAndPhonePermissions() {
        return new String[]{"android.permission.READ_PHONE_STATE","android.permission.WRITE_EXTERNAL_STORAGE"};
    }

    @NonNull
    public static  String[] phoneStatePermissions() {
        return new String[]{"android.permission.READ_PHONE_STATE"};
    }

    @NonNull
    public static  String[] locationPermissions() {
        // Fine and coarse location plus phone state, overlay and storage write, five names in all.
        return new String[]{"android.permission.ACCESS_FINE_LOCATION","android.permission.READ_PHONE_STATE",
                "android.permission.SYSTEM_ALERT_WINDOW","android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.ACCESS_COARSE_LOCATION"};
    }

    @NonNull
    public static  String[] mediaPermissions() {
        // Five names, one more than hasMediaPermissions checks; storage write is the extra one.
        return  new String[]{"android.permission.READ_EXTERNAL_STORAGE","android.permission.READ_PHONE_STATE",
                "android.permission.WRITE_EXTERNAL_STORAGE","android.permission.CAMERA","android.permission.RECORD_AUDIO"};
    }
}
