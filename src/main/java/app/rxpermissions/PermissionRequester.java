package app.rxpermissions;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Does the work behind RxPermissions: keeps one PermissionFragment attached to the activity, asks
 * it for the permissions that are not granted yet and hands back one Permission per name.
 */
class PermissionRequester {

  static final String FRAGMENT_TAG = "app.rxpermissions.PermissionFragment";

  private final Activity activity;
  private PermissionFragment fragment;

  PermissionRequester(Activity activity) {
    this.activity = activity;
  }

  /**
   * Finds the fragment left by an earlier requester on the same activity, or adds a new one. The
   * pending transaction is run at once so the fragment is attached before it is asked anything.
   */
  PermissionFragment fragment() {
    if (fragment == null) {
      FragmentManager fragmentManager = activity.getFragmentManager();
      PermissionFragment found = (PermissionFragment) fragmentManager.findFragmentByTag(FRAGMENT_TAG);
      if (found == null) {
        found = new PermissionFragment();
        fragmentManager.beginTransaction().add(found, FRAGMENT_TAG).commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
      }
      fragment = found;
    }
    return fragment;
  }

  /**
   * Every item of the trigger starts one request for all the permissions; the results follow in
   * the order of the names.
   */
  Observable<Permission> transformPermissions(Observable<Object> trigger, String[] permissions) {
    return trigger.flatMap(new RequestPermissionsFunc(this, permissions));
  }

  /**
   * Granted and policy-revoked permissions are answered at once. The others share one system
   * request, and a name that is already waiting for an answer reuses that answer.
   */
  Observable<Permission> requestEach(String[] permissions) {
    if (permissions == null || permissions.length == 0) {
      throw new IllegalArgumentException("RxPermissions.request/requestEach requires at least one permission");
    }
    PermissionFragment permissionFragment = fragment();
    List<Observable<Permission>> results = new ArrayList<>(permissions.length);
    List<String> toAsk = new ArrayList<>();
    for (String permission : permissions) {
      permissionFragment.log("Requesting permission " + permission);
      if (isGranted(permission)) {
        results.add(Observable.just(new Permission(permission, true, false)));
        continue;
      }
      if (isRevoked(permission)) {
        results.add(Observable.just(new Permission(permission, false, false)));
        continue;
      }
      PublishSubject<Permission> subject = permissionFragment.getSubject(permission);
      if (subject == null) {
        subject = PublishSubject.create();
        permissionFragment.putSubject(permission, subject);
        toAsk.add(permission);
      }
      results.add(subject);
    }
    if (!toAsk.isEmpty()) {
      permissionFragment.log("requestPermissionsFromFragment " + toAsk);
      permissionFragment.requestFromSystem(toAsk.toArray(new String[toAsk.size()]));
    }
    return Observable.concat(Observable.from(results));
  }

  /**
   * Before Android 6.0 permissions are granted at install time, so every one counts as granted.
   */
  boolean isGranted(String permission) {
    return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || fragment().isGranted(permission);
  }

  boolean isRevoked(String permission) {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && fragment().isRevokedByPolicy(permission);
  }
}
