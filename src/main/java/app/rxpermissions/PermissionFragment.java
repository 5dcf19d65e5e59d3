/*
 * Fragment that tracks outstanding permission requests, keeping one PublishSubject per permission
 * name. A caller registers a subject with putSubject, then calls requestFromSystem. When the
 * system answers, onRequestPermissionsResult gathers rationale flags and dispatchResults emits one
 * Permission per name, completing and removing its subject. setRetainInstance keeps this map alive
 * across configuration changes.
 */
package app.rxpermissions;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import rx.subjects.PublishSubject;

@SuppressWarnings("WeakerAccess")
public class PermissionFragment extends Fragment {

    /**
     * Keyed by permission name. Holds at most one subject per name; putSubject replaces and
     * returns any earlier one.
     */
    private Map<String, PublishSubject<Permission>> pendingSubjects = new HashMap<>();
    private static final int REQUEST_CODE = 42;
    private boolean debugEnabled;

    @TargetApi(Build.VERSION_CODES.M)
    void requestFromSystem(@NonNull String[] permissions) {
        requestPermissions(permissions, REQUEST_CODE);
    }

    public PublishSubject<Permission> getSubject(@NonNull String permission) {
        return pendingSubjects.get(permission);
    }

    @TargetApi(Build.VERSION_CODES.M)
    boolean isGranted(String permission) {
        return getActivity().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    @TargetApi(Build.VERSION_CODES.M)
    boolean isRevokedByPolicy(String permission) {
        return getActivity().getPackageManager().isPermissionRevokedByPolicy(permission, getActivity().getPackageName());
    }

    void log(String message) {
        if (debugEnabled) {
            Log.d("RxPermissions", message);
        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, and with it pendingSubjects, across activity recreation, so a
        // result that arrives after a rotation still finds its subjects.
        setRetainInstance(true);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes belong to someone else and are ignored.
        if (requestCode != REQUEST_CODE) return;

        // Rationale flags are read here, after the user's answer, so they reflect the state that
        // answer left behind.
        boolean[] shouldShowRationale = new boolean[permissions.length];

        for (int i = 0; i < permissions.length; i++) {
            shouldShowRationale[i] = shouldShowRequestPermissionRationale(permissions[i]);
        }

        dispatchResults(permissions, grantResults, shouldShowRationale);
    }

    void dispatchResults(String[] permissions, int[] grantResults, boolean[] shouldShowRationale) {

        PublishSubject<Permission> subject;
        Permission permission;
        // permissions, grantResults and shouldShowRationale are parallel arrays, and index i
        // refers to the same permission in all three.
        for (int i = 0, size = permissions.length; i < size; i++) {
            log("onRequestPermissionsResult  " + permissions[i]);
            // Find the corresponding subject
            subject = pendingSubjects.get(permissions[i]);
            if (subject == null) {
                // No subject found
                Log.e("RxPermissions", "RxPermissions.onRequestPermissionsResult invoked but didn't find the corresponding permission request.");
                // Stops at the first name without a subject, so any later permissions in the same
                // result stay pending and are never emitted.
                return;
            }
            // Removed before emitting, so isPending already reports false to subscribers that
            // react to the emission.
            pendingSubjects.remove(permissions[i]);
            boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
            subject.onNext(new Permission(permissions[i], granted, shouldShowRationale[i]));
            // Each subject delivers exactly one Permission and then completes.
            subject.onCompleted();
        }

    }

    public void setDebugEnabled(boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
    }

    public boolean isPending(@NonNull String permission) {
        return pendingSubjects.containsKey(permission);
    }

    public PublishSubject<Permission> putSubject(@NonNull String permission, @NonNull PublishSubject<Permission> subject) {
        return pendingSubjects.put(permission, subject);
    }
}
